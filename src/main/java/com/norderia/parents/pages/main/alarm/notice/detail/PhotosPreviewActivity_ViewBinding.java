/*
 * Binds the photo preview activity's view pager and page indicator. The constructor looks up both
 * views by id in the given root, which is the window's decor view by default, and assigns them to
 * the activity's fields; unbind clears them again.
 */
package com.norderia.parents.pages.main.alarm.notice.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.norderia.parents.view.CustomerIndicator;
import com.norderia.parents.view.PhotoViewPager;

public class PhotosPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; once it is null, the bindings count as cleared.
   */
  private PhotosPreviewActivity target;

  @UiThread
  public PhotosPreviewActivity_ViewBinding(PhotosPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotosPreviewActivity_ViewBinding(PhotosPreviewActivity target, View source) {
    this.target = target;

    target.vpPreviewImage = Utils.findRequiredViewAsType(source, R.id.vp_preview_image, "field 'vpPreviewImage'", PhotoViewPager.class);
    target.ciPreviewIndicator = Utils.findRequiredViewAsType(source, R.id.ci_preview_indicator, "field 'ciPreviewIndicator'", CustomerIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotosPreviewActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPreviewImage = null;
    target.ciPreviewIndicator = null;
  }
}

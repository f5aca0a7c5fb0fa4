/*
 * Connects RegionActivity's rvRegionList field to the view with id rv_region_list and clears it
 * again on unbind. The one-argument constructor searches the window's decor view. Unbind may run
 * only once; a second call throws IllegalStateException.
 */
package com.norderia.parents.pages.start.region;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class RegionActivity_ViewBinding implements Unbinder {
  private RegionActivity target;

  @UiThread
  public RegionActivity_ViewBinding(RegionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegionActivity_ViewBinding(RegionActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.rvRegionList = Utils.findRequiredViewAsType(source, R.id.rv_region_list, "field 'rvRegionList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRegionList = null;
  }
}

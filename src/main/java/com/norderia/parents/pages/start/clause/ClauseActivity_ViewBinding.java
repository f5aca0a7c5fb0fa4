/*
 * Looks up the activity's WebView by id when bound and clears that field on unbind; unbinding
 * twice throws.
 */
package com.norderia.parents.pages.start.clause;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class ClauseActivity_ViewBinding implements Unbinder {
  private ClauseActivity target;

  @UiThread
  public ClauseActivity_ViewBinding(ClauseActivity target) {
    // The decor view is used as the search root, covering the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClauseActivity_ViewBinding(ClauseActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not a WebView.
    target.wvClauseView = Utils.findRequiredViewAsType(source, R.id.wv_clause_view, "field 'wvClauseView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClauseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvClauseView = null;
  }
}

/*
 * Connects SelectRegionActivity's list and continue-button fields to their views by id, and nulls
 * both on unbind. The one-argument constructor searches the window's decor view. Each lookup
 * throws if the view is missing or has another type, and a second unbind throws
 * IllegalStateException.
 */
package com.norderia.parents.pages.start.region;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class SelectRegionActivity_ViewBinding implements Unbinder {
  private SelectRegionActivity target;

  @UiThread
  public SelectRegionActivity_ViewBinding(SelectRegionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRegionActivity_ViewBinding(SelectRegionActivity target, View source) {
    this.target = target;

    target.rvSelectRegionList = Utils.findRequiredViewAsType(source, R.id.rv_select_region_list, "field 'rvSelectRegionList'", RecyclerView.class);
    target.btnSelectRegionContinue = Utils.findRequiredViewAsType(source, R.id.btn_select_region_continue, "field 'btnSelectRegionContinue'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRegionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.rvSelectRegionList = null;
    target.btnSelectRegionContinue = null;
  }
}

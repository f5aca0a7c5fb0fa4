/*
 * Connects the activity's two annotated view fields to views looked up by id, and clears them
 * again on unbind.
 */
package com.norderia.parents.pages.main.mine.temperature;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TemperatureActivity_ViewBinding implements Unbinder {
  private TemperatureActivity target;

  @UiThread
  public TemperatureActivity_ViewBinding(TemperatureActivity target) {
    // Without an explicit root, the lookup starts at the window's decor view, which covers the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TemperatureActivity_ViewBinding(TemperatureActivity target, View source) {
    this.target = target;

    // Throws if a view with this id is missing or is not of the expected type, naming the field in
    // the message.
    target.srlTemperatureLayout = Utils.findRequiredViewAsType(source, R.id.srl_temperature_layout, "field 'srlTemperatureLayout'", SmartRefreshLayout.class);
    target.rvTemperatureList = Utils.findRequiredViewAsType(source, R.id.rv_temperature_list, "field 'rvTemperatureList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlTemperatureLayout = null;
    target.rvTemperatureList = null;
  }
}

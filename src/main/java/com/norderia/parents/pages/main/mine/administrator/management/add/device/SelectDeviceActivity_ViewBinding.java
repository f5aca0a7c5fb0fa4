/*
 * Binds SelectDeviceActivity's list and save button fields to views by id and clears both on
 * unbind. Each lookup fails if the view is missing or has a different type.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class SelectDeviceActivity_ViewBinding implements Unbinder {
  private SelectDeviceActivity target;

  @UiThread
  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDeviceActivity_ViewBinding(SelectDeviceActivity target, View source) {
    this.target = target;

    target.rvSelectDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_select_device_list, "field 'rvSelectDeviceList'", RecyclerView.class);
    target.btnSelectDeviceSave = Utils.findRequiredViewAsType(source, R.id.btn_select_device_save, "field 'btnSelectDeviceSave'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDeviceActivity target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectDeviceList = null;
    target.btnSelectDeviceSave = null;
  }
}

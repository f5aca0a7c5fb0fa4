/*
 * Connects ManualEnterAddDeviceActivity's @BindView fields to the views with matching ids. Each
 * lookup uses Utils.findRequiredViewAsType, which requires the view to exist and to have the given
 * type. unbind nulls those fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.norderia.parents.pages.device.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class ManualEnterAddDeviceActivity_ViewBinding implements Unbinder {
  private ManualEnterAddDeviceActivity target;

  @UiThread
  public ManualEnterAddDeviceActivity_ViewBinding(ManualEnterAddDeviceActivity target) {
    // Delegates with the window's decor view as the root of the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManualEnterAddDeviceActivity_ViewBinding(ManualEnterAddDeviceActivity target,
      View source) {
    this.target = target;

    target.ivManualEnterTop = Utils.findRequiredViewAsType(source, R.id.iv_manual_enter_top, "field 'ivManualEnterTop'", ImageView.class);
    target.edtManualEnterImei = Utils.findRequiredViewAsType(source, R.id.edt_manual_enter_imei, "field 'edtManualEnterImei'", EditText.class);
    target.btnManualEnterAdd = Utils.findRequiredViewAsType(source, R.id.btn_manual_enter_add, "field 'btnManualEnterAdd'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManualEnterAddDeviceActivity target = this.target;
    // target is cleared by the first unbind, so this check stops the bindings from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivManualEnterTop = null;
    target.edtManualEnterImei = null;
    target.btnManualEnterAdd = null;
  }
}

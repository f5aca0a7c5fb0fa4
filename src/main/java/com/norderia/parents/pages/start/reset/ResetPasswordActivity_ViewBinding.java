/*
 * Connects the five view fields of ResetPasswordActivity to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument one takes
 * any root view, looks up each id and casts it to the field's type, naming the field in the
 * failure message if a view is missing or of another type. unbind clears the stored activity first
 * and then nulls every bound field.
 */
package com.norderia.parents.pages.start.reset;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    target.edtResetInputPassword = Utils.findRequiredViewAsType(source, R.id.edt_reset_input_password, "field 'edtResetInputPassword'", EditText.class);
    target.chkResetShowOrHidePassword = Utils.findRequiredViewAsType(source, R.id.chk_reset_show_or_hide_password, "field 'chkResetShowOrHidePassword'", AppCompatCheckBox.class);
    target.edtResetInputPasswordAgain = Utils.findRequiredViewAsType(source, R.id.edt_reset_input_password_again, "field 'edtResetInputPasswordAgain'", EditText.class);
    target.chkResetShowOrHidePasswordAgain = Utils.findRequiredViewAsType(source, R.id.chk_reset_show_or_hide_password_again, "field 'chkResetShowOrHidePasswordAgain'", AppCompatCheckBox.class);
    target.btnResetDone = Utils.findRequiredViewAsType(source, R.id.btn_reset_done, "field 'btnResetDone'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // The stored target doubles as the bound flag: null means unbind already ran, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtResetInputPassword = null;
    target.chkResetShowOrHidePassword = null;
    target.edtResetInputPasswordAgain = null;
    target.chkResetShowOrHidePasswordAgain = null;
    target.btnResetDone = null;
  }
}

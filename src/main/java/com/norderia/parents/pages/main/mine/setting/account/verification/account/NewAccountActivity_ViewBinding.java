/*
 * Looks up the four annotated views of NewAccountActivity in its layout, assigns them to its
 * fields, and sets them back to null when unbind is called.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class NewAccountActivity_ViewBinding implements Unbinder {
  private NewAccountActivity target;

  @UiThread
  public NewAccountActivity_ViewBinding(NewAccountActivity target) {
    // Binds against the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewAccountActivity_ViewBinding(NewAccountActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout that lacks
    // any of the four views fails at bind time.
    target.edtNewAccountPhone = Utils.findRequiredViewAsType(source, R.id.edt_new_account_phone, "field 'edtNewAccountPhone'", EditText.class);
    target.edtNewAccountCode = Utils.findRequiredViewAsType(source, R.id.edt_new_account_code, "field 'edtNewAccountCode'", EditText.class);
    target.tvNewAccountCode = Utils.findRequiredViewAsType(source, R.id.tv_new_account_code, "field 'tvNewAccountCode'", TextView.class);
    target.btnNewAccountNext = Utils.findRequiredViewAsType(source, R.id.btn_new_account_next, "field 'btnNewAccountNext'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAccountActivity target = this.target;
    // Guards against unbinding twice, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtNewAccountPhone = null;
    target.edtNewAccountCode = null;
    target.tvNewAccountCode = null;
    target.btnNewAccountNext = null;
  }
}

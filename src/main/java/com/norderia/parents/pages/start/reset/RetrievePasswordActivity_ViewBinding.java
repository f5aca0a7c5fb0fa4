/*
 * Connects the six view fields of RetrievePasswordActivity to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view. The two-argument one takes
 * any root view, looks up each id and casts it to the field's type, naming the field in the
 * failure message if a view is missing or of another type. unbind clears the stored activity
 * before nulling every bound field, including both LinearLayout fields.
 */
package com.norderia.parents.pages.start.reset;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class RetrievePasswordActivity_ViewBinding implements Unbinder {
  private RetrievePasswordActivity target;

  @UiThread
  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetrievePasswordActivity_ViewBinding(RetrievePasswordActivity target, View source) {
    this.target = target;

    target.edtRetrieveInputPhone = Utils.findRequiredViewAsType(source, R.id.edt_retrieve_input_phone, "field 'edtRetrieveInputPhone'", EditText.class);
    target.llRetrievePhone = Utils.findRequiredViewAsType(source, R.id.ll_retrieve_phone, "field 'llRetrievePhone'", LinearLayout.class);
    target.edtRetrieveInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_retrieve_input_verification_code, "field 'edtRetrieveInputVerificationCode'", EditText.class);
    target.tvRetrieveGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_retrieve_get_verification_code, "field 'tvRetrieveGetVerificationCode'", TextView.class);
    target.llRetrieveVerificationCode = Utils.findRequiredViewAsType(source, R.id.ll_retrieve_verification_code, "field 'llRetrieveVerificationCode'", LinearLayout.class);
    target.btnRetrieveNext = Utils.findRequiredViewAsType(source, R.id.btn_retrieve_next, "field 'btnRetrieveNext'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetrievePasswordActivity target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtRetrieveInputPhone = null;
    target.llRetrievePhone = null;
    target.edtRetrieveInputVerificationCode = null;
    target.tvRetrieveGetVerificationCode = null;
    target.llRetrieveVerificationCode = null;
    target.btnRetrieveNext = null;
  }
}

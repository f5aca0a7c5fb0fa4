/*
 * Links RegisterActivity's @BindView fields to views in its layout and later unlinks them. The
 * constructors look up each field's view by id under a source view, which is the activity's decor
 * view by default. findRequiredViewAsType throws an exception naming the field if the view is
 * missing or has another type. unbind clears the stored target first and then nulls the eight
 * fields; a second unbind finds no target and throws.
 */
package com.norderia.parents.pages.start.register;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a repeat call.
     */
    private RegisterActivity target;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // Searches from the window's decor view, so any view in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
        this.target = target;

        // The quoted description appears only in the error message when a lookup fails.
        target.edtRegisterInputPhone = Utils.findRequiredViewAsType(source, R.id.edt_register_input_phone, "field 'edtRegisterInputPhone'", EditText.class);
        target.edtRegisterInputVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_register_input_verification_code, "field 'edtRegisterInputVerificationCode'", EditText.class);
        target.tvRegisterGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_register_get_verification_code, "field 'tvRegisterGetVerificationCode'", TextView.class);
        target.edtRegisterInputPassword = Utils.findRequiredViewAsType(source, R.id.edt_register_input_password, "field 'edtRegisterInputPassword'", EditText.class);
        target.chkRegisterShowOrHidePassword = Utils.findRequiredViewAsType(source, R.id.chk_register_show_or_hide_password, "field 'chkRegisterShowOrHidePassword'", AppCompatCheckBox.class);
        target.btnRegisterRegister = Utils.findRequiredViewAsType(source, R.id.btn_register_register, "field 'btnRegisterRegister'", AppCompatButton.class);
        target.tvRegisterTermsOfService = Utils.findRequiredViewAsType(source, R.id.tv_register_terms_of_service, "field 'tvRegisterTermsOfService'", TextView.class);
        target.tvRegisterPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.tv_register_privacy_policy, "field 'tvRegisterPrivacyPolicy'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind hit the exception above.
        this.target = null;

        target.edtRegisterInputPhone = null;
        target.edtRegisterInputVerificationCode = null;
        target.tvRegisterGetVerificationCode = null;
        target.edtRegisterInputPassword = null;
        target.chkRegisterShowOrHidePassword = null;
        target.btnRegisterRegister = null;
        target.tvRegisterTermsOfService = null;
        target.tvRegisterPrivacyPolicy = null;
    }
}

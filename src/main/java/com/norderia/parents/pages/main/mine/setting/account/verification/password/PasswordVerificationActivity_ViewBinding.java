package com.norderia.parents.pages.main.mine.setting.account.verification.password;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

/**
 * Assigns the three annotated view fields of PasswordVerificationActivity by id from a root view
 * and clears them again on unbind, which is allowed once per instance.
 */
public class PasswordVerificationActivity_ViewBinding implements Unbinder {
    private PasswordVerificationActivity target;

    @UiThread
    public PasswordVerificationActivity_ViewBinding(PasswordVerificationActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordVerificationActivity_ViewBinding(PasswordVerificationActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is absent or the view is not of
        // the given class.
        target.edtPasswordVerificationPassword = Utils.findRequiredViewAsType(source, R.id.edt_password_verification_password, "field 'edtPasswordVerificationPassword'", EditText.class);
        target.chkPasswordVerificationPassword = Utils.findRequiredViewAsType(source, R.id.chk_password_verification_password, "field 'chkPasswordVerificationPassword'", AppCompatCheckBox.class);
        target.btnPasswordVerificationNext = Utils.findRequiredViewAsType(source, R.id.btn_password_verification_next, "field 'btnPasswordVerificationNext'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordVerificationActivity target = this.target;
        // After the first unbind target is null, so a repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edtPasswordVerificationPassword = null;
        target.chkPasswordVerificationPassword = null;
        target.btnPasswordVerificationNext = null;
    }
}

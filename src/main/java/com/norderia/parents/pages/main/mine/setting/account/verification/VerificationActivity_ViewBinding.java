/*
 * Binds VerificationActivity's password and message rows to views by id, and nulls them on unbind.
 * The one-argument constructor searches the activity's window decor view. Each lookup throws,
 * naming the field, if the id is absent or the view is not a RelativeLayout.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class VerificationActivity_ViewBinding implements Unbinder {
    private VerificationActivity target;

    @UiThread
    public VerificationActivity_ViewBinding(VerificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VerificationActivity_ViewBinding(VerificationActivity target, View source) {
        this.target = target;

        target.rlVerificationPassword = Utils.findRequiredViewAsType(source, R.id.rl_verification_password, "field 'rlVerificationPassword'", RelativeLayout.class);
        target.rlVerificationMessage = Utils.findRequiredViewAsType(source, R.id.rl_verification_message, "field 'rlVerificationMessage'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VerificationActivity target = this.target;
        // Guards against a second unbind, which would otherwise clear the fields of an activity
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlVerificationPassword = null;
        target.rlVerificationMessage = null;
    }
}

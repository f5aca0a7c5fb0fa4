/*
 * Binds ChangeAccountActivity's phone label and button to views by id, and nulls them on unbind.
 * The one-argument constructor looks in the activity's window decor view. A missing id, or a view
 * of another type, raises an exception naming the field.
 */
package com.norderia.parents.pages.main.mine.setting.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
    private ChangeAccountActivity target;

    @UiThread
    public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target, View source) {
        this.target = target;

        target.tvChangeAccountPhone = Utils.findRequiredViewAsType(source, R.id.tv_change_account_phone, "field 'tvChangeAccountPhone'", TextView.class);
        target.btnChangeAccountButton = Utils.findRequiredViewAsType(source, R.id.btn_change_account_button, "field 'btnChangeAccountButton'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeAccountActivity target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvChangeAccountPhone = null;
        target.btnChangeAccountButton = null;
    }
}

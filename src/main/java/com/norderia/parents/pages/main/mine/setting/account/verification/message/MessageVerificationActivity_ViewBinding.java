package com.norderia.parents.pages.main.mine.setting.account.verification.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

/**
 * Assigns the four annotated view fields of MessageVerificationActivity by id from a root view and
 * clears them on unbind; each binding instance can be unbound only once.
 */
public class MessageVerificationActivity_ViewBinding implements Unbinder {
    private MessageVerificationActivity target;

    @UiThread
    public MessageVerificationActivity_ViewBinding(MessageVerificationActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageVerificationActivity_ViewBinding(MessageVerificationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and casts it to the given class; the quoted field
        // name is used in the exception message when the view is missing or of the wrong type.
        target.tvMessageVerificationPhone = Utils.findRequiredViewAsType(source, R.id.tv_message_verification_phone, "field 'tvMessageVerificationPhone'", TextView.class);
        target.edtMessageVerificationCode = Utils.findRequiredViewAsType(source, R.id.edt_message_verification_code, "field 'edtMessageVerificationCode'", EditText.class);
        target.tvMessageVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_message_verification_code, "field 'tvMessageVerificationCode'", TextView.class);
        target.btnMessageVerificationNext = Utils.findRequiredViewAsType(source, R.id.btn_message_verification_next, "field 'btnMessageVerificationNext'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageVerificationActivity target = this.target;
        // target is nulled by the first unbind, so a second call throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMessageVerificationPhone = null;
        target.edtMessageVerificationCode = null;
        target.tvMessageVerificationCode = null;
        target.btnMessageVerificationNext = null;
    }
}

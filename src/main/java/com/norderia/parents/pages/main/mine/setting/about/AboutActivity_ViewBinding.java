/*
 * Binds AboutActivity's three view fields to views found by id, and clears them again on unbind.
 * The one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root. Each lookup throws an exception naming the field if the id is missing
 * or the view has another type.
 */
package com.norderia.parents.pages.main.mine.setting.about;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.tvAboutVersionText = Utils.findRequiredViewAsType(source, R.id.tv_about_version_text, "field 'tvAboutVersionText'", TextView.class);
        target.rlAboutUserAgreement = Utils.findRequiredViewAsType(source, R.id.rl_about_user_agreement, "field 'rlAboutUserAgreement'", RelativeLayout.class);
        target.rlAboutPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.rl_about_privacy_policy, "field 'rlAboutPrivacyPolicy'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAboutVersionText = null;
        target.rlAboutUserAgreement = null;
        target.rlAboutPrivacyPolicy = null;
    }
}

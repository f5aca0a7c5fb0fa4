/*
 * Finds the ten views of the settings screen by id, stores them in the activity's fields, and sets
 * them back to null on unbind. The one-argument constructor searches from the window's decor view.
 */
package com.norderia.parents.pages.main.mine.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

/**
 * 设置界面
 */
public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Passes the decor view as the root to search, so the activity's layout must already be
        // set for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent from the layout or the view cannot be cast to
        // the field's type; the message names the field.
        target.rlSettingNotification = Utils.findRequiredViewAsType(source, R.id.rl_setting_notification, "field 'rlSettingNotification'", RelativeLayout.class);
        target.rlSettingChangeNumber = Utils.findRequiredViewAsType(source, R.id.rl_setting_change_number, "field 'rlSettingChangeNumber'", RelativeLayout.class);
        target.rlSettingChangePassword = Utils.findRequiredViewAsType(source, R.id.rl_setting_change_password, "field 'rlSettingChangePassword'", RelativeLayout.class);
        // The field name rlSettingCache and the id rl_setting_clear_cache differ, so renaming
        // either side must keep this pairing.
        target.rlSettingCache = Utils.findRequiredViewAsType(source, R.id.rl_setting_clear_cache, "field 'rlSettingCache'", RelativeLayout.class);
        target.tvSettingCache = Utils.findRequiredViewAsType(source, R.id.tv_setting_cache, "field 'tvSettingCache'", TextView.class);
        target.rlSettingFeedback = Utils.findRequiredViewAsType(source, R.id.rl_setting_feedback, "field 'rlSettingFeedback'", RelativeLayout.class);
        target.tvSettingVersion = Utils.findRequiredViewAsType(source, R.id.tv_setting_version, "field 'tvSettingVersion'", TextView.class);
        target.rlSettingAbout = Utils.findRequiredViewAsType(source, R.id.rl_setting_about, "field 'rlSettingAbout'", RelativeLayout.class);
        target.btnSettingSignOut = Utils.findRequiredViewAsType(source, R.id.btn_setting_sign_out, "field 'btnSettingSignOut'", AppCompatButton.class);
        // The account removal text view is bound like the rows and receives its click handler in
        // the activity's setListener.
        target.tvSettingLogout = Utils.findRequiredViewAsType(source, R.id.tv_setting_logout, "field 'tvSettingLogout'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A null target means unbind has already run. The target is cleared first, so a repeat
        // call throws instead of touching the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All ten fields are set to null so the activity no longer holds the views.
        target.rlSettingNotification = null;
        target.rlSettingChangeNumber = null;
        target.rlSettingChangePassword = null;
        target.rlSettingCache = null;
        target.tvSettingCache = null;
        target.rlSettingFeedback = null;
        target.tvSettingVersion = null;
        target.rlSettingAbout = null;
        target.btnSettingSignOut = null;
        target.tvSettingLogout = null;
    }
}

/*
 * Runs the settings screen. initView reads the stored phone, token and refresh token once and
 * shows the cache size and version, and setListener connects each row either to another screen or
 * to a confirm dialog. Confirming sign out or account removal shows the shared waiting dialog and
 * calls the presenter, whose success or failure callback dismisses the dialog. Cache clearing
 * happens locally inside the dialog callback. Both shared dialogs are dismissed in onDestroy, so
 * neither is left showing after the activity ends.
 */
package com.norderia.parents.pages.main.mine.setting;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.MyApplication;
import com.norderia.parents.R;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.main.mine.setting.about.AboutActivity;
import com.norderia.parents.pages.main.mine.setting.account.ChangeAccountActivity;
import com.norderia.parents.pages.main.mine.setting.feedback.FeedbackActivity;
import com.norderia.parents.pages.main.mine.setting.modify.ModifyPasswordActivity;
import com.norderia.parents.pages.main.mine.setting.notification.NotificationActivity;
import com.norderia.parents.pages.start.login.LoginActivity;
import com.norderia.parents.tools.utils.FileUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements ISettingView {

    @BindView(R.id.rl_setting_notification)
    RelativeLayout rlSettingNotification;
    @BindView(R.id.rl_setting_change_number)
    RelativeLayout rlSettingChangeNumber;
    @BindView(R.id.rl_setting_change_password)
    RelativeLayout rlSettingChangePassword;
    @BindView(R.id.rl_setting_clear_cache)
    RelativeLayout rlSettingCache;
    @BindView(R.id.tv_setting_cache)
    TextView tvSettingCache;
    @BindView(R.id.rl_setting_feedback)
    RelativeLayout rlSettingFeedback;
    @BindView(R.id.tv_setting_version)
    TextView tvSettingVersion;
    @BindView(R.id.rl_setting_about)
    RelativeLayout rlSettingAbout;
    @BindView(R.id.btn_setting_sign_out)
    AppCompatButton btnSettingSignOut;
    @BindView(R.id.tv_setting_logout)
    TextView tvSettingLogout;//注销账号

    /**
     * 当前账号
     */
    private String phone;

    /**
     * Session token read in initView and sent with both the sign out and the account removal
     * requests.
     */
    private String token;

    /**
     * Read together with the token and sent only by sign out.
     */
    private String refreshToken;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_setting_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Read once here, so changes to the stored values while the screen is open are not seen by
        // later requests. Hawk returns null for any key that was never stored.
        phone = Hawk.get("phone");
        token = Hawk.get("token");
        refreshToken = Hawk.get("refreshToken");

        // The size text comes from FileUtil and is replaced after a successful clear.
        tvSettingCache.setText(FileUtil.calculateCacheFileSize(this));
        // Locale.ENGLISH keeps the label the same on every device locale; the result here is
        // "V2.2.8".
        tvSettingVersion.setText(String.format(Locale.ENGLISH, "V%s", "2.2.8"));
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // Cache clearing, sign out and account removal act only after the confirm button of their
        // dialog; the other rows open their screens directly.
        setOnClick(rlSettingNotification, o -> ActivityUtils.startActivity(NotificationActivity.class));
        setOnClick(rlSettingChangeNumber, o -> ActivityUtils.startActivity(ChangeAccountActivity.class));
        setOnClick(rlSettingChangePassword, o -> ActivityUtils.startActivity(ModifyPasswordActivity.class));
        setOnClick(rlSettingCache, o -> requestClearCache());
        setOnClick(rlSettingFeedback, o -> ActivityUtils.startActivity(FeedbackActivity.class));
        setOnClick(rlSettingAbout, o -> ActivityUtils.startActivity(AboutActivity.class));
        setOnClick(btnSettingSignOut, o -> requestSignOut());
        setOnClick(tvSettingLogout, o -> requestLogout());//注销账号
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are shared instances taken from getInstance, so they are dismissed here in
        // case a prompt or request is still showing when the activity ends.
        WaitingDialog.getInstance().dismiss();
        TipsDialog.getInstance().dismiss();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // The presenter composes this transformer into each request, so the subscription ends with
        // this activity's lifecycle.
        return this.bindToLifecycle();
    }


    @Override
    public void signOutSuccess() {
        // Closes the waiting dialog that was shown when the request started, before control passes
        // to the application.
        WaitingDialog.getInstance().dismiss();
        MyApplication.getInstance().signOutToLogin();
    }

    @Override
    public void signOutFailed(int errorCode, String message) {
        WaitingDialog.getInstance().dismiss();
        // The server's message is shown as it is; the error code is not used.
        ToastUtil.showShort(message);
    }

    @Override
    public void logoutAccountSuccess() {
        WaitingDialog.getInstance().dismiss();
        // The toast is shown before the stored data is wiped. Hawk.deleteAll then removes every
        // stored key, not only the phone and tokens.
        ToastUtil.showShort(getResources().getString(R.string.activity_setting_logout_account_success));
        //注销成功，清除hawk缓存的用户信息
        Hawk.deleteAll();
        // Records one analytics event through MobclickAgent with a single fixed attribute.
        Map<String, Object> map = new HashMap<>();
        map.put("logout", "logout");
        MobclickAgent.onEventObject(this, "logout", map);

        // Login is started before the other activities are finished, with LoginActivity passed as
        // the class to keep, so the user ends on the login screen.
        ActivityUtils.startActivity( LoginActivity.class);
        ActivityUtils.finishOtherActivities( LoginActivity.class);
    }

    @Override
    public void logoutAccountFailed(int errorCode, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }


    /**
     * 请求清除缓存弹框
     */
    protected void requestClearCache() {
        // The cancel button only cancels the dialog. The confirm button clears the cache inside
        // the click callback on the main thread, reports the outcome, then dismisses the dialog.
        TipsDialog.getInstance().showTipsDialog(this,
                getResources().getString(R.string.dialog_clear_cache_title),
                getResources().getString(R.string.dialog_clear_cache_content),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                (di, which) -> di.cancel(),
                (di, which) -> {
                    if (FileUtil.clearAllCache(this)) {
                        ToastUtil.showShort(getResources().getString(R.string.activity_setting_clear_cache_success));
                        // The label is set without measuring the cache again: "%s" renders 0D as
                        // "0.0" and the literal "0B" follows, which gives "0.00B".
                        tvSettingCache.setText(String.format(Locale.ENGLISH, "%s0B", 0D));
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.activity_setting_clear_cache_failed));
                    }
                    di.dismiss();
                });
    }

    /**
     * 请求退出登录
     */
    protected void requestSignOut() {
        TipsDialog.getInstance().showTipsDialog(this,
                getResources().getString(R.string.dialog_exit_title),
                getResources().getString(R.string.dialog_exit_message),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                (di, which) -> di.cancel(),
                (di, which) -> {
                    // The waiting dialog is shown before the request so that the presenter's
                    // success or failure callback has a dialog to dismiss.
                    WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_sig_out));
                    // Sends the token and refresh token captured in initView.
                    mPresenter.signOut(token, refreshToken);
                    di.dismiss();
                });
    }

    /**
     * 请求注销账号
     */
    protected void requestLogout() {
        TipsDialog.getInstance().showTipsDialog(this,
                getResources().getString(R.string.dialog_log_out_title),
                getResources().getString(R.string.dialog_logout_content),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.confirm),
                (di, which) -> di.cancel(),
                (di, which) -> {
                    WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_logout));
                    // Account removal sends the phone and token, not the refresh token.
                    mPresenter.logout(phone, token);
                    di.dismiss();
                });
    }

}

/*
 * Lets the user choose a new password once a phone number and verification code have been checked
 * on the previous screen, which passes both in the intent extras read in initView. Two text
 * watchers keep the done button enabled only while both password fields hold at least six trimmed
 * characters. One shared checkbox listener toggles masking for either field. Pressing done
 * validates the inputs, shows the loading dialog and hands phone, password and code to
 * ResetPasswordPresenter, which answers through resetSuccess or resetFailed. Success shows a
 * dialog whose button opens the login screen and closes this one.
 */
package com.norderia.parents.pages.start.reset;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.start.login.LoginActivity;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 重置密码页面
 */
public class ResetPasswordActivity extends BaseActivity<ResetPasswordPresenter> implements IResetPasswordView {
    // 输入密码
    @BindView(R.id.edt_reset_input_password)
    EditText edtResetInputPassword;
    // 显示或隐藏密码
    @BindView(R.id.chk_reset_show_or_hide_password)
    AppCompatCheckBox chkResetShowOrHidePassword;
    // 再次输入密码
    @BindView(R.id.edt_reset_input_password_again)
    EditText edtResetInputPasswordAgain;
    // 显示或隐藏密码
    @BindView(R.id.chk_reset_show_or_hide_password_again)
    AppCompatCheckBox chkResetShowOrHidePasswordAgain;
    // 完成重置按钮
    @BindView(R.id.btn_reset_done)
    AppCompatButton btnResetDone;
    // 手机号码
    private String phone;
    // 验证码
    private String code;
    // 加载进度对话框
    private BaseDialog loadingDialog;
    // 跳转到登录页面对话框
    private BaseDialog jumpToStartDialog;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_reset;
    }

    @Override
    protected ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Title bar styling for this page: black, normal-weight title text with a back icon on the
        // left.
        mTitleBar.setTitleText(getResources().getString(R.string.activity_reset_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        // RetrievePasswordActivity puts both extras under these exact keys; either may be null if
        // the activity is started without them, and resetPassword then reports a missing phone
        // number.
        phone = getIntent().getStringExtra("com.norderia.parents.phone");
        code = getIntent().getStringExtra("com.norderia.parents.verificationCode");

        // Built once and reused for every submit; it is set not to close on an outside touch, so
        // it stays until resetSuccess or resetFailed closes it.
        loadingDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_loading )
                .fullWidth()
                .setText(R.id.tv_loading_message, getResources().getString(R.string.dialog_loading_reset))
                .setCanceledOrTouchOutside(false)
                .create();
    }

    @Override
    protected void setListener() {
        // Each field gets its own watcher, but both update the same done button from the contents
        // of both fields.
        edtResetInputPassword.addTextChangedListener(onPasswordInputWatcher);
        edtResetInputPasswordAgain.addTextChangedListener(onPasswordInputAgainWatcher);

        setOnClick(btnResetDone, obj -> resetPassword());

        // Both checkboxes share one listener, which tells them apart by view id.
        chkResetShowOrHidePassword.setOnCheckedChangeListener(onCheckedChangeListener);
        chkResetShowOrHidePasswordAgain.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The watchers are held in fields so the same instances that were added can be removed
        // here.
        edtResetInputPassword.removeTextChangedListener(onPasswordInputWatcher);
        edtResetInputPasswordAgain.removeTextChangedListener(onPasswordInputAgainWatcher);

        // Dialogs are dismissed and cleared so none outlive the activity; jumpToStartDialog is
        // only non-null after resetSuccess has run.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        if (null != jumpToStartDialog) {
            jumpToStartDialog.dismiss();
            jumpToStartDialog = null;
        }
    }

    // 输入密码文本监听器
    private TextWatcher onPasswordInputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-reads the other field on every change, so the button depends on both: "abc123"
            // and "abc12" give lengths 6 and 5, which disables it; trimming means six spaces count
            // as zero.
            String input = s.toString().trim();
            String inputAgain = edtResetInputPasswordAgain.getText().toString().trim();
            if (input.length() >= 6 && inputAgain.length() >= 6) {
                btnResetDone.setEnabled(true);
            } else {
                btnResetDone.setEnabled(false);
            }
        }
    };

    // 再次输入密码文本监听器
    private TextWatcher onPasswordInputAgainWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirror of the first watcher with the roles swapped; both are needed because either
            // field may be the one edited last.
            String input = edtResetInputPassword.getText().toString().trim();
            String inputAgain = s.toString().trim();
            if (input.length() >= 6 && inputAgain.length() >= 6) {
                btnResetDone.setEnabled(true);
            } else {
                btnResetDone.setEnabled(false);
            }
        }
    };

    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.chk_reset_show_or_hide_password: {
                    if (isChecked) {
                        // Checked shows the password as plain text, unchecked masks it again.
                        edtResetInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        edtResetInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Moving the selection to the end keeps the cursor after the last character
                    // once the transformation is swapped.
                    edtResetInputPassword.setSelection(edtResetInputPassword.getText().length());
                }
                break;
                case R.id.chk_reset_show_or_hide_password_again: {
                    if (isChecked) {
                        edtResetInputPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        edtResetInputPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Same cursor handling for the second field.
                    edtResetInputPasswordAgain.setSelection(edtResetInputPasswordAgain.getText().length());
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Both values are trimmed as in the watchers, so leading or trailing spaces are never part
        // of the submitted password.
        String  password = edtResetInputPassword.getText().toString().trim();
        String  passwordAgain = edtResetInputPasswordAgain.getText().toString().trim();

        // Phone and code both come from the intent; if either is null or empty, no other check
        // runs and only the missing-phone message is shown.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code)) {
            // Checks run in a fixed order and the first failure shows its toast and returns, so
            // one press gives at most one message: phone format, then matching entries, then the
            // password rules from RegexUtil.
            if (!RegexUtil.isValidPhone(phone)) {
                ToastUtil.showShort(getResources().getString (R.string.activity_reset_password_invalid_phone_number));
                return;
            }

            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShort(getResources().getString(R.string.activity_reset_password_invalid_verification_code));
                return;
            }

            if (!password.equals(passwordAgain)) {
                ToastUtil.showShort(getResources().getString(R.string.activity_reset_password_not_the_same));
                return;
            }

            if (!RegexUtil.isValidPassword(password)) {
                ToastUtil.showShort(getResources().getString(R.string.activity_reset_password_invalid_password));
                return;
            }

            if (!RegexUtil.isValidPassword(passwordAgain)) {
                ToastUtil.showShort(getResources().getString(R.string.activity_reset_password_invalid_password));
                return;
            }

            // The dialog is shown before the request so it covers the wait; the presenter's
            // callbacks close it.
            loadingDialog.show();

            mPresenter.resetPassword(phone, password, code);
        } else {
            ToastUtil.showShort(getResources().getString(R.string.activity_reset_password_no_null_phone_number));
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter tie its request to this activity's lifecycle.
        return bindToLifecycle();
    }

    @Override
    public void resetSuccess() {
        loadingDialog.dismiss();

        // Kept in a field so onDestroy can dismiss it if the activity goes away while it is open.
        jumpToStartDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_generic)
                .setText(R.id.tv_dialog_generic_title, getResources().getString(R.string.dialog_reset_title))
                .setText(R.id.tv_dialog_generic_content, getResources().getString(R.string.dialog_reset_content))
                .setText(R.id.tv_dialog_generic_button, getResources().getString(R.string.dialog_reset_button))
                .setOnClickListener(R.id.tv_dialog_generic_button, (dialog, which) -> {
                    // Closing the dialog, opening login and finishing this activity leaves the
                    // user at login rather than back on the reset form.
                    dialog.dismiss();
                    ActivityUtils.startActivity(LoginActivity.class);
                    finish();
                })
                .show();
    }

    @Override
    public void resetFailed(int errorCode, String message) {
        // Closes the loading dialog and shows the server's message as given; the inputs keep their
        // values so the user can try again.
        loadingDialog.cancel();
        ToastUtil.showShort(message);
    }
}

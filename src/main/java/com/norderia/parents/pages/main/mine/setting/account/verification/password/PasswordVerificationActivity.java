/*
 * Asks the user for the current password, sends it with the stored token and phone for checking,
 * and opens NewAccountActivity when it passes. The token and phone are read from Hawk once in
 * initView and reused for every attempt. A checkbox switches the field between plain and masked
 * display. The shared waiting dialog is shown before each request and dismissed by either
 * presenter callback or when the screen is destroyed.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification.password;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.main.mine.setting.account.verification.account.NewAccountActivity;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class PasswordVerificationActivity extends BaseActivity<PasswordVerificationPresenter> implements IPasswordVerificationView {
    @BindView(R.id.edt_password_verification_password)
    EditText edtPasswordVerificationPassword;
    @BindView(R.id.chk_password_verification_password)
    AppCompatCheckBox chkPasswordVerificationPassword;
    @BindView(R.id.btn_password_verification_next)
    AppCompatButton btnPasswordVerificationNext;

    /**
     * Either may be null if Hawk holds no entry; they are passed to the presenter as they are.
     */
    private String token;
    private String phone;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_password_verification;
    }

    @Override
    protected PasswordVerificationPresenter createPresenter() {
        return new PasswordVerificationPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_password_verification_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16);

        token = Hawk.get("token");
        phone = Hawk.get("phone");
    }

    @Override
    protected void setListener() {
        chkPasswordVerificationPassword.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (isChecked) {
                // HideReturnsTransformationMethod shows the typed characters, while the password
                // method masks them.
                edtPasswordVerificationPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edtPasswordVerificationPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor to the end after the display mode changes, so typing continues
            // after the existing text.
            edtPasswordVerificationPassword.setSelection(edtPasswordVerificationPassword.getText().length());
        });

        setOnClick(btnPasswordVerificationNext, view -> {
            // Trimmed, so leading or trailing spaces are not part of the checked password and an
            // all-space entry counts as empty.
            String password = edtPasswordVerificationPassword.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                edtPasswordVerificationPassword.setError(getResources().getString(R.string.all_empty_password));
            } else {
                WaitingDialog.getInstance().show(this, getString(R.string.activity_password_verification_verify_password));
                mPresenter.requestVerifyPassword(token, phone, password);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the shared dialog if the screen closes while a request is still waiting for
        // its callback.
        WaitingDialog.getInstance().dismiss();

    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestVerifyPasswordSuccess() {
        WaitingDialog.getInstance().dismiss();
        ActivityUtils.startActivity(NewAccountActivity.class);
    }

    /**
     * Handles the app error codes from the password check despite its name; the dialog is
     * dismissed so the user can try again.
     */
    @Override
    public void requestVerifyCodeFailed(int errorCode, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }
}

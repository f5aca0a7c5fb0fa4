/*
 * First step of password recovery: the user enters a phone number, requests a verification code
 * and submits that code for checking. The phone field is prefilled from Hawk storage, and a
 * watcher enables the request link and the next button only at exactly eleven characters.
 * Requesting a code starts a two-minute countdown that blocks new requests. Checking shows the
 * shared WaitingDialog until RetrievePasswordPresenter answers, and on success the phone and code
 * are passed on to ResetPasswordActivity.
 */
package com.norderia.parents.pages.start.reset;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Locale;

/**
 * 找回密码
 */
public class RetrievePasswordActivity extends BaseActivity<RetrievePasswordPresenter> implements IRetrievePasswordView {
    // 输入手机号码
    @BindView(R.id.edt_retrieve_input_phone)
    EditText edtRetrieveInputPhone;
    @BindView(R.id.ll_retrieve_phone)
    LinearLayout llRetrievePhone;
    // 验证码
    @BindView(R.id.edt_retrieve_input_verification_code)
    EditText edtRetrieveInputVerificationCode;
    // 重新获取验证码按钮
    @BindView(R.id.tv_retrieve_get_verification_code)
    TextView tvRetrieveGetVerificationCode;
    @BindView(R.id.ll_retrieve_verification_code)
    LinearLayout llRetrieveVerificationCode;
    // 下一步进行密码重置操作
    @BindView(R.id.btn_retrieve_next)
    AppCompatButton btnRetrieveNext;

    /**
     * Set by both requestVerificationCode and goToNext, and read on success to pass the number on.
     */
    private String phone;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_retrieve;
    }

    @Override
    protected RetrievePasswordPresenter createPresenter() {
        return new RetrievePasswordPresenter();
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_retrieve_password_title));
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_010A0E));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16f);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
    }

    @Override
    protected void setListener() {
        edtRetrieveInputPhone.addTextChangedListener(onPhoneWatcher);
        setOnClick(tvRetrieveGetVerificationCode, obj -> requestVerificationCode());
        setOnClick(btnRetrieveNext, obj -> goToNext());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A missing value gives null, which setText shows as an empty field.
        String account = (String) Hawk.get("phone");
        edtRetrieveInputPhone.setText(account);
    }

    private TextWatcher onPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Counts raw, untrimmed characters: eleven enables both controls, while ten, or twelve
            // with a trailing space, disables them.
            if (s.length() == 11) {
                tvRetrieveGetVerificationCode.setEnabled(true);
                btnRetrieveNext.setEnabled(true);
            } else {
                tvRetrieveGetVerificationCode.setEnabled(false);
                btnRetrieveNext.setEnabled(false);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        edtRetrieveInputPhone.removeTextChangedListener(onPhoneWatcher);

        // Cancelling stops ticks from writing to the label after the activity is gone.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }

        // The dialog is a shared instance, so it is dismissed here in case a check was still
        // pending.
        WaitingDialog.getInstance().dismiss();
    }

    // 倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(120*1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on every tick, so a phone-field edit that re-enables the link is
            // undone within a second.
            tvRetrieveGetVerificationCode.setEnabled(false);
            // Shows whole seconds left, rounded down: 119500 ms left prints 119.
            tvRetrieveGetVerificationCode.setText(String.format(Locale.CHINA, getResources().getString(R.string.activity_retrieve_password_re_get_format), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvRetrieveGetVerificationCode.setText(R.string.activity_retrieve_password_re_get);
            tvRetrieveGetVerificationCode.setEnabled(true);
            this.cancel();
        }
    };

    /**
     * 请求验证码
     */
    private void requestVerificationCode() {
        phone = edtRetrieveInputPhone.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            edtRetrieveInputPhone.setError(getResources().getString(R.string.activity_retrieve_password_not_null_phone));
            return;
        }

        // The countdown starts as soon as the request is sent, not when it succeeds;
        // requestCodeFailed ends it early.
        if (RegexUtil.isValidPhone(phone)) {
            mPresenter.requestVerificationCode(phone);
            countDownTimer.start();
        } else {
            edtRetrieveInputPhone.setError(getResources().getString(R.string.activity_retrieve_password_invalid_phone));
        }
    }

    /**
     * 校验验证码并进入下一步
     */
    private void goToNext() {
        phone = edtRetrieveInputPhone.getText().toString().trim();
        String code = edtRetrieveInputVerificationCode.getText().toString().trim();

        // Only emptiness is checked here; whether the code is right is decided by the presenter's
        // request.
        if (TextUtils.isEmpty(code)) {
            edtRetrieveInputVerificationCode.setError(getResources().getString(R.string.activity_retrieve_password_enter_verification_code));
        } else {
            WaitingDialog.getInstance().show(this, getResources().getString(R.string.activity_retrieve_password_vail_verification_code));
            mPresenter.requestValidVerificationCode(phone, code);
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestCodeSuccess(String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void requestCodeFailed(int code, String msg) {
        ToastUtil.showShort(msg);
        // Calling onFinish directly restores the label, re-enables the link and, through its
        // cancel call, stops the running countdown.
        countDownTimer.onFinish();
    }

    @Override
    public void requestValidVerificationCodeSuccess(String code) {
        WaitingDialog.getInstance().dismiss();

        // Extras use the keys ResetPasswordActivity reads; this activity stays on the back stack
        // under it.
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        intent.putExtra("com.norderia.parents.phone", phone);
        intent.putExtra("com.norderia.parents.verificationCode", code);
        startActivity(intent);
    }

    @Override
    public void requestValidVerificationCodeFailed(int errorCode, String msg) {
        // Dismisses before the toast so the user can correct the code and try again.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(msg);
    }

}

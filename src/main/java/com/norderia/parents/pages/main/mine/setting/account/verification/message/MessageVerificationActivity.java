/*
 * Shows the stored phone number, asks the presenter to send an SMS code to it, and checks the code
 * the user types before opening NewAccountActivity. The click listeners validate input and call
 * the presenter, which reports back through the IMessageVerificationView callbacks on the main
 * thread. A 180-second countdown locks the "get code" text after each request and is reset early
 * when the request fails. The waiting dialog shown before validation is dismissed in both
 * validation callbacks.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification.message;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.main.mine.setting.account.verification.account.NewAccountActivity;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Locale;

public class MessageVerificationActivity extends BaseActivity<MessageVerificationPresenter> implements IMessageVerificationView {
    @BindView(R.id.tv_message_verification_phone)
    TextView tvMessageVerificationPhone;
    @BindView(R.id.edt_message_verification_code)
    EditText edtMessageVerificationCode;
    @BindView(R.id.tv_message_verification_code)
    TextView tvMessageVerificationCode;
    @BindView(R.id.btn_message_verification_next)
    AppCompatButton btnMessageVerificationNext;
    /**
     * Read once from Hawk in initView and reused for both the code request and the code check.
     */
    private String phone;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_message_verification;
    }

    @Override
    protected MessageVerificationPresenter createPresenter() {
        return new MessageVerificationPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_message_verification_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16);

        // Hawk.get returns null when no "phone" entry is stored; the code-request click checks for
        // an empty value before sending.
        phone = Hawk.get("phone");
        tvMessageVerificationPhone.setText(phone);
    }

    @Override
    protected void setListener() {
        // The empty check runs before the format check, so a missing number gets its own message
        // rather than the invalid-format one.
        setOnClick(tvMessageVerificationCode, view -> {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShort(getResources().getString(R.string.all_no_null_phone_number));
                return;
            }
            if (!RegexUtil.isValidPhone(phone)) {
                ToastUtil.showShort(getResources().getString(R.string.all_invalid_phone));
                return;
            }
            // The countdown starts before the request is sent so the text is disabled at once,
            // blocking repeat taps while the request is in flight; a failure resets it through
            // requestVerificationCodeFailed.
            countDownTimer.start();
            mPresenter.requestVerificationCode(phone);
        });
        setOnClick(btnMessageVerificationNext, view -> goToNext());
    }

    private void goToNext() {
        // Trimmed, so a code made only of spaces counts as empty and is shown as a field error
        // instead of being sent.
        String verificationCode = edtMessageVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            edtMessageVerificationCode.setError(getResources().getString(R.string.activity_retrieve_password_enter_verification_code));
            return;
        }
        // The dialog is a shared instance; each validation callback dismisses it.
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.activity_retrieve_password_vail_verification_code));
        mPresenter.requestValidVerificationCode(phone, verificationCode);
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 60 * 3 * 1000 = 180000 ms with a tick every 1000 ms, so the label counts down from about 179
     * seconds.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 3 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the text unclickable for the whole countdown.
            tvMessageVerificationCode.setEnabled(false);
            // millisUntilFinished / 1000 is integer division, e.g. 179400 ms shows 179;
            // Locale.CHINA fixes the number format regardless of the device locale.
            tvMessageVerificationCode.setText(String.format(Locale.CHINA, getResources().getString(R.string.all_verification_re_get_after), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            tvMessageVerificationCode.setText(getResources().getString(R.string.all_verification_re_get));
            tvMessageVerificationCode.setEnabled(true);
            // This cancel() belongs to the timer itself, so calling onFinish directly, as the
            // failure callback does, also stops a running countdown before later ticks could
            // disable the text again.
            cancel();
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling before super stops further ticks from touching views while the screen is torn
        // down.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter compose its Rx chains with this activity's lifecycle so the
        // subscriptions end with it.
        return bindToLifecycle();
    }

    @Override
    public void requestVerificationCodeSuccess() {
        ToastUtil.showShort(getResources().getString(R.string.all_verification_code_success));
    }

    @Override
    public void requestVerificationCodeFailed(int errorCode, String message) {
        ToastUtil.showShort(message);
        // Restores the "get again" text and re-enables it at once, so the user can retry without
        // waiting out the 180 seconds.
        countDownTimer.onFinish();
    }

    @Override
    public void requestValidVerificationCodeSuccess(String verificationCode) {
        WaitingDialog.getInstance().dismiss();
        // The verified code is not passed on to the next screen.
        ActivityUtils.startActivity(NewAccountActivity.class);
    }

    @Override
    public void requestValidVerificationCodeFailed(int errorCode, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }
}

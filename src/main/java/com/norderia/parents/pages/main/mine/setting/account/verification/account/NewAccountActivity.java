/*
 * Lets the user change the account's phone number in two steps: request an SMS code for a new
 * number, then submit that code to change the account. initView reads the old phone and the token
 * from Hawk storage. Click handlers validate input before calling NewAccountPresenter, and its
 * results come back through the INewAccountView callbacks. The code button's label and enabled
 * state depend on both a phone-length TextWatcher and a 180-second CountDownTimer. On success the
 * new phone is written to Hawk and ExitActivity starts, which forces a new login.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification.account;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.Locale;

public class NewAccountActivity extends BaseActivity<NewAccountPresenter> implements INewAccountView {
    @BindView(R.id.edt_new_account_phone)
    EditText edtNewAccountPhone;
    @BindView(R.id.edt_new_account_code)
    EditText edtNewAccountCode;
    @BindView(R.id.tv_new_account_code)
    TextView tvNewAccountCode;
    @BindView(R.id.btn_new_account_next)
    AppCompatButton btnNewAccountNext;

    private BaseDialog dialog;
    private String oldPhone;//当前账号的旧手机号
    private String newPhone;//修改的新手机号
    /**
     * Read once in initView and passed to every presenter request.
     */
    private String token;//所有请求的token

    @Override
    protected NewAccountPresenter createPresenter() {
        return new NewAccountPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_new_account;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_new_account_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this,R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16);
        //从Hawk中获取旧手机号
        oldPhone = Hawk.get("phone");
        token = Hawk.get("token");
    }

    @Override
    protected void setListener() {
        // From here on, this watcher turns both buttons on or off each time the phone text
        // changes.
        edtNewAccountPhone.addTextChangedListener(onPhoneWatcher);
        //获取验证码
        setOnClick(tvNewAccountCode,v->{
            newPhone = edtNewAccountPhone.getText().toString().trim();
            if (TextUtils.isEmpty(newPhone)) {
                edtNewAccountPhone.setError(getResources().getString(R.string.all_no_null_phone_number));
            } else if (!RegexUtil.isValidPhone(newPhone)) {
                edtNewAccountPhone.setError(getResources().getString(R.string.all_invalid_phone));
            } else if (TextUtils.equals(newPhone,oldPhone)) {
                edtNewAccountPhone.setError(getString(R.string.activity_new_account_error_same_phone));
            } else {
                // The timer starts before the response arrives; requestVerificationCodeFailed
                // resets it if the request fails.
                countDownTimer.start();
                mPresenter.requestVerificationCode(token,newPhone);
            }
        });

        //下一步
        setOnClick(btnNewAccountNext,v->{
            String code = edtNewAccountCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                edtNewAccountCode.setError(getResources().getString(R.string.activity_retrieve_password_enter_verification_code));
            } else {
                // Reads the phone field again at submit time; newPhone is set only by the code
                // button.
                String phone = edtNewAccountPhone.getText().toString().trim();
                // The waiting dialog is dismissed in both change-account callbacks and in
                // onDestroy.
                WaitingDialog.getInstance().show(this,getString(R.string.dialog_waiting_change_account));
                mPresenter.requestChangeAccount(token,code,phone);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops further onTick calls, which touch tvNewAccountCode, while the
        // activity is being torn down.
        countDownTimer.cancel();
        super.onDestroy();
        edtNewAccountPhone.removeTextChangedListener(onPhoneWatcher);
        WaitingDialog.getInstance().dismiss();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestVerificationCodeSuccess() {
        ToastUtil.showShort(R.string.all_verification_code_success);
    }

    @Override
    public void requestVerificationCodeFailed(int code, String message) {
        ToastUtil.showShort(message);
        // Calling onFinish directly restores the "get code" label, re-enables the button and
        // cancels the running countdown.
        countDownTimer.onFinish();
    }

    @Override
    public void requestChangeAccountSuccess() {
        // After dismissing, stores newPhone, the number the code was requested for, as the current
        // phone, then opens ExitActivity.
        WaitingDialog.getInstance().dismiss();
        //修改HAWK
        Hawk.put("phone",newPhone);
        //跳转界面
        ActivityUtils.startActivity(ExitActivity.class);
    }

    @Override
    public void requestChangeAccountFailed(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }

    /**
     * 监听手机号是否输入了11位，判断验证码按钮和下一步按钮是否可以点击
     */
    private TextWatcher onPhoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Exactly 11 characters enables both controls; any other length, such as 10 or 12,
            // disables them.
            if (s.length() == 11) {
                tvNewAccountCode.setEnabled(true);
                btnNewAccountNext.setEnabled(true);
            } else {
                tvNewAccountCode.setEnabled(false);
                btnNewAccountNext.setEnabled(false);
            }
        }
    };

    /**
     * 验证码倒计时时间
     */
    private CountDownTimer countDownTimer = new CountDownTimer(180 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling the button on every tick keeps it off even if the phone watcher re-enabled
            // it after an edit.
            tvNewAccountCode.setEnabled(false);
            // Example: with 179500 ms left, integer division shows 179 seconds.
            tvNewAccountCode.setText(String.format(Locale.CHINA, getResources().getString(R.string.all_verification_re_get_after), (millisUntilFinished / 1000)));
        }

        @Override
        public void onFinish() {
            tvNewAccountCode.setText(getResources().getString(R.string.all_verification_re_get));
            tvNewAccountCode.setEnabled(true);
            this.cancel();
        }
    };

}

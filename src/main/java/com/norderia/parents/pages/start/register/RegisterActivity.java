/*
 * Runs the phone-number registration screen: it checks input, asks RegisterPresenter for a
 * verification code or a registration, and handles the presenter's IRegisterView callbacks. A
 * watcher on the phone field turns both action controls on or off by length. The get-code click
 * starts a three-minute countdown before the request goes out. The register button runs a chain of
 * field checks, then shows a modal loading dialog. registerSuccess reuses that dialog for a
 * success message before moving to the login screen, and onDestroy stops the timer and nulls the
 * dialog, so the delayed success task checks it for null.
 */
package com.norderia.parents.pages.start.register;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.start.clause.ClauseActivity;
import com.norderia.parents.pages.start.login.LoginActivity;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements IRegisterView {

    @BindView(R.id.edt_register_input_phone)
    EditText edtRegisterInputPhone;
    @BindView(R.id.edt_register_input_verification_code)
    EditText edtRegisterInputVerificationCode;
    @BindView(R.id.tv_register_get_verification_code)
    TextView tvRegisterGetVerificationCode;
    @BindView(R.id.edt_register_input_password)
    EditText edtRegisterInputPassword;
    @BindView(R.id.chk_register_show_or_hide_password)
    AppCompatCheckBox chkRegisterShowOrHidePassword;
    @BindView(R.id.btn_register_register)
    AppCompatButton btnRegisterRegister;
    @BindView(R.id.tv_register_terms_of_service)
    TextView tvRegisterTermsOfService;
    @BindView(R.id.tv_register_privacy_policy)
    TextView tvRegisterPrivacyPolicy;

    /**
     * Built once in initView and used by requestRegister, registerSuccess, registerFailed and
     * onDestroy; onDestroy sets it to null.
     */
    private BaseDialog loadingDialog;

    /**
     * Holds the last trimmed number read by either the get-code click or requestRegister,
     * whichever ran most recently.
     */
    private String phone;
    private String password;

    /**
     * Turns on the get-code text and the register button only when the field holds exactly 11
     * characters; any other length, including 0 or 12, turns both off. The number's format is
     * checked later with RegexUtil.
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
            // This counts raw characters, so spaces or other symbols also count toward the 11.
            if (s.length() == 11) {
                tvRegisterGetVerificationCode.setEnabled(true);
                btnRegisterRegister.setEnabled(true);
            } else {
                tvRegisterGetVerificationCode.setEnabled(false);
                btnRegisterRegister.setEnabled(false);
            }
        }
    };

    /**
     * countdown (get verification code)
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3 * 60 * 1000, 1000) {
        // The timer runs 3 * 60 * 1000 = 180000 ms with a 1000 ms tick; each tick shows
        // millisUntilFinished / 1000 seconds through the format string, so the label counts down
        // from about 180.
        @Override
        public void onTick(long millisUntilFinished) {
            // Turning the control off on every tick keeps it off even if the phone watcher turned
            // it back on, for example when the number is edited back to 11 characters during the
            // countdown.
            tvRegisterGetVerificationCode.setEnabled(false);
            tvRegisterGetVerificationCode.setText(String.format(Locale.CHINA, getResources().getString(R.string.all_verification_re_get_after), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Restores the re-get label and turns the control back on; requestCodeFailed and
            // onDestroy also call this directly, and the cancel() below then stops any remaining
            // ticks.
            tvRegisterGetVerificationCode.setText(getResources().getString(R.string.all_verification_re_get));
            tvRegisterGetVerificationCode.setEnabled(true);
            cancel();
        }
    };

    /**
     * Switches the password field between plain and masked display, then puts the cursor back
     * after the last character.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        if (isChecked) {
            //选中就显示密码
            edtRegisterInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //不选中就不显示
            edtRegisterInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        //设置光标位置
        edtRegisterInputPassword.setSelection(edtRegisterInputPassword.getText().length());
    };

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_register_title));
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_010A0E));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);

        // setCanceledOrTouchOutside(false) keeps the dialog up until code dismisses or cancels it,
        // so the user cannot close it while a register request is pending.
        loadingDialog = new BaseDialog
                .Builder(RegisterActivity.this)
                .setContentView(R.layout.dialog_loading)
                .fullWidth()
                .setText(R.id.tv_loading_message, getResources().getString(R.string.dialog_loading_message))
                .setCanceledOrTouchOutside(false)
                .create();
    }

    @Override
    protected void setListener() {
        edtRegisterInputPhone.addTextChangedListener(onPhoneWatcher);

        // An empty or badly formatted number only shows a toast; a valid number starts the
        // countdown and then requests the code.
        setOnClick(tvRegisterGetVerificationCode, v -> {
            phone = edtRegisterInputPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                //no null phone number
                ToastUtil.showShort(getResources().getString(R.string.activity_register_no_null_phone_number));
            } else if (RegexUtil.isValidPhone(phone)) {
                // The timer starts before the request, so its first tick turns the control off at
                // once; if the request fails, requestCodeFailed resets it.
                countDownTimer.start();
                mPresenter.requestVerificationCode(phone);
            } else {
                //invalid phone number
                ToastUtil.showShort(getResources().getString(R.string.activity_register_invalid_phone_number));
            }
        });

        setOnClick(btnRegisterRegister, v -> requestRegister());

        // Both links open ClauseActivity, and only the boolean extra under the same key differs.
        setOnClick(R.id.tv_register_terms_of_service, v -> {
            //jump terms-of-service page
            Intent clauseIntent = new Intent(RegisterActivity.this, ClauseActivity.class);
            //true  -> terms of service page
            //false -> PrivacyPolicyPage page
            clauseIntent.putExtra("com.norderia.parents.clause", true);
            startActivity(clauseIntent);
        });

        setOnClick(R.id.tv_register_privacy_policy, v -> {
            //jump PrivacyPolicyPage page
            Intent clauseIntent = new Intent(RegisterActivity.this, ClauseActivity.class);
            //true  -> terms of service page
            //false -> PrivacyPolicyPage page
            clauseIntent.putExtra("com.norderia.parents.clause", false);
            startActivity(clauseIntent);
        });

        chkRegisterShowOrHidePassword.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * request register
     */
    private void requestRegister() {
        // Checks run in this order: phone empty, phone format, code empty, password empty,
        // password format. The first failure sets an error on its own field and stops, so one tap
        // shows only one error. Example: a valid phone with an empty code flags only the code
        // field, even when the password is also empty.
        phone = edtRegisterInputPhone.getText().toString().trim();
        password = edtRegisterInputPassword.getText().toString().trim();
        String verificationCode = edtRegisterInputVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            //no null phone number
            edtRegisterInputPhone.setError(getResources().getString(R.string.activity_register_no_null_phone_number));
        } else if (!RegexUtil.isValidPhone(phone)) {
            //invalid phone number
            edtRegisterInputPhone.setError(getResources().getString(R.string.activity_register_invalid_phone_number));
        } else if (TextUtils.isEmpty(verificationCode)) {
            //no null verification code
            edtRegisterInputVerificationCode.setError(getResources().getString(R.string.activity_register_no_null_verification_code));
        } else if (TextUtils.isEmpty(password)) {
            //no null password
            edtRegisterInputPassword.setError(getResources().getString(R.string.activity_register_no_null_password));
        } else if (!RegexUtil.isValidPassword(password)) {
            edtRegisterInputPassword.setError(getResources().getString(R.string.activity_register_invalid_password));
        } else {
            // The dialog appears before the request and is closed by registerFailed or by the
            // delayed task in registerSuccess.
            loadingDialog.show();
            mPresenter.requestRegister(phone, password, verificationCode);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        edtRegisterInputPhone.removeTextChangedListener(onPhoneWatcher);

        if (countDownTimer != null) {
            countDownTimer.cancel();
            // After cancel(), calling onFinish puts the label back to its re-get text and turns
            // the control on; the reference is then dropped.
            countDownTimer.onFinish();
            countDownTimer = null;
        }

        if (loadingDialog != null) {
            // Cancels the dialog if it is still showing, then nulls the field, which the delayed
            // task in registerSuccess checks.
            if (loadingDialog.isShowing()) loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter tie its RxJava subscriptions to this activity through RxLifecycle, so
        // they are disposed at the lifecycle event that matches when they were subscribed.
        return this.bindToLifecycle();
    }

    @Override
    public void registerSuccess(String session) {
        // The string from the register response is logged to analytics as userID under the
        // register event.
        Map<String, Object> objectParams = new HashMap<>();
        objectParams.put("userID", session);
        MobclickAgent.onEventObject(this, "register", objectParams);
        loadingDialog.setText(
                R.id.tv_loading_message,
                getResources().getString(R.string.activity_register_register_success));
        // The Handler is created on the main thread here, so the task runs there after 2000 ms. It
        // null-checks loadingDialog because onDestroy may run during that wait, then opens
        // LoginActivity and finishes every other activity.
        new Handler().postDelayed(() -> {
            if (loadingDialog != null) loadingDialog.dismiss();
            ActivityUtils.startActivity(LoginActivity.class);
            ActivityUtils.finishOtherActivities(LoginActivity.class);
        }, 2000);
    }

    @Override
    public void registerFailed(int errResp, String errMsg) {
        // Shows the server message and closes the loading dialog so the form can be edited and
        // sent again.
        ToastUtil.showShort(errMsg);
        loadingDialog.cancel();
    }

    @Override
    public void requestCodeSuccess() {
        ToastUtil.showShort(getResources().getString(R.string.all_verification_code_success));
    }

    @Override
    public void requestCodeFailed(int errResp, String errMsg) {
        ToastUtil.showShort(errMsg);
        // Calling onFinish directly restores the label, turns the control back on and cancels the
        // running countdown, so the user can ask for a new code at once.
        countDownTimer.onFinish();
    }
}

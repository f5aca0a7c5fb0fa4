/*
 * Screen where the user types a device number and binds it to their account. The add button is
 * enabled only once the field holds at least two characters. Tapping it shows a blocking loading
 * dialog and asks ManualEnterPresenter to bind the number. If the server answers with code 10030,
 * a BindingTipsDialog takes a name and sends a binding application for the same number; other
 * failures are shown as toasts. On success the number is stored under imei in Hawk, an analytics
 * event is logged and MainActivity opens.
 */
package com.norderia.parents.pages.device.bind;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.dialog.BindingTipsDialog;
import com.norderia.parents.pages.main.MainActivity;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ManualEnterAddDeviceActivity extends BaseActivity<ManualEnterPresenter> implements IManualEnterView, BindingTipsDialog.IOnBindingTipsDialogClickListener {

    @BindView(R.id.iv_manual_enter_top)
    ImageView ivManualEnterTop;
    @BindView(R.id.edt_manual_enter_imei)
    EditText edtManualEnterImei;
    @BindView(R.id.btn_manual_enter_add)
    AppCompatButton btnManualEnterAdd;

    /**
     * Built in initView with outside-touch cancelling disabled. It is shown before the bind
     * request and cancelled by both bind callbacks.
     */
    protected BaseDialog loadingDialog;
    private String token;
    private String phone;
    /**
     * Holds the last submitted number: bindDeviceSuccess stores it and onConfirmClick reuses it
     * for the binding application, so it must be set before either runs.
     */
    private String IMEI;
    /**
     * The current tips dialog, replaced on each 10030 failure and dismissed in onDestroy.
     */
    private BindingTipsDialog dialog;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_manual_enter_add_device;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_manual_enter_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(
                this, R.color.black));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        loadingDialog = new BaseDialog.Builder(this)
                .setContentView(R.layout.dialog_loading)
                .setCanceledOrTouchOutside(false)
                .create();

        // Token and phone are read once here, and every later request from this screen uses these
        // copies.
        token = Hawk.get("token");
        phone = Hawk.get("phone");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        edtManualEnterImei.addTextChangedListener(onImeiChangeWatcher);
        setOnClick(btnManualEnterAdd, v -> {
            requestBind();
        });
    }

    /**
     * 请求绑定设备
     */
    private void requestBind() {
        // The text is trimmed before the empty check, so a field of only spaces gets an inline
        // error and no request is sent.
        IMEI = edtManualEnterImei.getText().toString().trim();

        if (TextUtils.isEmpty(IMEI)) {
            edtManualEnterImei.setError(getResources().getString(R.string.activity_manual_enter_empty_imei));
            return;
        }
        loadingDialog.show();
        mPresenter.requestBindDevice(IMEI, token);
    }

    @Override
    protected ManualEnterPresenter createPresenter() {
        return new ManualEnterPresenter();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher, cancels a loading dialog that is still showing and drops its
        // reference, then dismisses any tips dialog.
        edtManualEnterImei.removeTextChangedListener(onImeiChangeWatcher);
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void bindDeviceSuccess() {
        // Saves the submitted number as the current device before opening MainActivity. The
        // analytics event tags this path as a manual bind.
        Hawk.put("imei", IMEI);
        Map<String,Object> map = new HashMap<>();
        map.put("bind_type", "manually");
        MobclickAgent.onEventObject(this, "bind", map);
        loadingDialog.cancel();
        ToastUtil.showShort(getResources().getString(R.string.activity_manual_enter_bind_success));
        ActivityUtils.startActivity(MainActivity.class);
    }

    @Override
    public void bindDeviceFailed(int code, String msg) {
        loadingDialog.cancel();
        // On 10030 any earlier tips dialog is dismissed first, so at most one is open, and the
        // server message becomes the dialog text.
        if (code == 10030) {
            if(dialog != null){
                dialog.dismiss();
                dialog = null;
            }
            dialog = new BindingTipsDialog(this);
            dialog.setOnBindingTipsDialogClickListener(this);
            dialog.setMessage(msg);
            dialog.show();
        } else {
            ToastUtil.showShort(msg);
        }
    }

    @Override
    public void applyForBindingSuccess() {
        ToastUtil.showShort(getResources().getString(R.string.all_send_apply_success));
    }

    @Override
    public void applyForBindingFailed(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void onConfirmClick(BaseDialog dialog, AppCompatEditText editText) {
        // Validation runs in order: empty name first, then RegexUtil.isValidName, and either error
        // leaves the dialog open with an inline error. Only a valid name is trimmed and sent with
        // the stored number, token and phone. The dialog passed in, which shadows the field, is
        // then dismissed.
        CharSequence name = editText.getText();
        if (TextUtils.isEmpty(name)) {
            editText.setError(getResources().getString(R.string.all_empty_name));
        } else if (!RegexUtil.isValidName(name)) {
            editText.setError(getResources().getString(R.string.all_invalid_name));
        } else {
            mPresenter.requestApplyForBinding(IMEI, token, phone, name.toString().trim());
            dialog.dismiss();
        }
    }

    @Override
    public void onCancelClick() {

    }

    /**
     * 输入设备号内容监听
     */
    private TextWatcher onImeiChangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enabled at two or more characters: typing "8" leaves it disabled, "86" enables it,
            // and deleting back to one character disables it again. The length counts untrimmed
            // text, so requestBind still checks for blank input.
            if (s.length() > 1) {
                btnManualEnterAdd.setEnabled(true);
            } else {
                btnManualEnterAdd.setEnabled(false);
            }
        }
    };
}

/*
 * QR-scanning screen that binds the scanned device number to the user's account. A scan result is
 * cut to at most its first 15 characters and sent through the presenter, and spotting stops until
 * the outcome is known. Code 10030 opens a BindingTipsDialog for a binding application. Any other
 * failure is shown as a toast and scanning resumes after one second. The camera follows onStart
 * and onStop, and a link opens manual entry instead.
 */
package com.norderia.parents.pages.device.bind;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.zxing.view.JimiZXingView;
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

public class ScanCodeAddDeviceActivity extends BaseActivity<ScanCodeAddDevicePresenter> implements IScanCodeAddDeviceView, QRCodeView.Delegate, BindingTipsDialog.IOnBindingTipsDialogClickListener {

    @BindView(R.id.zxv_scan_code_box)
    JimiZXingView zxvScanCodeBox;
    @BindView(R.id.tv_scan_code_manual_enter)
    TextView tvScanCodeManualEnter;

    private String token;
    private String phone;
    /**
     * Number from the last scan, kept so bindDeviceSuccess can store it and onConfirmClick can
     * apply for the same device.
     */
    private String IMEI;
    private BindingTipsDialog dialog;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_scan_code_add_device;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_scan_code_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(
                this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Registers this activity for scan results, camera errors and brightness changes.
        zxvScanCodeBox.setDelegate(this);

        // Token and phone are read once and reused for every request from this screen.
        token = Hawk.get("token");
        phone = Hawk.get("phone");

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        setOnClick(tvScanCodeManualEnter, v -> ActivityUtils.startActivity(ManualEnterAddDeviceActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        zxvScanCodeBox.startCamera();
        zxvScanCodeBox.showScanRect();
        // Skips spotting while a tips dialog is open, so returning to the screen with the dialog
        // up starts no scan behind it. The dialog's confirm and cancel handlers restart spotting.
        if (dialog == null || !dialog.isShowing()) {
            zxvScanCodeBox.startSpot();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        zxvScanCodeBox.stopCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        zxvScanCodeBox.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected ScanCodeAddDevicePresenter createPresenter() {
        return new ScanCodeAddDevicePresenter();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        if (!TextUtils.isEmpty(result)) {
            // Example: a 20-character result keeps characters 0 to 14, and a 12-character result
            // is used whole. Spotting stops right after the request, so no further results arrive
            // while it is pending.
            if (result.length() > 15){
                IMEI = result.substring(0, 15);
            } else {
                IMEI = result;
            }
            mPresenter.requestBindDevice(IMEI, token);
            zxvScanCodeBox.stopSpot();
        } else {
            // An empty result sends nothing and restarts spotting at once.
            ToastUtil.showShort(getResources().getString(R.string.activity_scan_code_not_recognized_imei));
            zxvScanCodeBox.startSpot();
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean dark) {
        // Appends the darkness tip once when the camera reports dark, and when light returns cuts
        // the text at the tip's first position. Example: "Scan code" becomes "Scan code too dark"
        // and later returns to "Scan code". Any text after the tip is dropped with it.
        String tipText = zxvScanCodeBox.getScanBoxView().getTipText();
        String ambientBrightnessTip = getResources().getString(R.string.activity_scan_code_dark_tips);
        if (dark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zxvScanCodeBox.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zxvScanCodeBox.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtil.showShort(getResources().getString(R.string.activity_scan_code_can_not_open_camera));
    }

    /**
     * Vibrates for 200 ms on every scan callback, empty results included.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void bindDeviceSuccess() {
        // Analytics tags this path as a scanning bind, and the scanned number is stored under imei
        // before MainActivity opens.
        Map<String,Object> map = new HashMap<>();
        map.put("bind_type", "scanning");
        MobclickAgent.onEventObject(this, "bind", map);
        ToastUtil.showShort(getResources().getString(R.string.activity_scan_code_bind_success));
        Hawk.put("imei", IMEI);
        ActivityUtils.startActivity(MainActivity.class);
    }

    @Override
    public void bindDeviceFailed(int code, String msg) {
        // Any earlier tips dialog is dismissed first, so only one is open. Spotting stays stopped
        // until the dialog's buttons restart it.
        if (code == 10030) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new BindingTipsDialog(this);
            dialog.setOnBindingTipsDialogClickListener(this);
            dialog.setMessage(msg);
            dialog.show();
        } else {
            ToastUtil.showShort(msg);
            // Scanning restarts one second later, not immediately.
            new Handler().postDelayed(() -> zxvScanCodeBox.startSpot(), 1000);
        }
    }

    @Override
    public void onCancelClick() {
        // Cancelling the tips dialog only resumes scanning; no application is sent.
        zxvScanCodeBox.startSpot();
    }

    @Override
    public void onConfirmClick(BaseDialog dialog, AppCompatEditText editText) {
        // Same validation as manual entry: empty name first, then RegexUtil.isValidName, and
        // either error leaves the dialog open with an inline error. A valid trimmed name is sent
        // with the scanned number. The dialog passed in, which shadows the field, is dismissed,
        // and scanning resumes without waiting for the application's result.
        CharSequence name = editText.getText();
        if (TextUtils.isEmpty(name)) {
            editText.setError(getResources().getString(R.string.all_empty_name));
        } else if (!RegexUtil.isValidName(name)) {
            editText.setError(getResources().getString(R.string.all_invalid_name));
        } else {
            mPresenter.requestApplyForBinding(IMEI, token, phone, name.toString().trim());
            dialog.dismiss();
            zxvScanCodeBox.startSpot();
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
}

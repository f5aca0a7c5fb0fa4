/*
 * Runs a change-password screen with old, new and confirm fields, each with a checkbox that shows
 * or hides its text. Save validates the fields in a fixed order and then passes the token, the
 * stored phone and both passwords to ModifyPasswordPresenter. On success it shows a modal dialog
 * with a three-second countdown driven by DelayHandler. Re-login runs either when the user taps
 * the dialog button or when the countdown ends, so the countdown state, the dialog button and the
 * handler are shared between the dialog and the handler. onDestroy cancels pending countdown
 * messages and dismisses both dialogs.
 */
package com.norderia.parents.pages.main.mine.setting.modify;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.MyApplication;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.tools.NonFastClickListener;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.lang.ref.WeakReference;

public class ModifyPasswordActivity extends BaseActivity<ModifyPasswordPresenter> implements IModifyPasswordView {

    @BindView(R.id.edt_modify_password_old)
    EditText edtModifyPasswordOld;
    @BindView(R.id.cb_modify_password_old_switch)
    AppCompatCheckBox cbModifyPasswordOldSwitch;
    @BindView(R.id.edt_modify_password_new)
    EditText edtModifyPasswordNew;
    @BindView(R.id.cb_modify_password_new_switch)
    AppCompatCheckBox cbModifyPasswordNewSwitch;
    @BindView(R.id.edt_modify_password_new_again)
    EditText edtModifyPasswordNewAgain;
    @BindView(R.id.cb_modify_password_new_again_switch)
    AppCompatCheckBox cbModifyPasswordNewAgainSwitch;
    @BindView(R.id.btn_modify_password_save)
    AppCompatButton btnModifyPasswordSave;
    /**
     * Token and phone are read once in initView and sent with the request.
     */
    private String token;
    private String phone;
    /**
     * Created in initView on the main thread and used only for the success countdown.
     */
    private DelayHandler handler;
    private BaseDialog dialog;
    /**
     * Seconds left in the countdown; showDialog resets it to 3 and DelayHandler counts it down.
     */
    private int duration = 3;
    /**
     * The dialog's button is kept in a field so DelayHandler can update its label each second.
     */
    private AppCompatButton button;

    @Override
    protected ModifyPasswordPresenter createPresenter() {
        return new ModifyPasswordPresenter();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_modify_password_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16);

        // The handler holds the activity only weakly, so a queued message does not keep a closed
        // screen in memory.
        handler = new DelayHandler(this);

        token = Hawk.get("token");
        phone = Hawk.get("phone");
    }

    @Override
    protected void setListener() {
        cbModifyPasswordOldSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                edtModifyPasswordOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edtModifyPasswordOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor back to the end after the transformation method is swapped; the
            // same pattern repeats for the other two fields.
            edtModifyPasswordOld.setSelection(edtModifyPasswordOld.getText().length());
        });
        cbModifyPasswordNewSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                edtModifyPasswordNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edtModifyPasswordNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            edtModifyPasswordNew.setSelection(edtModifyPasswordNew.getText().length());
        });
        cbModifyPasswordNewAgainSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                edtModifyPasswordNewAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edtModifyPasswordNewAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            edtModifyPasswordNewAgain.setSelection(edtModifyPasswordNewAgain.getText().length());
        });
        setOnClick(btnModifyPasswordSave, view -> {
            // Passwords are used untrimmed, so leading or trailing spaces are part of the value
            // checked and sent.
            String oldPassword = edtModifyPasswordOld.getText().toString();
            String newPassword = edtModifyPasswordNew.getText().toString();
            String newAgainPassword = edtModifyPasswordNewAgain.getText().toString();
            // Checks run in order and stop at the first failure, which marks only that field: old
            // empty, new empty, new rejected by RegexUtil, confirm empty, confirm different, new
            // equal to old. For example, old "abc123" with new and confirm "abc123" passes the
            // first five checks and fails on the last.
            if (TextUtils.isEmpty(oldPassword)) {
                edtModifyPasswordOld.setError(getResources().getString(R.string.all_empty_password));
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                edtModifyPasswordNew.setError(getResources().getString(R.string.all_empty_password));
                return;
            }
            if (!RegexUtil.isValidPassword(newPassword)) {
                edtModifyPasswordNew.setError(getResources().getString(R.string.all_invalid_password));
                return;
            }
            if (TextUtils.isEmpty(newAgainPassword)) {
                edtModifyPasswordNewAgain.setError(getResources().getString(R.string.all_empty_password));
                return;
            }
            if (!TextUtils.equals(newPassword, newAgainPassword)) {
                edtModifyPasswordNewAgain.setError(getString(R.string.all_error_different_password));
                return;
            }
            if (TextUtils.equals(oldPassword, newPassword)) {
                edtModifyPasswordNew.setError(getString(R.string.all_error_same_password_new_old));
                return;
            }
            // The waiting dialog is dismissed by whichever presenter callback arrives.
            WaitingDialog.getInstance().show(this, getString(R.string.dialog_waiting_modify_password));
            mPresenter.requestModifyPassword(token, phone, oldPassword, newPassword);
        });
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WaitingDialog.getInstance().dismiss();
        // Removing all queued messages stops the countdown, so reLogin is not triggered after the
        // screen is gone.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return (LifecycleTransformer<T>) this.bindToLifecycle();
    }

    @Override
    public void requestModifySuccess() {
        WaitingDialog.getInstance().dismiss();
        showDialog();
    }

    @Override
    public void requestModifyFailed(int errorCode, String msg) {
        WaitingDialog.getInstance().dismiss();
        // The failure text is a fixed prefix followed directly by the server message.
        ToastUtil.showShort(getResources().getString(R.string.all_modify_failed) + msg);
    }


    private void showDialog() {
        // Reset so a repeated success starts the countdown from 3 again.
        duration = 3;
        // The dialog takes 70% of the screen width, e.g. 1080 px gives 756 px after the int cast.
        double width = getResources().getDisplayMetrics().widthPixels * 0.7;
        dialog = new BaseDialog
                .Builder(this)
                .setContentView(R.layout.dialog_modify_password)
                .setCanceledOrTouchOutside(false)
                .setWidth((int) width)
                .create();
        button = dialog.findViewById(R.id.btn_dialog_modify_password_to_login);
        if (null != button) {
            // The initial label uses the literal 3, which has to match the value duration is reset
            // to above.
            button.setText(getResources().getString(R.string.main_logout_to_login_btn_return_text, 3));
            button.setOnClickListener(new NonFastClickListener() {
                @Override
                public void onNonFastClick(View v) {
                    dialog.dismiss();
                    // Cancels the countdown so the handler does not call reLogin a second time
                    // after the tap.
                    handler.removeCallbacksAndMessages(null);
                    // 修改密码 -> 跳转登录页
                    MyApplication.getInstance().reLogin();
                }
            });
        }
        dialog.show();
        // First tick after one second; DelayHandler reschedules itself from then on.
        handler.sendEmptyMessageDelayed(0, 1000);
    }


    /**
     * Counts down in one-second steps and calls reLogin when it ends. Tracing from duration 3: the
     * first tick shows 2 and the second shows 1. The third tick finds duration equal to 1 and
     * re-logins, about three seconds after the dialog appeared.
     */
    static class DelayHandler extends Handler {
        WeakReference<ModifyPasswordActivity> activityWeakReference;

        DelayHandler(ModifyPasswordActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ModifyPasswordActivity activity = activityWeakReference.get();
            if (activity.duration > 1) {
                activity.duration--;
                activity.button.setText(activity.getResources().getString(R.string.main_logout_to_login_btn_return_text, activity.duration));
                sendEmptyMessageDelayed(0, 1000);
            } else {
                // 修改密码 -> 跳转登录页
                MyApplication.getInstance().reLogin();
            }
        }
    }
}

/*
 * Shows a short countdown on the exit button after the account phone number has changed, then
 * calls reLogin on the application when the countdown ends or when the button is pressed. initView
 * posts the first delayed message to MyHandler. Each handled message lowers duration and posts
 * itself again until duration reaches 1. Both the click listener and onDestroy remove pending
 * messages so that no further tick fires.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.MyApplication;
import com.norderia.parents.R;

import java.lang.ref.WeakReference;

public class ExitActivity extends BaseActivity {
    @BindView(R.id.tv_exit_tips)
    TextView tvExitTips;
    @BindView(R.id.btn_exit_exit_login)
    AppCompatButton btnExitExitLogin;

    /**
     * Seconds left on the countdown; it starts at 3 to match the literal 3 that initView puts in
     * the first label.
     */
    private int duration = 3;
    private MyHandler handler;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_exit;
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
        handler = new MyHandler(this);
        // The first label is set here because the handler only updates it after the first
        // one-second delay.
        btnExitExitLogin.setText(getResources().getString(R.string.main_logout_to_login_btn_return_text,3));
        // Trace: at 1 s duration goes from 3 to 2, at 2 s from 2 to 1, and at 3 s the check fails
        // and reLogin runs.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void setListener() {
        setOnClick(btnExitExitLogin, v -> {
            // Removes the pending tick so the handler cannot call reLogin a second time after this
            // click.
            handler.removeCallbacksAndMessages(null);
            MyApplication.getInstance().reLogin();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Holds the activity through a weak reference so queued messages do not keep a destroyed
     * activity reachable.
     */
    static class MyHandler extends Handler {
        WeakReference<ExitActivity> weakReference;

        MyHandler(ExitActivity exitActivity) {
            weakReference = new WeakReference<>(exitActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            ExitActivity exitActivity = weakReference.get();
            if (exitActivity.duration > 1) {
                exitActivity.duration--;
                exitActivity.btnExitExitLogin.setText(exitActivity.getResources().getString(R.string.main_logout_to_login_btn_return_text,exitActivity.duration));
                sendEmptyMessageDelayed(0, 1000);
            } else {
                MyApplication.getInstance().reLogin();
            }
        }
    }
}

/*
 * Shows whether the system currently lets this app post notifications, and opens the app's system
 * notification settings when the bar row is tapped. The status text is read in onResume rather
 * than at setup. That way it also updates when the user comes back from the settings screen after
 * changing the switch.
 */
package com.norderia.parents.pages.main.mine.setting.notification;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.norderia.parents.R;

/**
 * 通知设置：显示系统通知是否开启，点击进入系统的应用通知设置
 */
public class NotificationActivity extends BaseActivity<NotificationPresenter> implements INotificationView {

    @BindView(R.id.tv_notification_status)
    TextView tvNotificationStatus;
    @BindView(R.id.rl_notification_bar)
    RelativeLayout rlNotificationBar;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_notification;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected NotificationPresenter createPresenter() {
        return new NotificationPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar gets a back icon, then its title is made dark and bold.
        mTitleBar.setTitleText(R.string.activity_notification_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // The settings intent names this app's package in EXTRA_APP_PACKAGE, so the system opens
        // this app's page and not a general list.
        setOnClick(rlNotificationBar, o -> {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从系统设置返回时刷新状态
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        // areNotificationsEnabled reflects the app-level switch, and it picks exactly one of the
        // two status strings.
        tvNotificationStatus.setText(enabled ? R.string.activity_notification_status_on : R.string.activity_notification_status_off);
    }
}

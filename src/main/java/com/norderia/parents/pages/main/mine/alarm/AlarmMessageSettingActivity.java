/*
 * Lists the alarm push settings for the stored device and lets the user switch each one on or off.
 * initView reads token and imei from Hawk, wires the adapter with this activity as its item click
 * listener, shows the loading layout and asks AlarmMessageSettingPresenter for the list. The
 * presenter answers through the IAlarmMessageSettingView callbacks below, on the main thread. A
 * row click sends an update carrying the row position, and that position comes back in the success
 * or failure callback so only that row is redrawn.
 */
package com.norderia.parents.pages.main.mine.alarm;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.AlarmMessageSettingRecyclerAdapter;
import com.norderia.parents.pages.adapter.interfaces.IOnAlarmMessageSettingItemClickListener;
import com.norderia.parents.pages.entity.AlarmSettingBean;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class AlarmMessageSettingActivity extends BaseActivity<AlarmMessageSettingPresenter> implements IAlarmMessageSettingView, IOnAlarmMessageSettingItemClickListener {


    @BindView(R.id.rv_alarm_message_setting_list)
    RecyclerView rvAlarmMessageSettingList;

    /**
     * Both values are read once in initView from Hawk under the keys "token" and "imei" and are
     * reused for every request from this screen. Either one is null if nothing is stored under its
     * key.
     */
    private String token;
    private String imei;

    private AlarmMessageSettingRecyclerAdapter adapter;

    @Override
    protected void setListener() {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_alarm_message;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_alarm_message_setting_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        token = Hawk.get("token");
        imei = Hawk.get("imei");

        //初始化RecyclerView
        adapter = new AlarmMessageSettingRecyclerAdapter();
        adapter.setOnAlarmMessageSettingItemClickListener(this);
        rvAlarmMessageSettingList.setLayoutManager(new LinearLayoutManager(this));
        rvAlarmMessageSettingList.setAdapter(adapter);

        //请求数据
        showLayout(LoadingCallback.class);
        // The adapter must exist before this call, because the response callback writes the list
        // into it. Since the request starts in initView, it runs once per activity creation.
        mPresenter.requestAlarmSettingList(token, imei);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected AlarmMessageSettingPresenter createPresenter() {
        return new AlarmMessageSettingPresenter();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestSettingListSuccess(List<AlarmSettingBean> beanList) {
        adapter.setList(beanList);
    }

    @Override
    public void requestSettingListFailed(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    public void requestUpdateAlarmStatusSuccess(int position, boolean status) {
        // The position is the one sent with the update request. The null check skips the local
        // change when no item is found there, but the success toast still shows.
        AlarmSettingBean bean = adapter.getItem(position);
        if (bean != null) {
            bean.setAlarmStatus(status ? 1 : 0);
            adapter.notifyItemChanged(position);
        }
        ToastUtil.showShort(getResources().getString(R.string.activity_alarm_message_setting_setting_success));
    }

    @Override
    public void requestUpdateAlarmStatusFailed(int code, String msg, int position) {
        // The bean keeps its old status, so rebinding the row redraws it from the stored value and
        // not from the toggle the user just flipped.
        adapter.notifyItemChanged(position);
        ToastUtil.showShort(getResources().getString(R.string.activity_alarm_message_setting_setting_failed));
    }

    @Override
    public void onItemClick(int position, String alarmType, boolean status) {
        mPresenter.requestUpdateAlarmSettingList(token, imei, position, alarmType, status);
    }
}

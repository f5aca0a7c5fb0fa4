/*
 * Edits a device's list of do-not-disturb time slots. The presenter loads the slots with a token
 * and imei read from Hawk, the adapter shows them, and time pickers change each UnicomBean in
 * place. Loading runs from onStart until one load succeeds, and also from the LoadSir retry and
 * after a successful save. The instructionId that arrives with the list is kept for save(). save()
 * checks the slots, shows the waiting dialog and sends them, and both save callbacks dismiss that
 * dialog.
 */
package com.norderia.parents.pages.main.mine.disturb.unicom;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.UnicomDoNotDisturbListRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.CommonDecoration;
import com.norderia.parents.pages.adapter.interfaces.IOnUnicomDoNotDisturbItemClickListener;
import com.norderia.parents.pages.dialog.TimePickerDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.entity.UnicomBean;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.tools.utils.ViewUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class AddUnicomDoNotDisturbActivity extends BaseActivity<AddUnicomDoNotDisturbPresenter> implements
        IAddUnicomDoNotDisturbView, IOnUnicomDoNotDisturbItemClickListener {

    @BindView(R.id.iv_add_unicom_do_not_disturb_top_bg) ImageView ivAddUnicomDoNotDisturbTopBg;
    @BindView(R.id.rv_add_unicom_do_not_disturb_list) RecyclerView rvAddUnicomDoNotDisturbList;
    @BindView(R.id.btn_add_unicom_do_not_disturb_save) AppCompatButton btnAddUnicomDoNotDisturbSave;

    /**
     * Read once in initView and passed unchanged to every list and save request.
     */
    private String token;
    private String imei;
    private UnicomDoNotDisturbListRecyclerAdapter adapter;
    // 该设备联通免打扰时间段的指令id
    private int instructionId;
    // 免打扰开始、结束时间选择器
    private TimePickerDialog startTimeDialog;
    private TimePickerDialog endTimeDialog;
    // 列表是否已成功加载，避免返回页面时覆盖未保存的编辑
    private boolean listLoaded;

    @Override
    protected int getRootLayoutResID() { return R.layout.activity_add_unicom_do_not_disturb; }

    @Override
    protected boolean isBarDarkFont() { return true; }
    
    @Override
    protected AddUnicomDoNotDisturbPresenter createPresenter() { return new AddUnicomDoNotDisturbPresenter(); }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_do_not_disturb_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ViewUtil.adaptationViewBgByViewWidth(getResources(), ivAddUnicomDoNotDisturbTopBg, R.drawable.img_do_not_disturb);
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        adapter = new UnicomDoNotDisturbListRecyclerAdapter();
        adapter.setOnUnicomDoNotDisturbItemClickListener(this);
        rvAddUnicomDoNotDisturbList.setLayoutManager(new LinearLayoutManager(this));
        rvAddUnicomDoNotDisturbList.setAdapter(adapter);
        rvAddUnicomDoNotDisturbList.addItemDecoration(new CommonDecoration(this, 16, 0, 16, 8, 16));
    }

    @Override
    protected void setListener() {
        setOnClick(btnAddUnicomDoNotDisturbSave, v -> save());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // LoadSir is registered only once, wrapping the RecyclerView so loading and error layouts
        // replace the list. onNetReload is the retry callback.
        if (mBaseLoadService == null) {
            mBaseLoadService = LoadSir.getDefault().register(rvAddUnicomDoNotDisturbList, this::onNetReload);
        }
    }

    @Override
    protected void onContentViewInitCompleted(View contentView) {}

    @Override
    protected void onStart() {
        super.onStart();
        // listLoaded is set only on a successful load. Coming back to the screen therefore keeps
        // unsaved edits, while a failed load is retried on the next onStart.
        if (!listLoaded) {
            showLayout(LoadingCallback.class);
            mPresenter.requestUnicomDoNotDisturbList(token, imei);
        }
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        // This is the retry from the error layout, and unlike onStart it reloads regardless of
        // listLoaded.
        showLayout(LoadingCallback.class);
        mPresenter.requestUnicomDoNotDisturbList(token, imei);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cleanup runs only when the activity is really finishing, not when it is destroyed
        // for a configuration change. The shared WaitingDialog is dismissed here as well, since a
        // save started in save() may still be waiting for its reply.
        if (isFinishing()) {
            if (startTimeDialog != null) {
                startTimeDialog.dismiss();
            }
            if (endTimeDialog != null) {
                endTimeDialog.dismiss();
            }
            WaitingDialog.getInstance().dismiss();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() { return this.bindToLifecycle(); }

    @Override
    public void requestUnicomDoNotDisturbListSuccess(int instructionId, List<UnicomBean> unicomDoNotDisturbBeans) {
        showSuccess();
        // Marks the list loaded so onStart stops reloading. The instructionId is stored because
        // save() sends it with every later request.
        listLoaded = true;
        this.instructionId = instructionId;
        adapter.setList(unicomDoNotDisturbBeans);
        // 为空
        if (unicomDoNotDisturbBeans == null || unicomDoNotDisturbBeans.size() == 0) {
            adapter.setEmptyView(R.layout.view_do_not_disturb_list_adapter_empty);
        }
    }

    @Override
    public void requestUnicomDoNotDisturbListFailed(int code, String msg) {
        showLayout(ErrorCallback.class);
        // Code -1 comes from the presenter when the response body is null and carries an empty
        // message, so a local string is shown instead. Other codes show the server's message.
        String tips = code == -1 ? getResources().getString(R.string.activity_do_not_disturb_error_list) : msg;
        ToastUtil.showShort(tips);
    }

    @Override
    public void requestSaveSuccess() {
        WaitingDialog.getInstance().dismiss();
        // 刷新页面
        showLayout(LoadingCallback.class);
        // The list is reloaded so the rows show what the server now holds. listLoaded is already
        // true, so besides retry this is the only refresh path.
        mPresenter.requestUnicomDoNotDisturbList(token, imei);
    }

    @Override
    public void requestSaveFailed(int code, String msg) {
        WaitingDialog.getInstance().dismiss();
        // The edited rows stay untouched, so the user can correct them and save again.
        ToastUtil.showShort(msg);
    }

    /**
     * 校验并保存新增的联通免打扰时间段列表
     */
    private void save() {
        List<UnicomBean> unicomBeans = adapter.getData();
        for (UnicomBean unicomBean : unicomBeans) {
            // An empty slot has -1 in all four fields, which is how the presenter marks a stored
            // value it could not parse.
            int startHour = unicomBean.getStartHour();
            int startMinute = unicomBean.getStartMinute();
            int endHour = unicomBean.getEndHour();
            int endMinute = unicomBean.getEndMinute();
            // 全部为-1，则视为无选择，跳过校验
            if (startHour == -1 && endHour == -1 && startMinute == -1 && endMinute == -1) {
            } else if ((startHour < 0 || startMinute < 0) && endHour >= 0 && endMinute >= 0) {
                // This case is a missing start with an end set, for example start -1:-1 and end
                // 12:00. The first failing slot stops save with one toast, and no request is sent.
                ToastUtil.showShort(getResources().getString(R.string.activity_do_not_disturb_empty_start_time));
                return;
            } else if (startHour >= 0 && startMinute >= 0 && (endHour < 0 || endMinute < 0)) {
                // This is the reverse case: the start is set and the end is missing.
                ToastUtil.showShort(getResources().getString(R.string.activity_do_not_disturb_empty_end_time));
                return;
            } else if (startHour > endHour || (startHour == endHour && startMinute >= endMinute)) {
                ToastUtil.showShort(getResources().getString(R.string.activity_do_not_disturb_invalid_end_time));
                return;
            }
        }
        // 校验无异常情况下请求保存
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_save));
        // The whole adapter list is sent, empty slots included, so the presenter can write one
        // entry per position. instructionId is passed as text.
        mPresenter.requestSaveDoNoDisturb(token, imei, String.valueOf(instructionId), unicomBeans);
    }

    @Override
    public void onStartTimeClick(int position, UnicomBean unicomBean) {
        // A new dialog is built on each tap and kept in the field so onDestroy can dismiss it. It
        // starts at the bean's current time, which is -1 for an empty slot.
        startTimeDialog = new TimePickerDialog(this, getResources().getString(R.string.main_add_do_not_disturb_start_time_text));
        startTimeDialog.setHour(unicomBean.getStartHour());
        startTimeDialog.setMinute(unicomBean.getStartMinute());
        startTimeDialog.setOnTimePickerDialogListener((dialog, hour, minute) -> {
            // The bean is changed in place and only its row is redrawn. Nothing reaches the server
            // until save().
            unicomBean.setStartHour(hour);
            unicomBean.setStartMinute(minute);
            adapter.notifyItemChanged(position);
            dialog.dismiss();
        });
        startTimeDialog.show();
    }

    @Override
    public void onEndTimeClick(int position, UnicomBean unicomBean) {
        // Works like onStartTimeClick but for the end time. Whether the end comes after the start
        // is checked only in save().
        endTimeDialog = new TimePickerDialog(this, getResources().getString(R.string.main_add_do_not_disturb_end_time_text));
        endTimeDialog.setHour(unicomBean.getEndHour());
        endTimeDialog.setMinute(unicomBean.getEndMinute());
        endTimeDialog.setOnTimePickerDialogListener((dialog, hour, minute) -> {
            unicomBean.setEndHour(hour);
            unicomBean.setEndMinute(minute);
            adapter.notifyItemChanged(position);
            dialog.dismiss();
        });
        endTimeDialog.show();
    }
}

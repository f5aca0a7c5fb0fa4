/*
 * Shows a device's class timetable in one vertical list. On start it reads the stored token and
 * device id, sets up the title bar and adapter, shows the loading layout and asks
 * ClassSchedulePresenter for the timetable. The presenter answers through the IClassScheduleView
 * callbacks on the main thread. A success fills the list, an error code of 400 is shown as an
 * empty timetable, and any other failure shows the error layout, from which a reload repeats the
 * same request.
 */
package com.norderia.parents.pages.main.mine.schedule;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.ClassScheduleRecyclerAdapter;
import com.norderia.parents.pages.entity.ClassScheduleBean;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * <br/>
 * description: 课程表Activity<br/>
 */
public class ClassScheduleActivity extends BaseActivity<ClassSchedulePresenter> implements IClassScheduleView {

    @BindView(R.id.rv_class_schedule_list)
    RecyclerView rvClassScheduleList;
    /**
     * Created in initView and used by both result callbacks, so initView has to run before any
     * result can arrive.
     */
    private ClassScheduleRecyclerAdapter adapter;
    /**
     * Read from Hawk once in initView and reused unchanged for the first request and every reload.
     */
    private String imei, token;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_class_schedule;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.token = (String) Hawk.get("token");
        this.imei = (String) Hawk.get("imei");

        mTitleBar.setTitleText(R.string.home_class_schedule_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16f);
        adapter = new ClassScheduleRecyclerAdapter();
        rvClassScheduleList.setAdapter(adapter);
        rvClassScheduleList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        showLayout(LoadingCallback.class);
        // The loading layout stays up until one of the two result callbacks replaces it with the
        // list or the error page.
        mPresenter.requestClassSchedule(token, imei);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestClassSchedule(token, imei);
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected ClassSchedulePresenter createPresenter() {
        return new ClassSchedulePresenter();
    }

    @Override
    protected boolean isShowSuccess() {
        return false;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Lets the presenter compose its request stream with this activity's lifecycle, so a
        // result is tied to the screen that asked for it.
        return bindToLifecycle();
    }

    @Override
    public void requestClassScheduleSuccess(List<ClassScheduleBean> classScheduleBeans) {
        adapter.setList(classScheduleBeans);
        showSuccess();
    }

    @Override
    public void requestClassScheduleFailure(int errorCode, String errorMsg) {
        // Code 400 is treated as no timetable: the list is cleared and the empty view is shown
        // inside the normal layout instead of the error page, with no toast.
        if (errorCode == 400) {
            adapter.setList(null);
            adapter.setEmptyView(R.layout.view_empty_class_schedule_list);
            showSuccess();
        } else {
            // Any other code switches to the error layout, whose reload runs onNetReload, and
            // briefly shows the server's message.
            showLayout(ErrorCallback.class);
            ToastUtil.showShort(errorMsg);
        }
    }
}

/*
 * Shows a device's school entry and exit alarms as a paged list with pull-to-refresh and
 * load-more. The page field holds the last page requested: refresh resets it to 1, load-more
 * raises it by one, and the result callbacks read it to decide whether to replace the list, append
 * to it, or undo the increment. Results arrive on the main thread through
 * IEnteringOrLeavingSchoolAlarmView. Each callback branch finishes whichever refresh header or
 * footer is running.
 */
package com.norderia.parents.pages.main.mine.school;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.SchoolAlarmListRecyclerAdapter;
import com.norderia.parents.pages.entity.AlarmBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * <br/>
 * description: 设备进出校园告警Activity<br/>
 */
public class EnteringOrLeavingSchoolAlarmActivity extends BaseActivity<EnteringOrLeavingSchoolAlarmPresenter> implements IEnteringOrLeavingSchoolAlarmView {

    @BindView(R.id.srl_entering_or_leaving_school_alarm_refresh)
    SmartRefreshLayout srlEnteringOrLeavingSchoolAlarmRefresh;
    @BindView(R.id.rv_entering_or_leaving_school_alarm_list)
    RecyclerView rvEnteringOrLeavingSchoolAlarmList;


    private SchoolAlarmListRecyclerAdapter adapter;
    /**
     * A copy of the shown items, replaced on page 1 and extended on later pages; a later page's
     * success appends to it, so it must already be set by then.
     */
    private List<AlarmBean> alarmBeans;
    private String imei, token;
    /**
     * Page number of the latest request, starting at 1; the presenter asks for 15 items per page.
     */
    private int page = 1;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_entering_or_leaving_school_alarm;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_entering_or_leaving_school_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        this.token = (String) Hawk.get("token");
        this.imei = (String) Hawk.get("imei");

        srlEnteringOrLeavingSchoolAlarmRefresh.setRefreshHeader(new ClassicsHeader(this));
        srlEnteringOrLeavingSchoolAlarmRefresh.setRefreshFooter(new ClassicsFooter(this));

        adapter = new SchoolAlarmListRecyclerAdapter();
        rvEnteringOrLeavingSchoolAlarmList.setLayoutManager(new LinearLayoutManager(this));
        rvEnteringOrLeavingSchoolAlarmList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        srlEnteringOrLeavingSchoolAlarmRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so the callbacks see the page being loaded; a 400
                // reply lowers it back.
                page++;
                mPresenter.requestEnteringOrLeavingSchoolList(token, imei, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next success replace the list rather than append to it.
                page = 1;
                mPresenter.requestEnteringOrLeavingSchoolList(token, imei, page);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        showLayout(LoadingCallback.class);
        // Page 1 is passed directly, matching the field's initial value.
        mPresenter.requestEnteringOrLeavingSchoolList(token, imei, 1);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        // Retries whatever page is current; after a failed load-more, page has already been
        // raised, so a failure on page 3 is retried as page 3 and its items are appended.
        mPresenter.requestEnteringOrLeavingSchoolList(token, imei, page);
    }

    @Override
    protected EnteringOrLeavingSchoolAlarmPresenter createPresenter() {
        return new EnteringOrLeavingSchoolAlarmPresenter();
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected boolean isShowSuccess() {
        return false;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestEnteringOrLeavingSchoolListSuccess(List<AlarmBean> alarmBeans) {
        // Shown first on every path, so the list is visible even when only the empty view appears.
        showSuccess();
        if (page == 1) {
            // For example, a refresh that returns no items resets the copy to an empty list and
            // shows the empty view, while 15 items replace both the copy and the adapter contents.
            if (alarmBeans == null || alarmBeans.size() == 0) {
                this.alarmBeans = new ArrayList<>();
                adapter.setList(alarmBeans);
                adapter.setEmptyView(R.layout.view_school_alarm_list_adapter_empty);
            } else {
                this.alarmBeans = new ArrayList<>(alarmBeans);
                adapter.setList(alarmBeans);
            }
            srlEnteringOrLeavingSchoolAlarmRefresh.finishRefresh();
        } else {
            // Later pages append: with 15 items shown, a page 2 of 15 more brings both the copy
            // and the adapter to 30.
            this.alarmBeans.addAll(alarmBeans);
            adapter.addData(alarmBeans);
            srlEnteringOrLeavingSchoolAlarmRefresh.finishLoadMore();
        }
    }

    @Override
    public void requestEnteringOrLeavingSchoolListFailed(int errorCode, String errorMsg) {
        // A 400 reply means no data. On page 1 the list is cleared and the empty view is shown. On
        // a later page the increment is undone, for example from 3 back to 2, and the footer is
        // finished as having no more data.
        if (errorCode == 400) {
            if (page == 1) {
                alarmBeans = new ArrayList<>();
                adapter.setList(null);
                adapter.setEmptyView(R.layout.view_school_alarm_list_adapter_empty);
                srlEnteringOrLeavingSchoolAlarmRefresh.finishRefresh();
            } else {
                page = page - 1;
                srlEnteringOrLeavingSchoolAlarmRefresh.finishLoadMoreWithNoMoreData();
            }
            showSuccess();
        } else {
            // Other errors close whichever indicator is running and switch to the error layout;
            // page is left as it is, so a reload retries that same page.
            if (page == 1) {
                srlEnteringOrLeavingSchoolAlarmRefresh.finishRefresh();
            } else {
                srlEnteringOrLeavingSchoolAlarmRefresh.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
        }
    }
}

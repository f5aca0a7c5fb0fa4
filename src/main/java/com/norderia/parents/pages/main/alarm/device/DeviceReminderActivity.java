/*
 * Shows device alarms in pages, with pull-down refresh, load-more and sticky section headers, and
 * opens alarm message settings from the title bar's right button. The page field is shared state:
 * refresh sets it to 1, load-more raises it before calling DeviceReminderPresenter, and the result
 * callbacks read it to decide whether to replace or append. alarmBeans holds every loaded item, so
 * StickySectionHelper can title sections by position across all pages. The decoration asks for
 * those titles through getGroupTitle.
 */
package com.norderia.parents.pages.main.alarm.device;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.ReminderListRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.StickySectionDecoration;
import com.norderia.parents.pages.adapter.decoration.StickySectionHelper;
import com.norderia.parents.pages.entity.AlarmBean;
import com.norderia.parents.pages.main.mine.alarm.AlarmMessageSettingActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class DeviceReminderActivity extends BaseActivity<DeviceReminderPresenter> implements IDeviceReminderView, StickySectionDecoration.IOnGroupingCallback {

    @BindView(R.id.rv_device_reminder_list)
    RecyclerView rvDeviceReminderList;
    @BindView(R.id.srl_device_reminder_load)
    SmartRefreshLayout srlDeviceReminderLoad;

    private String token, imei;
    /**
     * The last page requested, starting at 1; it is stepped back when a later page returns code
     * 400.
     */
    private int page = 1;
    private ReminderListRecyclerAdapter adapter;
    private StickySectionHelper helper;
    /**
     * All items loaded so far, in display order; the section helper is given this combined list,
     * not only the newest page.
     */
    private List<AlarmBean> alarmBeans;


    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_device_reminder;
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
    protected void processLogic(Bundle savedInstanceState) {
        showLayout(LoadingCallback.class);
        // The first load asks for page 1, which matches the starting value of page.
        mPresenter.requestDeviceReminderList(token,imei,1);
    }

    @Override
    protected DeviceReminderPresenter createPresenter() {
        return new DeviceReminderPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.activity_device_reminder_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this,R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setRightDrawable(R.drawable.icon_navbar_install);
        mTitleBar.getRightCtv().setTextColor(ContextCompat.getColor(this,R.color.blue_5096FF));
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        srlDeviceReminderLoad.setRefreshHeader(new ClassicsHeader(this));
        srlDeviceReminderLoad.setRefreshFooter(new ClassicsFooter(this));
        adapter = new ReminderListRecyclerAdapter(this);

        helper = new StickySectionHelper(this);
        StickySectionDecoration decoration = new StickySectionDecoration(this);
        // The decoration gets group titles through this activity from helper, so helper's list has
        // to line up with the adapter's items position for position.
        decoration.setOnGroupingCallback(this);

        rvDeviceReminderList.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceReminderList.addItemDecoration(decoration);
        rvDeviceReminderList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

        srlDeviceReminderLoad.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is raised before the request; if that page returns 400, the failure
                // callback steps it back.
                page++;
                mPresenter.requestDeviceReminderList(token,imei,page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the success callback replaces the list instead of
                // appending.
                page = 1;
                mPresenter.requestDeviceReminderList(token,imei,page);
            }
        });

    }

    @Override
    public void onClickRightCtv() {
        super.onClickRightCtv();
        ActivityUtils.startActivity(AlarmMessageSettingActivity.class);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        // Retries the current page number, so after an error on a later page the same page is
        // requested again.
        mPresenter.requestDeviceReminderList(token,imei,page);
    }

    @Override
    public String getGroupTitle(int position) {
        return helper.getTitle(position);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void requestDeviceReminderListSuccess(List<AlarmBean> list) {
        showSuccess();
        // Page 1 replaces everything, and alarmBeans gets its own copy so appending later pages to
        // it leaves the list object given to the adapter alone. A later page is appended to
        // alarmBeans, the helper gets the whole combined list, and the adapter receives only the
        // new items.
        if (page == 1) {
            helper.setList(list);
            alarmBeans = new ArrayList<>(list);
            adapter.setList(list);
            srlDeviceReminderLoad.finishRefresh();
        } else {
            alarmBeans.addAll(list);
            helper.setList(alarmBeans);
            adapter.addData(list);
            srlDeviceReminderLoad.finishLoadMore();
        }
    }

    @Override
    public void requestDeviceReminderListFailure(int code, String msg) {
        // Code 400 means no data. On page 1, the adapter, helper and alarmBeans are emptied and
        // the empty view is set. On a later page, page is stepped back and the footer is marked as
        // having no more data. Example: load-more moves page from 2 to 3, the server answers 400,
        // and page returns to 2, the last page actually loaded.
        if (code == 400) {
            if (page == 1) {
                alarmBeans = new ArrayList<>();
                adapter.setList(null);
                adapter.setEmptyView(R.layout.view_alarm_list_adapter_empty);
                helper.setList(new ArrayList<>());
                srlDeviceReminderLoad.finishRefresh();
            } else {
                --page;
                srlDeviceReminderLoad.finishLoadMoreWithNoMoreData();
            }
            showSuccess();
        } else {
            // Other codes end whichever animation page points to (refresh for 1, load-more
            // otherwise), then show the error layout, whose retry calls onNetReload.
            if (page == 1) {
                srlDeviceReminderLoad.finishRefresh();
            } else {
                srlDeviceReminderLoad.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
        }
    }
}

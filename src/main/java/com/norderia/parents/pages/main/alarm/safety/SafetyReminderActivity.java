/*
 * Shows a paged list of safety alarms with pull-to-refresh and load-more, grouped under sticky
 * section titles. initView sets up the list and processLogic sends the first page request. The
 * presenter then calls back into requestSafetyReminderListSuccess or
 * requestSafetyReminderListFailure. Those callbacks keep the page field, the accumulated
 * alarmBeans list, the adapter and the section helper in step. Tapping an item opens the SOS
 * screen for that alarm's location.
 */
package com.norderia.parents.pages.main.alarm.safety;

import android.content.Intent;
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
import com.norderia.parents.pages.adapter.interfaces.IOnAlarmItemClickListener;
import com.norderia.parents.pages.entity.AlarmBean;
import com.norderia.parents.pages.entity.SOSBean;
import com.norderia.parents.pages.main.footsteps.SosActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class SafetyReminderActivity extends BaseActivity<SafetyReminderPresenter> implements ISafetyReminderView, StickySectionDecoration.IOnGroupingCallback, IOnAlarmItemClickListener {

    @BindView(R.id.rv_safety_reminder_list)
    RecyclerView rvSafetyReminderList;

    @BindView(R.id.srl_safety_reminder_load)
    SmartRefreshLayout srlSafetyReminderLoad;

    private String token;
    private String imei;
    /**
     * Page number of the latest request. Refresh resets it to 1 and load more increments it; the
     * callbacks read it to choose between replacing and appending.
     */
    private int page = 1;
    private ReminderListRecyclerAdapter adapter;
    private StickySectionHelper helper;
    /**
     * All alarms loaded so far across pages, so the section helper can get the whole list while
     * the adapter gets only each new page.
     */
    private List<AlarmBean> alarmBeans;


    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_safety_reminder;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected SafetyReminderPresenter createPresenter() {
        return new SafetyReminderPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.activity_safety_reminder_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Token and imei are read once from Hawk storage and reused for every request.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        srlSafetyReminderLoad.setRefreshHeader(new ClassicsHeader(this));
        srlSafetyReminderLoad.setRefreshFooter(new ClassicsFooter(this));
        adapter = new ReminderListRecyclerAdapter(this);
        adapter.setOnAlarmItemClickListener(this);
        helper = new StickySectionHelper(this);
        StickySectionDecoration decoration = new StickySectionDecoration(this);
        // The decoration asks this activity for each row's group title, and getGroupTitle forwards
        // the question to the helper.
        decoration.setOnGroupingCallback(this);
        rvSafetyReminderList.setLayoutManager(new LinearLayoutManager(this));
        rvSafetyReminderList.addItemDecoration(decoration);
        rvSafetyReminderList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        srlSafetyReminderLoad.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                mPresenter.requestSafetyReminderList(token, imei, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, so the success callback replaces the list instead of
                // appending to it.
                page = 1;
                mPresenter.requestSafetyReminderList(token, imei, page);
            }
        });
    }

    @Override
    protected boolean isShowSuccess() {
        return false;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The loading layout stays until a callback either calls showSuccess or shows the error
        // layout.
        showLayout(LoadingCallback.class);
        mPresenter.requestSafetyReminderList(token, imei, 1);

    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        // Retry repeats the request for the current page after the error layout.
        mPresenter.requestSafetyReminderList(token, imei, page);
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
    public void requestSafetyReminderListSuccess(List<AlarmBean> alarmBeans) {
        showSuccess();
        // Page 1 replaces everything: the helper and the adapter get the new list, and a copy is
        // kept for later pages. For page 3 with 15 new items, the items are appended to alarmBeans
        // and the helper gets the whole list again, so section titles cover the new rows. The
        // adapter adds only those 15.
        if (page == 1) {
            helper.setList(alarmBeans);
            this.alarmBeans = new ArrayList<>(alarmBeans);
            adapter.setList(alarmBeans);
            srlSafetyReminderLoad.finishRefresh();
        } else {
            this.alarmBeans.addAll(alarmBeans);
            helper.setList(this.alarmBeans);
            adapter.addData(alarmBeans);
            srlSafetyReminderLoad.finishLoadMore();
        }
    }

    @Override
    public void requestSafetyReminderListFailure(int code, String errorMsg) {
        // Code 400 is handled as "no data", not as an error. On page 1 the list is cleared and the
        // empty view is shown. On later pages the counter steps back, so a failed page 4 returns
        // page to 3, and the footer reports no more data.
        if (code == 400) {
            if (page == 1) {
                this.alarmBeans = new ArrayList<>();
                adapter.setList(null);
                adapter.setEmptyView(R.layout.view_safety_reminder_list_adapter_empty);
                helper.setList(new ArrayList<>());
                srlSafetyReminderLoad.finishRefresh();
            } else {
                page = page - 1;
                srlSafetyReminderLoad.finishLoadMoreWithNoMoreData();
            }
            showSuccess();
        } else {
            // Any other code ends the pending refresh or load-more animation and shows the error
            // layout, whose retry goes through onNetReload.
            if (page == 1) {
                srlSafetyReminderLoad.finishRefresh();
            } else {
                srlSafetyReminderLoad.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
        }
    }

    @Override
    public void onItemClick(int position, AlarmBean item) {
        // Copies the alarm's coordinates from getBd(), its push time and its address into a
        // SOSBean, which is passed to SosActivity as an extra.
        SOSBean sosBean = new SOSBean();
        sosBean.setLat(item.getBd().getLatitude());
        sosBean.setLng(item.getBd().getLongitude());
        sosBean.setPushTime(item.getPushTime());
        sosBean.setAddress(item.getAddress());
        Intent intent = new Intent(this, SosActivity.class);
        intent.putExtra("com.norderia.parents.sos", sosBean);
        ActivityUtils.startActivity(intent);
    }
}

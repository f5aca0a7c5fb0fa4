/*
 * Shows a paged list of homework or notices, chosen by a boolean intent extra, inside a
 * pull-to-refresh layout. processLogic loads page 1, refresh and load-more call the presenter with
 * the shared page counter, and the presenter answers through requestNoticeListSuccess or
 * requestNoticeListFailure. The page field decides whether an answer replaces the list or is
 * appended to it. Tapping an item opens the detail screen with the same flag and the item's id.
 */
package com.norderia.parents.pages.main.alarm.notice;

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
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.NoticeRecyclerAdapter;
import com.norderia.parents.pages.adapter.interfaces.IOnNoticeItemClickListener;
import com.norderia.parents.pages.entity.NoticeBean;
import com.norderia.parents.pages.main.alarm.notice.detail.NoticeDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>NoticeActivity</ul>
 * <ul>通知作业列表</ul>
 *
 */
public class NoticeActivity extends BaseActivity<NoticePresenter> implements INoticeView, IOnNoticeItemClickListener {

    @BindView(R.id.srf_notice_refresh)
    SmartRefreshLayout srfNoticeRefresh;
    @BindView(R.id.rv_notice_list)
    RecyclerView rvNoticeList;

    /**
     * Picks both the title and the type string sent to the server: "homework" when true, "notice"
     * when false.
     */
    private boolean isHomework;
    /**
     * Last page requested, starting at 1; load-more raises it before the request, refresh resets
     * it, and a 400 answer on a later page steps it back.
     */
    private int page = 1;
    private String token;
    private String imei;
    private NoticeRecyclerAdapter adapter;
    private List<NoticeBean> beans;

    @Override
    protected NoticePresenter createPresenter() {
        return new NoticePresenter();
    }

    @Override
    protected boolean isShowSuccess() {
        return false;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        // Defaults to homework when the extra is absent; the detail screen reads the same key.
        isHomework = getIntent().getBooleanExtra("com.norderia.parents.isHomework", true);
        if (isHomework) {
            mTitleBar.setTitleText(R.string.activity_homework_title);
        } else {
            mTitleBar.setTitleText(R.string.activity_notice_title);
        }
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16);

        srfNoticeRefresh.setRefreshHeader(new ClassicsHeader(this));
        srfNoticeRefresh.setRefreshFooter(new ClassicsFooter(this));
        adapter = new NoticeRecyclerAdapter();
        adapter.setOnNoticeItemClickListener(this);
        rvNoticeList.setLayoutManager(new LinearLayoutManager(this));
        rvNoticeList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        srfNoticeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after the first page, pulling up raises page to 2 and asks for pageNum
                // 2 with the presenter's page size of 15.
                page++;
                mPresenter.requestNoticeList(token, imei, isHomework ? "homework" : "notice", page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the next success replace the list instead of appending to
                // it.
                page = 1;
                mPresenter.requestNoticeList(token, imei, isHomework ? "homework" : "notice", page);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        showLayout(LoadingCallback.class);
        mPresenter.requestNoticeList(token, imei, isHomework ? "homework" : "notice", 1);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        // Retries the page held in the field, so a reload after a failed load-more asks for that
        // same page again.
        mPresenter.requestNoticeList(token, imei, isHomework ? "homework" : "notice", page);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestNoticeListSuccess(List<NoticeBean> list) {
        showSuccess();
        // The branch depends on the page field when the answer arrives, not on the page the
        // request carried.
        if (page == 1) {
            beans = new ArrayList<>(list);
            adapter.setList(list);
            srfNoticeRefresh.finishRefresh();
        } else {
            beans.addAll(list);
            adapter.addData(list);
            srfNoticeRefresh.finishLoadMore();
        }
    }

    @Override
    public void requestNoticeListFailure(int code, String msg) {
        // A 400 code is handled as running out of data rather than as an error. On page 1 it
        // clears the list and shows the empty view for the current type. On a later page it steps
        // the counter back and tells the footer there is no more data. Example: at page 3, a 400
        // sets page to 2 and the footer stops offering more.
        if (400 == code){
            if (page == 1){
                adapter.setList(null);
                adapter.setEmptyView(isHomework ? R.layout.view_empty_homework : R.layout.view_empty_notice);
                srfNoticeRefresh.finishRefresh();
            } else {
                page--;
                srfNoticeRefresh.finishLoadMoreWithNoMoreData();
            }
            showSuccess();
        }else {
            // Any other code closes whichever indicator is open and switches to the error layout;
            // reloading from it runs onNetReload.
            if (page == 1) {
                srfNoticeRefresh.finishRefresh();
            } else {
                srfNoticeRefresh.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
        }

    }

    @Override
    public void onItemClick(int position, NoticeBean item) {
        // Passes the homework flag and the item's id under the keys the detail screen reads.
        Intent intent = new Intent(NoticeActivity.this, NoticeDetailActivity.class);
        intent.putExtra("com.norderia.parents.isHomework", isHomework);
        intent.putExtra("com.norderia.parents.noticeId", item.getId());
        startActivity(intent);
    }
}

/*
 * Shows a paged list of temperature records with pull-to-refresh and load-more, grouped under
 * sticky section headers. The token and imei come from Hawk storage; TemperaturePresenter fetches
 * a page and answers through the success and failure callbacks. The page field is shared state:
 * start and refresh reset it to 1, load-more advances it, and the callbacks read it to choose
 * between replacing and appending.
 */
package com.norderia.parents.pages.main.mine.temperature;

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
import com.norderia.parents.pages.adapter.TemperatureListRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.StickySectionDecoration;
import com.norderia.parents.pages.adapter.decoration.TemperatureStickySectionHelper;
import com.norderia.parents.pages.entity.TemperatureBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class TemperatureActivity extends BaseActivity<TemperaturePresenter> implements ITemperatureView, StickySectionDecoration.IOnGroupingCallback {

    @BindView(R.id.srl_temperature_layout)
    SmartRefreshLayout srlTemperatureLayout;
    @BindView(R.id.rv_temperature_list)
    RecyclerView rvTemperatureList;
    /**
     * Every record loaded so far across pages; the section helper needs the whole list, while the
     * adapter only receives each new page.
     */
    private List<TemperatureBean> temperatureList;
    private String token;
    private String imei;
    private int page = 1;
    private TemperatureListRecyclerAdapter adapter;
    private TemperatureStickySectionHelper helper;


    @Override
    protected TemperaturePresenter createPresenter() {
        return new TemperaturePresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_temperature;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        mTitleBar.setTitleText(R.string.activity_temperature_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        srlTemperatureLayout.setRefreshHeader(new ClassicsHeader(this));
        srlTemperatureLayout.setRefreshFooter(new ClassicsFooter(this));

        token = Hawk.get("token");
        imei = Hawk.get("imei");

        adapter = new TemperatureListRecyclerAdapter();
        helper = new TemperatureStickySectionHelper(this);
        StickySectionDecoration decoration = new StickySectionDecoration(this);
        // The decoration asks this activity for a group title per adapter position, and the title
        // is answered from the helper.
        decoration.setOnGroupingCallback(this);


        rvTemperatureList.setLayoutManager(new LinearLayoutManager(this));
        rvTemperatureList.addItemDecoration(decoration);
        rvTemperatureList.setAdapter(adapter);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        srlTemperatureLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request so the result callback sees a page above 1 and
                // appends; a 400 failure rolls it back.
                page++;
                mPresenter.requestTemperatureList(token, imei, page);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.requestTemperatureList(token, imei, page);
            }
        });
    }

    /**
     * Runs on every start, including a return from the background, so the list is reloaded from
     * page 1 each time and any further pages already loaded are replaced.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showLayout(LoadingCallback.class);
        page = 1;
        mPresenter.requestTemperatureList(token, imei, 1);
    }

    /**
     * Retries the page that failed rather than resetting to the first one.
     */
    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestTemperatureList(token, imei, page);
    }

    @Override
    public String getGroupTitle(int position) {
        return helper.getTitle(position);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestTemperatureListSuccess(List<TemperatureBean> list) {
        showSuccess();
        // First page replaces the data. Example: 20 records give temperatureList, helper and
        // adapter 20 items each; a next page of 20 brings temperatureList and the helper to 40
        // while the adapter appends 20.
        if (page == 1) {
            if (list == null || list.size() == 0) {
                temperatureList = new ArrayList<>();
                helper.setList(new ArrayList<>());
                adapter.setList(list);
                adapter.setEmptyView(R.layout.view_temperature_list_adapter_empty);
            } else {
                // Copied so that appending later pages changes this list, not the list object
                // handed to the helper and adapter here.
                temperatureList = new ArrayList<>(list);
                helper.setList(list);
                adapter.setList(list);
            }
            srlTemperatureLayout.finishRefresh();
        } else {
            temperatureList.addAll(list);
            // The helper gets the full accumulated list so its titles line up with adapter
            // positions.
            helper.setList(temperatureList);
            adapter.addData(list);
            srlTemperatureLayout.finishLoadMore();
        }

    }

    @Override
    public void requestTemperatureListFailed(int code, String msg) {
        // Code 400 is treated as no data rather than as an error: on the first page it clears the
        // list and shows the empty view; on later pages it restores the page number and stops
        // further load-more.
        if (code == 400) {
            if (page == 1) {
                temperatureList = new ArrayList<>();
                adapter.setList(null);
                adapter.setEmptyView(R.layout.view_temperature_list_adapter_empty);
                helper.setList(new ArrayList<>());
                srlTemperatureLayout.finishRefresh();
            } else {
                page--;
                srlTemperatureLayout.finishLoadMoreWithNoMoreData();
            }
            showSuccess();
        } else {
            // Any other code stops the running refresh or load-more indicator and switches the
            // screen to the error layout.
            if (page == 1) {
                srlTemperatureLayout.finishRefresh();
            } else {
                srlTemperatureLayout.finishLoadMore();
            }
            showLayout(ErrorCallback.class);
        }
    }
}

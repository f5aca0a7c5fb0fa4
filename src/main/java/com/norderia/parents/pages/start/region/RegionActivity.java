/*
 * Shows a list of regions, lets the user pick one, then closes. On start it shows a loading layout
 * and asks RegionPresenter for the list, and the presenter's callback swaps in the success or
 * error layout. Tapping a row publishes the region through RegionLiveData and stores its area URL
 * under the "baseUrl" key in Hawk before finishing.
 */
package com.norderia.parents.pages.start.region;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.RegionListRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.LinearLayoutDecoration;
import com.norderia.parents.pages.adapter.interfaces.IOnRegionClickListener;
import com.norderia.parents.pages.entity.RegionBean;
import com.norderia.parents.tools.livedata.RegionLiveData;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class RegionActivity extends BaseActivity<RegionPresenter> implements IRegionView, IOnRegionClickListener {

    @BindView(R.id.rv_region_list)
    RecyclerView rvRegionList;

    private RegionListRecyclerAdapter adapter;

    @Override
    protected RegionPresenter createPresenter() {
        return new RegionPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_region;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.activity_region_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_010A0E));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16f);
        // The activity itself receives row taps through onItemClick.
        adapter = new RegionListRecyclerAdapter();
        adapter.setOnRegionClickListener(this);
        rvRegionList.setLayoutManager(new LinearLayoutManager(this));
        rvRegionList.addItemDecoration(new LinearLayoutDecoration(this, 24, 12, 24, 0, 18));
        rvRegionList.setAdapter(adapter);
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The loading layout goes up before the request, so the screen stays covered until
        // requestListSuccess or requestListFailed replaces it.
        showLayout(LoadingCallback.class);
        mPresenter.requestRegionList();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // The presenter's subscription is disposed when this activity's lifecycle ends, so results
        // do not reach a screen that is gone.
        return this.bindToLifecycle();
    }

    @Override
    public void requestListSuccess(List<RegionBean> items) {
        showSuccess();
        adapter.setList(items);
    }

    @Override
    public void requestListFailed(int code, String message) {
        // On failure the error layout is shown and the server's message appears as a short toast.
        // The adapter keeps whatever list it already held.
        showLayout(ErrorCallback.class);
        ToastUtil.showShort(message);
    }

    @Override
    public void onItemClick(int position, RegionBean bean) {
        //notice RegionLiveData and save!
        RegionLiveData.getInstance().setValue(bean);
        // RegionLiveData gets the whole bean for its observers, while Hawk persists only the area
        // URL, under the same "baseUrl" key that SelectRegionActivity writes.
        Hawk.put("baseUrl", bean.getAreaUrl());
        finish();
    }
}

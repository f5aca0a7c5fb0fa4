/*
 * Shows the list of network points. On setup it styles the title bar and attaches an empty adapter
 * to the RecyclerView. It then shows a loading layout and asks NetworkPointPresenter for data,
 * passing the token read from Hawk. The presenter answers through one of two callbacks.
 * requestNetworkPointSuccess receives an already flattened row list, swaps the loading layout for
 * content and hands the rows to the adapter. requestNetworkPointFailure shows the error layout and
 * a toast. The request is composed with bindLifecycle, so its result is tied to this activity's
 * lifecycle.
 */
package com.norderia.parents.pages.main.location.point;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.NetworkPointAdapter;
import com.norderia.parents.pages.entity.NetworkPointBean;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class NetworkPointActivity extends BaseActivity<NetworkPointPresenter> implements INetworkPointView {

    @BindView(R.id.iv_network_point_top)
    AppCompatImageView ivNetworkPointTop;
    @BindView(R.id.ll_adapter_network_point_list)
    LinearLayout llAdapterNetworkPointList;
    @BindView(R.id.iv_network_point_outlets)
    AppCompatImageView ivNetworkPointOutlets;
    @BindView(R.id.rv_network_point_list)
    RecyclerView rvNetworkPointList;

    /**
     * Kept in a field so processLogic can pass it to the presenter; if nothing is stored under
     * "token", Hawk returns null and that null is sent as is.
     */
    private String token;
    private NetworkPointAdapter adapter;

    @Override
    protected NetworkPointPresenter createPresenter() {
        return new NetworkPointPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText("续费网点查询");
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16);

        token = Hawk.get("token");

        // The adapter starts empty and is filled only by requestNetworkPointSuccess, so a failed
        // request leaves it empty behind the error layout.
        adapter = new NetworkPointAdapter();
        rvNetworkPointList.setLayoutManager(new LinearLayoutManager(this));
        rvNetworkPointList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The loading layout stays until one of the two view callbacks replaces it with content or
        // with the error layout.
        showLayout(LoadingCallback.class);
        mPresenter.requestIsAdminAndApplyNum(token);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_network_point;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestNetworkPointSuccess(List<NetworkPointBean> list) {
        showSuccess();
        // The list already holds area rows, point rows and spacer rows in display order, so the
        // adapter renders it without regrouping.
        adapter.setList(list);
    }

    @Override
    public void requestNetworkPointFailure(int code, String errorMsg) {
        // The error layout replaces the loading layout; the server message is also shown as a
        // toast.
        showLayout(ErrorCallback.class);
        ToastUtil.showShort(errorMsg);
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

}

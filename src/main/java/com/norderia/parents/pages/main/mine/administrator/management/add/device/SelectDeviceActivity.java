/*
 * Shows every device bound to a phone account and lets the user choose which ones to include, then
 * returns the choice to the caller. initView reads the phone and any earlier selection from the
 * intent, shows the loading layout and asks the presenter for the list. On success the adapter is
 * filled and the selection is restored or defaulted; on failure an empty or error layout is shown.
 * The save button puts the adapter's selection and unbind size into a RESULT_OK intent and
 * finishes. A reload from the error layout repeats the request with the same token and phone.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add.device;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.EmptyCallback;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.BindDeviceRecyclerAdapter;
import com.norderia.parents.pages.entity.BindDeviceBean;
import com.norderia.parents.tools.NonFastClickListener;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 绑定的所有设备页面
 */
public class SelectDeviceActivity extends BaseActivity<SelectDevicePresenter> implements ISelectDeviceView {

    @BindView(R.id.rv_select_device_list)
    RecyclerView rvSelectDeviceList;

    @BindView(R.id.btn_select_device_save)
    AppCompatButton btnSelectDeviceSave;

    /**
     * Account phone from the intent; it is sent with every list request, including reloads.
     */
    private String phone;
    /**
     * 该手机账号下所有绑定的设备列表
     */
    private BindDeviceRecyclerAdapter adapter;
    /**
     * 已选择的设备
     */
    private List<BindDeviceBean> mSelectList;

    /**
     * Session token from Hawk storage, reused by onNetReload.
     */
    private String token;

    @Override
    protected SelectDevicePresenter createPresenter() {
        return new SelectDevicePresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.activity_select_device_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        Intent intent = getIntent();
        phone = intent.getStringExtra("com.norderia.parents.phone");
        // May be null when the caller passed no earlier selection; requestBindListSuccess handles
        // that case.
        mSelectList = intent.getParcelableArrayListExtra("com.norderia.parents.selectDevice");
        token = Hawk.get("token");

        adapter = new BindDeviceRecyclerAdapter();
        rvSelectDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvSelectDeviceList.setAdapter(adapter);

        // The loading layout stays until showSuccess or a failure layout replaces it.
        showLayout(LoadingCallback.class);
        mPresenter.requestBindDeviceList(token, phone);
    }

    @Override
    protected void setListener() {
        btnSelectDeviceSave.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                Intent intent = new Intent();
                // The selection is copied into a new ArrayList because putParcelableArrayListExtra
                // takes an ArrayList.
                intent.putParcelableArrayListExtra("com.norderia.parents.selectDevice", new ArrayList<>(adapter.getSelectList()));
                intent.putExtra("com.norderia.parents.unbindSize", adapter.getUnBindSize());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestBindDeviceList(token, phone);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_select_device;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected boolean isShowSuccess() {
        // Returns false to the base activity; this page calls showSuccess itself once the device
        // list has arrived.
        return false;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestBindListSuccess(List<BindDeviceBean> bindDeviceBeans) {
        adapter.setList(bindDeviceBeans);
        // With no earlier selection, all returned devices start selected; for example, if three
        // devices come back and nothing was passed in, all three are selected. Otherwise the
        // passed list is applied.
        if (mSelectList == null || mSelectList.size() == 0) {
            //默认选中全部设备
            adapter.setSelectList(bindDeviceBeans);
        } else {
            adapter.setSelectList(mSelectList);
        }
        showSuccess();
    }

    @Override
    public void requestBindListFailure(int code, String msg) {
        // Code 400 shows the empty layout without a toast; any other code shows the error layout
        // and the server message.
        if (code == 400) {
            showLayout(EmptyCallback.class);
        } else {
            showLayout(ErrorCallback.class);
            ToastUtil.showShort(msg);
        }
    }

}

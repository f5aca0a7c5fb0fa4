/*
 * Lets the user choose a region, then continue into registration or password reset. The current
 * server URL starts from ApiManager and is replaced by each tapped row's area URL. The continue
 * button is enabled when that URL is non-empty at start, or once a row is tapped. Pressing
 * continue publishes the tapped bean via RegionLiveData, stores the URL under "baseUrl" in Hawk,
 * and opens the next screen chosen by the intent flag, leaving this screen open.
 */
package com.norderia.parents.pages.start.region;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.pages.adapter.SelectRegionListRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.LinearLayoutDecoration;
import com.norderia.parents.pages.adapter.interfaces.IOnRegionClickListener;
import com.norderia.parents.pages.entity.RegionBean;
import com.norderia.parents.pages.start.register.RegisterActivity;
import com.norderia.parents.pages.start.reset.RetrievePasswordActivity;
import com.norderia.parents.tools.livedata.RegionLiveData;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class SelectRegionActivity extends BaseActivity<SelectRegionPresenter> implements ISelectRegionView, IOnRegionClickListener {


    @BindView(R.id.btn_select_region_continue)
    AppCompatButton btnSelectRegionContinue;
    @BindView(R.id.rv_select_region_list)
    RecyclerView rvSelectRegionList;

    private SelectRegionListRecyclerAdapter adapter;
    /**
     * Holds the last tapped region; it stays null until onItemClick runs.
     */
    private RegionBean bean;
    /**
     * Chooses RegisterActivity (true) or RetrievePasswordActivity (false) when continue is
     * pressed.
     */
    private boolean isRegister;

    /**
     * Read once when the activity is constructed; onItemClick overwrites it.
     */
    private String mServerURL = ApiManager.getServerUrl();

    @Override
    protected SelectRegionPresenter createPresenter() {
        return new SelectRegionPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_selector_region;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.activity_region_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_010A0E));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16f);
        adapter = new SelectRegionListRecyclerAdapter();
        adapter.setOnRegionClickListener(this);
        rvSelectRegionList.setLayoutManager(new LinearLayoutManager(SelectRegionActivity.this));
        rvSelectRegionList.addItemDecoration(new LinearLayoutDecoration(this, 24, 12, 24, 0, 18));
        rvSelectRegionList.setAdapter(adapter);//设置适配器
        // Example: if getServerUrl() returns null, the button starts disabled and only a row tap
        // enables it.
        if (TextUtils.isEmpty(mServerURL)) {
            btnSelectRegionContinue.setEnabled(false);
        } else {
            btnSelectRegionContinue.setEnabled(true);
        }
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void setListener() {
        // The button stays enabled after a press, so repeated presses write the same values again
        // and open another screen each time.
        setOnClick(btnSelectRegionContinue, unused -> {
            RegionLiveData.getInstance().setValue(bean);
            Hawk.put("baseUrl", mServerURL);
            if (isRegister) {
                ActivityUtils.startActivity(RegisterActivity.class);
            } else {
                ActivityUtils.startActivity(RetrievePasswordActivity.class);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // A missing extra defaults to true, so a plain launch leads to registration.
        isRegister = getIntent().getBooleanExtra("com.norderia.parents.register", true);
        mPresenter.requestRegionList();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return super.bindToLifecycle();
    }

    @Override
    public void requestListSuccess(List<RegionBean> items) {
        // setSelectItem is passed the current URL only after the new items are in place.
        adapter.setList(items);
        adapter.setSelectItem(mServerURL);
        showSuccess();
    }

    @Override
    public void requestListFailed(int code, String message) {
        showLayout(ErrorCallback.class);
        ToastUtil.showShort(message);
    }

    @Override
    public void onItemClick(int position, RegionBean bean) {
        this.bean = bean;
        // From here on, continue saves this row's URL instead of the one read at start.
        mServerURL = bean.getAreaUrl();
        if (!btnSelectRegionContinue.isEnabled()) {
            btnSelectRegionContinue.setEnabled(true);
        }
    }
}

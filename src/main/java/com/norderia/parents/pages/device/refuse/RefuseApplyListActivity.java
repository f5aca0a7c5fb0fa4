/*
 * Shows the user's refused binding applications in a pull-to-refresh list and lets each one be
 * deleted or re-applied for. The list is fetched through the presenter on start, on
 * pull-to-refresh, on network reload and after each successful delete or re-apply. The view
 * callbacks then switch between the loading, success and error layouts. Delete and re-apply show
 * the shared waiting dialog, which the matching success or failure callback dismisses.
 */
package com.norderia.parents.pages.device.refuse;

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
import com.norderia.parents.pages.adapter.RefuseApplyListRecyclerAdapter;
import com.norderia.parents.pages.adapter.interfaces.IOnRefuseApplyItemClickListener;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.entity.RefuseBean;
import com.norderia.parents.tools.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class RefuseApplyListActivity extends BaseActivity<RefuseApplyListPresenter>
        implements IRefuseListApplyView, IOnRefuseApplyItemClickListener {

    @BindView(R.id.rv_refuse_apply_list)
    RecyclerView rvRefuseApplyList;
    @BindView(R.id.srl_refuse_apply_refresh)
    SmartRefreshLayout srlRefuseApplyRefresh;

    private RefuseApplyListRecyclerAdapter adapter;
    private String token;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 标题栏
        mTitleBar.setTitleText(getResources().getString(R.string.activity_refuse_apply_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // smartRefreshLayout
        srlRefuseApplyRefresh.setRefreshHeader(new ClassicsHeader(this));
        // 关闭上拉加载
        srlRefuseApplyRefresh.setEnableLoadMore(false);
        // Read once here and reused for every request; if no token is stored, Hawk returns null
        // and that is what gets sent.
        token = Hawk.get("token");

        adapter = new RefuseApplyListRecyclerAdapter();
        // Item buttons call back into onCancelClick and onRetryClick below.
        adapter.setOnRefuseApplyItemClickListener(this);
        rvRefuseApplyList.setLayoutManager(new LinearLayoutManager(this));
        rvRefuseApplyList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        srlRefuseApplyRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull only re-requests the list; the spinner is stopped by finishRefresh in
                // both list callbacks.
                mPresenter.requestRefuseApplyList(token);
            }
        });
    }

    @Override
    protected boolean isBarDarkFont() { return true; }

    @Override
    protected int getRootLayoutResID() { return R.layout.activity_refuse_apply_list; }

    @Override
    protected RefuseApplyListPresenter createPresenter() { return new RefuseApplyListPresenter(); }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading here rather than in processLogic reloads the list each time the activity becomes
        // visible again. The loading layout stays until a list callback replaces it.
        showLayout(LoadingCallback.class);
        mPresenter.requestRefuseApplyList(token);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onNetReload(View view) {
        super.onNetReload(view);
        // A reload from the error layout follows the same path as onStart.
        showLayout(LoadingCallback.class);
        mPresenter.requestRefuseApplyList(token);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The waiting dialog is a shared instance shown with this activity, so it is dismissed
        // here in case a delete or re-apply is still pending.
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() { return this.bindToLifecycle(); }

    @Override
    public void requestRefuseApplyListSuccess(List<RefuseBean> refuseBeans) {
        showSuccess();
        srlRefuseApplyRefresh.finishRefresh();
        // setNewData replaces the whole list with the server's result.
        adapter.setNewData(refuseBeans);
    }

    @Override
    public void requestRefuseApplyListFailed(int apiCode, String errorMessage) {
        showLayout(ErrorCallback.class);
        srlRefuseApplyRefresh.finishRefresh();
        ToastUtil.showShort(errorMessage);
    }

    @Override
    public void requestReApplySuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_refuse_apply_list_refuse));
        // After a successful re-apply the list is fetched again, so the shown entries reflect the
        // server's state.
        showLayout(LoadingCallback.class);
        mPresenter.requestRefuseApplyList(token);
    }

    @Override
    public void requestReApplyFailed(int apiCode, String errorMessage) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMessage);
    }

    @Override
    public void requestDeleteApplySuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.all_deleted_success));
        // Same reload as after a re-apply, so the list reflects the deletion once the server's
        // list arrives.
        showLayout(LoadingCallback.class);
        mPresenter.requestRefuseApplyList(token);
    }

    @Override
    public void requestDeleteApplyFailed(int apiCode, String errorMessage) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMessage);
    }

    @Override
    public void onCancelClick(int position, RefuseBean refuseBean) {
        // 删除被拒绝的申请
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.all_was_deleting));
        // The item's id is sent as the applyId of the refused application.
        mPresenter.requestDeleteApply(token, refuseBean.getId());
    }

    @Override
    public void onRetryClick(int position, RefuseBean refuseBean) {
        // 重新申请绑定操作
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.all_was_handling));
        mPresenter.requestReApply(token, refuseBean.getId());
    }
}

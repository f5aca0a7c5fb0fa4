/*
 * Shows the device's pending bind applications and lets the user agree to or refuse each one. The
 * presenter fetches the list on the first lazy load, on pull-to-refresh and on network reload. It
 * reports back through the IBindApplicationView callbacks on the main thread. An agree or refuse
 * tap opens the shared WaitingDialog and sends a status update. On success it notifies
 * AdminObservable observers and reloads the list. Every request uses the token and imei read in
 * initView, so initView has to run before any request is made.
 */
package com.norderia.parents.pages.main.mine.administrator.application;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseFragment;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.BindApplicationListRecyclerAdapter;
import com.norderia.parents.pages.adapter.interfaces.IOnBindApplicationItemClickListener;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.entity.BindBean;
import com.norderia.parents.tools.observer.admin.AdminObservable;
import com.norderia.parents.tools.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public class BindApplicationFragment extends BaseFragment<BindApplicationPresenter> implements IBindApplicationView, IOnBindApplicationItemClickListener {

    @BindView(R.id.srl_bind_application_refresh)
    SmartRefreshLayout srlBindApplicationRefresh;
    @BindView(R.id.rv_bind_application_list)
    RecyclerView rvBindApplicationList;

    /**
     * Set in onAttach. It is the Context for the refresh header, the adapter, the layout manager
     * and the waiting dialog.
     */
    private Context mContext;

    private BindApplicationListRecyclerAdapter adapter;

    /**
     * Both are read from Hawk storage once in initView and reused unchanged for every request. A
     * value missing from storage is passed on as null.
     */
    private String token;
    private String imei;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.fragment_bind_application;
    }

    @Override
    protected BindApplicationPresenter createPresenter() {
        return new BindApplicationPresenter();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        srlBindApplicationRefresh.setRefreshHeader(new ClassicsHeader(mContext));

        token = Hawk.get("token");
        imei = Hawk.get("imei");

        adapter = new BindApplicationListRecyclerAdapter(mContext);
        adapter.setOnBindApplicationItemClickListener(this);
        rvBindApplicationList.setLayoutManager(new LinearLayoutManager(mContext));
        rvBindApplicationList.setAdapter(adapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // Pull-to-refresh reloads the list without showing the loading layout. Both result
        // callbacks stop the refresh spinner.
        srlBindApplicationRefresh.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestBindApplicationList(token, imei);
        });
    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        // The loading layout is shown before the first request, and showSuccess in a result
        // callback replaces it.
        showLayout(LoadingCallback.class);
        mPresenter.requestBindApplicationList(token, imei);
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestBindApplicationList(token, imei);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // WaitingDialog is a shared instance, so it is dismissed here to keep it from staying up
        // after this view is gone.
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Ties the presenter's streams to this fragment's lifecycle through RxLifecycle, so they
        // are disposed when the matching lifecycle event arrives.
        return this.bindToLifecycle();
    }

    @Override
    public void requestBindApplicationListSuccess(List<BindBean> bindBeans) {
        srlBindApplicationRefresh.finishRefresh();
        adapter.setList(bindBeans);

        // The result goes to the adapter before this check. A null or empty result therefore
        // reaches the adapter first, and then the empty layout is set in its place.
        if (bindBeans == null || bindBeans.size() == 0) {
            adapter.setEmptyView(R.layout.view_bind_application_empty);
        }

        showSuccess();
    }

    @Override
    public void requestBindApplicationListFailed(int errorCode, String errorMsg) {
        srlBindApplicationRefresh.finishRefresh();
        // A failed load still switches to the content layout rather than an error layout. Whatever
        // list was shown before stays, and the message is shown as a toast.
        showSuccess();
        ToastUtil.showShort(errorMsg);
    }

    @Override
    public void requestUpdateApplyStatusSuccess() {
        // AdminObservable observers are notified before the list is reloaded, so whatever is
        // registered there learns that an application was handled.
        AdminObservable.getSingleton().notifyObservers();
        WaitingDialog.getInstance().dismiss();
        showLayout(LoadingCallback.class);
        mPresenter.requestBindApplicationList(token, imei);
    }

    @Override
    public void requestUpdateApplyStatusFailed(int errorCode, String errorMsg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMsg);
    }

    @Override
    public void onRefusesClick(int position, BindBean bindBean) {
        WaitingDialog.getInstance().show(mContext, "");
        // Status "0" refuses and "1" agrees. The waiting dialog stays up until one of the update
        // callbacks dismisses it.
        mPresenter.requestUpdateApplyStatus(token, "0", bindBean.getId());
    }

    @Override
    public void onAgreeClick(int position, BindBean bindBean) {
        WaitingDialog.getInstance().show(mContext, "");
        mPresenter.requestUpdateApplyStatus(token, "1", bindBean.getId());
    }
}

/*
 * Screen that lists the devices bound to the stored token, lets the user pick one as current, and
 * opens a camera scan to add another. onStart shows the loading layout and asks the presenter for
 * the device list, onResume asks for the refused-application list, and pull-to-refresh asks for
 * both. The presenter answers through the view callbacks below, which fill the adapter, keep the
 * list for the add-device limit, and show or hide the refused banner. Picking a device stores its
 * imei in Hawk, clears the cached student and reopens MainActivity.
 */
package com.norderia.parents.pages.main.mine.switching;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.norderia.parents.pages.adapter.SwitchDeviceListRecyclerAdapter;
import com.norderia.parents.pages.adapter.interfaces.IOnDeviceItemClickListener;
import com.norderia.parents.pages.device.bind.ScanCodeAddDeviceActivity;
import com.norderia.parents.pages.device.refuse.RefuseApplyListActivity;
import com.norderia.parents.pages.dialog.PermissionDialog;
import com.norderia.parents.pages.dialog.WarningDialog;
import com.norderia.parents.pages.entity.DeviceBean;
import com.norderia.parents.pages.entity.RefuseBean;
import com.norderia.parents.pages.main.MainActivity;
import com.norderia.parents.tools.StudentInfoSingleton;
import com.norderia.parents.tools.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 添加与切换设备界面
 */
public class SwitchDeviceListActivity extends BaseActivity<SwitchDeviceListPresenter> implements ISwitchDeviceListView, IOnDeviceItemClickListener {
    /**
     * Holds camera-permission subscriptions; onDestroy clears it and sets it to null, so
     * requestCameraPermission can add to it only while the activity is alive.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @BindView(R.id.rv_switch_device_list)
    RecyclerView rvSwitchDeviceList;
    @BindView(R.id.tv_switch_device_list_add_device)
    TextView tvSwitchDeviceListAddDevice;
    @BindView(R.id.ll_switch_device_list_layout)
    LinearLayout llSwitchDeviceListLayout;
    @BindView(R.id.tv_switch_device_list_refuse_text)
    TextView tvSwitchDeviceListRefuseText;
    @BindView(R.id.rl_switch_device_list_top)
    RelativeLayout rlSwitchDeviceListTop;
    @BindView(R.id.srl_switch_device_refresh)
    SmartRefreshLayout srlSwitchDeviceRefresh;

    //adapter
    private SwitchDeviceListRecyclerAdapter adapter;
    /**
     * Latest list from requestDeviceListSuccess; it stays null until the first success, and a
     * failed request keeps the previous list.
     */
    private List<DeviceBean> beanList;

    /**
     * Read once in initView and reused for every request, including refreshes.
     */
    private String token;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_switch_device_list;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If Hawk holds no token this is null, and null is then passed to every presenter request.
        token = (String) Hawk.get("token");
        //标题栏
        mTitleBar.setTitleText(getResources().getString(R.string.activity_switch_device_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        //smartRefreshLayout
        srlSwitchDeviceRefresh.setRefreshHeader(new ClassicsHeader(this));
        // Only the pull-down refresh is used; no page-loading footer.
        srlSwitchDeviceRefresh.setEnableLoadMore(false);

        // The currently stored imei marks the selected row before any data has arrived.
        String imei = (String) Hawk.get("imei");
        //主角adapter
        adapter = new SwitchDeviceListRecyclerAdapter();
        adapter.setOnDeviceItemClickListener(this);
        adapter.setSelectedItem(imei);

        //主角recyclerView
        rvSwitchDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvSwitchDeviceList.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        //查看被拒绝的设备申请列表
        setOnClick(rlSwitchDeviceListTop, o -> ActivityUtils.startActivity(this, RefuseApplyListActivity.class));

        //刷新
        srlSwitchDeviceRefresh.setOnRefreshListener(refreshLayout -> {
            // Both requests run, but only the device-list callbacks call finishRefresh, so the
            // header stops when the device list answers.
            mPresenter.requestDeviceList(token);
            mPresenter.requestRefuseApplyList(token);
        });
        //添加设备
        setOnClick(tvSwitchDeviceListAddDevice, o -> {
            // Ignored until a device list has loaded. At 5 or more bound devices the camera scan
            // is not offered.
            if (beanList == null) {
                return;
            }
            // With 4 devices the camera permission is requested; with 5 or more the limit toast is
            // shown instead.
            if (beanList.size() < 5) {
                requestCameraPermission();
            } else {
                ToastUtil.showShort(getResources().getString(R.string.activity_device_list_up_to_5_device));
            }
        });
    }

    @Override
    protected SwitchDeviceListPresenter createPresenter() {
        return new SwitchDeviceListPresenter();
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        //加载设备列表
        showLayout(LoadingCallback.class);
        // onStart runs on every return to this screen, so the list reloads each time behind the
        // loading layout until a success or failure callback replaces it.
        mPresenter.requestDeviceList(token);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only the banner data, without the loading layout; a failure here changes
        // nothing on screen.
        mPresenter.requestRefuseApplyList(token);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes any pending permission subscription, so its callback cannot open
        // screens or dialogs after destruction.
        compositeDisposable.clear();
        compositeDisposable = null;

        // Both dialogs are shared instances, so they are dismissed here rather than left attached
        // to this finished activity.
        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        //重新加载设备列表
        showLayout(LoadingCallback.class);
        // Retry from the error layout repeats the onStart sequence.
        mPresenter.requestDeviceList(token);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // The presenter composes each request with this, so responses arriving after the matching
        // lifecycle event are dropped instead of touching views.
        return bindToLifecycle();
    }

    @Override
    public void requestDeviceListSuccess(List<DeviceBean> beanList) {
        // Stored first so the add-device tap sees the new count as soon as the list is shown.
        this.beanList = beanList;
        srlSwitchDeviceRefresh.finishRefresh();
        adapter.setNewData(beanList);
        showSuccess();
    }

    @Override
    public void requestDeviceListFailed(int code, String msg) {
        srlSwitchDeviceRefresh.finishRefresh();
        // The error layout replaces the content even if an earlier list was shown; beanList keeps
        // that earlier list.
        showLayout(ErrorCallback.class);
        ToastUtil.showShort(msg);
    }

    @Override
    public void requestRefuseApplyListSuccess(List<RefuseBean> list) {
        // With three refused applications, for example, the banner text is formatted with count 3.
        if (list != null && list.size() > 0) {
            int count = list.size();
            //当头部不可见时，显示头部
            if (rlSwitchDeviceListTop.getVisibility() == View.GONE) {
                rlSwitchDeviceListTop.setAnimation(AnimationUtils.loadAnimation(this, R.anim.security_select_location_list_in));
                rlSwitchDeviceListTop.setVisibility(View.VISIBLE);
            }
            tvSwitchDeviceListRefuseText.setText(getResources().getString(R.string.activity_device_list_refuse_content, count));
        } else {
            //当头部可见时，隐藏头部
            if (rlSwitchDeviceListTop.getVisibility() == View.VISIBLE) {
                rlSwitchDeviceListTop.setAnimation(AnimationUtils.loadAnimation(this, R.anim.security_select_location_list_out));
                rlSwitchDeviceListTop.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestRefuseApplyListFailed(int code, String msg) {
        //失败时不做处理
    }

    @Override
    public void onItemClick(int position, DeviceBean bean) {
        // The imei is saved before MainActivity starts so the new screen reads the chosen device;
        // finish removes this list from the back stack.
        Hawk.put("imei", bean.getImei());
        //清空学生
        StudentInfoSingleton.getSingleton().setStudent(null);
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    /**
     * 请求摄像机权限
     */
    private void requestCameraPermission() {
        // requestEach emits one result for the single permission: granted opens the scanner,
        // denied with a rationale allowed shows the explanation dialog, and denied without one
        // shows the settings warning.
        Disposable subscribe = new RxPermissions(this).requestEach("android.permission.CAMERA").subscribe(permission -> {
            if (permission.granted) {
                ActivityUtils.startActivity(ScanCodeAddDeviceActivity.class);
            } else if (permission.shouldShowRequestPermissionRationale) {
                showCameraPermissionDialog();
            } else {
                WarningDialog.getInstance().showPermissionWarningDialog(this, getResources().getString(R.string.dialog_permission_warning_scan_code_by_use_camera));
            }
        });
        compositeDisposable.add(subscribe);
    }

    private void showCameraPermissionDialog() {
        // The confirm button calls requestCameraPermission again, so the user can loop through the
        // dialog until the permission is granted or permanently denied; the other button only
        // cancels.
        PermissionDialog.getInstance().showPermissionDialog(this, getResources().getString(R.string.dialog_permission_add_device_by_use_camera), (dialog, which) -> dialog.cancel(), (dialog, which) -> {
            requestCameraPermission();
            dialog.dismiss();
        });
    }
}

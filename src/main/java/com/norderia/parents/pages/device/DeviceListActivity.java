/*
 * Screen that lists the user's bound devices and lets them pick one, add one by scanning a code,
 * or sign out. The device list is reloaded through the presenter on every onStart, on
 * pull-to-refresh and on error reload. The rejected-application count is refreshed on every
 * onResume and on pull-to-refresh, and results arrive through the IDeviceListView callbacks.
 * Picking a device stores its IMEI in Hawk and hands over to MainActivity.
 */
package com.norderia.parents.pages.device;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.widget.TitleBar;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.MyApplication;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.DeviceListRecyclerAdapter;
import com.norderia.parents.pages.adapter.interfaces.IOnDeviceItemClickListener;
import com.norderia.parents.pages.device.bind.ScanCodeAddDeviceActivity;
import com.norderia.parents.pages.device.refuse.RefuseApplyListActivity;
import com.norderia.parents.pages.dialog.PermissionDialog;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WarningDialog;
import com.norderia.parents.pages.entity.DeviceBean;
import com.norderia.parents.pages.entity.RefuseBean;
import com.norderia.parents.pages.main.MainActivity;
import com.norderia.parents.tools.utils.ToastUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 设备列表
 *
 */
public class DeviceListActivity extends BaseActivity<DeviceListPresenter> implements IDeviceListView, IOnDeviceItemClickListener {

    @BindView(R.id.srl_device_list_load)
    SmartRefreshLayout srlDeviceListLoad;
    @BindView(R.id.rv_device_list)
    RecyclerView rvDeviceList;
    @BindView(R.id.tv_device_list_switch_account)
    TextView tvDeviceListSwitchAccount;
    @BindView(R.id.tv_device_list_refuse_text)
    TextView tvDeviceListRefuseText;
    @BindView(R.id.iv_device_list_next)
    ImageView ivDeviceListNext;
    @BindView(R.id.rl_device_list_top)
    RelativeLayout rlDeviceListTop;

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the exit hint.
     */
    private long exitTime = 0L;
    /**
     * Read from Hawk once in initView and reused for every presenter request on this screen.
     */
    private String token;
    /**
     * Stays null until the first device list arrives, which onClickRightCtv uses to block adding.
     */
    private List<DeviceBean> beanList;
    private DeviceListRecyclerAdapter adapter;
    /**
     * Holds permission-request subscriptions so they are cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected DeviceListPresenter createPresenter() {
        return new DeviceListPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_device_list;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void initTitleBar(TitleBar mTitleBar) {
        mTitleBar.setPaddingRelative(0, 0, 6, 0);
        mTitleBar.setTitleText(getResources().getString(R.string.activity_device_list_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getLeftCtv().setVisibility(View.GONE);
        mTitleBar.getRightCtv().setTextColor(ContextCompat.getColor(this, R.color.blue_5096FF));
        mTitleBar.setRightText(getResources().getString(R.string.add));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        srlDeviceListLoad.setRefreshHeader(new ClassicsHeader(this));
        token = Hawk.get("token");
        adapter = new DeviceListRecyclerAdapter();
        // The activity is the adapter's click listener, so taps on a row arrive at onItemClick.
        adapter.setOnDeviceItemClickListener(this);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        rvDeviceList.setAdapter(adapter);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows the loading layout before the request; requestDeviceListSuccess or
        // requestDeviceListFailed replaces it.
        showLayout(LoadingCallback.class);
        mPresenter.requestDeviceList(token);
    }

    @Override
    protected void setListener() {
        // A pull refresh reloads both the devices and the rejected applications, and only the
        // device callbacks end the refresh animation.
        srlDeviceListLoad.setOnRefreshListener(refreshLayout -> {
            mPresenter.requestDeviceList(token);
            mPresenter.requestRefuseApplyList(token);
        });
        setOnClick(tvDeviceListSwitchAccount, o -> requestSignOut());
        // The banner row opens the list of rejected applications.
        setOnClick(rlDeviceListTop, o -> ActivityUtils.startActivity(DeviceListActivity.this, RefuseApplyListActivity.class));
    }

    @Override
    public void onClickRightCtv() {
        super.onClickRightCtv();
        // Adding needs a loaded list below five devices: with 4 devices the camera permission is
        // requested, with 5 the limit toast shows.
        if (beanList == null) {
            ToastUtil.showShort(getResources().getString(R.string.activity_device_list_empty_list));
        } else if (beanList.size() < 5) {
            // 跳转到扫一扫添加设备页面
            requestCameraPermission();
        } else {
            ToastUtil.showShort(getResources().getString(R.string.activity_device_list_up_to_5_device));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so the rejected-application banner reflects changes
        // made on other screens.
        mPresenter.requestRefuseApplyList(token);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards against a second onDestroy path after the field has been nulled.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
            compositeDisposable = null;
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Hands the presenter a transformer tied to this activity's lifecycle so its requests stop
        // with the screen.
        return bindToLifecycle();
    }

    @Override
    public void requestDeviceListSuccess(List<DeviceBean> list) {
        beanList = list;
        srlDeviceListLoad.finishRefresh();
        // The list goes to the adapter as received, and the empty layout is set only when it is
        // null or empty.
        adapter.setList(beanList);
        if (beanList == null || beanList.size() == 0) {
            // 设置没有数据时的显示布局
            adapter.setEmptyView(R.layout.view_empty_devices_callback);
        }
        showSuccess();
    }

    @Override
    public void requestDeviceListFailed(int code, String msg) {
        srlDeviceListLoad.finishRefresh();
        ToastUtil.showShort(msg);
        // Swaps in the error layout, whose reload tap reaches onNetReload.
        showLayout(ErrorCallback.class);
    }

    @Override
    public void requestRefuseApplyListSuccess(List<RefuseBean> list) {
        if (list != null && list.size() > 0) {
            int size = list.size();
            // The animation runs only when the banner actually changes visibility, so repeated
            // results do not replay it.
            if (rlDeviceListTop.getVisibility() == View.GONE) {
                rlDeviceListTop.setAnimation(AnimationUtils.loadAnimation(this, R.anim.security_select_location_list_in));
                rlDeviceListTop.setVisibility(View.VISIBLE);
            }
            // The count is formatted into the banner text; for example, 3 rejected applications
            // pass 3 to the string resource.
            tvDeviceListRefuseText.setText(getResources().getString(R.string.activity_device_list_refuse_content, size));
        } else {
            if (rlDeviceListTop.getVisibility() == View.VISIBLE) {
                rlDeviceListTop.setAnimation(AnimationUtils.loadAnimation(this, R.anim.security_select_location_list_out));
                rlDeviceListTop.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void requestRefuseApplyListFailed(int code, String msg) {

    }

    @Override
    public void signOutSuccess() {
        // Sign-out handling is left to the application object.
        MyApplication.getInstance().signOutToLogin();
    }

    @Override
    public void signOutFailed(int code, String msg) {
        ToastUtil.showShort(msg);
    }

    @Override
    protected void onNetReload(View v) {
        showLayout(LoadingCallback.class);
        mPresenter.requestDeviceList(token);
    }

    @Override
    public void onItemClick(int position, DeviceBean bean) {
        // The chosen IMEI is saved before MainActivity starts, and this screen finishes so back
        // does not return to it.
        Hawk.put("imei", bean.getImei());
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms close every activity. A slower second press only
            // shows the hint again and resets the timer.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtil.showShort(getResources().getString(R.string.all_click_again_exit));
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtils.finishAllActivities();
            }
            // Consuming the back key stops the default finish of this activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void requestCameraPermission() {
        // requestEach emits one result per permission, here only CAMERA, and the subscription is
        // kept so onDestroy can clear it.
        Disposable disposable = new RxPermissions(this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        ActivityUtils.startActivity(ScanCodeAddDeviceActivity.class);
                    } else {
                        // A rationale flag means the user denied without blocking, so an
                        // explanation with a retry is shown. Otherwise the denial is permanent and
                        // only a warning appears.
                        if (permission.shouldShowRequestPermissionRationale) {
                            showCameraPermissionDialog();
                        } else {
                            showWarningDialog(getResources().getString(R.string.dialog_permission_warning_scan_code_by_use_camera));
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void showCameraPermissionDialog() {
        PermissionDialog.getInstance()
                .showPermissionDialog(
                        this,
                        getResources().getString(R.string.dialog_permission_add_device_by_use_camera),
                        (dialog, which) -> dialog.cancel(),
                        (dialog, which) -> {
                            // Confirming the explanation dialog runs the permission request again,
                            // which can loop back here if denied once more.
                            requestCameraPermission();
                            dialog.dismiss();
                        }
                );
    }

    private void showWarningDialog(String message) {
        WarningDialog.getInstance().showPermissionWarningDialog(this, message);
    }

    private void requestSignOut() {
        TipsDialog.getInstance()
                .showTipsDialog(
                        this,
                        getResources().getString(R.string.dialog_unbind_title),
                        getResources().getString(R.string.dialog_switch_device_message),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.confirm),
                        (dialog, which) -> dialog.cancel(),
                        (dialog, which) -> {
                            // Sign-out is asked of the presenter only after the user confirms, and
                            // the result arrives in signOutSuccess or signOutFailed.
                            mPresenter.signOut();
                            dialog.dismiss();
                        }
                );

    }
}

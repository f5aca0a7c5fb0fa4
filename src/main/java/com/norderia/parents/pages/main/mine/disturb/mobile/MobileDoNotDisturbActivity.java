/*
 * Shows the device's do-not-disturb periods with an on/off switch, and lets the user add, edit or
 * delete periods. The token and imei read from Hawk in initView go with every presenter request.
 * onStart, a retry, a switch change and a deletion all end in reloading the list, and the list
 * result sets the switch, the arrears flag, the class day list and the adapter rows. Adding and
 * editing open AddOrEditMobileDoNotDisturbActivity with a copy of the day list, and onStart
 * reloads the list when the user comes back.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.MobileDoNotDisturbListRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.CommonDecoration;
import com.norderia.parents.pages.adapter.interfaces.IOnMobileDoNotDisturbItemClickListener;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.entity.MobileDisturbBean;
import com.norderia.parents.pages.main.mine.disturb.mobile.add.AddOrEditMobileDoNotDisturbActivity;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.tools.utils.ViewUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class MobileDoNotDisturbActivity extends BaseActivity<MobileDoNotDisturbPresenter> implements IMobileDoNotDisturbView, IOnMobileDoNotDisturbItemClickListener {

    @BindView(R.id.iv_do_not_disturb_top_bg)
    ImageView ivDoNotDisturbTopBg;
    @BindView(R.id.fl_do_not_disturb_switch)
    FrameLayout flDoNotDisturbSwitch;
    @BindView(R.id.cb_do_not_disturb_on_off)
    AppCompatCheckBox cbDoNotDisturbOnOff;
    @BindView(R.id.rv_do_not_disturb_list)
    RecyclerView rvDoNotDisturbList;
    @BindView(R.id.ll_do_not_disturb_add_period)
    LinearLayout llDoNotDisturbAddPeriod;
    private MobileDoNotDisturbListRecyclerAdapter adapter;
    private String token;
    private String imei;
    /**
     * Class days from the last list response, handed to the add and edit screen; never null, since
     * initView starts it empty and a response without a day list also leaves it empty.
     */
    private List<MobileDisturbBean.DayListBean> disturbDayBeans;
    /**
     * Set by each non-null list response when usage status is "arrears"; while true, the add
     * button only shows a toast and opens nothing.
     */
    private boolean isArrears = false;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_do_not_disturb;
    }

    @Override
    protected MobileDoNotDisturbPresenter createPresenter() {
        return new MobileDoNotDisturbPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_do_not_disturb_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        ViewUtil.adaptationViewBgByViewWidth(this.getResources(), ivDoNotDisturbTopBg, R.drawable.img_do_not_disturb);

        // Both values are passed unchanged to every presenter request made from this screen.
        token = Hawk.get("token");
        imei = Hawk.get("imei");

        disturbDayBeans = new ArrayList<>();
        adapter = new MobileDoNotDisturbListRecyclerAdapter();
        rvDoNotDisturbList.setLayoutManager(new LinearLayoutManager(this));
        rvDoNotDisturbList.addItemDecoration(new CommonDecoration(this, 16, 0, 16, 8, 16));
        rvDoNotDisturbList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // The pressed check lets only taps through, so setChecked calls made by this class
        // (applying the loaded state, reverting a failed change) return early without a request;
        // without it, every list load would send the switch state back to the server.
        cbDoNotDisturbOnOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            mPresenter.requestOpenOrCloseDisturb(token, imei, isChecked);
        });
        adapter.setOnMobileDoNotDisturbItemClickListener(this);

        setOnClick(llDoNotDisturbAddPeriod, subView -> {
            // Arrears is checked first, so an arrears account is stopped even when class days
            // exist.
            if (isArrears) {
                ToastUtil.showShort(getString(R.string.all_is_arrears));
                return;
            }
            // Adding needs at least one class day; the days are copied into a new ArrayList
            // because the parcelable list extra takes an ArrayList.
            if (disturbDayBeans.size() > 0) {
                Intent intent = new Intent(this, AddOrEditMobileDoNotDisturbActivity.class);
                intent.putExtra("com.norderia.parents.isAdd", true);
                intent.putParcelableArrayListExtra("com.norderia.parents.disturbDayBeans", new ArrayList<>(disturbDayBeans));
                startActivity(intent);
            } else {
                ToastUtil.showShort("");
            }
        });
    }

    @Override
    protected void onContentViewInitCompleted(View contentView) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Registers the loading and error layouts on the list once; the null check stops a repeat
        // call from registering them a second time, and onNetReload is the retry action.
        if (mBaseLoadService == null) {
            mBaseLoadService = LoadSir.getDefault().register(rvDoNotDisturbList, this::onNetReload);
        }
    }

    @Override
    protected void onNetReload(View view) {
        // Retry from the error layout: shows loading and requests the list again with the same
        // token and imei.
        super.onNetReload(view);
        showLayout(LoadingCallback.class);
        mPresenter.requestMobileDoNotDisturbList(token, imei);
    }

    @Override
    protected void onStart() {
        // Reloads on every start, not only on first creation, so periods saved in the add or edit
        // screen appear when the user returns.
        super.onStart();
        showLayout(LoadingCallback.class);
        mPresenter.requestMobileDoNotDisturbList(token, imei);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    @Override
    public void requestChangeDoNotDisturbListSuccess(boolean isSwitchStatus) {
        // The toast names the state just set, then the list is reloaded so rows and switch match
        // the server.
        ToastUtil.showShort("免打扰" + (isSwitchStatus ? "已开启" : "已关闭"));
        mPresenter.requestMobileDoNotDisturbList(token, imei);
    }

    @Override
    public void requestChangeDoNotDisturbListFailed(int errorCode, String message) {
        // Flips the box back to its state before the tap, since the server did not accept it.
        cbDoNotDisturbOnOff.setChecked(!cbDoNotDisturbOnOff.isChecked());
        ToastUtil.showShort(message);
    }

    @Override
    public void requestMobileDoNotDisturbListSuccess(MobileDisturbBean mobileDisturbBean) {
        // Leaves the loading layout before the body is checked, so a null body still ends up on
        // the empty list rather than the loading layout.
        showSuccess();
        if (mobileDisturbBean != null) {
            //免打扰开关
            boolean stealthState = TextUtils.equals(mobileDisturbBean.getStealthState(), "1");
            // Only "1" turns the switch on; any other value, null included, shows it off.
            cbDoNotDisturbOnOff.setChecked(stealthState);
            //欠费状态
            isArrears = TextUtils.equals(mobileDisturbBean.getUsageStatus(), "arrears");
            //上课日期
            // A missing day list is kept as an empty one, so the add and edit paths can copy it.
            disturbDayBeans = mobileDisturbBean.getDayList() == null ? new ArrayList<>() : mobileDisturbBean.getDayList();
            //免打扰列表
            List<MobileDisturbBean.ListBean> disturbListBeans = mobileDisturbBean.getList();
            // The switch is shown first and hidden again below when there are no rows: for
            // example, an empty or null list gives a hidden switch plus the empty layout, while a
            // list of two rows keeps the switch visible.
            adapter.setList(disturbListBeans);
            flDoNotDisturbSwitch.setVisibility(View.VISIBLE);

            if (disturbListBeans == null || disturbListBeans.size() == 0) {
                flDoNotDisturbSwitch.setVisibility(View.GONE);
                adapter.setEmptyView(R.layout.view_do_not_disturb_list_adapter_empty);
            }
        } else {
            // A null body clears the rows and shows the empty layout, but leaves the switch state,
            // the arrears flag and the day list from the previous load unchanged.
            flDoNotDisturbSwitch.setVisibility(View.GONE);
            adapter.setList(null);
            adapter.setEmptyView(R.layout.view_do_not_disturb_list_adapter_empty);
        }
        // Dismissed on every outcome of a list load, because the load can follow a deletion that
        // opened the waiting dialog.
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public void requestMobileDoNotDisturbListFailed(int errorCode, String message) {
        ToastUtil.showShort(message);
        // The error layout offers a retry, which runs onNetReload.
        showLayout(ErrorCallback.class);
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public void requestDeleteDoNotDisturbSuccess() {
        // Closes the deleting dialog, then shows loading and reloads so the removed period drops
        // out of the list.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.all_deleted_success));
        showLayout(LoadingCallback.class);

        mPresenter.requestMobileDoNotDisturbList(token, imei);
    }

    @Override
    public void requestDeleteDoNotDisturbFailed(int errorCode, String message) {
        WaitingDialog.getInstance().dismiss();
        // The list is left as it was; only the message is shown.
        ToastUtil.showShort(message);
    }

    @Override
    public void onItemClick(int position, MobileDisturbBean.ListBean listBean) {
        // Opens the same screen in edit mode with the tapped row and a copy of the class days.
        Intent intent = new Intent(this, AddOrEditMobileDoNotDisturbActivity.class);
        intent.putExtra("com.norderia.parents.isAdd", false);
        intent.putParcelableArrayListExtra("com.norderia.parents.disturbDayBeans", new ArrayList<>(disturbDayBeans));
        intent.putExtra("com.norderia.parents.listDayBean", listBean);
        startActivity(intent);
    }

    @Override
    public void onItemDeletedClick(int position, MobileDisturbBean.ListBean listBean) {
        // Asks for confirmation first; the negative button only cancels, while the positive one
        // opens a waiting dialog and sends the row's days and indexs, and either delete callback
        // closes that dialog.
        TipsDialog.getInstance().showTipsDialog(this,
                getResources().getString(R.string.dialog_operation_prompt_title),
                getResources().getString(R.string.dialog_operation_prompt_delete_interval),
                (dialog, which) -> dialog.cancel()
                , (dialog, which) -> {
                    WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_deleting_do_not_disturb));
                    mPresenter.requestDeleteMobileDoNotDisturb(token, imei, listBean.getDays(), listBean.getIndexs());
                    dialog.dismiss();
                });
    }
}

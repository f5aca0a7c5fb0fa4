/*
 * Screen for editing a device's SOS numbers. Each onStart queries the current numbers through the
 * presenter and fills the list. A row's phone-book button fetches the device's contacts and lets
 * the user pick one, which is written into that row. The save button sends the adapter's data back
 * and, on success, queries again so the list shows what the server holds. The imei and token read
 * from Hawk in initView are passed with every request, and the shared WaitingDialog covers the
 * phone-book and save requests.
 */
package com.norderia.parents.pages.main.mine.card.sos;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.fennovel.common.utils.ToastUtils;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.SosSettingRecyclerAdapter;
import com.norderia.parents.pages.dialog.PhoneNumberDialog;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.entity.InstructionBean;
import com.norderia.parents.pages.entity.PhoneBean;
import com.norderia.parents.pages.main.mine.card.phone.PhoneBookActivity;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * @function Sos设置页面
 *
 */
public class SosSettingActivity extends BaseActivity<SosSettingPresenter> implements ISosSettingView{
    @BindView(R.id.rv_sos_setting_list)
    RecyclerView rvSosSettingList;
    @BindView(R.id.btn_family_number_save)
    AppCompatButton btnFamilyNumberSave;

    private String imei;
    private String token;
    private SosSettingRecyclerAdapter adapter;
    /**
     * Instruction id from the last successful query; save sends it back with the edited numbers.
     */
    private int instructionId;
    /**
     * List from the last query; here it only decides whether saving is allowed.
     */
    private List<InstructionBean.ParamListBean> sosNumberList;
    /**
     * Contacts from the last phone-book query, read by showPhoneSelectedDialog.
     */
    private List<PhoneBean> phoneBookList;

    @Override
    protected SosSettingPresenter createPresenter() {
        return new SosSettingPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_sos_setting;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //标题栏相关
        mTitleBar.setTitleText(getResources().getString(R.string.activity_sos_setting_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this,R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        imei = (String) Hawk.get("imei");
        token = (String) Hawk.get("token");

        adapter = new SosSettingRecyclerAdapter(this);
        rvSosSettingList.setLayoutManager(new LinearLayoutManager(this));
        rvSosSettingList.setAdapter(adapter);
    }

    @Override
    protected void onContentViewInitCompleted(View contentView) {

    }

    @Override
    protected void setListener() {
        // The row position travels through the presenter and back into
        // requestPhoneBookListSuccess, so the picked number goes to the row that was tapped.
        adapter.setOnPhoneBookClickListener(position -> {
            //刷新电话簿列表
            WaitingDialog.getInstance().show(this,getResources().getString(R.string.view_loading_callback_tv_message_text));
             mPresenter.requestPhoneList(token,imei,position);
        });


        setOnClick(btnFamilyNumberSave, v -> {
            // Saving needs a non-empty queried list; otherwise only a toast is shown.
            if(sosNumberList != null && sosNumberList.size() != 0){
                save();
            }else {
                ToastUtil.showShort(getResources().getString(R.string.activity_sos_setting_empty_list));
            }

        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The load service wraps the list view once; its reload action calls onNetReload to retry
        // the query.
        if (mBaseLoadService == null) {
            mBaseLoadService = LoadSir.getDefault().register(rvSosSettingList, this::onNetReload);
        }
    }

    /**
     * Runs on each return to the screen, such as coming back from the phone book, so the list is
     * queried again and the result passed to the adapter.
     */
    @Override
    protected void onStart() {
        super.onStart();
        showLayout(LoadingCallback.class);
        mPresenter.requestSOSPhoneList(token,imei);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WaitingDialog is a shared instance shown with this activity, so it is dismissed here
        // in case a request is still pending.
        WaitingDialog.getInstance().dismiss();
    }



    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestSOSPhoneList(token,imei);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestSOSNumberListSuccess(int instructionId,List<InstructionBean.ParamListBean> sosNumberList) {
        this.instructionId = instructionId;
        this.sosNumberList = sosNumberList;
        adapter.setList(sosNumberList);

        // The empty view is set only when the query returned no numbers.
        if(this.sosNumberList == null || this.sosNumberList.size() == 0){
            adapter.setEmptyView(R.layout.view_sos_setting_list_adapter_empty);
        }
        showSuccess();
    }

    @Override
    public void requestSOSNumberListFailed(int code, String message) {
        String showText = message;
        // Code -1 comes from the presenter when the response body is null, with an empty message,
        // so a local message is shown instead.
        if(code == -1){
            showText = getResources().getString(R.string.activity_sos_setting_can_not_get_sos_setting_information);
        }
        showLayout(ErrorCallback.class);

        ToastUtil.showShort(showText);
    }

    @Override
    public void requestPhoneBookListSuccess(List<PhoneBean> phoneNumber,int position) {
        WaitingDialog.getInstance().dismiss();
        this.phoneBookList = phoneNumber;

        showPhoneSelectedDialog(position);
    }

    @Override
    public void requestPhoneBookListFailed(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtils.showShort(message);
    }

    @Override
    public void requestUpdateSosNumberSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.dialog_waiting_setting_success_refresh));
        showLayout(LoadingCallback.class);
        // After a successful save the numbers are queried again so the list matches the server.
        mPresenter.requestSOSPhoneList(token,imei);
    }

    @Override
    public void requestUpdateSosNumberFailed(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.dialog_waiting_setting_Failed,message));
    }

    private void save(){
            // Sends the adapter's rows, which include numbers written by adapter.setText after
            // phone-book picks.
            List<InstructionBean.ParamListBean> list = adapter.getData();
            WaitingDialog.getInstance().show(this,getResources().getString(R.string.dialog_waiting_update_sos_number_setting));
            mPresenter.requestUpdatePhoneBookList(token,imei,list,String.valueOf(instructionId));
    }

    private void showPhoneSelectedDialog(int position) {
        // With contacts, a picker dialog opens; with none, a tips dialog offers to open
        // PhoneBookActivity to add some.
        if(phoneBookList.size() > 0) {
            PhoneNumberDialog dialog = new PhoneNumberDialog(this, getResources().getString(R.string.dialog_phone_book));
            dialog.setList(phoneBookList);
            // The dialog's own index is ignored; the picked phone goes into the SOS row given by
            // position.
            dialog.setOnPhoneItemClickListener((position1, phoneBean) -> adapter.setText(position, phoneBean.getPhone()));
            dialog.show();
        }else {
            TipsDialog.getInstance().showTipsDialog(this, getResources().getString(R.string.dialog_add_contact_title), getResources().getString(R.string.dialog_add_contact_content),
                    (dialog, which) -> dialog.cancel(), (dialog, which) -> {
                        ActivityUtils.startActivity(PhoneBookActivity.class);
                        dialog.dismiss();
                    });

        }
    }
}

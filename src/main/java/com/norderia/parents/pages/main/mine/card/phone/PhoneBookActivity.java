/*
 * Lists the device's phone-book entries, loads them through PhoneBookPresenter each time the
 * screen starts, and opens the add/edit screen for new or tapped entries. The fetched slot count,
 * instruction id and entry list are kept in fields and sent in intent extras, so the add/edit
 * screen works on the same snapshot. Deleting asks for confirmation, shows a waiting dialog and
 * has the presenter rewrite the list. On success the list is reloaded; on failure only a toast is
 * shown. The token and imei read at init are used for every request.
 */
package com.norderia.parents.pages.main.mine.card.phone;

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
import com.fennovel.common.utils.ActivityUtils;
import com.kingja.loadsir.core.LoadSir;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;
import com.norderia.parents.pages.adapter.PhoneNumberRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.CommonDecoration;
import com.norderia.parents.pages.adapter.interfaces.IOnPhoneNumberItemClickListener;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.entity.PhoneBean;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲情号码列表页面
 */
public class PhoneBookActivity extends BaseActivity<PhoneBookPresenter> implements IPhoneBookView, IOnPhoneNumberItemClickListener {
    @BindView(R.id.rv_phone_number_list)
    RecyclerView rvPhoneNumberList;
    @BindView(R.id.btn_phone_number_add)
    AppCompatButton btnPhoneNumberAdd;
    private PhoneNumberRecyclerAdapter adapter;
    /**
     * Number of name/phone slots on the device, already halved from the raw parameter count; 0
     * until the first fetch succeeds.
     */
    private int phoneSize = 0;
    private List<PhoneBean> phoneBeanList = new ArrayList<>();

    private String token;
    private String imei;
    /**
     * Id of the fetched instruction, sent to the add/edit screen and with delete requests; null
     * until the first fetch succeeds.
     */
    private String instructionId;

    @Override
    protected PhoneBookPresenter createPresenter() {
        return new PhoneBookPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.activity_phone_book_title);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Credentials come from Hawk storage once here and are not read again when the screen
        // restarts.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        adapter = new PhoneNumberRecyclerAdapter();
        rvPhoneNumberList.setLayoutManager(new LinearLayoutManager(this));
        rvPhoneNumberList.addItemDecoration(new CommonDecoration(this, 16, 0, 16, 8));
        rvPhoneNumberList.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        adapter.setOnPhoneNumberItemClickListener(this);
        setOnClick(btnPhoneNumberAdd, v -> {
            // Before the first successful fetch phoneSize is 0, so the button does nothing rather
            // than open a screen with no slots.
            if (phoneSize == 0) return;
            // Adding is allowed only while a slot is free. With 5 slots and 5 entries, a toast
            // naming the limit is shown instead.
            if (phoneSize > phoneBeanList.size()) {
                Intent addIntent = new Intent(this, AddOrEditPhoneNumberActivity.class);
                addIntent.putExtra("com.norderia.parents.instructionId", instructionId);
                addIntent.putExtra("com.norderia.parents.isAdd", true);
                addIntent.putExtra("com.norderia.parents.phoneSize", phoneSize);
                // A new ArrayList is handed over, so the extra holds the entries as they were at
                // click time.
                addIntent.putParcelableArrayListExtra("com.norderia.parents.phoneBeanList", new ArrayList<>(phoneBeanList));
                ActivityUtils.startActivity(addIntent);
            } else {
                ToastUtil.showShort(getString(R.string.activity_phone_book_phone_size, phoneSize));
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The loading and error layouts cover only the list, and the reload action on them runs
        // onNetReload.
        if (mBaseLoadService == null) {
            mBaseLoadService = LoadSir.getDefault().register(rvPhoneNumberList, this::onNetReload);
        }
    }

    @Override
    protected void onStart() {
        // Fetching in onStart refreshes the list on every return from the add/edit screen, so its
        // changes show without a result callback.
        super.onStart();
        showLayout(LoadingCallback.class);
        mPresenter.requestPhoneList(token, imei);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs come from getInstance, so they are dismissed here so that neither stays
        // shown for this finished activity.
        WaitingDialog.getInstance().dismiss();
        TipsDialog.getInstance().dismiss();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_phone_number;
    }

    @Override
    protected void onContentViewInitCompleted(View contentView) {

    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestPhoneList(token, imei);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestPhoneBookSuccess(int id, int phoneSize, List<PhoneBean> phoneBeanList) {
        instructionId = String.valueOf(id);
        // The server counts two parameters per entry, so a raw size of 10 gives 5 slots.
        this.phoneSize = phoneSize / 2;
        // A null list is kept as an empty one, since the add button reads its size.
        this.phoneBeanList = phoneBeanList == null ? new ArrayList<>() : phoneBeanList;
        adapter.setList(phoneBeanList);
        // An empty result shows a placeholder layout instead of a blank list.
        if (this.phoneBeanList.size() == 0) {
            adapter.setEmptyView(R.layout.view_phone_number_adapter_empty);
        }
        showSuccess();
    }

    @Override
    public void requestPhoneBookFailed(int errCode, String errMsg) {
        ToastUtil.showShort(errMsg);
        showLayout(ErrorCallback.class);
    }

    @Override
    public void requestUpdatePhoneBookSuccess() {
        // Reached from the delete flow, hence the deleted toast. The list is then fetched again to
        // show the server's state.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_phone_book_deleted_success));
        showLayout(LoadingCallback.class);
        mPresenter.requestPhoneList(token, imei);
    }

    @Override
    public void requestUpdatePhoneBookFailed(int appErrorCode, String message) {
        // The shown list is not changed on failure, so the entry stays visible.
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(message);
    }

    @Override
    public void onItemClick(int position, List<PhoneBean> phoneBeanList) {
        // Editing sends isAdd false with the tapped position, together with the same slot count,
        // instruction id and list copy as adding.
        Intent intent = new Intent(PhoneBookActivity.this, AddOrEditPhoneNumberActivity.class);
        intent.putExtra("com.norderia.parents.isAdd", false);
        intent.putExtra("com.norderia.parents.position", position);
        intent.putExtra("com.norderia.parents.instructionId", instructionId);
        intent.putExtra("com.norderia.parents.phoneSize", phoneSize);
        intent.putParcelableArrayListExtra("com.norderia.parents.phoneBeanList", new ArrayList<>(phoneBeanList));
        startActivity(intent);
    }

    @Override
    public void onItemDeletedClick(int position, List<PhoneBean> phoneBeanList) {
        // Cancel only closes the dialog. Confirm shows the waiting dialog and asks the presenter
        // to send the list with the entry at position left out. The waiting dialog stays until one
        // of the update callbacks dismisses it.
        TipsDialog.getInstance().showTipsDialog(this,
                getResources().getString(R.string.dialog_deleted_phone_number_title),
                getResources().getString(R.string.dialog_deleted_phone_number_content),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_deleted_deleting));
                    mPresenter.requestUpdatePhoneBookList(token, imei, position, phoneBeanList, instructionId);
                    dialog.dismiss();
                });
    }
}

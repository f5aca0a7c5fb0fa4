/*
 * Screen that loads the watch's family numbers as name/phone rows, lets the user fill a row from
 * the watch's phone book, and saves the edited rows back. onStart, onNetReload and a successful
 * save each show the loading layout and call requestFamilyPhoneNumberList. The result fills the
 * adapter and stores instructionId, which save later sends back together with the rows. Tapping a
 * row's phone-book button fetches the phone book along with the row position, and
 * requestPhoneBookListSuccess opens a picker that writes the chosen contact into that row. Each
 * request that shows WaitingDialog dismisses it in its callbacks.
 */
package com.norderia.parents.pages.main.mine.card.family;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.norderia.parents.pages.adapter.FamilyNumberRecyclerAdapter;
import com.norderia.parents.pages.adapter.decoration.CommonDecoration;
import com.norderia.parents.pages.dialog.PhoneNumberDialog;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.entity.PhoneBean;
import com.norderia.parents.pages.main.mine.card.phone.PhoneBookActivity;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * <p>
 * 说    明：家庭号码页面
 */
public class FamilyNumberActivity extends BaseActivity<FamilyNumberPresenter> implements IFamilyNumberView {
    @BindView(R.id.rv_family_phone_list)
    RecyclerView rvFamilyPhoneList;

    @BindView(R.id.btn_family_number_save)
    AppCompatButton btnFamilyNumberSave;

    private FamilyNumberRecyclerAdapter adapter;
    /**
     * Both values are read from Hawk in initView and sent with every request this screen makes.
     */
    private String token, imei;
    /**
     * Holds the instruction id from the latest successful list load. save sends it back as a
     * string, and it stays 0 if no load has succeeded.
     */
    private int instructionId;
    /**
     * Set in requestPhoneBookListSuccess right before showPhoneSelectedDialog reads it, so the
     * picker shows the result of the request that opened it.
     */
    private List<PhoneBean> phoneBookList;

    @Override
    protected FamilyNumberPresenter createPresenter() {
        return new FamilyNumberPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_family_number;
    }

    @Override
    protected void onContentViewInitCompleted(View contentView) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Registers the loading and error layouts over the recycler view. The null check keeps a
        // later call from registering a second time, and onNetReload is the retry handler.
        if (mBaseLoadService == null)
            mBaseLoadService = LoadSir.getDefault().register(rvFamilyPhoneList, this::onNetReload);
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.adapter_student_card_setting_family_number);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        token = Hawk.get("token");
        imei = Hawk.get("imei");

        adapter = new FamilyNumberRecyclerAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvFamilyPhoneList.setLayoutManager(layoutManager);
        rvFamilyPhoneList.setAdapter(adapter);
        rvFamilyPhoneList.addItemDecoration(new CommonDecoration(this, 0, 0, 0, 8));
    }

    @Override
    protected void setListener() {

        // position is the tapped row. It travels through the presenter and comes back in
        // requestPhoneBookListSuccess so the picked contact lands in that row.
        adapter.setOnPhoneBookClickListener(position -> {
            WaitingDialog.getInstance().show(this, getResources().getString(R.string.view_loading_callback_tv_message_text));
            mPresenter.requestPhoneList(token, imei, position);
        });

        setOnClick(btnFamilyNumberSave, unused -> save());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible again, for example on return from
        // PhoneBookActivity, so the list is reloaded from the watch each time.
        showLayout(LoadingCallback.class);
        mPresenter.requestFamilyPhoneNumberList(token, imei);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a waiting dialog left open by a request that is still running when the screen
        // goes away.
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        showLayout(LoadingCallback.class);
        mPresenter.requestFamilyPhoneNumberList(token, imei);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    @Override
    public void requestPhoneBookListSuccess(List<PhoneBean> mList, int position) {
        WaitingDialog.getInstance().dismiss();
        this.phoneBookList = mList;
        showPhoneSelectedDialog(position);
    }

    @Override
    public void requestPhoneBookListFailed(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtils.showShort(message);
    }

    @Override
    public void requestFamilyNumberListSuccess(int instructionId, List<PhoneBean> mList) {
        this.instructionId = instructionId;
        adapter.setList(mList);
        // A null or empty list gets the empty view, and showSuccess follows either way, replacing
        // the loading layout.
        if (mList == null || mList.size() == 0) adapter.setEmptyView(R.layout.view_family_number_list_adapter_empty);
        showSuccess();
    }

    @Override
    public void requestFamilyNumberListFailed(int code, String message) {
        // Drops rows from any earlier load before the error layout is shown.
        adapter.setList(null);
        // -1 is the code FamilyNumberPresenter uses when the response held no name/phone pairs.
        // That code gets a fixed message, while other codes use the server text.
        String errorMessage = code == -1 ? getResources().getString(R.string.activity_family_number_instruction_error) : message;
        showLayout(ErrorCallback.class);
        ToastUtil.showShort(getResources().getString(R.string.activity_family_number_reading_error) + errorMessage);
    }

    @Override
    public void requestUpdateSosNumberSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.dialog_waiting_setting_success_refresh));
        showLayout(LoadingCallback.class);
        // Reloads so that the rows and instructionId match what the watch now holds.
        mPresenter.requestFamilyPhoneNumberList(token, imei);
    }

    @Override
    public void requestUpdateSosNumberFailed(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.dialog_waiting_setting_Failed, message));
    }

    /**
     * 保存
     */
    private void save() {
        List<PhoneBean> list = adapter.getData();
        // With no rows there is nothing to save, and no request is sent.
        if (list.size() == 0) {
            ToastUtil.showShort(getResources().getString(R.string.activity_family_number_empty_list));
            return;
        }
        //表单验证
        for (PhoneBean bean : list) {
            // Rows are checked in order, and the first invalid one stops the save with a toast. A
            // row named "Mom" with an empty phone fails the phone check. A row with an empty name
            // and phone "123" fails the relationship check. A row with both fields empty passes
            // and is sent as empty fields.
            if (!TextUtils.isEmpty(bean.getName())) {
                if (!RegexUtil.isValidName(bean.getName())) {
                    ToastUtil.showShort(getResources().getString(R.string.all_invalid_relationship));
                    return;
                }
                if (TextUtils.isEmpty(bean.getPhone())) {
                    ToastUtil.showShort(getResources().getString(R.string.all_no_null_phone));
                    return;
                }
            } else {
                if (!TextUtils.isEmpty(bean.getPhone())) {
                    ToastUtil.showShort(getResources().getString(R.string.all_no_null_relationship));
                    return;
                }
            }
        }

        // The dialog is closed by requestUpdateSosNumberSuccess or requestUpdateSosNumberFailed.
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_update_family_number_setting));
        mPresenter.requestUpdatePhoneBookList(token, imei, list, String.valueOf(instructionId));
    }

    /**
     * 电话簿记录选择弹窗
     */
    private void showPhoneSelectedDialog(int position) {
        // An empty phone book gets a tips dialog instead of the picker. Its first listener cancels
        // the dialog, and its second opens PhoneBookActivity, after which onStart reloads this
        // list on return.
        if (phoneBookList.size() > 0) {
            PhoneNumberDialog dialog = new PhoneNumberDialog(this, getResources().getString(R.string.dialog_phone_book));
            dialog.setList(phoneBookList);
            dialog.setOnPhoneItemClickListener((childPosition, t) -> {
                PhoneBean bean = t;
                // childPosition is ignored; only the picked contact's name and phone are written
                // into the row at position.
                adapter.setText(position, bean.getName(), bean.getPhone());
            });
            dialog.show();
        } else {
            TipsDialog.getInstance().showTipsDialog(
                this,
                getResources().getString(R.string.dialog_add_contact_title),
                getResources().getString(R.string.dialog_add_contact_content),
                (dialog, which) -> dialog.cancel(),
                (dialog, which) -> {
                    ActivityUtils.startActivity(PhoneBookActivity.class);
                    dialog.dismiss();
                }
            );
        }
    }
}

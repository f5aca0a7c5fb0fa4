/*
 * Collects a new member's name and phone, checks the phone with the server before device
 * selection, and submits the member with the chosen devices. Each network call goes through
 * AddMemberPresenter, which answers through the IAddMemberView callbacks below. The phone-book
 * icon fills both fields from a picker dialog. The device row opens SelectDeviceActivity for a
 * result, and that result becomes mSelectList. mSelectList is shared state: it is cleared on every
 * phone edit, so the saved devices always belong to the phone currently typed.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.dialog.PhoneNumberDialog;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.entity.BindDeviceBean;
import com.norderia.parents.pages.entity.PhoneBean;
import com.norderia.parents.pages.main.mine.administrator.management.add.device.SelectDeviceActivity;
import com.norderia.parents.pages.main.mine.administrator.management.add.exit.SuccessActivity;
import com.norderia.parents.pages.main.mine.card.phone.PhoneBookActivity;
import com.norderia.parents.tools.NonFastClickListener;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.ArrayList;
import java.util.List;

public class AddMemberActivity extends BaseActivity<AddMemberPresenter> implements IAddMemberView {

    /**
     * Matched in onActivityResult to recognise the result coming back from SelectDeviceActivity.
     */
    private static final int REQUEST_CODE = 0X01;
    @BindView(R.id.edt_add_member_name)
    AppCompatEditText edtAddMemberName;
    @BindView(R.id.edt_add_member_phone)
    AppCompatEditText edtAddMemberPhone;
    @BindView(R.id.iv_add_member_phone_book)
    ImageView ivAddMemberPhoneBook;
    @BindView(R.id.ll_add_member_select_device)
    LinearLayout llAddMemberSelectDevice;
    @BindView(R.id.tv_add_member_device)
    AppCompatTextView tvAddMemberDevice;
    @BindView(R.id.btn_add_member_save)
    AppCompatButton btnAddMemberSave;

    /**
     * Created on the first non-empty phone book and reused afterwards; onDestroy dismisses and
     * drops it.
     */
    private PhoneNumberDialog dialog;

    private List<PhoneBean> phoneBookList;
    /**
     * Replaced wholesale by the list returned from device selection, so it can become null. It is
     * also sent back to the picker as the current selection.
     */
    private ArrayList<BindDeviceBean> mSelectList = new ArrayList<>();
    private String token;
    private String imei;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_add_member;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected AddMemberPresenter createPresenter() {
        return new AddMemberPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setPaddingRelative(0, 0, 6, 0);
        mTitleBar.setTitleText(getResources().getString(R.string.activity_add_member_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Hawk.get returns null when no entry exists; both values are passed unchanged into every
        // presenter request.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // Editing the phone invalidates any device choice, since the selection was made after
        // verifying a specific number.
        edtAddMemberPhone.addTextChangedListener(textWatcher);
        ivAddMemberPhoneBook.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                // The reply arrives in requestPhoneBookListSuccess or requestPhoneBookListFailed.
                mPresenter.requestPhoneList(token, imei);
            }
        });
        llAddMemberSelectDevice.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                // getText may be null; it then becomes an empty string so the single isEmpty check
                // covers both cases. Surrounding spaces are removed before verification.
                String phone;
                Editable text = edtAddMemberPhone.getText();
                if (text != null) {
                    phone = text.toString().trim();
                } else {
                    phone = "";
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showShort(getResources().getString(R.string.all_no_null_phone_number));
                } else {
                    // This waiting dialog is dismissed in verificationSuccess or
                    // verificationFailure.
                    WaitingDialog.getInstance().show(AddMemberActivity.this, "正在校验手机号....");
                    mPresenter.verificationPhone(token, phone);
                }
            }
        });
        btnAddMemberSave.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                Editable names = edtAddMemberName.getText();
                Editable phones = edtAddMemberPhone.getText();
                // Checks run in order (empty name, invalid name, empty phone, invalid phone, no
                // devices), and only the first failure is toasted.
                if (TextUtils.isEmpty(names)) {
                    ToastUtil.showShort(getResources().getString(R.string.all_no_null_name));
                } else if (!RegexUtil.isValidName(names)) {
                    ToastUtil.showShort(getResources().getString(R.string.all_invalid_name));
                } else if (TextUtils.isEmpty(phones)) {
                    ToastUtil.showShort(getResources().getString(R.string.all_no_null_phone_number));
                } else if (!RegexUtil.isValidPhone(phones)) {
                    ToastUtil.showShort(getResources().getString(R.string.all_invalid_phone));
                } else {
                    if (mSelectList == null || mSelectList.size() == 0) {
                        ToastUtil.showShort(getResources().getString(R.string.main_add_member_edt_select_device_hint));
                    } else {
                        // Joins the IMEIs with commas and then drops the trailing one, e.g.
                        // devices "A" and "B" give "A,B," and then "A,B". The list is non-empty
                        // here, so lastIndexOf always finds a comma.
                        StringBuilder builder = new StringBuilder();
                        for (BindDeviceBean bean : mSelectList) {
                            builder.append(bean.getImei()).append(",");
                        }
                        String imeis = builder.deleteCharAt(builder.lastIndexOf(",")).toString();
                        WaitingDialog.getInstance().show(AddMemberActivity.this, getResources().getString(R.string.dialog_waiting_add_member));
                        // The waiting dialog shown just above is dismissed by
                        // requestInviteMembersSuccess or requestInviteMembersFailed.
                        mPresenter.requestInviteMoreMembers(token, names.toString(), phones.toString(), imeis);
                    }
                }
            }
        });
    }

    /**
     * Kept in a field so that onDestroy can remove this same instance.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The null check is needed because onActivityResult may store a null list.
            if (mSelectList != null) {
                mSelectList.clear();
            }
            // The label is emptied so it matches the cleared selection.
            tvAddMemberDevice.setText("");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection keeps the previous list.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE && data != null) {
                // May be null when the extra is absent, and it is stored as is.
                ArrayList<BindDeviceBean> list = data.getParcelableArrayListExtra("com.norderia.parents.selectDevice");
                mSelectList = list;
                // Defaults to 0 when the picker does not send a count.
                int unBindSize = data.getIntExtra("com.norderia.parents.unbindSize", 0);
                if (list != null && !list.isEmpty()) {
                    // The label shows the selected count together with unBindSize, e.g. 2 selected
                    // and 1 unbound fills the format with 2 and 1.
                    tvAddMemberDevice.setText(getResources().getString(R.string.activity_add_member_choose_device, list.size(), unBindSize));
                } else {
                    tvAddMemberDevice.setText("");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The waiting dialog is a shared instance, so it is dismissed here as well as the phone
        // dialog.
        edtAddMemberPhone.removeTextChangedListener(textWatcher);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // The presenter composes every request with this, so responses stop reaching the screen
        // once the lifecycle ends.
        return bindToLifecycle();
    }

    @Override
    public void requestInviteMembersSuccess() {
        WaitingDialog.getInstance().dismiss();
        // This screen is finished so that going back does not return to the submitted form.
        ActivityUtils.startActivity(SuccessActivity.class);
        finish();
    }

    @Override
    public void requestInviteMembersFailed(int errorCode, String errorMsg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMsg);
    }

    @Override
    public void verificationSuccess(String phone) {
        WaitingDialog.getInstance().dismiss();
        Intent intent = new Intent(this, SelectDeviceActivity.class);
        intent.putExtra("com.norderia.parents.phone", phone);
        // The current selection is sent along so the picker can start from it; it may be null.
        intent.putParcelableArrayListExtra("com.norderia.parents.selectDevice", mSelectList);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void verificationFailure(int errorCode, String errorMsg) {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(errorMsg);
    }

    @Override
    public void requestPhoneBookListSuccess(List<PhoneBean> phoneBookList) {
        this.phoneBookList = phoneBookList;
        showPhoneNumberSelectedDialog();
    }

    @Override
    public void requestPhoneBookListFailed(int errorCode, String errorMsg) {
        ToastUtil.showShort(errorMsg);
    }

    private void showPhoneNumberSelectedDialog() {
        // A null or empty book shows a tips dialog that offers to open PhoneBookActivity instead
        // of an empty picker.
        if (phoneBookList != null && phoneBookList.size() > 0) {
            // The dialog is built once, but the list and the click listener are set again on every
            // call.
            if (dialog == null) {
                dialog = new PhoneNumberDialog(this, getResources().getString(R.string.dialog_phone_book));
            }
            dialog.setList(phoneBookList);
            dialog.setOnPhoneItemClickListener((position, phoneBean) -> {
                // Numbers shorter than 11 characters are rejected, e.g. a 10-digit entry gives the
                // invalid-phone toast. Setting the phone text fires textWatcher, which clears the
                // device selection.
                if (phoneBean.getPhone() != null && phoneBean.getPhone().length() >= 11) {
                    edtAddMemberName.setText(phoneBean.getName());
                    edtAddMemberPhone.setText(phoneBean.getPhone());
                } else {
                    ToastUtil.showShort(getResources().getString(R.string.all_invalid_phone));
                }
            });
            dialog.show();
        } else {
            TipsDialog.getInstance().showTipsDialog(this, getResources().getString(R.string.dialog_add_contact_title),
                    getResources().getString(R.string.dialog_add_contact_content),
                    (dialog, which) -> dialog.cancel(),
                    (dialog, which) -> {
                        ActivityUtils.startActivity(PhoneBookActivity.class);
                        dialog.dismiss();
                    });
        }
    }
}

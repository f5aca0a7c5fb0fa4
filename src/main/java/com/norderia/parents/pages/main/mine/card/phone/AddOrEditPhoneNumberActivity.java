/*
 * Screen that adds a new phone book entry, or edits or clears an existing one, and then submits
 * the whole list for the device. The launching intent supplies the mode, the instruction id, the
 * current list and a size value, plus the index when editing, and processLogic prefills the fields
 * from that index. The name comes from RelationshipChooseActivity. The number can be typed or
 * picked from the device contacts once READ_CONTACTS is granted. save builds an updated copy of
 * the list for the presenter; on its callbacks, success closes the screen and failure only shows a
 * toast.
 */
package com.norderia.parents.pages.main.mine.card.phone;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.dialog.PermissionDialog;
import com.norderia.parents.pages.dialog.PhoneChooseDialog;
import com.norderia.parents.pages.dialog.TipsDialog;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.pages.dialog.WarningDialog;
import com.norderia.parents.pages.entity.PhoneBean;
import com.norderia.parents.pages.main.mine.card.phone.relationship.RelationshipChooseActivity;
import com.norderia.parents.tools.NonFastClickListener;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AddOrEditPhoneNumberActivity extends BaseActivity<AddOrEditPhoneNumberPresenter> implements IAddOrEditPhoneNumberView {
    @BindView(R.id.tv_add_phone_number_name)
    TextView tvAddPhoneNumberName;
    @BindView(R.id.ll_add_phone_number_name)
    LinearLayout llAddPhoneNumberName;
    @BindView(R.id.edt_add_phone_number_number)
    AppCompatEditText edtAddPhoneNumberNumber;
    @BindView(R.id.btn_add_phone_number_save)
    AppCompatButton btnAddPhoneNumberSave;

    @BindView(R.id.iv_add_phone_number_contact)
    ImageView ivAddPhoneNumberContact;

    /**
     * onActivityResult uses these request codes to tell the relationship picker's result from the
     * contact picker's.
     */
    private static final int REQUEST_CODE = 1;
    private static final int REQUEST_CONTACT_CODE = 2;

    private String token, imei, instructionId;
    /**
     * When true, save appends a new entry; when false, the entry at position is replaced or
     * cleared. processLogic overwrites it from the intent.
     */
    private boolean isAdd = true;
    /**
     * List received from the intent; save works on a copy of it, while the delete confirmation
     * writes into it directly.
     */
    private List<PhoneBean> phoneBeans;
    /**
     * position is the edited index (0 by default and in add mode); phoneSize comes from the intent
     * and is forwarded unchanged with every request.
     */
    private int position = 0, phoneSize = 0;
    /**
     * Holds the permission subscriptions so onDestroy can dispose any that are still pending.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_add_phone_number;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected AddOrEditPhoneNumberPresenter createPresenter() {
        return new AddOrEditPhoneNumberPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The right title text is made visible in both modes but gets the delete label only in
        // edit mode; tapping it runs onClickRightCtv.
        mTitleBar.getRightCtv().setVisibility(View.VISIBLE);
        mTitleBar.getRightCtv().setTextSize(16);
        mTitleBar.getRightCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));

        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra("com.norderia.parents.isAdd", true);
        instructionId = intent.getStringExtra("com.norderia.parents.instructionId");
        phoneBeans = intent.getParcelableArrayListExtra("com.norderia.parents.phoneBeanList");
        phoneSize = intent.getIntExtra("com.norderia.parents.phoneSize", 0);

        if (!isAdd) {
            mTitleBar.setTitleText(R.string.activity_edit_phone_title);
            mTitleBar.getRightCtv().setText(R.string.delete);
            position = intent.getIntExtra("com.norderia.parents.position", 0);

            // Fields are prefilled only when the list is non-empty and position lies inside it;
            // e.g. position 3 with a two-entry list shows the out-of-bounds toast and leaves the
            // fields blank.
            if (phoneBeans != null && phoneBeans.size() > 0) {
                if (position < phoneBeans.size()) {
                    tvAddPhoneNumberName.setText(phoneBeans.get(position).getName());
                    edtAddPhoneNumberNumber.setText(phoneBeans.get(position).getPhone());
                    edtAddPhoneNumberNumber.setSelection(edtAddPhoneNumberNumber.length());
                } else {
                    ToastUtil.showShort(getResources().getString(R.string.activity_add_or_edit_phone_index_out_of_bounds));
                }
            }
        } else {
            mTitleBar.setTitleText(R.string.activity_add_phone_title);
        }
    }

    @Override
    protected void setListener() {
        // The relationship picker's result arrives in onActivityResult under REQUEST_CODE.
        setOnClick(llAddPhoneNumberName, unused ->
                startActivityForResult(new Intent(this, RelationshipChooseActivity.class)
                        , REQUEST_CODE));

        ivAddPhoneNumberContact.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                // Starts the permission flow; the contact picker opens only after READ_CONTACTS is
                // granted.
                requestPermission();
            }
        });

        btnAddPhoneNumberSave.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                save();
            }
        });
    }

    @Override
    public void onClickRightCtv() {
        super.onClickRightCtv();

        // The first button only cancels; the second clears the entry at position and submits the
        // list.
        TipsDialog.getInstance().showTipsDialog(this, getResources().getString(R.string.dialog_deleted_phone_number_title)
                , getResources().getString(R.string.dialog_deleted_phone_number_content), (dialog, which) -> dialog.cancel()
                , (dialog, which) -> {
                    // Deleting puts an empty PhoneBean in place of the entry instead of removing
                    // it, so the list keeps its length; e.g. deleting index 1 of three entries
                    // still sends three entries.
                    PhoneBean phoneBean = new PhoneBean();

                    if (position < phoneBeans.size()) {
                        // Unlike save, this writes into phoneBeans itself, so the blank entry
                        // stays in that list whatever the request's outcome.
                        phoneBeans.set(position, phoneBean);
                        WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_deleted_deleting));
                        mPresenter.requestDeletePhoneNumber(token, imei, phoneSize, phoneBeans, instructionId);
                        dialog.dismiss();
                    } else {
                        ToastUtil.showShort(getResources().getString(R.string.activity_add_or_edit_phone_index_out_of_bounds));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes any pending permission subscription and closes the waiting, permission and
        // warning dialogs this screen may have left open.
        compositeDisposable.clear();
        WaitingDialog.getInstance().dismiss();
        PermissionDialog.getInstance().dismiss();
        WarningDialog.getInstance().dismiss();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    private void pickContact() {
        // ACTION_PICK on the contacts URI returns the chosen contact's URI, which onActivityResult
        // reads under REQUEST_CONTACT_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a cancelled picker, leaves the fields
        // unchanged.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE) {
                if (null != data) {
                    // Whatever string the relationship picker returns becomes the name; it is
                    // validated only on save.
                    String relationship = data.getStringExtra("com.norderia.parents.relationship");
                    tvAddPhoneNumberName.setText(relationship);
                }
            } else if (requestCode == REQUEST_CONTACT_CODE && null != data) {
                List<String> phoneContacts = getPhoneContacts(data.getData());

                // Zero numbers shows a toast, one number fills the field directly, and several
                // open PhoneChooseDialog so the user picks one.
                if (phoneContacts.isEmpty()) {
                    ToastUtil.showShort("该联系人号码为空!");
                } else if (phoneContacts.size() == 1) {
                    // Spaces and dashes are removed, and if a plus sign remains the first three
                    // characters are cut off; e.g. "+12 345-6789" becomes "+123456789" and then
                    // "3456789".
                    String phone = phoneContacts.get(0).replaceAll(" ", "").replaceAll("-", "");
                    if (phone.contains("+")) {
                        phone = phone.substring(3, phone.length());
                    }
                    // The toast does not stop the assignment below, so the field is still set,
                    // here to an empty string.
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showShort("该联系人号码为空!");
                    }

                    edtAddPhoneNumberNumber.setText(phone);
                    edtAddPhoneNumberNumber.setSelection(edtAddPhoneNumberNumber.length());
                } else {
                    // The chosen number gets the same trimming of spaces, dashes and plus prefix
                    // as in the single-number case.
                    PhoneChooseDialog.getInstance().show(this, phoneContacts, phoneNumber -> {
                        phoneNumber = phoneNumber.replaceAll(" ", "").replaceAll("-", "");
                        if (phoneNumber.contains("+")) {
                            phoneNumber = phoneNumber.substring(3, phoneNumber.length());
                        }

                        edtAddPhoneNumberNumber.setText(phoneNumber);
                        edtAddPhoneNumberNumber.setSelection(edtAddPhoneNumberNumber.length());
                    });
                }
            }
        }
    }

    /**
     * Returns the distinct non-empty numbers of the contact behind uri, in the order the phone
     * table yields them; the list is empty when the contact query returns nothing or the contact
     * has no number.
     */
    private List<String> getPhoneContacts(Uri uri) {
        List<String> phoneList = new ArrayList<>();

        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (null != cursor) {
            if (cursor.moveToFirst()) {
                // Only the first row is read, and its _ID links the contact to its rows in the
                // phone data table.
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String hasPhoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

                // HAS_PHONE_NUMBER is read as a string, so it is parsed before comparing; a value
                // of 0 skips the second query.
                if (Integer.parseInt(hasPhoneNumber) > 0) {
                    Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
                    if (null != phones) {
                        while (phones.moveToNext()) {
                            String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            int type = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                            Log.d("TAG", "getPhoneContacts: " + phoneNumber + "type: " + type);

                            if (!TextUtils.isEmpty(phoneNumber)) {
                                // Duplicates are dropped only by exact string match, so "123 456"
                                // and "123456" are both kept.
                                if (!phoneList.contains(phoneNumber)) {
                                    phoneList.add(phoneNumber);
                                }
                            }
                        }
                        phones.close();
                    }
                }
            }
            // The outer cursor is closed whether or not it had a row.
            cursor.close();
        }
        return phoneList;
    }

    @Override
    public void requestUpdatePhoneBookSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_add_or_edit_phone_setting_success));
        finish();
    }

    @Override
    public void requestUpdatePhoneBookFailed(int code, String message) {
        // Code -1 swaps the server message for a local string before it is formatted into the
        // failure text.
        if (code == -1) {
            message = getResources().getString(R.string.activity_add_or_edit_phone_list_size_was_zero);
        }

        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getString(R.string.dialog_waiting_setting_Failed, message));
    }

    @Override
    public void requestDeleteSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_phone_book_deleted_success));
        finish();
    }

    @Override
    public void requestDeleteFailure(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        // Delete failures show the server message alone, with no prefix.
        ToastUtil.showShort(message);
    }

    private void save() {
        // Name and number are checked in this order and the first failure stops the save; name
        // errors use a toast, number errors mark the input field.
        CharSequence name = tvAddPhoneNumberName.getText();
        CharSequence number = edtAddPhoneNumberNumber.getText();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.showShort(getResources().getString(R.string.all_no_null_name));
            return;
        } else if (!RegexUtil.isValidName(name)) {
            ToastUtil.showShort(getResources().getString(R.string.all_invalid_name));
            return;
        }

        if (TextUtils.isEmpty(number)) {
            edtAddPhoneNumberNumber.setError(getResources().getString(R.string.all_no_null_phone));
            return;
        } else if (number.length() > 11) {
            edtAddPhoneNumberNumber.setError(getString(R.string.all_invalid_phone_number));
            return;
        }

        WaitingDialog.getInstance().show(this, getResources().getString(R.string.activity_add_or_edit_phone_saving_phone));
        // Working on a copy leaves phoneBeans untouched, so a failed request or a repeated save
        // starts again from the list as received.
        List<PhoneBean> list = new ArrayList<>(phoneBeans);

        if (isAdd) {
            PhoneBean phoneBean = new PhoneBean();
            phoneBean.setName(name.toString());
            phoneBean.setPhone(number.toString());
            // In add mode the new entry goes to the end; e.g. two entries become three.
            list.add(phoneBean);
        } else {
            PhoneBean phoneBean = new PhoneBean();
            phoneBean.setName(name.toString());
            phoneBean.setPhone(number.toString());

            if (position < list.size()) {
                // In edit mode the entry at position is overwritten, so the list length stays the
                // same.
                list.set(position, phoneBean);
            } else {
                ToastUtil.showShort(getResources().getString(R.string.activity_add_or_edit_phone_index_out_of_bounds));
                return;
            }
        }

        // The full list is sent, not just the changed entry, together with the phoneSize value
        // from the intent.
        mPresenter.requestUpdatePhoneBookList(token, imei, phoneSize, list, instructionId);
    }

    private void requestPermission() {
        // requestEachCombined emits one combined result. Granted opens the picker, a denial that
        // still allows a rationale shows PermissionDialog, and any other denial shows
        // WarningDialog.
        Disposable disposable = new RxPermissions(this).requestEachCombined(Manifest.permission.READ_CONTACTS)
                .subscribe(permission -> {
                    if (!permission.granted) {
                        if (permission.shouldShowRequestPermissionRationale) {
                            showPermissionDialog();
                        } else {
                            WarningDialog.getInstance().showPermissionWarningDialog(AddOrEditPhoneNumberActivity.this
                                    , getResources().getString(R.string.dialog_permission_warning_read_contact));

                        }
                    } else {
                        pickContact();
                    }
                });
        // Kept so onDestroy can dispose the subscription if the activity goes away first.
        compositeDisposable.add(disposable);
    }

    private void showPermissionDialog() {
        PermissionDialog.getInstance().showPermissionDialog(this
                , getResources().getString(R.string.dialog_permission_app_read_contacts)
                , (dialog, which) -> dialog.cancel(), (dialog, which) -> {
                    // Confirming the rationale dialog requests the permission again, which
                    // restarts the same flow.
                    requestPermission();
                    dialog.dismiss();
                });
    }
}

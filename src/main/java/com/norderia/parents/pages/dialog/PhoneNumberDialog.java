/*
 * Non-singleton bottom sheet with a number picker for choosing one PhoneBean from a list. The
 * constructor builds the dialog and wires the done and cancel views. setList then fills the picker
 * with one "name - phone" label per bean, so the picker value equals the list index. Done reports
 * that index and bean to the listener and dismisses; the cancel icon cancels with no listener
 * call.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.entity.PhoneBean;
import com.norderia.parents.view.CustomNumberPicker;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberDialog {
    private BaseDialog dialog;
    private AppCompatButton mBtnPickerDone;
    private CustomNumberPicker mNpPickerPicker;
    private ImageView mIvPickerCancel;
    /**
     * Starts empty so the field is never null; setList replaces it with the caller's list, which
     * the done handler then indexes by picker value.
     */
    private List<PhoneBean> list = new ArrayList<>();
    private IOnPhoneItemClickListener onPhoneItemClickListener;

    public PhoneNumberDialog(Context context, CharSequence title) {
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_picker)
                .setText(R.id.tv_picker_title, title)
                .fullWidth()
                .fromBottom(true)
                .setCanceledOrTouchOutside(false)
                .create();

        // Runs after create(), because the views are looked up on the built dialog.
        initView();
    }


    private void initView() {
        mBtnPickerDone = dialog.findViewById(R.id.btn_picker_done);
        mNpPickerPicker = dialog.findViewById(R.id.np_picker_picker);
        mIvPickerCancel = dialog.findViewById(R.id.iv_picker_cancel);

        mBtnPickerDone.setOnClickListener(v -> {
            if (onPhoneItemClickListener != null) {
                int value = mNpPickerPicker.getValue();
                // The value lies in 0..size-1 as set in setList, so it indexes the list directly:
                // with three beans, the last label gives 2 and list.get(2).
                onPhoneItemClickListener.onPhoneItemSelect(value, list.get(value));
            }
            // Dismisses even when no listener is set.
            dialog.dismiss();
        });

        mIvPickerCancel.setOnClickListener(v -> {
            dialog.cancel();
        });
    }


    public void setList(List<PhoneBean> list) {
        this.list = list;
        String[] displayedValues = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            PhoneBean bean = list.get(i);
            // A bean with name A and phone 100 is labelled "A - 100".
            displayedValues[i] = bean.getName() + " - " + bean.getPhone();
        }
        mNpPickerPicker.setMinValue(0);
        // A range of 0..size-1 gives one picker position per bean, matching displayedValues index
        // for index.
        mNpPickerPicker.setMaxValue(list.size() - 1);
        mNpPickerPicker.setFormatter("%s");
        mNpPickerPicker.setDisplayedValues(displayedValues);
        // Wrapping is off, so scrolling stops at the first and the last entry.
        mNpPickerPicker.setWrapSelectorWheel(false);
    }


    public void show() {
        dialog.show();
    }

    /**
     * Keeps the reference, so this instance can be shown again with show().
     */
    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setOnPhoneItemClickListener(IOnPhoneItemClickListener onPhoneItemClickListener) {
        this.onPhoneItemClickListener = onPhoneItemClickListener;
    }

    public interface IOnPhoneItemClickListener {
        void onPhoneItemSelect(int index, PhoneBean phoneBean);
    }

}

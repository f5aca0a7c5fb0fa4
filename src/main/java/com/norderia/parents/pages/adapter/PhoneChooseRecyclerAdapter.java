/*
 * Lists phone-number strings one per row and hands the tapped number to the nested
 * IOnChooseClickListener; the callback receives only the string, not a position.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.tools.NonFastClickListener;

/**
 * description：选择接听电话适配器
 */
public class PhoneChooseRecyclerAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private IOnChooseClickListener onChooseClickListener;

    public PhoneChooseRecyclerAdapter() {
        super(R.layout.adapter_phone_choose);
    }

    public void setOnChooseClickListener(IOnChooseClickListener onChooseClickListener) {
        this.onChooseClickListener = onChooseClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final String item) {
        // Each item string is shown exactly as given.
        helper.setText(R.id.tv_phone_choose_number, item);

        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                // The field is read at tap time, so a listener set after binding still receives
                // the choice, and with none set the tap is ignored.
                if (onChooseClickListener != null) {
                    onChooseClickListener.onChoose(item);
                }
            }
        });
    }

    /**
     * The caller implements this to receive the exact string bound to the tapped row.
     */
    public interface IOnChooseClickListener {
        void onChoose(String phone);
    }
}

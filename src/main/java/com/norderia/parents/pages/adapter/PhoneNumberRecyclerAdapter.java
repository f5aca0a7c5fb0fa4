/*
 * Shows phone number entries, each with an avatar that ProfilePhotoFactory picks from the name,
 * plus the name and the number. Taps on the delete icon and on the row itself go to one optional
 * listener. Both callbacks receive the holder's current adapter position and the adapter's whole
 * data list, so removing or editing the entry is left to the listener.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnPhoneNumberItemClickListener;
import com.norderia.parents.pages.entity.PhoneBean;
import com.norderia.parents.tools.NonFastClickListener;
import com.norderia.parents.tools.factory.ProfilePhotoFactory;

/**
 * 电话号码列表适配器
 * @package : com.norderia.parents.pages.adapter
 */
public class PhoneNumberRecyclerAdapter extends BaseQuickAdapter<PhoneBean, BaseViewHolder> {
    private IOnPhoneNumberItemClickListener onPhoneNumberItemClickListener;

    public PhoneNumberRecyclerAdapter() {
        super(R.layout.adapter_phone_number);
    }

    public void setOnPhoneNumberItemClickListener(IOnPhoneNumberItemClickListener onPhoneNumberItemClickListener) {
        this.onPhoneNumberItemClickListener = onPhoneNumberItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneBean item) {
        String name = item.getName();
        // The avatar resource is derived from the name alone, not from any stored photo.
        helper.setImageResource(R.id.civ_phone_number_profile_photo, ProfilePhotoFactory.getDrawableResId(name));
        helper.setText(R.id.tv_phone_number_name, name);
        helper.setText(R.id.tv_phone_number_number, item.getPhone());
        helper.getView(R.id.iv_phone_number_delete).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                if (onPhoneNumberItemClickListener != null) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after earlier rows are inserted or removed. It is -1
                    // (RecyclerView.NO_POSITION) while the row is being removed.
                    onPhoneNumberItemClickListener.onItemDeletedClick(helper.getAdapterPosition(), getData());
                }
            }
        });
        // The row click is handled apart from the delete icon, and it reports the same position
        // and list.
        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                if (onPhoneNumberItemClickListener != null) {
                    onPhoneNumberItemClickListener.onItemClick(helper.getAdapterPosition(), getData());
                }
            }
        });
    }
}

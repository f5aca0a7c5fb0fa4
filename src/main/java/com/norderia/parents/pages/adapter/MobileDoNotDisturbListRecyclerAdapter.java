/*
 * Binds do-not-disturb entries, showing the time range and repeat days, and forwards two kinds of
 * tap to one listener: the delete icon goes to onItemDeletedClick and the rest of the row goes to
 * onItemClick. Both report helper.getAdapterPosition(), read at tap time, together with the bound
 * item.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnMobileDoNotDisturbItemClickListener;
import com.norderia.parents.pages.entity.MobileDisturbBean;
import com.norderia.parents.tools.NonFastClickListener;

/**
 * description：免打扰列表适配器
 */
public class MobileDoNotDisturbListRecyclerAdapter extends BaseQuickAdapter<MobileDisturbBean.ListBean, BaseViewHolder> {

    private IOnMobileDoNotDisturbItemClickListener onMobileDoNotDisturbItemClickListener;

    public MobileDoNotDisturbListRecyclerAdapter() {
        super(R.layout.adapter_mobile_do_not_disturb);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MobileDisturbBean.ListBean item) {
        helper.setText(R.id.tv_do_not_disturb_time_interval, item.getTime());
        helper.setText(R.id.tv_do_not_disturb_repeat_cycle, item.getDays());

        // Because the delete icon has its own click listener, a tap on it is handled by the icon
        // and reaches onItemDeletedClick rather than the row's onItemClick.
        helper.getView(R.id.iv_do_not_disturb_deleted).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                // The listener field is read when the tap happens, and with no listener the tap
                // does nothing.
                if (onMobileDoNotDisturbItemClickListener != null) {
                    onMobileDoNotDisturbItemClickListener.onItemDeletedClick(helper.getAdapterPosition(), item);
                }
            }
        });

        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onMobileDoNotDisturbItemClickListener != null) {
                    onMobileDoNotDisturbItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });

    }

    /**
     * 设置item点击回调
     */
    public void setOnMobileDoNotDisturbItemClickListener(IOnMobileDoNotDisturbItemClickListener onMobileDoNotDisturbItemClickListener) {
        // Rows already bound use the new listener too, since their click handlers look the field
        // up on each tap.
        this.onMobileDoNotDisturbItemClickListener = onMobileDoNotDisturbItemClickListener;
    }
}

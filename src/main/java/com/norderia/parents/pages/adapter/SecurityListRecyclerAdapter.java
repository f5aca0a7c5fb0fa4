/*
 * Shows one custom security zone per row with its name, radius text and address, and sends two
 * kinds of tap to the listener. A tap on the delete icon calls onItemDelete and a tap on the rest
 * of the row calls onItemClick. Both handlers read the listener and the holder's adapter position
 * at click time, so a listener set after binding still receives taps.
 */
package com.norderia.parents.pages.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnSecurityItemClickListener;
import com.norderia.parents.pages.entity.SecurityBean;
import com.norderia.parents.tools.NonFastClickListener;

public class SecurityListRecyclerAdapter extends BaseQuickAdapter<SecurityBean, BaseViewHolder> {
    private IOnSecurityItemClickListener onSecurityItemClickListener;
    private Context mContext;

    public SecurityListRecyclerAdapter(Context context) {
        super(R.layout.adapter_security);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SecurityBean item) {
        helper.setText(R.id.tv_security_name, item.getGeozoneName());
        // The radius is passed as the format argument of the string resource, so every row shows
        // the radius line.
        helper.setText(R.id.tv_security_range, mContext.getResources().getString(R.string.adapter_security_list_radius, item.getRadius()));
        helper.setText(R.id.tv_security_address, item.getAddress());
        // The delete icon has its own click listener, so a tap on the icon goes to it rather than
        // to the row listener below.
        helper.getView(R.id.iv_security_delete).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onSecurityItemClickListener != null) {
                    onSecurityItemClickListener.onItemDelete(helper.getAdapterPosition(), item);
                }
            }
        });
        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onSecurityItemClickListener != null) {
                    onSecurityItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public void setOnSecurityItemClickListener(IOnSecurityItemClickListener onSecurityItemClickListener) {
        this.onSecurityItemClickListener = onSecurityItemClickListener;
    }
}

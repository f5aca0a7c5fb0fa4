/*
 * Lists map search results as rows of point name and address, and passes the tapped row's position
 * and PoiInfo to the listener set through setOnSelectLocationItemClickListener. Nothing is
 * selected or stored here. The listener is checked at click time, so taps are dropped while it is
 * null.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnSelectLocationItemClickListener;
import com.norderia.parents.tools.NonFastClickListener;

public class SelectLocationRecyclerAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {
    private IOnSelectLocationItemClickListener onSelectLocationItemClickListener;

    public SelectLocationRecyclerAdapter() {
        super(R.layout.adapter_select_location);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_select_location_name, item.getName());
        helper.setText(R.id.tv_select_location_address, item.getAddress());
        // Each bind replaces the previous click listener with a new one, so a recycled row reports
        // the item it currently shows.
        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onSelectLocationItemClickListener != null) {
                    onSelectLocationItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public void setOnSelectLocationItemClickListener(IOnSelectLocationItemClickListener onSelectLocationItemClickListener) {
        this.onSelectLocationItemClickListener = onSelectLocationItemClickListener;
    }
}

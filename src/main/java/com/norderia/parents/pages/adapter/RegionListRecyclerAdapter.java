/*
 * Shows each region's area name on a button row. A tap passes the holder's current adapter
 * position and the bound RegionBean to an optional listener set through setOnRegionClickListener.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnRegionClickListener;
import com.norderia.parents.pages.entity.RegionBean;
import com.norderia.parents.tools.NonFastClickListener;

/**
 * 地区列表适配器
 *
 * @package : com.norderia.parents.pages.adapter
 */
public class RegionListRecyclerAdapter extends BaseQuickAdapter<RegionBean, BaseViewHolder> {
    private IOnRegionClickListener onRegionClickListener;

    public RegionListRecyclerAdapter() {
        super(R.layout.adapter_region_list);
    }

    public void setOnRegionClickListener(IOnRegionClickListener onRegionClickListener) {
        this.onRegionClickListener = onRegionClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, RegionBean regionBean) {
        holder.setText(R.id.tv_region_list_button, regionBean.getAreaName());
        // The click listener is replaced on every bind, so a recycled row always reports the entry
        // currently shown in it rather than an earlier one.
        holder.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                if (onRegionClickListener != null) {
                    // The position is taken at click time and is -1 if the row is being removed.
                    onRegionClickListener.onItemClick(holder.getAdapterPosition(), regionBean);
                }
            }
        });
    }
}

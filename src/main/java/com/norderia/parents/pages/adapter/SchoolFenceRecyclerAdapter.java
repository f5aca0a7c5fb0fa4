/*
 * Shows one geofence per row with its name, its address and, for circular fences, a radius line.
 * Row taps go to a listener set through setOnSchoolFenceItemClickListener. The listener is read at
 * click time, so it can be set or replaced after rows are bound, and while it is null taps do
 * nothing.
 */
package com.norderia.parents.pages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnSchoolFenceItemClickListener;
import com.norderia.parents.pages.entity.FenceBean;
import com.norderia.parents.tools.NonFastClickListener;

public class SchoolFenceRecyclerAdapter extends BaseQuickAdapter<FenceBean, BaseViewHolder> {
    private IOnSchoolFenceItemClickListener onSchoolFenceItemClickListener;
    private Context mContext;

    public SchoolFenceRecyclerAdapter(Context context) {
        super(R.layout.adapter_school_fence);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final FenceBean item) {
        helper.setText(R.id.tv_school_fence_name, item.getGeozoneName());
        //围栏类型为圆形
        if (TextUtils.equals(item.getType(), "circle")) {
            if (!TextUtils.isEmpty(item.getRadius())) {
                //显示半径
                helper.setText(R.id.tv_school_fence_range, mContext.getResources().getString(R.string.adapter_school_fence_radius, item.getRadius()));
            }
        } else {
            helper.setText(R.id.tv_school_fence_range, "");
        }
        helper.setText(R.id.tv_school_fence_address, item.getAddress());
        // The position is read from the holder at click time rather than captured at bind time, so
        // it reflects moves made after binding.
        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onSchoolFenceItemClickListener != null) {
                    onSchoolFenceItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public void setOnSchoolFenceItemClickListener(IOnSchoolFenceItemClickListener onSchoolFenceItemClickListener) {
        this.onSchoolFenceItemClickListener = onSchoolFenceItemClickListener;
    }
}

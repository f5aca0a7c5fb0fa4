/*
 * Lists map apps, taking each icon from MapAppBean's drawable field and each name from appName,
 * and reports a row tap to the registered listener with the item and its adapter position at tap
 * time.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnNavigationItemClickListener;
import com.norderia.parents.pages.entity.MapAppBean;
import com.norderia.parents.tools.NonFastClickListener;

/**
 * description：导航App适配器
 */
public class NavigationRecyclerAdapter extends BaseQuickAdapter<MapAppBean, BaseViewHolder> {

    private IOnNavigationItemClickListener onNavigationItemClickListener;

    public NavigationRecyclerAdapter() {
        super(R.layout.adapter_navigation_map);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MapAppBean item) {
        // The drawable field is used as a drawable resource id.
        helper.setImageResource(R.id.iv_navigation_map_icon, item.drawable);
        helper.setText(R.id.tv_navigation_map_name, item.appName);

        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                // The field is read on each tap, so a listener set after binding still receives
                // taps; with none set, taps are ignored.
                if (onNavigationItemClickListener != null) {
                    onNavigationItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    /**
     * 设置item点击回调
     */
    public void setOnNavigationItemClickListener(IOnNavigationItemClickListener onNavigationItemClickListener) {
        this.onNavigationItemClickListener = onNavigationItemClickListener;
    }
}

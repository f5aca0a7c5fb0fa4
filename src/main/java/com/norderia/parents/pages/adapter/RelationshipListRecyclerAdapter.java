/*
 * Shows relationship choices, each with an icon taken from the entry's own resource id and its
 * name. A tap on the row hands the current adapter position and the entry to an optional listener
 * set through setOnRelationshipItemClickListener.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnRelationshipItemClickListener;
import com.norderia.parents.pages.entity.RelationshipBean;
import com.norderia.parents.tools.NonFastClickListener;

/**
 * 关系列表适配器
 * @package : com.norderia.parents.pages.adapter
 */
public class RelationshipListRecyclerAdapter extends BaseQuickAdapter<RelationshipBean, BaseViewHolder> {
    private IOnRelationshipItemClickListener onRelationshipItemClickListener;

    public RelationshipListRecyclerAdapter() {
        super(R.layout.adapter_relationship);
    }

    public void setOnRelationshipItemClickListener(IOnRelationshipItemClickListener onRelationshipItemClickListener) {
        this.onRelationshipItemClickListener = onRelationshipItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, RelationshipBean item) {
        // The icon comes straight from the resource id stored in the entry, and no lookup happens
        // here.
        helper.setImageResource(R.id.iv_relationship_profile_photo, item.getResId());
        helper.setText(R.id.tv_relationship_name, item.getName());
        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                if (onRelationshipItemClickListener != null) {
                    // The entry is the one bound to this row, and the position is read when the
                    // click happens.
                    onRelationshipItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }
}

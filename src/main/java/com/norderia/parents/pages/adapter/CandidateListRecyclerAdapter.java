/*
 * Lists candidate members by name and phone and marks one chosen row with a check image. Row taps
 * go to an optional listener with the position and item, and a caller moves the mark by calling
 * setClickItemName. The chosen position is kept in clickPosition, which convert reads so a rebind
 * shows the mark on the right row. setClickItemName changes visible holders directly and falls
 * back to notifyItemChanged for rows that have no holder on screen.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnSelectNewAdministratorItemClickListener;
import com.norderia.parents.pages.entity.MemberBean;
import com.norderia.parents.tools.NonFastClickListener;

public class CandidateListRecyclerAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> {
    /**
     * -1 means no candidate has been chosen; otherwise it is the adapter position of the marked
     * row.
     */
    private int clickPosition = -1;

    private IOnSelectNewAdministratorItemClickListener onItemClickListener;
    /**
     * Used only to find on-screen view holders by adapter position in setClickItemName.
     */
    private RecyclerView recyclerView;

    public CandidateListRecyclerAdapter(RecyclerView recyclerView) {
        super(R.layout.adapter_candidate);
        this.recyclerView = recyclerView;
    }

    public void setOnNewAdministratorItemClick(IOnSelectNewAdministratorItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setClickItemName(int position) {
        // First choice: only the new row needs its mark shown.
        if (clickPosition == -1) {
            BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            // Set before any notifyItemChanged so the later rebind in convert reads the new
            // position.
            clickPosition = position;
            if (baseViewHolder != null) {
                baseViewHolder.setVisible(R.id.iv_candidate_check, true);
            } else {
                notifyItemChanged(position);
            }
        } else if (clickPosition!=position){
            // Changing the choice hides the old mark first, then shows the new one; choosing the
            // already marked position changes nothing.
            BaseViewHolder baseViewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(clickPosition);
            if (baseViewHolder != null) {
                baseViewHolder.setVisible(R.id.iv_candidate_check, false);
            } else {
                notifyItemChanged(clickPosition);
            }
            clickPosition = position;
            baseViewHolder = (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(clickPosition);
            if (baseViewHolder != null) {
                baseViewHolder.setVisible(R.id.iv_candidate_check, true);
            } else {
                notifyItemChanged(clickPosition);
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MemberBean item) {
        helper.setText(R.id.tv_candidate_name, item.getMemberName());
        helper.setText(R.id.tv_candidate_phone, item.getPhone());
        // Both branches are needed because a recycled holder may still show a mark from another
        // row.
        if (helper.getAdapterPosition() == clickPosition) {
            helper.setVisible(R.id.iv_candidate_check, true);
        } else {
            helper.setVisible(R.id.iv_candidate_check, false);
        }
        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View view) {
                if (onItemClickListener!=null){
                    // The position is read at click time, so it follows moves since the row was
                    // bound.
                    onItemClickListener.onItemClick(helper.getAdapterPosition(),item);
                }
            }
        });
    }
}

/*
 * Shows member rows where non-administrator rows can be swiped open to reveal a delete button. The
 * caller supplies the list through setData and may drop an entry with remove, and each call
 * triggers a full refresh. onBindViewHolder sets the name, color and swipe permission from the
 * member type, sends delete taps to the registered listener, and hooks swipe events so that
 * opening one row closes the others. mItemManger, inherited from RecyclerSwipeAdapter, tracks open
 * state by position, using getSwipeLayoutResourceId to find the SwipeLayout in each row.
 */
package com.norderia.parents.pages.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnMemberManagementItemClickListener;
import com.norderia.parents.pages.entity.MemberBean;
import com.norderia.parents.tools.NonFastClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description：成员管理列表适配器
 */
public class MemberManagementListRecyclerAdapter extends RecyclerSwipeAdapter<BaseViewHolder> {

    /**
     * Assigned from the parent in onCreateViewHolder, so it is null until the first view holder is
     * created; onBindViewHolder uses it for string and color lookups.
     */
    private Context mContext;
    private List<MemberBean> mData;
    private IOnMemberManagementItemClickListener onMemberManagementItemClickListener;

    public void setOnMemberManagementItemClickListener(IOnMemberManagementItemClickListener onMemberManagementItemClickListener) {
        this.onMemberManagementItemClickListener = onMemberManagementItemClickListener;
    }

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setData(List<MemberBean> data) {
        // The list is kept as given rather than copied, and a null becomes an empty list so
        // getItemCount and onBindViewHolder work on a real list.
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * 移除某一数据
     *
     * @param position 移除的位置
     */
    public void remove(int position) {
        // Positions outside 0..size-1 throw StringIndexOutOfBoundsException; with 3 items,
        // position 3 throws.
        if ((position < 0) || (position >= mData.size())) {
            throw new StringIndexOutOfBoundsException("下标越界！");
        }

        // This removes from the same list object passed to setData, so the caller's list shrinks
        // as well.
        mData.remove(position);
        // A full refresh rebinds every row, so the positions captured by the delete listeners
        // match the shifted list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_member_management, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position) {
        // This position is captured by the delete listener below and stays fixed until the row is
        // rebound.
        final MemberBean item = mData.get(position);

        SwipeLayout sl_member_management_root = holder.getView(R.id.sl_member_management_root);
        TextView tv_member_management_name = holder.getView(R.id.tv_member_management_name);
        holder.setText(R.id.tv_member_management_phone, item.getPhone());

        TextView tv_member_management_administrator = holder.getView(R.id.tv_member_management_administrator);
        // 如果是管理员 则不可以划出 并且字体为蓝色 否则可以划出
        if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("1")) {
            tv_member_management_name.setText(mContext.getString(R.string.adapter_member_name, item.getMemberName()));
            tv_member_management_name.setTextColor(ContextCompat.getColor(mContext, R.color.blue_5096FF));
            // Administrators cannot be swiped, so their delete button is never exposed; swipe
            // permission is set in both branches because SwipeLayouts are recycled.
            sl_member_management_root.setSwipeEnabled(false);
            tv_member_management_administrator.setVisibility(View.VISIBLE);
        } else {
            tv_member_management_name.setText(item.getMemberName());
            tv_member_management_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_32343C));
            sl_member_management_root.setSwipeEnabled(true);
            tv_member_management_administrator.setVisibility(View.GONE);
        }

        // Each bind replaces the delete listener, which reports position and item before closing
        // the row.
        holder.getView(R.id.tv_member_management_delete).setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onMemberManagementItemClickListener != null) {
                    onMemberManagementItemClickListener.onDeleteItemClick(position, item);
                }
                sl_member_management_root.close();
            }
        });

        sl_member_management_root.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
                // Starting to open this row closes any other open row through the swipe manager.
                closeAllExcept(layout);
            }

            @Override
            public void onOpen(SwipeLayout layout) {

            }

            @Override
            public void onStartClose(SwipeLayout layout) {

            }

            @Override
            public void onClose(SwipeLayout layout) {

            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

            }
        });

        // Registers the row with the swipe item manager so its open or closed state follows the
        // position across recycling.
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        // Zero when setData has never been called.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, which the swipe manager uses to find the layout
        // it controls.
        return R.id.sl_member_management_root;
    }
}

/*
 * Binds NoticeBean rows with date, title, publisher, course, class and content, with the publisher
 * line formatted through adapter_notice_publisher around the teacher name. Row taps go to the
 * registered listener with the adapter position read at tap time.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnNoticeItemClickListener;
import com.norderia.parents.pages.entity.NoticeBean;
import com.norderia.parents.tools.NonFastClickListener;

/**
 * description：通知适配器
 */
public class NoticeRecyclerAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    private IOnNoticeItemClickListener onNoticeItemClickListener;

    public NoticeRecyclerAdapter() {
        super(R.layout.adapter_notice);
    }

    public void setOnNoticeItemClickListener(IOnNoticeItemClickListener onNoticeItemClickListener) {
        this.onNoticeItemClickListener = onNoticeItemClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final NoticeBean item) {
        // All six fields are set on every bind, so a recycled row shows only this item's values;
        // each setter returns the holder, which allows the chain.
        helper.setText(R.id.tv_notice_date, item.getCreateTime())
                .setText(R.id.tv_notice_title, item.getTitle())
                .setText(R.id.tv_notice_publisher, getContext().getString(R.string.adapter_notice_publisher, item.getTeacherName()))
                .setText(R.id.tv_notice_teach, item.getCourseName())
                .setText(R.id.tv_notice_class, item.getClassName())
                .setText(R.id.tv_notice_content, item.getContent());

        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                // The field is read when the tap happens, so a listener set after binding still
                // applies, and without one the tap is ignored.
                if (onNoticeItemClickListener != null) {
                    onNoticeItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }
}

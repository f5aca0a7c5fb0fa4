/*
 * Binds MessageBean rows: it picks an icon and fallback text by message type, shows an
 * unread-count badge on the icon, and sets the title, time and content. The badge is a QBadgeView
 * created once per row view and kept in the item view's tag, so later binds of a recycled view
 * only update its number. Row taps go to the registered listener with the adapter position read at
 * tap time.
 */
package com.norderia.parents.pages.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnMessageListItemClickListener;
import com.norderia.parents.pages.entity.MessageBean;
import com.norderia.parents.tools.NonFastClickListener;

import q.rorbin.badgeview.QBadgeView;

/**
 * description：消息适配器
 */
public class MessageListRecyclerAdapter extends BaseQuickAdapter<MessageBean, BaseViewHolder> {

    private IOnMessageListItemClickListener onMessageListItemClickListener;

    public MessageListRecyclerAdapter() {
        super(R.layout.adapter_message);
    }

    public void setOnMessageListItemClickListener(IOnMessageListItemClickListener onMessageListItemClickListener) {
        this.onMessageListItemClickListener = onMessageListItemClickListener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final MessageBean item) {
        ImageView iv_message_icon = helper.getView(R.id.iv_message_icon);

        // The type must be non-null, because a switch on a null String throws
        // NullPointerException.
        String messageType = item.getType();
        int unreadNum = item.getUnreadNum();

        // Stays empty for unrecognized types, so those rows show no content text even when the
        // item has some.
        String showStr = "";
        // Each known type sets its own icon and shows the content when it is non-empty, or else a
        // placeholder for that type; for example, "safeAlarm" with empty content shows
        // adapter_message_empty_safe.
        switch (messageType) {
            case "noticeAlarm":
                iv_message_icon.setImageResource(R.drawable.icon_msg_notice);
                showStr = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_notice) : item.getContent();
                break;
            case "homeworkAlarm":
                iv_message_icon.setImageResource(R.drawable.icon_msg_homework);
                showStr = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_homework) : item.getContent();
                break;
            case "deviceAlarm":
                iv_message_icon.setImageResource(R.drawable.icon_msg_device);
                showStr = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_device) : item.getContent();
                break;
            case "safeAlarm":
                iv_message_icon.setImageResource(R.drawable.icon_msg_safe);
                showStr = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_safe) : item.getContent();
                break;
            case "attendanceAlarm":
                iv_message_icon.setImageResource(R.drawable.icon_msg_campus);
                showStr = TextUtils.isEmpty(item.getContent()) ? getContext().getString(R.string.adapter_message_empty_school) : item.getContent();
                break;
            default:
                // Unrecognized types reuse the notice icon but keep the empty text.
                iv_message_icon.setImageResource(R.drawable.icon_msg_notice);
                break;
        }

        // 显示未读数量
        if (helper.itemView.getTag() != null && helper.itemView.getTag() instanceof QBadgeView) {
            QBadgeView qBadgeView = (QBadgeView) helper.itemView.getTag();
            qBadgeView.setBadgeNumber(unreadNum);
        } else {
            QBadgeView qBadgeView = new QBadgeView(getContext());
            qBadgeView.bindTarget(iv_message_icon);
            qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            qBadgeView.setBadgeNumber(unreadNum);
            helper.itemView.setTag(qBadgeView);
        }

        // Chained because each setter returns the holder; the content slot gets the resolved
        // showStr rather than the raw content.
        helper.setText(R.id.tv_message_title, item.getTitle())
                .setText(R.id.tv_message_time, item.getCreateTime())
                .setText(R.id.tv_message_content, showStr);

        helper.itemView.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onMessageListItemClickListener != null) {
                    // getAdapterPosition is read when the tap happens, so the reported position
                    // reflects inserts or removals made since the bind.
                    onMessageListItemClickListener.onItemClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }
}

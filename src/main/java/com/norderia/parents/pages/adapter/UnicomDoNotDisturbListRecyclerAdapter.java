/*
 * Binds each UnicomBean, a start and end time pair, to a row with two tappable time areas and a
 * delete button. Times show as zero-padded HH:mm, and a negative hour or minute leaves that field
 * blank. Tapping a time area passes the row position and bean to the listener set via
 * setOnUnicomDoNotDisturbItemClickListener. Delete blanks both texts and sets all four time fields
 * on the bean to -1, so later binds of that bean also show empty times.
 */
package com.norderia.parents.pages.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnUnicomDoNotDisturbItemClickListener;
import com.norderia.parents.pages.entity.UnicomBean;
import com.norderia.parents.tools.NonFastClickListener;

import java.util.Locale;

/**
 * 联通专享设置_防打扰子页面列表适配器
 **/
public class UnicomDoNotDisturbListRecyclerAdapter extends BaseQuickAdapter<UnicomBean, BaseViewHolder> {
    private IOnUnicomDoNotDisturbItemClickListener onUnicomDoNotDisturbItemClickListener;

    /**
     * 联通专享设置_防打扰子页面列表适配器
     **/
    public UnicomDoNotDisturbListRecyclerAdapter() {
        super(R.layout.adapter_unicom_do_not_disturb);
    }

    @Override
    protected void convert(BaseViewHolder helper, UnicomBean item) {
        // 开始时间
        final TextView tvStartTime;
        // 结束时间
        final TextView tvEndTime;
        // 开始时间的容器
        View llStartTime;
        // 结束时间的容器
        View llEndTime;
        // 删除按钮
        View tvCancel;

        // 转换为 HH:mm 格式的时间字符串
        String formatStartTime = "";
        // Both the hour and the minute must be zero or more. For example, hour 7 and minute 5 give
        // "07:05", while hour 7 and minute -1 leave the field as "".
        if (item.getStartHour() >= 0 && item.getStartMinute() >= 0) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
            formatStartTime = String.format(Locale.ENGLISH, "%02d:%02d", item.getStartHour(), item.getStartMinute());
        }

        // 转换为 HH:mm 格式的时间字符串
        String  formatEndTime = "";
        // The end time follows the same rule, checked on its own, so a row can show a start time
        // with a blank end.
        if (item.getEndHour() >= 0 && item.getEndMinute() >= 0) {
            formatEndTime = String.format(Locale.ENGLISH, "%02d:%02d", item.getEndHour(), item.getEndMinute());
        }

        tvStartTime = helper.getView(R.id.tv_unicom_do_not_disturb_start_time);
        tvEndTime = helper.getView(R.id.tv_unicom_do_not_disturb_end_time);
        tvStartTime.setText(formatStartTime);
        tvEndTime.setText(formatEndTime);

        tvCancel = helper.getView(R.id.tv_do_not_disturb_deleted);
        tvCancel.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                // The views are cleared directly, so the row updates without a rebind. Writing -1
                // to the bean matches the negative check above, so the next bind also shows
                // blanks.
                tvStartTime.setText("");
                tvEndTime.setText("");
                item.setStartHour(-1);
                item.setStartMinute(-1);
                item.setEndHour(-1);
                item.setEndMinute(-1);
            }
        });

        // 点击开始时间
        llStartTime = helper.getView(R.id.ll_unicom_do_not_disturb_start);
        llStartTime.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onUnicomDoNotDisturbItemClickListener != null) {
                    // The position is read at tap time. The receiver gets this same bean instance
                    // and can write the chosen start time into it.
                    onUnicomDoNotDisturbItemClickListener.onStartTimeClick(helper.getAdapterPosition(), item);
                }
            }
        });

        // 点击结束时间
        llEndTime = helper.getView(R.id.ll_unicom_do_not_disturb_end);
        llEndTime.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                if (onUnicomDoNotDisturbItemClickListener != null) {
                    // This mirrors the start-time handler but calls onEndTimeClick, so the
                    // receiver can tell which field was tapped.
                    onUnicomDoNotDisturbItemClickListener.onEndTimeClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public void setOnUnicomDoNotDisturbItemClickListener(IOnUnicomDoNotDisturbItemClickListener onUnicomDoNotDisturbItemClickListener) {
        this.onUnicomDoNotDisturbItemClickListener = onUnicomDoNotDisturbItemClickListener;
    }
}

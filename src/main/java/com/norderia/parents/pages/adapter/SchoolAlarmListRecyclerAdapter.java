/*
 * Binds one school alarm record per row: it turns the push time into a short relative label, shows
 * the alarm type name as the title with a matching icon, shows the address as content, and colours
 * a tag by the alarm type. Each binding sets every view it touches, so a recycled row keeps
 * nothing from its previous record.
 */
package com.norderia.parents.pages.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.AlarmBean;
import com.norderia.parents.tools.utils.DateUtil;

public class SchoolAlarmListRecyclerAdapter extends BaseQuickAdapter<AlarmBean, BaseViewHolder> {

    public SchoolAlarmListRecyclerAdapter() {
        super(R.layout.adapter_shool_alarm);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AlarmBean item) {

        //时间
        String hm = DateUtil.convertDateStrToNewDateStr("yyyy-MM-dd HH:mm:ss", "HH:mm", item.getPushTime());
        // The label comes from comparing the push date, as a yyyy-MM-dd string, with today and the
        // two days before it. A push at 08:30:00 today shows 08:30, and the same time yesterday
        // shows the yesterday string followed by 08:30. Anything older shows the date and the time
        // to the minute.
        String time;
        //判断日期，返回时间
        String s = DateUtil.convertDateStrToNewDateStr("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", item.getPushTime());
        //如果日期与当前日期一致，直接返回时间
        if (TextUtils.equals(s, DateUtil.getCurrentDate("yyyy-MM-dd"))) {
            time = hm;
        }
        //如果日期是昨天，返回：昨天+时间
        else if (TextUtils.equals(s, DateUtil.getWhichDateByDay("yyyy-MM-dd", -1))) {
            time = getContext().getResources().getString(R.string.yesterday) + hm;
        }
        //如果日期是前天，返回：前天+时间
        else if (TextUtils.equals(s, DateUtil.getWhichDateByDay("yyyy-MM-dd", -2))) {
            time = getContext().getResources().getString(R.string.the_day_before_yesterday) + hm;
        }
        //其它，返回日期，精确到分钟
        else {
            time = DateUtil.convertDateStrToNewDateStr("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", item.getPushTime());
        }
        holder.setText(R.id.tv_school_alarm_time, time);

        //报警类型名称
        String alarmTypeName = TextUtils.isEmpty(item.getAlarmTypeName()) ? "" : item.getAlarmTypeName();
        holder.setText(R.id.tv_school_alarm_title, alarmTypeName);
        switch (alarmTypeName) {
            // The default label shares the first case body, so an empty or unrecognized name gets
            // the abnormal-out icon.
            default:
            case "异常出校":
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_abnormal_out);
                break;
            case "异常进校":
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_abnormal_in);
                break;
            case "早上进校":
            case "上午缺勤":
            case "上午迟到":
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_morning);
                break;
            case "中午离校":
            case "中午出校":
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_noon);
                break;
            case "下午进校":
            case "下午缺勤":
            case "下午迟到":
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_afternoon);
                break;
            case "晚上离校":
                holder.setImageResource(R.id.iv_school_alarm_icon, R.drawable.img_evening);
                break;
        }
        holder.setText(R.id.tv_school_alarm_content, item.getAddress());

        // Same null guard as the name, because the switch below needs a non-null string.
        String alarmType = TextUtils.isEmpty(item.getAlarmType()) ? "" : item.getAlarmType();
        holder.setText(R.id.tv_school_alarm_tag, alarmType);
        switch (alarmType) {
            // Any type other than the three listed below, including an empty one, gets the red
            // tag.
            default:
                holder.setBackgroundResource(R.id.tv_school_alarm_tag, R.drawable.icon_tag_red);
                break;
            case "缺勤":
                holder.setBackgroundResource(R.id.tv_school_alarm_tag, R.drawable.icon_tag_pink);
                break;
            case "迟到":
                holder.setBackgroundResource(R.id.tv_school_alarm_tag, R.drawable.icon_tag_orange);
                break;
            case "正常":
                holder.setBackgroundResource(R.id.tv_school_alarm_tag, R.drawable.icon_tag_blue);
                break;
        }
    }
}

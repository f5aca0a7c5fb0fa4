/*
 * Renders alarm messages. Each row shows the push time cut down to hours and minutes, and a title,
 * icon and content line chosen by the alarm type string. Types fall into groups that share an icon
 * and show either the address or "IMEI:" plus the IMEI. The fence and risk-point types append the
 * geozone name to the title. Every bind first hides the SOS area, and only type "1" shows it again
 * with a tappable image that reports the row position and entry to an optional listener.
 */
package com.norderia.parents.pages.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnAlarmItemClickListener;
import com.norderia.parents.pages.entity.AlarmBean;
import com.norderia.parents.tools.utils.DateUtil;
import com.norderia.parents.tools.utils.ViewUtil;

/**
 * 提醒列表适配器
 *
 */

public class ReminderListRecyclerAdapter extends BaseQuickAdapter<AlarmBean, BaseViewHolder> {
    /**
     * Used only to reach resources when sizing the SOS image.
     */
    private Context mContext;
    private IOnAlarmItemClickListener onAlarmItemClickListener;

    public ReminderListRecyclerAdapter(Context context) {
        super(R.layout.adapter_reminder);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AlarmBean item) {
        String alarmTime = item.getPushTime();
        // The pattern pair reduces a full "yyyy-MM-dd HH:mm:ss" value to its hour and minute, so a
        // push time of 08:30:15 is shown as 08:30.
        alarmTime = DateUtil.convertDateStrToNewDateStr("yyyy-MM-dd HH:mm:ss", "HH:mm", alarmTime);
        String alarmType = item.getAlarmType();
        String imei = item.getImei();
        String address = item.getAddress();
        holder.setText(R.id.tv_alarm_time, alarmTime);

        //如果不是紧急求助需要将VS隐藏掉
        hideSOSView(holder);
        // The alarm type must not be null, because a switch on a String throws a
        // NullPointerException for null.
        switch (alarmType) {
            //求助,需要显示求助按钮
            case "1":
                holder.setText(R.id.tv_alarm_title, item.getAlarmTypeName());
                holder.setImageResource(R.id.iv_alarm_icon, R.drawable.icon_msg_help);
                holder.setText(R.id.tv_alarm_content, address);
                // This call runs after hideSOSView, so for this type the area ends up visible.
                showSOSView(holder, item);
                break;
            //断电,离线,低电,启动
            case "12":
            case "16":
            case "17":
            case "offline"://设备离线
                holder.setText(R.id.tv_alarm_title, item.getAlarmTypeName());
                holder.setImageResource(R.id.iv_alarm_icon, R.drawable.icon_msg_remind);
                holder.setText(R.id.tv_alarm_content, "IMEI:" + imei);
                break;
            //电量相关
            case "25":
            case "90":
                holder.setText(R.id.tv_alarm_title, item.getAlarmTypeName());
                holder.setImageResource(R.id.iv_alarm_icon, R.drawable.icon_msg_power);
                holder.setText(R.id.tv_alarm_content, "IMEI:" + imei);
                break;
            //进入,出圈
            case "in"://进入围栏
                // The type name and the geozone name are joined with no separator in between.
                holder.setText(R.id.tv_alarm_title, item.getAlarmTypeName() + item.getGeozoneName());
                holder.setImageResource(R.id.iv_alarm_icon, R.drawable.icon_msg_locationin);
                holder.setText(R.id.tv_alarm_content, address);
                break;
            case "out"://走出围栏
                holder.setText(R.id.tv_alarm_title, item.getAlarmTypeName() + item.getGeozoneName());
                holder.setImageResource(R.id.iv_alarm_icon, R.drawable.icon_msg_locationout);
                holder.setText(R.id.tv_alarm_content, address);
                break;
            //危险点
            case "riskPointAlarm":
                holder.setText(R.id.tv_alarm_title, item.getAlarmTypeName() + item.getGeozoneName());
                holder.setImageResource(R.id.iv_alarm_icon, R.drawable.icon_msg_danger);
                holder.setText(R.id.tv_alarm_content, address);
                break;
            // Unlisted types get the same icon and address line as type "1", but without the SOS
            // area.
            default:
                holder.setText(R.id.tv_alarm_title, item.getAlarmTypeName());
                holder.setImageResource(R.id.iv_alarm_icon, R.drawable.icon_msg_help);
                holder.setText(R.id.tv_alarm_content, address);
                break;

        }
    }

    private void showSOSView(BaseViewHolder holder, AlarmBean item) {
        ViewStub vsStubSos = holder.getView(R.id.vs_alarm_sos);
        // The first VISIBLE call inflates the stub. After that, visibility set on the stub object
        // is forwarded to the inflated layout, which is what lets hideSOSView hide it again on a
        // later bind.
        vsStubSos.setVisibility(View.VISIBLE);
        ImageView ivSos = holder.getView(R.id.iv_alarm_sos);
        ViewUtil.adaptationViewBgByScreenWidth(mContext.getResources(), ivSos, R.drawable.img_sos);
        // The listener is set again on each show, so it always carries the entry currently bound
        // to this row.
        ivSos.setOnClickListener(v -> {
            if (onAlarmItemClickListener != null) {
                onAlarmItemClickListener.onItemClick(holder.getAdapterPosition(), item);
            }
        });
    }

    private void hideSOSView(BaseViewHolder holder) {
        ViewStub vsStubSos = holder.getView(R.id.vs_alarm_sos);
        vsStubSos.setVisibility(View.GONE);
    }

    /**
     * It may be set at any time, because the field is read only when the SOS image is tapped.
     */
    public void setOnAlarmItemClickListener(IOnAlarmItemClickListener onAlarmItemClickListener) {
        this.onAlarmItemClickListener = onAlarmItemClickListener;
    }
}

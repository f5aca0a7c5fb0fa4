/*
 * Binds each alarm setting to a row with its name and an on/off switch, and passes switch changes
 * to a listener that a caller may register after construction. The switch shows on only when the
 * item's status equals 1. A toggle reports the row's adapter position at that moment, the item's
 * alarm type and the new checked state.
 */
package com.norderia.parents.pages.adapter;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.interfaces.IOnAlarmMessageSettingItemClickListener;
import com.norderia.parents.pages.entity.AlarmSettingBean;

public class AlarmMessageSettingRecyclerAdapter extends BaseQuickAdapter<AlarmSettingBean, BaseViewHolder> {


    public void setOnAlarmMessageSettingItemClickListener(IOnAlarmMessageSettingItemClickListener onAlarmMessageSettingItemClickListener) {
        this.onAlarmMessageSettingItemClickListener = onAlarmMessageSettingItemClickListener;
    }

    /**
     * Optional; while it is null, switch changes are dropped without effect.
     */
    private IOnAlarmMessageSettingItemClickListener onAlarmMessageSettingItemClickListener;

    public AlarmMessageSettingRecyclerAdapter() {
        super(R.layout.adapter_alarm_message_setting);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AlarmSettingBean item) {
        helper.setText(R.id.tv_alarm_message_setting_name, item.getAlarmName());
        // The old listener is cleared before setChecked, so binding a recycled row does not report
        // the initial state as a user toggle.
        AppCompatCheckBox appCompatCheckBox = helper.getView(R.id.cb_alarm_message_setting_switch);
        appCompatCheckBox.setOnCheckedChangeListener(null);
        appCompatCheckBox.setChecked(item.getAlarmStatus()==1);
        // Every bind reassigns the listener for this row's item.
        appCompatCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onAlarmMessageSettingItemClickListener!=null){
                // The position is read when the toggle happens, not at bind time, so it follows
                // any moves since binding; during removal it can be RecyclerView.NO_POSITION (-1).
                onAlarmMessageSettingItemClickListener.onItemClick(helper.getAdapterPosition(),item.getAlarmType(),isChecked);
            }
        });
    }
}

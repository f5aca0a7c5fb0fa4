/*
 * Assigns the activity's rvAlarmMessageSettingList from the rv_alarm_message_setting_list view and
 * releases it in unbind. The target reference is cleared first, so unbinding twice throws
 * IllegalStateException instead of touching a stale activity.
 */
package com.norderia.parents.pages.main.mine.alarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class AlarmMessageSettingActivity_ViewBinding implements Unbinder {
    private AlarmMessageSettingActivity target;

    @UiThread
    public AlarmMessageSettingActivity_ViewBinding(AlarmMessageSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmMessageSettingActivity_ViewBinding(AlarmMessageSettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view is not a RecyclerView.
        target.rvAlarmMessageSettingList = Utils.findRequiredViewAsType(source, R.id.rv_alarm_message_setting_list, "field 'rvAlarmMessageSettingList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmMessageSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAlarmMessageSettingList = null;
    }
}

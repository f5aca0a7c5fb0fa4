/*
 * Looks up the six views the switch-device screen uses and assigns them to the activity's fields
 * by id, checking each one's class. The one-argument constructor searches from the window's decor
 * view, so the activity's layout must be set before binding. unbind sets every field back to null
 * and refuses to run twice.
 */
package com.norderia.parents.pages.main.mine.switching;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SwitchDeviceListActivity_ViewBinding implements Unbinder {
    private SwitchDeviceListActivity target;

    @UiThread
    public SwitchDeviceListActivity_ViewBinding(SwitchDeviceListActivity target) {
        // Searching from the decor view finds the ids anywhere in the window, including inside the
        // title bar area.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SwitchDeviceListActivity_ViewBinding(SwitchDeviceListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // class, naming the field in the message, so a layout change that removes a view fails
        // here rather than later with a null field.
        target.rvSwitchDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_switch_device_list, "field 'rvSwitchDeviceList'", RecyclerView.class);
        target.tvSwitchDeviceListAddDevice = Utils.findRequiredViewAsType(source, R.id.tv_switch_device_list_add_device, "field 'tvSwitchDeviceListAddDevice'", TextView.class);
        target.llSwitchDeviceListLayout = Utils.findRequiredViewAsType(source, R.id.ll_switch_device_list_layout, "field 'llSwitchDeviceListLayout'", LinearLayout.class);
        target.tvSwitchDeviceListRefuseText = Utils.findRequiredViewAsType(source, R.id.tv_switch_device_list_refuse_text, "field 'tvSwitchDeviceListRefuseText'", TextView.class);
        target.rlSwitchDeviceListTop = Utils.findRequiredViewAsType(source, R.id.rl_switch_device_list_top, "field 'rlSwitchDeviceListTop'", RelativeLayout.class);
        target.srlSwitchDeviceRefresh = Utils.findRequiredViewAsType(source, R.id.srl_switch_device_refresh, "field 'srlSwitchDeviceRefresh'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SwitchDeviceListActivity target = this.target;
        // Only the first unbind succeeds because the target is cleared before the fields are
        // reset.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any callback that reaches the activity's views would find null fields.
        target.rvSwitchDeviceList = null;
        target.tvSwitchDeviceListAddDevice = null;
        target.llSwitchDeviceListLayout = null;
        target.tvSwitchDeviceListRefuseText = null;
        target.rlSwitchDeviceListTop = null;
        target.srlSwitchDeviceRefresh = null;
    }
}

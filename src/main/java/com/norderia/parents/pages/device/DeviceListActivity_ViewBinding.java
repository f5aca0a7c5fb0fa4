/*
 * Fills the activity's annotated view fields by looking up each id under a root view, and clears
 * them on unbind. The one-argument constructor uses the activity's window decor view as that root.
 * unbind may run only once, because it drops the target reference.
 */
package com.norderia.parents.pages.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 设备列表
 *
 */
public class DeviceListActivity_ViewBinding implements Unbinder {
    private DeviceListActivity target;

    @UiThread
    public DeviceListActivity_ViewBinding(DeviceListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested type, naming
        // the field in its message.
        target.srlDeviceListLoad = Utils.findRequiredViewAsType(source, R.id.srl_device_list_load, "field 'srlDeviceListLoad'", SmartRefreshLayout.class);
        target.rvDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_list, "field 'rvDeviceList'", RecyclerView.class);
        target.tvDeviceListSwitchAccount = Utils.findRequiredViewAsType(source, R.id.tv_device_list_switch_account, "field 'tvDeviceListSwitchAccount'", TextView.class);
        target.tvDeviceListRefuseText = Utils.findRequiredViewAsType(source, R.id.tv_device_list_refuse_text, "field 'tvDeviceListRefuseText'", TextView.class);
        target.ivDeviceListNext = Utils.findRequiredViewAsType(source, R.id.iv_device_list_next, "field 'ivDeviceListNext'", ImageView.class);
        target.rlDeviceListTop = Utils.findRequiredViewAsType(source, R.id.rl_device_list_top, "field 'rlDeviceListTop'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any second unbind call fail the check above.
        this.target = null;

        target.srlDeviceListLoad = null;
        target.rvDeviceList = null;
        target.tvDeviceListSwitchAccount = null;
        target.tvDeviceListRefuseText = null;
        target.ivDeviceListNext = null;
        target.rlDeviceListTop = null;
    }
}

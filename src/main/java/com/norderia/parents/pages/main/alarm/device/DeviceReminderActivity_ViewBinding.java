/*
 * Fills the two @BindView fields of DeviceReminderActivity by finding their ids under a root view,
 * and clears them on unbind. The one-argument constructor uses the window's decor view as that
 * root. unbind works once: it sets target to null, so a second call throws IllegalStateException.
 */
package com.norderia.parents.pages.main.alarm.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DeviceReminderActivity_ViewBinding implements Unbinder {
	private DeviceReminderActivity target;

	@UiThread
	public DeviceReminderActivity_ViewBinding(DeviceReminderActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DeviceReminderActivity_ViewBinding(DeviceReminderActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws, naming the field, when the id is missing or the view has
		// a different type.
		target.rvDeviceReminderList = Utils.findRequiredViewAsType(source, R.id.rv_device_reminder_list, "field 'rvDeviceReminderList'", RecyclerView.class);
		target.srlDeviceReminderLoad = Utils.findRequiredViewAsType(source, R.id.srl_device_reminder_load, "field 'srlDeviceReminderLoad'", SmartRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DeviceReminderActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvDeviceReminderList = null;
		target.srlDeviceReminderLoad = null;
	}
}

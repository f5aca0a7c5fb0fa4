/*
 * Looks up the scan activity's two view fields by id in a root view and assigns them, then nulls
 * them again on unbind. The single-argument constructor searches the window's decor view, so the
 * views must already be in the activity's content. Unbind may run only once.
 */
package com.norderia.parents.pages.device.bind;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennovel.zxing.view.JimiZXingView;
import com.norderia.parents.R;

public class ScanCodeAddDeviceActivity_ViewBinding implements Unbinder {

	private ScanCodeAddDeviceActivity target;

	@UiThread
	public ScanCodeAddDeviceActivity_ViewBinding(ScanCodeAddDeviceActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ScanCodeAddDeviceActivity_ViewBinding(ScanCodeAddDeviceActivity target, View source) {
		this.target = target;
		// The quoted field name appears in the error thrown when the id is missing or the view has
		// another type.
		target.zxvScanCodeBox = Utils.findRequiredViewAsType(source, R.id.zxv_scan_code_box, "field 'zxvScanCodeBox'", JimiZXingView.class);
		target.tvScanCodeManualEnter = Utils.findRequiredViewAsType(source, R.id.tv_scan_code_manual_enter, "field 'tvScanCodeManualEnter'", TextView.class);

	}

	@Override
	@CallSuper
	public void unbind() {
		ScanCodeAddDeviceActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target first makes a second unbind call hit the null check and throw.
		this.target = null;

		target.zxvScanCodeBox = null;
		target.tvScanCodeManualEnter = null;
	}
}

/*
 * LoadSir status page for an empty device list, built from its own layout.
 */
package com.norderia.parents.callback;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.norderia.parents.R;

public class EmptyDevicesCallback extends Callback {
    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }


    @Override
    protected int onCreateView() {
        return R.layout.view_empty_devices_callback;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        // True consumes the tap, so tapping this page triggers no reload.
        return true;
    }


}

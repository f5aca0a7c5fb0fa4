/*
 * Connects SosActivity's map, date and address fields to the views with matching ids, and clears
 * them on unbind.
 */
package com.norderia.parents.pages.main.footsteps;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.norderia.parents.R;

public class SosActivity_ViewBinding implements Unbinder {
    private SosActivity target;

    @UiThread
    public SosActivity_ViewBinding(SosActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SosActivity_ViewBinding(SosActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has the wrong type, and the message names
        // the field.
        target.mvSosMap = Utils.findRequiredViewAsType(source, R.id.mv_sos_map, "field 'mvSosMap'", MapView.class);
        target.tvSosDate = Utils.findRequiredViewAsType(source, R.id.tv_sos_date, "field 'tvSosDate'", TextView.class);
        target.tvSosAddress = Utils.findRequiredViewAsType(source, R.id.tv_sos_address, "field 'tvSosAddress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SosActivity target = this.target;
        // Unbinding twice throws. The target is released before its three fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mvSosMap = null;
        target.tvSosDate = null;
        target.tvSosAddress = null;
    }
}

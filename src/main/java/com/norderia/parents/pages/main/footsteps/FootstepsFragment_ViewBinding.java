/*
 * Connects FootstepsFragment's three view fields to the views with matching ids under the given
 * root, and clears them again on unbind.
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
import com.norderia.parents.view.FootStepsCardView;

/**
 * FootstepsFragment映射
 */
public class FootstepsFragment_ViewBinding implements Unbinder {
    private FootstepsFragment target;

    @UiThread
    public FootstepsFragment_ViewBinding(FootstepsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, and the message names the
        // field that failed.
        target.mvFootstepsMap = Utils.findRequiredViewAsType(source, R.id.mv_footsteps_map, "field 'mvFootstepsMap'", MapView.class);
        target.tvFootstepsDate = Utils.findRequiredViewAsType(source, R.id.tv_footsteps_date, "field 'tvFootstepsDate'", TextView.class);
        target.cvFootstepsConsole = Utils.findRequiredViewAsType(source, R.id.cv_footsteps_console, "field 'cvFootstepsConsole'", FootStepsCardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FootstepsFragment target = this.target;
        // A second unbind fails immediately. The target reference is dropped before the fields are
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mvFootstepsMap = null;
        target.tvFootstepsDate = null;
        target.cvFootstepsConsole = null;
    }
}

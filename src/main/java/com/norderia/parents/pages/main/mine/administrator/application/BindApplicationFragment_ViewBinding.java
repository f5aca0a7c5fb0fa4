/*
 * Connects the fragment's refresh-layout and list fields to views in the inflated layout, and
 * clears them again on unbind.
 */
package com.norderia.parents.pages.main.mine.administrator.application;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BindApplicationFragment_ViewBinding implements Unbinder {

    private BindApplicationFragment target;

    @UiThread
    public BindApplicationFragment_ViewBinding(BindApplicationFragment target, View source) {
        this.target = target;

        // Each lookup fails with an exception when the id is missing from source or the view has
        // another type, so the layout must contain both views.
        target.srlBindApplicationRefresh = Utils.findRequiredViewAsType(source, R.id.srl_bind_application_refresh, "field 'srlBindApplicationRefresh'", SmartRefreshLayout.class);
        target.rvBindApplicationList = Utils.findRequiredViewAsType(source, R.id.rv_bind_application_list, "field 'rvBindApplicationList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindApplicationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running twice.
        this.target = null;

        target.srlBindApplicationRefresh = null;
        target.rvBindApplicationList = null;
    }
}

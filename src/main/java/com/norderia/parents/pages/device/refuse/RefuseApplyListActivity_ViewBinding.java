/*
 * Looks up the refused-list activity's refresh layout and recycler view by id in a root view and
 * assigns them, then nulls them on unbind. Both lookups are required, so a missing id or a view of
 * the wrong type fails at bind time rather than later.
 */
package com.norderia.parents.pages.device.refuse;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RefuseApplyListActivity_ViewBinding implements Unbinder {

    private RefuseApplyListActivity target;

    @UiThread
    public RefuseApplyListActivity_ViewBinding(RefuseApplyListActivity target) {
        // Without an explicit root view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RefuseApplyListActivity_ViewBinding(RefuseApplyListActivity target, View source) {
        this.target = target;
        target.srlRefuseApplyRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refuse_apply_refresh, "field 'srlRefuseApplyRefresh'", SmartRefreshLayout.class);
        target.rvRefuseApplyList = Utils.findRequiredViewAsType(source, R.id.rv_refuse_apply_list, "field 'rvRefuseApplyList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RefuseApplyListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw.
        this.target = null;

        target.srlRefuseApplyRefresh = null;
        target.rvRefuseApplyList = null;
    }
}

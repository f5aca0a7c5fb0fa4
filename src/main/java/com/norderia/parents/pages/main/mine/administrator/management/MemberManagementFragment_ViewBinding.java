/*
 * Connects the fragment's refresh layout, member list, invite button and transfer button to views
 * in the inflated layout. On unbind it clears all four fields, so the fragment keeps no view
 * references afterwards.
 */
package com.norderia.parents.pages.main.mine.administrator.management;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MemberManagementFragment_ViewBinding implements Unbinder {

    private MemberManagementFragment target;

    @UiThread
    public MemberManagementFragment_ViewBinding(MemberManagementFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when an id is absent from source or maps
        // to a view of another type. The layout must therefore hold all four views with these
        // types.
        target.srlMemberManagementRefresh = Utils.findRequiredViewAsType(source, R.id.srl_member_management_refresh, "field 'srlMemberManagementRefresh'", SmartRefreshLayout.class);
        target.rvMemberManagementList = Utils.findRequiredViewAsType(source, R.id.rv_member_management_list, "field 'rvMemberManagementList'", RecyclerView.class);
        target.btnMemberManagementInviteMembers = Utils.findRequiredViewAsType(source, R.id.btn_member_management_invite_members, "field 'btnMemberManagementInviteMembers'", AppCompatButton.class);
        target.btnMemberManagementTransferManager = Utils.findRequiredViewAsType(source, R.id.btn_member_management_transfer_manager, "field 'btnMemberManagementTransferManager'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberManagementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeat unbind throw rather than run twice.
        this.target = null;

        // Once these fields are null, the fragment must not touch them until the views are bound
        // again.
        target.srlMemberManagementRefresh = null;
        target.rvMemberManagementList = null;
        target.btnMemberManagementInviteMembers = null;
        target.btnMemberManagementTransferManager = null;
    }
}

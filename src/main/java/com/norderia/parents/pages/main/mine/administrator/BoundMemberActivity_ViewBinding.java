/*
 * Connects BoundMemberActivity's Butter Knife fields to views in its layout and clears them again.
 * The single-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root. Each field is looked up by id and cast to its declared type. unbind
 * nulls the same six fields and may be called only once.
 */
package com.norderia.parents.pages.main.mine.administrator;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norderia.parents.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BoundMemberActivity_ViewBinding implements Unbinder {
  private BoundMemberActivity target;

  @UiThread
  public BoundMemberActivity_ViewBinding(BoundMemberActivity target) {
    // Using the decor view means the lookups below can only succeed once the activity's content
    // view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoundMemberActivity_ViewBinding(BoundMemberActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name is used in that error message.
    target.vsBoundMemberSwitcher = Utils.findRequiredViewAsType(source, R.id.vs_bound_member_switcher, "field 'vsBoundMemberSwitcher'", ViewSwitcher.class);
    target.tlBoundMemberTab = Utils.findRequiredViewAsType(source, R.id.tl_bound_member_tab, "field 'tlBoundMemberTab'", TabLayout.class);
    target.vpBoundMemberLayout = Utils.findRequiredViewAsType(source, R.id.vp_bound_member_layout, "field 'vpBoundMemberLayout'", ViewPager.class);
    target.tvBoundMemberTips = Utils.findRequiredViewAsType(source, R.id.tv_bound_member_tips, "field 'tvBoundMemberTips'", TextView.class);
    target.srlBoundMemberRefresh = Utils.findRequiredViewAsType(source, R.id.srl_bound_member_refresh, "field 'srlBoundMemberRefresh'", SmartRefreshLayout.class);
    target.rvBoundMemberList = Utils.findRequiredViewAsType(source, R.id.rv_bound_member_list, "field 'rvBoundMemberList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoundMemberActivity target = this.target;
    // A second unbind fails here instead of silently clearing again, because target was nulled by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsBoundMemberSwitcher = null;
    target.tlBoundMemberTab = null;
    target.vpBoundMemberLayout = null;
    target.tvBoundMemberTips = null;
    target.srlBoundMemberRefresh = null;
    target.rvBoundMemberList = null;
  }
}

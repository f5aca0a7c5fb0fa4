/*
 * Looks up the activity's tab strip and pager by id, assigns them to its fields and clears them
 * again on unbind.
 */
package com.norderia.parents.pages.main.mine.security;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norderia.parents.R;

public class SecurityGuardActivity_ViewBinding implements Unbinder {
  private SecurityGuardActivity target;

  @UiThread
  public SecurityGuardActivity_ViewBinding(SecurityGuardActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecurityGuardActivity_ViewBinding(SecurityGuardActivity target, View source) {
    this.target = target;

    target.tlSecurityGuardTab = Utils.findRequiredViewAsType(source, R.id.tl_security_guard_tab, "field 'tlSecurityGuardTab'", TabLayout.class);
    target.vpSecurityGuardPager = Utils.findRequiredViewAsType(source, R.id.vp_security_guard_pager, "field 'vpSecurityGuardPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityGuardActivity target = this.target;
    // Because target is nulled on the first call before the fields are cleared, a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlSecurityGuardTab = null;
    target.vpSecurityGuardPager = null;
  }
}

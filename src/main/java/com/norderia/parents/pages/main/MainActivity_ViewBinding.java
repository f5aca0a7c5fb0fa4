/*
 * Butter Knife binding that fills MainActivity's two @BindView fields from the inflated layout and
 * clears them again on unbind.
 */
package com.norderia.parents.pages.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norderia.parents.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root view given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has another type.
    target.flMainFragment = Utils.findRequiredViewAsType(source, R.id.fl_main_fragment, "field 'flMainFragment'", FrameLayout.class);
    target.bnvMainNavigationBar = Utils.findRequiredViewAsType(source, R.id.bnv_main_navigation_bar, "field 'bnvMainNavigationBar'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Each binding may be unbound once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMainFragment = null;
    target.bnvMainNavigationBar = null;
  }
}

/*
 * Binds the safety reminder activity's list and refresh layout by id from the given root, which is
 * the window's decor view by default. unbind clears both fields again.
 */
package com.norderia.parents.pages.main.alarm.safety;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SafetyReminderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it, so a repeated call throws IllegalStateException.
   */
  private SafetyReminderActivity target;

  @UiThread
  public SafetyReminderActivity_ViewBinding(SafetyReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyReminderActivity_ViewBinding(SafetyReminderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has this id or the view has another type, so the
    // layout must contain both views.
    target.rvSafetyReminderList = Utils.findRequiredViewAsType(source, R.id.rv_safety_reminder_list, "field 'rvSafetyReminderList'", RecyclerView.class);
    target.srlSafetyReminderLoad = Utils.findRequiredViewAsType(source, R.id.srl_safety_reminder_load, "field 'srlSafetyReminderLoad'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafetyReminderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSafetyReminderList = null;
    target.srlSafetyReminderLoad = null;
  }
}

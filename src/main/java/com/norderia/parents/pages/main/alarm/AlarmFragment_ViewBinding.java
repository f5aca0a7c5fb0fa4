/*
 * Connects AlarmFragment's alarm RecyclerView and SmartRefreshLayout fields to views found under
 * the given root view, and clears those fields again on unbind.
 */
package com.norderia.parents.pages.main.alarm;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the alarm list and its refresh layout from the fragment's content view; unbind nulls them
 * to release the views.
 */
public class AlarmFragment_ViewBinding implements Unbinder {
  private AlarmFragment target;

  @UiThread
  public AlarmFragment_ViewBinding(AlarmFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent or the view has another type.
    // The quoted text names the field in that error.
    target.rvAlarmList = Utils.findRequiredViewAsType(source, R.id.rv_alarm_list, "field 'rvAlarmList'", RecyclerView.class);
    target.srlAlarmLoad = Utils.findRequiredViewAsType(source, R.id.srl_alarm_load, "field 'srlAlarmLoad'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmFragment target = this.target;
    // unbind can run only once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAlarmList = null;
    target.srlAlarmLoad = null;
  }
}

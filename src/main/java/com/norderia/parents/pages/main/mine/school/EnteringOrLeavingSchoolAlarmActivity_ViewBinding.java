/*
 * Binds EnteringOrLeavingSchoolAlarmActivity's refresh layout and list fields to their views and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so the
 * activity's content must already be set when binding happens.
 */
package com.norderia.parents.pages.main.mine.school;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class EnteringOrLeavingSchoolAlarmActivity_ViewBinding implements Unbinder {
  private EnteringOrLeavingSchoolAlarmActivity target;

  @UiThread
  public EnteringOrLeavingSchoolAlarmActivity_ViewBinding(
      EnteringOrLeavingSchoolAlarmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnteringOrLeavingSchoolAlarmActivity_ViewBinding(
      EnteringOrLeavingSchoolAlarmActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the quoted field name
    // goes into the exception if the view is missing or of the wrong type.
    target.srlEnteringOrLeavingSchoolAlarmRefresh = Utils.findRequiredViewAsType(source, R.id.srl_entering_or_leaving_school_alarm_refresh, "field 'srlEnteringOrLeavingSchoolAlarmRefresh'", SmartRefreshLayout.class);
    target.rvEnteringOrLeavingSchoolAlarmList = Utils.findRequiredViewAsType(source, R.id.rv_entering_or_leaving_school_alarm_list, "field 'rvEnteringOrLeavingSchoolAlarmList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnteringOrLeavingSchoolAlarmActivity target = this.target;
    // Because the target is cleared first, a second unbind fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlEnteringOrLeavingSchoolAlarmRefresh = null;
    target.rvEnteringOrLeavingSchoolAlarmList = null;
  }
}

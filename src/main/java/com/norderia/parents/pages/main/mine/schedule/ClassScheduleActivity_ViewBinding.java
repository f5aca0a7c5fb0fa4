/*
 * Connects ClassScheduleActivity's list field to its view and releases it again. The one-argument
 * constructor searches the window's decor view, and unbind throws if it is called a second time.
 */
package com.norderia.parents.pages.main.mine.schedule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class ClassScheduleActivity_ViewBinding implements Unbinder {
  private ClassScheduleActivity target;

  @UiThread
  public ClassScheduleActivity_ViewBinding(ClassScheduleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassScheduleActivity_ViewBinding(ClassScheduleActivity target, View source) {
    this.target = target;

    // Finds the view by id and casts it to RecyclerView; the quoted field name is used in the
    // exception if the view is missing or has another type.
    target.rvClassScheduleList = Utils.findRequiredViewAsType(source, R.id.rv_class_schedule_list, "field 'rvClassScheduleList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassScheduleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassScheduleList = null;
  }
}

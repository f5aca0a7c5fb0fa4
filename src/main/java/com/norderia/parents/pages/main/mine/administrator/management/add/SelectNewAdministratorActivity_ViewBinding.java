/*
 * Binds SelectNewAdministratorActivity's list field to the RecyclerView with id
 * rv_select_new_administrator_list and clears it again on unbind. The one-argument constructor
 * looks the view up under the activity's window decor view. findRequiredViewAsType fails if the
 * view is missing or is not a RecyclerView.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class SelectNewAdministratorActivity_ViewBinding implements Unbinder {
  private SelectNewAdministratorActivity target;

  @UiThread
  public SelectNewAdministratorActivity_ViewBinding(SelectNewAdministratorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectNewAdministratorActivity_ViewBinding(SelectNewAdministratorActivity target,
      View source) {
    this.target = target;

    target.rvSelectNewAdministratorList = Utils.findRequiredViewAsType(source, R.id.rv_select_new_administrator_list, "field 'rvSelectNewAdministratorList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectNewAdministratorActivity target = this.target;
    // A second unbind call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectNewAdministratorList = null;
  }
}

/*
 * ButterKnife binding that looks up SelectLocationActivity's two views by id and assigns them to
 * its fields. unbind clears them again and can run only once.
 */
package com.norderia.parents.pages.main.mine.security.custom.add.select;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.norderia.parents.view.CleanableEditText;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    // Binds against the window's decor view, so ids are searched across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType requires each id to exist and have the named type. The string names
    // the field for its failure message.
    target.edtSelectLocationInput = Utils.findRequiredViewAsType(source, R.id.edt_select_location_input, "field 'edtSelectLocationInput'", CleanableEditText.class);
    target.rvSelectLocationList = Utils.findRequiredViewAsType(source, R.id.rv_select_location_list, "field 'rvSelectLocationList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectLocationActivity target = this.target;
    // A second unbind fails here, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSelectLocationInput = null;
    target.rvSelectLocationList = null;
  }
}

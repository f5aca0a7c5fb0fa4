/*
 * Binds the recycler view and save button of FamilyNumberActivity by id and nulls them on unbind.
 * The one-argument constructor searches the activity window's decor view. findRequiredViewAsType
 * fails at bind time when an id is missing or the view has another type. unbind clears target
 * first, so a second call throws.
 */
package com.norderia.parents.pages.main.mine.card.family;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class FamilyNumberActivity_ViewBinding implements Unbinder {
  private FamilyNumberActivity target;

  @UiThread
  public FamilyNumberActivity_ViewBinding(FamilyNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyNumberActivity_ViewBinding(FamilyNumberActivity target, View source) {
    this.target = target;

    target.rvFamilyPhoneList = Utils.findRequiredViewAsType(source, R.id.rv_family_phone_list, "field 'rvFamilyPhoneList'", RecyclerView.class);
    target.btnFamilyNumberSave = Utils.findRequiredViewAsType(source, R.id.btn_family_number_save, "field 'btnFamilyNumberSave'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFamilyPhoneList = null;
    target.btnFamilyNumberSave = null;
  }
}

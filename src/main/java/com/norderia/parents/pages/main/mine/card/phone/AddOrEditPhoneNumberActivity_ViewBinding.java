/*
 * ButterKnife binding that fills AddOrEditPhoneNumberActivity's five annotated view fields from a
 * view hierarchy and clears them again on unbind. The one-argument constructor searches the
 * activity's decor view, while the two-argument one searches any given view. After unbind the
 * binding can no longer be used.
 */
package com.norderia.parents.pages.main.mine.card.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class AddOrEditPhoneNumberActivity_ViewBinding implements Unbinder {
  private AddOrEditPhoneNumberActivity target;

  @UiThread
  public AddOrEditPhoneNumberActivity_ViewBinding(AddOrEditPhoneNumberActivity target) {
    // Uses the window's decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddOrEditPhoneNumberActivity_ViewBinding(AddOrEditPhoneNumberActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is of another class, naming
    // the field in the error.
    target.tvAddPhoneNumberName = Utils.findRequiredViewAsType(source, R.id.tv_add_phone_number_name, "field 'tvAddPhoneNumberName'", TextView.class);
    target.llAddPhoneNumberName = Utils.findRequiredViewAsType(source, R.id.ll_add_phone_number_name, "field 'llAddPhoneNumberName'", LinearLayout.class);
    target.edtAddPhoneNumberNumber = Utils.findRequiredViewAsType(source, R.id.edt_add_phone_number_number, "field 'edtAddPhoneNumberNumber'", AppCompatEditText.class);
    target.btnAddPhoneNumberSave = Utils.findRequiredViewAsType(source, R.id.btn_add_phone_number_save, "field 'btnAddPhoneNumberSave'", AppCompatButton.class);
    target.ivAddPhoneNumberContact = Utils.findRequiredViewAsType(source, R.id.iv_add_phone_number_contact, "field 'ivAddPhoneNumberContact'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrEditPhoneNumberActivity target = this.target;
    // Once cleared, a binding cannot be unbound again; a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddPhoneNumberName = null;
    target.llAddPhoneNumberName = null;
    target.edtAddPhoneNumberNumber = null;
    target.btnAddPhoneNumberSave = null;
    target.ivAddPhoneNumberContact = null;
  }
}

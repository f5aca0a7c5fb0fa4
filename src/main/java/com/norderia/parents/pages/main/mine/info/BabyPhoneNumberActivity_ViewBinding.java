/*
 * Attaches the phone input view to BabyPhoneNumberActivity's field and releases it. The
 * single-argument constructor looks it up in the window decor view, so the content layout must
 * already be set. unbind nulls the field and may run only once.
 */
package com.norderia.parents.pages.main.mine.info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.norderia.parents.view.MineInputItemLayoutView;

public class BabyPhoneNumberActivity_ViewBinding implements Unbinder {
  private BabyPhoneNumberActivity target;

  @UiThread
  public BabyPhoneNumberActivity_ViewBinding(BabyPhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyPhoneNumberActivity_ViewBinding(BabyPhoneNumberActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a MineInputItemLayoutView, naming the field in
    // the message.
    target.ilvBabyPhoneLayout = Utils.findRequiredViewAsType(source, R.id.ilv_baby_phone_layout, "field 'ilvBabyPhoneLayout'", MineInputItemLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyPhoneNumberActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling a field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilvBabyPhoneLayout = null;
  }
}

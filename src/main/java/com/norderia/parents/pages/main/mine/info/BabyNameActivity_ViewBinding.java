/*
 * Attaches the nickname input view to BabyNameActivity's field and detaches it again. The
 * one-argument constructor searches the activity's window decor view, so the layout must already
 * be set. unbind clears the field and allows only one call.
 */
package com.norderia.parents.pages.main.mine.info;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.norderia.parents.view.MineInputItemLayoutView;

public class BabyNameActivity_ViewBinding implements Unbinder {
  private BabyNameActivity target;

  @UiThread
  public BabyNameActivity_ViewBinding(BabyNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BabyNameActivity_ViewBinding(BabyNameActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view has the wrong type, naming the
    // field in the message.
    target.ilvBabyNameLayout = Utils.findRequiredViewAsType(source, R.id.ilv_baby_name_layout, "field 'ilvBabyNameLayout'", MineInputItemLayoutView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyNameActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ilvBabyNameLayout = null;
  }
}

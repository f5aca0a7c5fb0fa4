/*
 * Connects ExitActivity's two annotated view fields to views found in its layout, and clears them
 * again on unbind.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification.account;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class ExitActivity_ViewBinding implements Unbinder {
  private ExitActivity target;

  @UiThread
  public ExitActivity_ViewBinding(ExitActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExitActivity_ViewBinding(ExitActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or if the view is not of the given class.
    target.tvExitTips = Utils.findRequiredViewAsType(source, R.id.tv_exit_tips, "field 'tvExitTips'", TextView.class);
    target.btnExitExitLogin = Utils.findRequiredViewAsType(source, R.id.btn_exit_exit_login, "field 'btnExitExitLogin'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExitActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExitTips = null;
    target.btnExitExitLogin = null;
  }
}

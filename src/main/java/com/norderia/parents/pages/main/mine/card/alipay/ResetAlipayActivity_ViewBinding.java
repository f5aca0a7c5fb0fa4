/*
 * Binds the three view fields of ResetAlipayActivity to layout views by id and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails at bind time if an id is missing or the view has another type, so a
 * layout change shows up at once rather than as a null field later. unbind may run only once: a
 * second call throws because target is already null.
 */
package com.norderia.parents.pages.main.mine.card.alipay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class ResetAlipayActivity_ViewBinding implements Unbinder {
  private ResetAlipayActivity target;

  @UiThread
  public ResetAlipayActivity_ViewBinding(ResetAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetAlipayActivity_ViewBinding(ResetAlipayActivity target, View source) {
    this.target = target;

    target.ivResetAlipayIcon = Utils.findRequiredViewAsType(source, R.id.iv_reset_alipay_icon, "field 'ivResetAlipayIcon'", AppCompatImageView.class);
    target.tvResetAlipayTitle = Utils.findRequiredViewAsType(source, R.id.tv_reset_alipay_title, "field 'tvResetAlipayTitle'", AppCompatTextView.class);
    target.btnResetAlipayButton = Utils.findRequiredViewAsType(source, R.id.btn_reset_alipay_button, "field 'btnResetAlipayButton'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivResetAlipayIcon = null;
    target.tvResetAlipayTitle = null;
    target.btnResetAlipayButton = null;
  }
}

/*
 * Binds the fragment's top image, fence list and add-zone row from a given root view by id, and
 * clears those fields on unbind.
 */
package com.norderia.parents.pages.main.mine.security.custom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class SecurityFragment_ViewBinding implements Unbinder {
  private SecurityFragment target;

  @UiThread
  public SecurityFragment_ViewBinding(SecurityFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the layout or the view has
    // another type.
    target.ivSecurityTopBg = Utils.findRequiredViewAsType(source, R.id.iv_security_top_bg, "field 'ivSecurityTopBg'", ImageView.class);
    target.rvSecuritySafetyFence = Utils.findRequiredViewAsType(source, R.id.rv_security_safety_fence, "field 'rvSecuritySafetyFence'", RecyclerView.class);
    target.llSecurityAddFence = Utils.findRequiredViewAsType(source, R.id.ll_security_add_fence, "field 'llSecurityAddFence'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecurityFragment target = this.target;
    // Nulling target before the fields makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSecurityTopBg = null;
    target.rvSecuritySafetyFence = null;
    target.llSecurityAddFence = null;
  }
}

/*
 * ButterKnife binding that assigns CustomInstructionActivity's three annotated view fields from a
 * view hierarchy and clears them again on unbind.
 */
package com.norderia.parents.pages.main.mine.card.instruction;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class CustomInstructionActivity_ViewBinding implements Unbinder {
  private CustomInstructionActivity target;

  @UiThread
  public CustomInstructionActivity_ViewBinding(CustomInstructionActivity target) {
    // With no source given, views are looked up in the activity's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomInstructionActivity_ViewBinding(CustomInstructionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, and uses the quoted field name in that error.
    target.tvCustomInstructionTips = Utils.findRequiredViewAsType(source, R.id.tv_custom_instruction_tips, "field 'tvCustomInstructionTips'", TextView.class);
    target.edtCustomInstructionName = Utils.findRequiredViewAsType(source, R.id.edt_custom_instruction_name, "field 'edtCustomInstructionName'", EditText.class);
    target.btnCustomInstructionSend = Utils.findRequiredViewAsType(source, R.id.btn_custom_instruction_send, "field 'btnCustomInstructionSend'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomInstructionActivity target = this.target;
    // A second unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomInstructionTips = null;
    target.edtCustomInstructionName = null;
    target.btnCustomInstructionSend = null;
  }
}

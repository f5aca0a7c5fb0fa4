/*
 * Butter Knife binding for ModifyPasswordActivity: it looks up the three password fields, their
 * three visibility checkboxes and the save button by id in a source view. It then assigns them to
 * the activity's annotated fields. unbind clears the seven fields and drops the target so the
 * views are no longer referenced.
 */
package com.norderia.parents.pages.main.mine.setting.modify;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
    private ModifyPasswordActivity target;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        // Without an explicit source, views are looked up in the activity window's decor view, so
        // binding must happen after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or the view has
        // another type, so all seven views must exist in the layout.
        target.edtModifyPasswordOld = Utils.findRequiredViewAsType(source, R.id.edt_modify_password_old, "field 'edtModifyPasswordOld'", EditText.class);
        target.cbModifyPasswordOldSwitch = Utils.findRequiredViewAsType(source, R.id.cb_modify_password_old_switch, "field 'cbModifyPasswordOldSwitch'", AppCompatCheckBox.class);
        target.edtModifyPasswordNew = Utils.findRequiredViewAsType(source, R.id.edt_modify_password_new, "field 'edtModifyPasswordNew'", EditText.class);
        target.cbModifyPasswordNewSwitch = Utils.findRequiredViewAsType(source, R.id.cb_modify_password_new_switch, "field 'cbModifyPasswordNewSwitch'", AppCompatCheckBox.class);
        target.edtModifyPasswordNewAgain = Utils.findRequiredViewAsType(source, R.id.edt_modify_password_new_again, "field 'edtModifyPasswordNewAgain'", EditText.class);
        target.cbModifyPasswordNewAgainSwitch = Utils.findRequiredViewAsType(source, R.id.cb_modify_password_new_again_switch, "field 'cbModifyPasswordNewAgainSwitch'", AppCompatCheckBox.class);
        target.btnModifyPasswordSave = Utils.findRequiredViewAsType(source, R.id.btn_modify_password_save, "field 'btnModifyPasswordSave'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtModifyPasswordOld = null;
        target.cbModifyPasswordOldSwitch = null;
        target.edtModifyPasswordNew = null;
        target.cbModifyPasswordNewSwitch = null;
        target.edtModifyPasswordNewAgain = null;
        target.cbModifyPasswordNewAgainSwitch = null;
        target.btnModifyPasswordSave = null;
    }
}

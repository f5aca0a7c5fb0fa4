/*
 * Connects the four @BindView fields of AddOrEditMobileDoNotDisturbActivity to their views: the
 * constructors look each one up by id under the given root, by default the window's decor view,
 * and unbind clears them again.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;
import com.norderia.parents.view.MineNextItemLayoutView;

public class AddOrEditMobileDoNotDisturbActivity_ViewBinding implements Unbinder {
    private AddOrEditMobileDoNotDisturbActivity target;

    @UiThread
    public AddOrEditMobileDoNotDisturbActivity_ViewBinding(AddOrEditMobileDoNotDisturbActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOrEditMobileDoNotDisturbActivity_ViewBinding(AddOrEditMobileDoNotDisturbActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type, so layout ids and field types must change together.
        target.nlvAddDoNotDisturbStartTime = Utils.findRequiredViewAsType(source, R.id.nlv_add_do_not_disturb_start_time, "field 'nlvAddDoNotDisturbStartTime'", MineNextItemLayoutView.class);
        target.nlvAddDoNotDisturbEndTime = Utils.findRequiredViewAsType(source, R.id.nlv_add_do_not_disturb_end_time, "field 'nlvAddDoNotDisturbEndTime'", MineNextItemLayoutView.class);
        target.nlvAddDoNotDisturbRepeat = Utils.findRequiredViewAsType(source, R.id.nlv_add_do_not_disturb_repeat, "field 'nlvAddDoNotDisturbRepeat'", MineNextItemLayoutView.class);
        target.btnAddDoNotDisturbSave = Utils.findRequiredViewAsType(source, R.id.btn_add_do_not_disturb_save, "field 'btnAddDoNotDisturbSave'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOrEditMobileDoNotDisturbActivity target = this.target;
        // A second unbind throws; target is cleared before the fields so the binding no longer
        // holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nlvAddDoNotDisturbStartTime = null;
        target.nlvAddDoNotDisturbEndTime = null;
        target.nlvAddDoNotDisturbRepeat = null;
        target.btnAddDoNotDisturbSave = null;
    }
}

/*
 * Binds the repeat-cycle screen's RecyclerView and save button from a view tree into the
 * activity's fields, and clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view, and each view is looked up by id and expected type.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile.add.repeat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class RepeatCycleActivity_ViewBinding implements Unbinder {

    private RepeatCycleActivity target;

    @UiThread
    public RepeatCycleActivity_ViewBinding(RepeatCycleActivity target) { this(target, target.getWindow().getDecorView()); }

    @UiThread
    public RepeatCycleActivity_ViewBinding(RepeatCycleActivity target, View source) {
        this.target = target;
        target.rvRepeatCycleList = Utils.findRequiredViewAsType(source, R.id.rv_repeat_cycle_list, "field 'rvRepeatCycleList'", RecyclerView.class);
        target.btnRepeatCycleSave = Utils.findRequiredViewAsType(source, R.id.btn_repeat_cycle_save, "field 'btnRepeatCycleSave'", AppCompatButton.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        RepeatCycleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is nulled before the fields are cleared, so a second unbind hits the
        // null check and throws instead of clearing twice.
        this.target = null;
        target.rvRepeatCycleList = null;
        target.btnRepeatCycleSave = null;
    }
}

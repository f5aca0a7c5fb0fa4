/*
 * Assigns the activity's rvStudentCardSettingList from the rv_student_card_setting_list view and
 * clears it in unbind. The target is nulled before the field, so a second unbind throws
 * IllegalStateException.
 */
package com.norderia.parents.pages.main.mine.card;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class StudentCardSettingActivity_ViewBinding implements Unbinder {
    private StudentCardSettingActivity target;

    @UiThread
    public StudentCardSettingActivity_ViewBinding(StudentCardSettingActivity target) {
        // The one-argument form searches the activity window's decor view, so it needs the layout
        // to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudentCardSettingActivity_ViewBinding(StudentCardSettingActivity target, View source) {
        this.target = target;

        target.rvStudentCardSettingList = Utils.findRequiredViewAsType(source, R.id.rv_student_card_setting_list, "field 'rvStudentCardSettingList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudentCardSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvStudentCardSettingList = null;
    }
}

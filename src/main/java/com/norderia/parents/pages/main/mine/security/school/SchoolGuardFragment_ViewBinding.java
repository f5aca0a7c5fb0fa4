/*
 * Connects SchoolGuardFragment's five view fields to the views of an inflated layout and clears
 * them again. The constructor looks up each view by id and casts it to the field's type, and the
 * field name is given for the error when a view is missing or has the wrong type. Unbind nulls the
 * same five fields and may be called only once per binding.
 */
package com.norderia.parents.pages.main.mine.security.school;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

/**
 * Description : 学校安全fragment View Binding .
 */
public class SchoolGuardFragment_ViewBinding implements Unbinder {
    private SchoolGuardFragment target;

    @UiThread
    public SchoolGuardFragment_ViewBinding(SchoolGuardFragment target, View source) {
        this.target = target;

        target.ivSecurityGuardTopBg = Utils.findRequiredViewAsType(source, R.id.iv_security_guard_top_bg, "field 'ivSecurityGuardTopBg'", AppCompatImageView.class);
        target.cbSchoolGuardSwitch = Utils.findRequiredViewAsType(source, R.id.cb_school_guard_switch, "field 'cbSchoolGuardSwitch'", AppCompatCheckBox.class);
        target.rvSecurityGuardList = Utils.findRequiredViewAsType(source, R.id.rv_security_guard_list, "field 'rvSecurityGuardList'", RecyclerView.class);
        target.flSecurityGuardLayou = Utils.findRequiredViewAsType(source, R.id.fl_security_guard_layou, "field 'flSecurityGuardLayou'", FrameLayout.class);
        target.tvSchoolGuardTips = Utils.findRequiredViewAsType(source, R.id.tv_school_guard_tips, "field 'tvSchoolGuardTips'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SchoolGuardFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException rather than
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes any later unbind fail at once, and this
        // binding no longer keeps the fragment reachable.
        this.target = null;

        target.ivSecurityGuardTopBg = null;
        target.cbSchoolGuardSwitch = null;
        target.rvSecurityGuardList = null;
        target.flSecurityGuardLayou = null;
        target.tvSchoolGuardTips = null;
    }
}

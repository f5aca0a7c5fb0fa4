/*
 * Finds the school fence screen's four views by id, stores them in the activity's fields, and sets
 * those fields back to null on unbind.
 */
package com.norderia.parents.pages.main.mine.security.school.fence;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.norderia.parents.R;

/**
 * 校园围栏界面
 */
public class SchoolFenceActivity_ViewBinding implements Unbinder {
    private SchoolFenceActivity target;

    @UiThread
    public SchoolFenceActivity_ViewBinding(SchoolFenceActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolFenceActivity_ViewBinding(SchoolFenceActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing from the layout or the view is of another
        // type; the message names the field.
        target.mvSchoolFenceMap = Utils.findRequiredViewAsType(source, R.id.mv_school_fence_map, "field 'mvSchoolFenceMap'", MapView.class);
        target.tvSchoolFencesName = Utils.findRequiredViewAsType(source, R.id.tv_school_fences_name, "field 'tvSchoolFencesName'", AppCompatTextView.class);
        target.tvSchoolFencesRadius = Utils.findRequiredViewAsType(source, R.id.tv_school_fences_radius, "field 'tvSchoolFencesRadius'", AppCompatTextView.class);
        target.tvSchoolFencesAddress = Utils.findRequiredViewAsType(source, R.id.tv_school_fences_address, "field 'tvSchoolFencesAddress'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolFenceActivity target = this.target;
        // The target is cleared before the fields, so a second unbind throws instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mvSchoolFenceMap = null;
        target.tvSchoolFencesName = null;
        target.tvSchoolFencesRadius = null;
        target.tvSchoolFencesAddress = null;
    }
}

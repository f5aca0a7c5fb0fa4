/*
 * Fills the six view fields of an AddOrEditDangerZoneActivity from a view tree and sets them back
 * to null on unbind. The one-argument constructor searches the activity's window decor view. The
 * two-argument constructor accepts any root view. unbind works only once: it clears target before
 * nulling the views, so a second call finds null and throws.
 */
package com.norderia.parents.pages.main.mine.security.custom.add;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.norderia.parents.R;

/**
 * Assigns the annotated view fields of AddOrEditDangerZoneActivity from its layout, and clears them
 * again on unbind.
 */
public class AddOrEditDangerZoneActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value means the bindings were already
     * released, and unbind checks for that.
     */
    private AddOrEditDangerZoneActivity target;

    @UiThread
    public AddOrEditDangerZoneActivity_ViewBinding(AddOrEditDangerZoneActivity target) {
        // The whole window's decor view is the search root, so the content view must already be
        // set or the lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOrEditDangerZoneActivity_ViewBinding(AddOrEditDangerZoneActivity target, View source) {
        this.target = target;

        // Every lookup here is required: Utils.findRequiredViewAsType throws if the id is absent
        // or the view has a different type, and the quoted field name appears in the error.
        target.mvDangerZoneMap = Utils.findRequiredViewAsType(source, R.id.mv_danger_zone_map, "field 'mvDangerZoneMap'", MapView.class);
        target.etDangerZoneName = Utils.findRequiredViewAsType(source, R.id.et_danger_zone_name, "field 'etDangerZoneName'", AppCompatEditText.class);
        target.tvDangerZoneRadius = Utils.findRequiredViewAsType(source, R.id.tv_danger_zone_radius, "field 'tvDangerZoneRadius'", AppCompatTextView.class);
        target.sbDangerZoneRadius = Utils.findRequiredViewAsType(source, R.id.sb_danger_zone_radius, "field 'sbDangerZoneRadius'", AppCompatSeekBar.class);
        target.tvDangerZoneAddress = Utils.findRequiredViewAsType(source, R.id.tv_danger_zone_address, "field 'tvDangerZoneAddress'", AppCompatTextView.class);
        target.btnDangerZoneSave = Utils.findRequiredViewAsType(source, R.id.btn_danger_zone_save, "field 'btnDangerZoneSave'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddOrEditDangerZoneActivity target = this.target;
        // A second unbind throws here because the field was nulled on the first pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mvDangerZoneMap = null;
        target.etDangerZoneName = null;
        target.tvDangerZoneRadius = null;
        target.sbDangerZoneRadius = null;
        target.tvDangerZoneAddress = null;
        target.btnDangerZoneSave = null;
    }
}

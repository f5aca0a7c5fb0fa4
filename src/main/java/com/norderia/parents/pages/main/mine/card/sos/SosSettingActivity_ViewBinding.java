/*
 * Binds the SOS list and the save button fields to their views and clears both on unbind.
 */
package com.norderia.parents.pages.main.mine.card.sos;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class SosSettingActivity_ViewBinding implements Unbinder {
    private SosSettingActivity target;

    @UiThread
    public SosSettingActivity_ViewBinding(SosSettingActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SosSettingActivity_ViewBinding(SosSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the layout or the view has another type.
        target.rvSosSettingList = Utils.findRequiredViewAsType(source, R.id.rv_sos_setting_list, "field 'rvSosSettingList'", RecyclerView.class);
        target.btnFamilyNumberSave = Utils.findRequiredViewAsType(source, R.id.btn_family_number_save, "field 'btnFamilyNumberSave'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SosSettingActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rvSosSettingList = null;
            target.btnFamilyNumberSave = null;
        }
    }
}

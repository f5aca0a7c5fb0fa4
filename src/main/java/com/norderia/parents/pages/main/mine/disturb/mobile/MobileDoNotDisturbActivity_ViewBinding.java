/*
 * Binds the five view fields of MobileDoNotDisturbActivity by looking up their ids in a source
 * view, and clears them again in unbind. findRequiredViewAsType fails when an id is missing or the
 * view has another type, and names the field in the message.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class MobileDoNotDisturbActivity_ViewBinding implements Unbinder {
    private MobileDoNotDisturbActivity target;

    @UiThread
    public MobileDoNotDisturbActivity_ViewBinding(MobileDoNotDisturbActivity target) {
        // Uses the window's decor view as the source, so the ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MobileDoNotDisturbActivity_ViewBinding(MobileDoNotDisturbActivity target, View source) {
        this.target = target;

        target.ivDoNotDisturbTopBg = Utils.findRequiredViewAsType(source, R.id.iv_do_not_disturb_top_bg, "field 'ivDoNotDisturbTopBg'", ImageView.class);
        target.flDoNotDisturbSwitch = Utils.findRequiredViewAsType(source, R.id.fl_do_not_disturb_switch, "field 'flDoNotDisturbSwitch'", FrameLayout.class);
        target.cbDoNotDisturbOnOff = Utils.findRequiredViewAsType(source, R.id.cb_do_not_disturb_on_off, "field 'cbDoNotDisturbOnOff'", AppCompatCheckBox.class);
        target.rvDoNotDisturbList = Utils.findRequiredViewAsType(source, R.id.rv_do_not_disturb_list, "field 'rvDoNotDisturbList'", RecyclerView.class);
        target.llDoNotDisturbAddPeriod = Utils.findRequiredViewAsType(source, R.id.ll_do_not_disturb_add_period, "field 'llDoNotDisturbAddPeriod'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MobileDoNotDisturbActivity target = this.target;
        // The target is cleared right after this check, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the bound views, so they are no longer reachable
        // through the activity.
        target.ivDoNotDisturbTopBg = null;
        target.flDoNotDisturbSwitch = null;
        target.cbDoNotDisturbOnOff = null;
        target.rvDoNotDisturbList = null;
        target.llDoNotDisturbAddPeriod = null;
    }
}

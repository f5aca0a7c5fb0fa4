/*
 * Binds the screen's top background image, slot list and save button from a view tree into the
 * activity's fields, and clears them on unbind. The one-argument constructor searches the window's
 * decor view, and each view is looked up by id and expected type. The three assignments here must
 * match the three @BindView fields in the activity.
 */
package com.norderia.parents.pages.main.mine.disturb.unicom;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class AddUnicomDoNotDisturbActivity_ViewBinding implements Unbinder {

    private AddUnicomDoNotDisturbActivity target;

    @UiThread
    public AddUnicomDoNotDisturbActivity_ViewBinding(AddUnicomDoNotDisturbActivity target) { this(target, target.getWindow().getDecorView()); }

    @UiThread
    public AddUnicomDoNotDisturbActivity_ViewBinding(AddUnicomDoNotDisturbActivity target, View source) {
        this.target = target;
        target.ivAddUnicomDoNotDisturbTopBg = Utils.findRequiredViewAsType(source, R.id.iv_add_unicom_do_not_disturb_top_bg, "field 'ivAddUnicomDoNotDisturbTopBg'", ImageView.class);
        target.rvAddUnicomDoNotDisturbList = Utils.findRequiredViewAsType(source, R.id.rv_add_unicom_do_not_disturb_list, "field 'rvAddUnicomDoNotDisturbList'", RecyclerView.class);
        target.btnAddUnicomDoNotDisturbSave = Utils.findRequiredViewAsType(source, R.id.btn_add_unicom_do_not_disturb_save, "field 'btnAddUnicomDoNotDisturbSave'", AppCompatButton.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        AddUnicomDoNotDisturbActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored target is nulled first, so a repeated unbind hits the null check and throws
        // IllegalStateException rather than clearing the fields again.
        this.target = null;
        target.ivAddUnicomDoNotDisturbTopBg = null;
        target.rvAddUnicomDoNotDisturbList = null;
        target.btnAddUnicomDoNotDisturbSave = null;
    }
}

/*
 * Connects SuccessActivity's btnSuccessKnew field to the btn_success_knew view and clears it
 * again. The constructors look the view up under a root view, and unbind nulls both the field and
 * the stored target, so a second unbind fails.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add.exit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class SuccessActivity_ViewBinding implements Unbinder {
    private SuccessActivity target;

    @UiThread
    public SuccessActivity_ViewBinding(SuccessActivity target) {
        // With no root given, the activity window's decor view is searched, so the content layout
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuccessActivity_ViewBinding(SuccessActivity target, View source) {
        this.target = target;

        target.btnSuccessKnew = Utils.findRequiredViewAsType(source, R.id.btn_success_knew, "field 'btnSuccessKnew'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSuccessKnew = null;
    }
}

/*
 * Connects PhoneBookActivity's list and add-button fields to views found by id, and clears those
 * fields again on unbind.
 */
package com.norderia.parents.pages.main.mine.card.phone;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class PhoneBookActivity_ViewBinding implements Unbinder {
    private PhoneBookActivity target;

    @UiThread
    public PhoneBookActivity_ViewBinding(PhoneBookActivity target) {
        // With no explicit root, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhoneBookActivity_ViewBinding(PhoneBookActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is of another
        // type.
        target.rvPhoneNumberList = Utils.findRequiredViewAsType(source, R.id.rv_phone_number_list, "field 'rvPhoneNumberList'", RecyclerView.class);
        target.btnPhoneNumberAdd = Utils.findRequiredViewAsType(source, R.id.btn_phone_number_add, "field 'btnPhoneNumberAdd'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhoneBookActivity target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPhoneNumberList = null;
        target.btnPhoneNumberAdd = null;
    }
}

/*
 * Binds AddMemberActivity's six widget fields to their views by resource id in the constructor and
 * nulls them in unbind, following the ButterKnife binding pattern.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class AddMemberActivity_ViewBinding implements Unbinder {
    private AddMemberActivity target;

    @UiThread
    public AddMemberActivity_ViewBinding(AddMemberActivity target) {
        // Looks up the views from the window's decor view, so the content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMemberActivity_ViewBinding(AddMemberActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the view is missing or has a
        // different type.
        target.edtAddMemberName = Utils.findRequiredViewAsType(source, R.id.edt_add_member_name, "field 'edtAddMemberName'", AppCompatEditText.class);
        target.edtAddMemberPhone = Utils.findRequiredViewAsType(source, R.id.edt_add_member_phone, "field 'edtAddMemberPhone'", AppCompatEditText.class);
        target.ivAddMemberPhoneBook = Utils.findRequiredViewAsType(source, R.id.iv_add_member_phone_book, "field 'ivAddMemberPhoneBook'", ImageView.class);
        target.llAddMemberSelectDevice = Utils.findRequiredViewAsType(source, R.id.ll_add_member_select_device, "field 'llAddMemberSelectDevice'", LinearLayout.class);
        target.tvAddMemberDevice = Utils.findRequiredViewAsType(source, R.id.tv_add_member_device, "field 'tvAddMemberDevice'", AppCompatTextView.class);
        target.btnAddMemberSave = Utils.findRequiredViewAsType(source, R.id.btn_add_member_save, "field 'btnAddMemberSave'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddMemberActivity target = this.target;
        // Calling unbind a second time throws because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtAddMemberName = null;
        target.edtAddMemberPhone = null;
        target.ivAddMemberPhoneBook = null;
        target.llAddMemberSelectDevice = null;
        target.tvAddMemberDevice = null;
        target.btnAddMemberSave = null;
    }
}

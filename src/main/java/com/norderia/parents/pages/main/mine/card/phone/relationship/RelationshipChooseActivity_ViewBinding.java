/*
 * Binds the activity's RecyclerView field to its view in the layout and clears it again on unbind.
 */
package com.norderia.parents.pages.main.mine.card.phone.relationship;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class RelationshipChooseActivity_ViewBinding implements Unbinder {
    private RelationshipChooseActivity target;

    @UiThread
    public RelationshipChooseActivity_ViewBinding(RelationshipChooseActivity target) {
        // Without an explicit root, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RelationshipChooseActivity_ViewBinding(RelationshipChooseActivity target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or that view is not a RecyclerView.
        target.rvRelationshipList = Utils.findRequiredViewAsType(source, R.id.rv_relationship_list, "field 'rvRelationshipList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelationshipChooseActivity target = this.target;
        // A second unbind throws, since target is cleared on the first one.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rvRelationshipList = null;
        }
    }
}

// Small replacement for the AndroidSwipeLayout library: a RecyclerView adapter whose rows contain a
// SwipeLayout; subclasses call mItemManger.bindView in onBindViewHolder and name the layout's id.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemMangerImpl;
import com.daimajia.swipe.util.Attributes;

/**
 * Lacks the library's openItem, closeItem and closeAllItems.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public SwipeItemMangerImpl mItemManger = new SwipeItemMangerImpl(this);

    /** Id of the SwipeLayout inside the row at position. */
    public abstract int getSwipeLayoutResourceId(int position);

    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }

    public void closeAllExcept(SwipeLayout layout) {
        mItemManger.closeAllExcept(layout);
    }
}

// Small replacement for the AndroidSwipeLayout library: remembers which adapter positions are open
// so recycled rows show the right state, and in Single mode closes the other rows when one opens.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;

public class SwipeItemMangerImpl {

    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<Integer> openPositions = new HashSet<>();
    private final Set<SwipeLayout> shownLayouts = new HashSet<>();
    private Attributes.Mode mode = Attributes.Mode.Single;

    public SwipeItemMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        shownLayouts.clear();
    }

    /** Ties the row's swipe layout to position and shows it open or closed as remembered. */
    public void bindView(View view, int position) {
        SwipeLayout swipeLayout = view.findViewById(adapter.getSwipeLayoutResourceId(position));
        PositionMemory memory = (PositionMemory) swipeLayout.getTag(adapter.getSwipeLayoutResourceId(position));
        if (memory == null) {
            memory = new PositionMemory();
            swipeLayout.addSwipeListener(memory);
            swipeLayout.setTag(adapter.getSwipeLayoutResourceId(position), memory);
            shownLayouts.add(swipeLayout);
        }
        memory.position = position;
        if (openPositions.contains(position)) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }

    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout shown : shownLayouts) {
            if (shown != layout) {
                shown.close();
            }
        }
    }

    private class PositionMemory extends SimpleSwipeListener {
        int position = -1;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
            }
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
        }
    }
}

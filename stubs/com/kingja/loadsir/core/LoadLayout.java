// Small replacement for the LoadSir library: the FrameLayout that takes the wrapped view's place.
// It holds the content view and, inflated on first use, one view per status page; exactly one of
// them is visible at a time.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadLayout extends FrameLayout {

    private final View successView;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadLayout(Context context, View successView, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.successView = successView;
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        addView(successView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows the page of the given Callback class, or the content when it is null. */
    void show(Class<? extends Callback> status) {
        View page = null;
        if (status != null) {
            page = pages.get(status);
            if (page == null) {
                Callback callback = find(status);
                page = callback.buildView(getContext(), this, onReloadListener);
                pages.put(status, page);
                addView(page);
            }
        }
        successView.setVisibility(page == null ? VISIBLE : GONE);
        for (View view : pages.values()) {
            view.setVisibility(view == page ? VISIBLE : GONE);
        }
    }

    private Callback find(Class<? extends Callback> status) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == status) {
                return callback;
            }
        }
        throw new IllegalArgumentException("The Callback (" + status.getName() + ") is nonexistent.");
    }
}

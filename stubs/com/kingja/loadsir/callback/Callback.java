// Small replacement for the LoadSir library: a status page (loading, error, empty...) that a
// LoadService shows in place of the wrapped content view. Subclasses name the layout to inflate.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {

    /** Called when a status page is clicked and its Callback did not consume the click. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** Layout resource of this status page. */
    protected abstract int onCreateView();

    /** Called once, right after the status page was inflated. */
    protected void onViewCreate(Context context, View view) {
    }

    /**
     * Called when the status page is clicked. Returning true consumes the click; false (the default)
     * passes it on to the OnReloadListener given at register time.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Inflates the page into parent (not attached) and wires the click to the reload listener. */
    public View buildView(Context context, android.view.ViewGroup parent, final OnReloadListener listener) {
        final View view = android.view.LayoutInflater.from(context).inflate(onCreateView(), parent, false);
        onViewCreate(context, view);
        view.setOnClickListener(v -> {
            if (!onReloadEvent(v.getContext(), v) && listener != null) {
                listener.onReload(v);
            }
        });
        return view;
    }
}

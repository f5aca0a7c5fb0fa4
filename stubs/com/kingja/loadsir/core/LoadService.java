// Small replacement for the LoadSir library: the handle returned by LoadSir.register. It shows one
// registered status page (Callback) over the wrapped content, or the content itself (showSuccess).
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;

import com.kingja.loadsir.callback.Callback;

import java.util.List;

public class LoadService {

    private final LoadLayout loadLayout;

    LoadService(View target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks,
                Class<? extends Callback> defaultCallback) {
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        loadLayout = new LoadLayout(target.getContext(), target, callbacks, onReloadListener);
        parent.addView(loadLayout, index, params);
        if (defaultCallback != null) {
            loadLayout.show(defaultCallback);
        }
    }

    public void showSuccess() {
        loadLayout.show(null);
    }

    public void showCallback(Class<? extends Callback> callback) {
        loadLayout.show(callback);
    }

    public LoadLayout getLoadLayout() {
        return loadLayout;
    }
}

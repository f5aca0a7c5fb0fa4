/*
 * Keeps its view through a weak reference set by attachView, so the presenter does not hold the
 * view in memory. As a lifecycle observer it drops that reference in onDestroy. Subclasses read
 * the view through get(), which returns null before attach, after destroy, or once the view has
 * been collected.
 */
package com.fennovel.common.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Basic presenter implementation, other presenters will extend this class.
 *
 * @param <VIEW>    view type implementing {@link BaseView}.
 */
public abstract class BasePresenter<VIEW extends BaseView> implements DefaultLifecycleObserver {    private WeakReference<VIEW> mViewReference;

    protected void attachView(VIEW view) {
        // requireNonNull throws NullPointerException at once for a null view.
        mViewReference = new WeakReference<VIEW>(Objects.requireNonNull(view));
    }

    protected VIEW get() {
        // Callers must null-check the result, since garbage collection or onDestroy can clear the
        // reference.
        return mViewReference == null ? null : mViewReference.get();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (mViewReference != null) {
            mViewReference.clear();
        }
        mViewReference = null;
    }

}

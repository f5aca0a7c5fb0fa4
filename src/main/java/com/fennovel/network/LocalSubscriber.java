/*
 * Base RxJava subscriber that shows an optional loading dialog while a Flowable runs and hides it
 * when the stream completes or fails. If the dialog is cancelable, cancelling it disposes the
 * subscription, which stops the upstream work. Subclasses implement onNext and must call super in
 * onComplete and onError so that the dialog is dismissed.
 */
package com.fennovel.network;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.CallSuper;

import io.reactivex.subscribers.ResourceSubscriber;

public abstract class LocalSubscriber<T> extends ResourceSubscriber<T> {
    protected Context mContext;
    protected Dialog mLoadingDialog;
    protected boolean mCancelable;

    public LocalSubscriber() {
    }

    public LocalSubscriber(Context mContext) {
        this(mContext, null);
    }

    public LocalSubscriber(Dialog loadingDialog) {
        this(null, loadingDialog);
    }

    public LocalSubscriber(Context mContext, Dialog loadingDialog) {
        this(mContext, loadingDialog, true);
    }

    /**
     * Touching outside never cancels the dialog. The back key cancels it only when cancelable is
     * true.
     */
    public LocalSubscriber(Context mContext, Dialog loadingDialog, boolean cancelable) {
        this.mContext = mContext;
        this.mLoadingDialog = loadingDialog;
        this.mCancelable = cancelable;

        if (mLoadingDialog != null) {
            mLoadingDialog.setCancelable(cancelable);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onStart() {
        // Required: the base implementation requests an unbounded number of items, and without
        // that request nothing would be delivered.
        super.onStart();
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
            // 加载框可以取消的时候使用
            if (mCancelable) {
                mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (!isDisposed()) {
                            dispose();
                        }
                    }
                });
            }
        }
    }

    @CallSuper
    @Override
    public void onComplete() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        dismissLoadingDialog();
    }

    protected void dismissLoadingDialog() {
        // Dismisses only a dialog that is showing, so a second call, or a call after cancellation,
        // does nothing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * With no Context the network is assumed available, so errors fall through to the normal
     * exception mapping.
     */
    protected boolean isNetworkAvailable() {
        if (mContext != null) {
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isAvailable();
        }
        return true;
    }
}

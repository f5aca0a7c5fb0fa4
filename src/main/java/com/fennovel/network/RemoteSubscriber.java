/*
 * Subscriber that turns any stream error into a numeric code and a message delivered to
 * onErrorCode. A missing network takes precedence over the actual exception; otherwise
 * ExceptionEngine maps the throwable.
 */
package com.fennovel.network;

import android.app.Dialog;
import android.content.Context;

public abstract class RemoteSubscriber<T> extends LocalSubscriber<T> {
    private boolean isCallBack;

    public RemoteSubscriber() {
    }

    public RemoteSubscriber(boolean isCallBack){
        this.isCallBack = isCallBack;
    }

    public RemoteSubscriber(Context mContext) {
        super(mContext);
    }

    public RemoteSubscriber(Dialog loadingDialog) {
        super(loadingDialog);
    }

    public RemoteSubscriber(Dialog loadingDialog, boolean isCallBack) {
        super(loadingDialog);
        this.isCallBack = isCallBack;
    }

    public RemoteSubscriber(Context mContext, Dialog loadingDialog) {
        super(mContext, loadingDialog);
    }

    public RemoteSubscriber(Context mContext, Dialog loadingDialog, boolean cancelable) {
        super(mContext, loadingDialog, cancelable);
    }

    @Override
    public void onError(Throwable e) {
        // Called first so the loading dialog is dismissed before the subclass handles the code.
        super.onError(e);
        // With no network, the real exception is dropped and code 1002 is reported. Without a
        // Context this check always passes.
        if (!isNetworkAvailable()) {
            onErrorCode(ExceptionEngine.ERROR.NETWORD_ERROR, "网络不可用");
        } else {
            ApiException ex = ExceptionEngine.handleException(e);
            onErrorCode(ex.getCode(), ex.getMessage());
        }
    }

    /**
     * 作用等同onError()
     *
     * @param errorCode  错误码
     * @param errorMessage 错误描述
     */
    protected void onErrorCode(int errorCode,String errorMessage) {
    }
}

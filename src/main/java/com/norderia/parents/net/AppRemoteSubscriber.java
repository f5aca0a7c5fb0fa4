/*
 * Base subscriber that turns each failed request into one onAppErrorCode call with a code and a
 * message, except for an expired token. onError checks connectivity first, then timeouts, and
 * otherwise lets ExceptionEngine map the error to an ApiException whose code onErrorCode routes.
 */
package com.norderia.parents.net;

import com.fennovel.common.utils.NetworkUtils;
import com.fennovel.network.ApiException;
import com.fennovel.network.ExceptionEngine;
import com.fennovel.network.LocalSubscriber;
import com.norderia.parents.MyApplication;
import com.norderia.parents.R;
import com.norderia.parents.tools.utils.ToastUtil;

import java.net.SocketTimeoutException;

public abstract class AppRemoteSubscriber<T> extends LocalSubscriber<T> {
    protected AppRemoteSubscriber() {
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // Connectivity is checked before the exception type, so a timeout while offline is
        // reported as 1002.
        if (!NetworkUtils.isConnected()) {
            onAppErrorCode(1002, MyApplication.getInstance().getApplicationContext().getString(R.string.net_error_network_connect_exception));
        } else if (e instanceof SocketTimeoutException) {
            onAppErrorCode(1000, MyApplication.getInstance().getApplicationContext().getString(R.string.net_error_network_connect_timeout));
        } else {
            ApiException exception = ExceptionEngine.handleException(e);
            // A 502 keeps its code, but the message is replaced with the maintenance text.
            if (exception.getCode() == 502) {
                //是否是服务器维护的错误提示
                onErrorCode(502, MyApplication.getInstance().getApplicationContext().getString(R.string.net_error_server_maintenance));
            } else {
                onErrorCode(exception.getCode(), exception.getMessage());
            }
        }

    }

    protected abstract void onAppErrorCode(int code, String msg);

    private void onErrorCode(int code, String msg) {
        // A success code that arrives through onError is passed on as onNext with null data.
        if (code == AppNetResult.SUCCESS) {
            //成功
            onNext(null);
        } else if (code == AppNetResult.TOKEN_INVALIDATION) {
            //token 过期，登录失效
            ToastUtil.showShort(MyApplication.getInstance().getApplicationContext().getString(R.string.net_error_token_invalid));
            // Token expiry ends here with a sign-out, so onAppErrorCode is not called.
            MyApplication.getInstance().signOutToLogin();
        } else {
            onAppErrorCode(code, msg);
        }
    }

}

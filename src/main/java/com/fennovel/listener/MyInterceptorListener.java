/*
 * Custom logic that Api's added interceptor runs instead of proceeding itself.
 */
package com.fennovel.listener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public interface MyInterceptorListener {
    Response intercept(Interceptor.Chain chain) throws IOException;
}

/*
 * Response envelope holding the payload, a status code and a message, plus the codes the app
 * names.
 */
package com.norderia.parents.net;

public class AppNetResult {
    //成功
    public static final int SUCCESS = 0;
    public static final int SUCCESS_EMPTY_LIST = 400;
    //token过期，需要重新登录
    public static final int TOKEN_INVALIDATION = 405;

    public Object data;
    public int code;
    public String msg;
}

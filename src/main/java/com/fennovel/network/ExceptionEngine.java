/*
 * Turns any throwable from a network call into an ApiException with a numeric code and a Chinese
 * message, which RemoteSubscriber then reports. HTTP errors are mapped by status: known codes
 * first, otherwise from the server's error body. Existing ApiExceptions pass through. Parse,
 * connect and all other failures get local codes 1001, 1002 and 1000.
 */
package com.fennovel.network;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Objects;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 异常处理引擎
 */
public class ExceptionEngine {

    private static final int ILLEGAL = 400;
    private static final int DOWNTIME = 502;
    private static final int GATEWAY_TIMEOUT = 504;

    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;

    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int ONSUPPORT = 405;

    public class ERROR {
        /**
         * 未知错误
         */
        static final int UNKNOWN = 1000;

        static final int PARSE_ERROR = 1001;

        static final int NETWORD_ERROR = 1002;
    }

    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ex = handleHttpExceptionCode(httpException.code());
            // For an unlisted status such as 401, the raw error body text becomes the message,
            // with code -1.
            if (ex == null) {
                try {
                    String errorMsg = Objects.requireNonNull(httpException.response().errorBody()).string();
                    ex = new ApiException(errorMsg, -1);
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    // If the error body cannot be read, this falls back to the generic server
                    // error with code 500.
                    ex = new ApiException("服务器内部异常", INTERNAL_SERVER_ERROR);
                }
            }
            return ex;
        } else if (e instanceof ApiException) {
            // Returned as is, keeping its own code and message.
            ex = (ApiException) e;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException("解析错误", ERROR.PARSE_ERROR);
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException("连接失败", ERROR.NETWORD_ERROR);
            return ex;
        } else {
            ex = new ApiException("未知错误", ERROR.UNKNOWN);
            return ex;
        }
    }

    // Maps known HTTP status codes to an ApiException; null for codes not listed.
    private static ApiException handleHttpExceptionCode(int code) {
        ApiException ex = null;
        // Several statuses collapse here: 504 and 408 report code 500, and 403 reports 404, so
        // callers see the mapped code rather than the original status.
        switch (code) {
            case ILLEGAL:
                ex = new ApiException("非法请求、缺少必要参数", ILLEGAL);
                break;
            case DOWNTIME:
                ex = new ApiException("服务器宕机", DOWNTIME);
                break;
            case GATEWAY_TIMEOUT:
            case REQUEST_TIMEOUT:
            case INTERNAL_SERVER_ERROR:
                ex = new ApiException("服务器内部异常", INTERNAL_SERVER_ERROR);
                break;
            case FORBIDDEN:
            case NOT_FOUND:
                ex = new ApiException("无效请求", NOT_FOUND);
                break;
            case ONSUPPORT:
                ex = new ApiException("方法不支持", ONSUPPORT);
                break;
        }
        return ex;
    }
}

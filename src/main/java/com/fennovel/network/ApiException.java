/*
 * Unchecked exception carrying a numeric code with its message: an HTTP status, a local 1000-range
 * code, or -1.
 */
package com.fennovel.network;

public class ApiException extends RuntimeException {
    private int mCode;

    public ApiException(String msg, int code) {
        super(msg);
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "ApiException{" +
                "code = '" + mCode + '\'' +
                ",msg = \'" + getMessage() + '\'' +
                '}';
    }
}

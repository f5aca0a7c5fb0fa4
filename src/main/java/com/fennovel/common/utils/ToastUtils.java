/*
 * Shows short toasts with the application context from ActivityUtils, on the main thread only:
 * calls from other threads are posted to a main-looper handler. One toast is kept, and each new
 * one cancels the one before, so quick calls replace each other.
 */
package com.fennovel.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 吐司工具类（需要 {@link ActivityUtils#init} 提供的应用上下文）
 */
public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    /**
     * 短暂显示 toast 提示
     *
     * @param text 显示文字，为空时不显示
     */
    public static void showShort(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // show reads and writes sToast, so running it only on the main thread keeps that field
        // single-threaded.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(text);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show(text);
                }
            });
        }
    }

    private static void show(String text) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(ActivityUtils.getApp(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}

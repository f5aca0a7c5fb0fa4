/*
 * Shows toasts from any thread, using an application context that init stores; init must run
 * before any show or resource lookup. Each show cancels the toast held in the shared static mToast
 * before making a new one. On the main thread it creates and shows the toast directly; from other
 * threads it posts that work to a Handler bound to the main looper.
 */
package com.norderia.parents.tools.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public class ToastUtil {
    private static Handler mHandler;
    private static Toast mToast;
    private static WeakReference<Context> contextWeakReference;

    /**
     * 初始化应用上下文
     *
     * @param context 应用上下文对象
     */
    public static void init(Context context) {
        // Only the application context is kept, through a weak reference, so no Activity is held
        // by this class.
        contextWeakReference = new WeakReference<>(context.getApplicationContext());
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 短暂显示 toast 提示
     *
     * @param text 显示文字
     */
    public static void showShort(String text) {
        // Null or empty text shows nothing and leaves the current toast in place.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示 toast 提示
     *
     * @param text 显示文字
     */
    public static void showLong(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        show(text, Toast.LENGTH_LONG);
    }


    /**
     * 短暂显示 toast 提示
     *
     * @param resId 显示文字
     */
    public static void showShort(int resId) {
        // The id is resolved through the context stored by init, so init must have run first.
        show(contextWeakReference.get().getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示 toast 提示
     *
     * @param resId 显示文字
     */
    public static void showLong(int resId, int duration) {
        show(contextWeakReference.get().getResources().getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * 自定义显示 toast 提示
     *
     * @param text 显示文字
     */
    public static void show(final String text, final int duration) {
        // Cancelling first means a rapid second call replaces the visible toast rather than
        // queueing behind it.
        cancel();
        // Toast creation has to happen on the main looper's thread, so from other threads both
        // makeText and show run inside the posted Runnable.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            mToast = Toast.makeText(contextWeakReference.get(), text, duration);
            mToast.show();
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mToast = Toast.makeText(contextWeakReference.get(), text, duration);
                    mToast.show();
                }
            });
        }
    }

    /**
     * 隐藏 toast 提示
     */
    public static void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

}

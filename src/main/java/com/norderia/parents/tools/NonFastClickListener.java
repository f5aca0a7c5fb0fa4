package com.norderia.parents.tools;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止快速重复点击的点击监听：距上次有效点击不足 {@link #MIN_CLICK_DELAY_TIME} 毫秒的点击被忽略
 */
public abstract class NonFastClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Per listener instance, so taps on different views do not block each other.
     */
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        // Time since boot, so changes to the wall clock do not affect the gap.
        long currentTime = SystemClock.elapsedRealtime();
        // Taps at 1000 and 1300 ms: the second is ignored; one at 1500 ms passes. Zero means no
        // tap yet.
        if (lastClickTime == 0 || currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNonFastClick(v);
        }
    }

    /**
     * 有效点击
     *
     * @param v 被点击的控件
     */
    public abstract void onNonFastClick(View v);
}

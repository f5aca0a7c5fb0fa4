package com.fennovel.common.utils;

import android.content.res.Resources;

/**
 * 尺寸相关工具类
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    /**
     * dp 转 px
     *
     * @param dpValue dp 值
     * @return px 值（四舍五入）
     */
    public static int dp2px(final float dpValue) {
        // The system density equals the application's unless the app overrides its display metrics.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds non-negative values to the nearest int, e.g. 10dp at
        // density 2.75: 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }
}

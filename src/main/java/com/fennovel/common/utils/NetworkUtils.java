package com.fennovel.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络相关工具类（需要 {@link ActivityUtils#init} 提供的应用上下文）
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 判断网络是否连接
     * <p>需添加权限 {@code <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />}</p>
     *
     * @return {@code true}: 是<br>{@code false}: 否
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected() {
        // Throws IllegalStateException before ActivityUtils.init.
        ConnectivityManager manager = (ConnectivityManager) ActivityUtils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null. This reports a connected network, not that a given server
        // is reachable.
        return info != null && info.isConnected();
    }
}

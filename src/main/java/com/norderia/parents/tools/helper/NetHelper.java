/*
 * Reports network connectivity changes to a single listener through a connectivity broadcast
 * receiver registered on the application context. While a receiver is registered,
 * registerNetworkChange returns at once. unregisterNetworkChange drops the receiver so that a
 * later register works again. Each broadcast triggers a fresh check of the active network.
 */
package com.norderia.parents.tools.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 监听网络连接变化（系统网络变化广播），register 与 unregister 须成对调用
 */
public class NetHelper {
    private final Context mContext;
    private IOnNetworkChangeListener onNetworkChangeListener;
    private BroadcastReceiver mReceiver;

    public NetHelper(Context context) {
        // Holding the application context keeps this helper from pinning an activity, but the
        // receiver then stays live until it is unregistered.
        mContext = context.getApplicationContext();
    }

    public void setOnNetworkChangeListener(IOnNetworkChangeListener onNetworkChangeListener) {
        this.onNetworkChangeListener = onNetworkChangeListener;
    }

    /**
     * 注册网络变化监听
     */
    @SuppressWarnings("deprecation")
    public void registerNetworkChange() {
        // A repeated register call leaves the existing receiver in place, so callbacks are never
        // doubled.
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The listener is read on each broadcast, so it can be set or replaced after
                // registering. While it is null, events are dropped.
                if (onNetworkChangeListener != null) {
                    onNetworkChangeListener.onNetworkChange(isNetworkAvailable());
                }
            }
        };
        // The connectivity broadcast is sticky, so the current state is also reported right after
        // registering.
        mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 取消网络变化监听
     */
    public void unregisterNetworkChange() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Clearing the field makes a repeated unregister a no-op and allows registering again.
            mReceiver = null;
        }
    }

    @SuppressWarnings("deprecation")
    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is only connecting, counts as unavailable.
        return info != null && info.isConnected();
    }

    public interface IOnNetworkChangeListener {
        /**
         * @param networkAvailable 网络是否可用
         */
        void onNetworkChange(boolean networkAvailable);
    }
}

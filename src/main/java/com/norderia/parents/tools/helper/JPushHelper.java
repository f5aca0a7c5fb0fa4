/*
 * Sets or deletes this device's JPush alias and retries failed attempts after a minute.
 * handleAction records each request in a cache keyed by sequence number and calls the push SDK.
 * The SDK's result comes back in onAliasOperatorResult, which finds the request by sequence, drops
 * it on success or asks for a delayed retry. DelayHandler then re-issues the same bean under the
 * next value of the static counter. The application context saved from the latest call serves both
 * the network check and the retries.
 */
package com.norderia.parents.tools.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushMessage;

import com.fennovel.push.PushSDK;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;

public class JPushHelper {

    private static final String TAG = "JPushHelper";

    public static final int ACTION_SET = 1;
    public static final int ACTION_DELETE = 2;
    private static final int ACTION_DELAY_SEND = 0x003;
    /**
     * DelayHandler increments this before each retry and uses the new value as the retry's
     * sequence, giving it a fresh key in actionCache.
     */
    public static int sequence = 1;

    @SuppressLint("StaticFieldLeak")
    private static JPushHelper jPushHelper;

    /**
     * Requests waiting for a result, keyed by sequence. An entry is removed only on error code 0,
     * so failed requests stay here.
     */
    private SparseArray<JPushBean> actionCache;
    private Context context;
    private DelayHandler handler;

    public static JPushHelper getInstance() {
        if (jPushHelper == null) {
            synchronized (JPushHelper.class) {
                if (jPushHelper == null) {
                    jPushHelper = new JPushHelper();
                }
            }
        }
        return jPushHelper;
    }

    private JPushHelper() {
        actionCache = new SparseArray<>();
        handler = new DelayHandler(this);
    }

    /**
     * Keeps the application context rather than the caller's, since the static helper outlives
     * screens. A null bean is ignored. A bean with any other action is cached but sends nothing.
     */
    public void handleAction(Context context, int sequence, JPushBean jPushBean) {
        this.context = context.getApplicationContext();
        if (jPushBean == null) return;
        actionCache.put(sequence, jPushBean);

        switch (jPushBean.action) {
            case ACTION_SET:
                PushSDK.JPush.setAlias(context, sequence, jPushBean.alias);
                break;
            case ACTION_DELETE:
                PushSDK.JPush.deleteAlias(context, sequence);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when a network is connected, the code is 6002 or 6014 and the bean is
     * non-null. In that case it posts the bean to DelayHandler with a 60,000 ms delay.
     */
    private boolean retryActionIfNeeded(int errorCode, JPushBean jPushBean) {
        if (!isConnected(context)) return false;
        switch (errorCode) {
            // these error codes are retried after a delay
            case 6002:
            case 6014:
                Log.d(TAG, "retry");
                if (jPushBean != null) {
                    Message message = new Message();
                    message.what = ACTION_DELAY_SEND;
                    message.obj = jPushBean;
                    handler.sendMessageDelayed(message, 60000);
                    return true;
                }
                break;
            default:
                return false;
        }
        return false;
    }

    /**
     * Results whose sequence is not cached are ignored. Example: a set sent with sequence 1 fails
     * online with 6002, stays cached and is sent again 60 s later under the next counter value.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        this.context = context.getApplicationContext();
        int sequence = jPushMessage.getSequence();
        JPushBean b = actionCache.get(sequence);
        if (b == null) return;

        if (jPushMessage.getErrorCode() == 0) {
            actionCache.remove(sequence);
            Log.d(TAG, "设置Alias成功！");
        } else if (!retryActionIfNeeded(jPushMessage.getErrorCode(), b)) {
            Log.d(TAG, "errorCode" + jPushMessage.getErrorCode() + "无法设置Alia！");
        } else {
            Log.d(TAG, "延迟60秒，重新设置Alias！");
        }
    }

    /**
     * Holds the helper weakly so queued delayed messages do not keep it reachable. It binds to the
     * Looper of the thread that first calls getInstance.
     */
    private static class DelayHandler extends Handler {
        WeakReference<JPushHelper> weakReference;

        DelayHandler(JPushHelper jpush) {
            weakReference = new WeakReference<>(jpush);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            JPushHelper helper = weakReference.get();
            switch (msg.what) {
                case ACTION_DELAY_SEND:
                    sequence++;
                    JPushBean jPushBean = (JPushBean) msg.obj;
                    helper.actionCache.put(sequence, jPushBean);
                    helper.handleAction(helper.context, sequence, jPushBean);
                    break;
                default:
                    break;
            }
        }
    }

    public static class JPushBean {

        @Action
        int action;
        String alias;

        public void setAction(@Action int action) {
            this.action = action;
        }

        public int getAction() {
            return action;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getAlias() {
            return alias;
        }

        @Override
        public String toString() {
            return "JPushBean{" +
                    "action" + action +
                    "alias" + alias +
                    '｝';
        }
    }

    private boolean isConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Lint limits the annotated int to ACTION_SET or ACTION_DELETE. With SOURCE retention nothing
     * of it exists at runtime.
     */
    @IntDef(value = {ACTION_SET, ACTION_DELETE})
    @Target(value = {ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Action {
    }
}

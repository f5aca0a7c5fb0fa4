// Stand-in for the Xiaomi MiPush SDK: there is no push server here. Aliases, user accounts and
// topics are kept in memory so the getAll* calls answer from what was set; the other calls
// log at most. No message ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {

    private static final Set<String> aliases = new LinkedHashSet<>();
    private static final Set<String> accounts = new LinkedHashSet<>();
    private static final Set<String> topics = new LinkedHashSet<>();
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        // The registration id is built here at once from appId and the package name, while the
        // real SDK receives it from the push server asynchronously, so its getRegId gives null
        // until registration succeeds.
        regId = appId + ":" + context.getPackageName();
        Logger.log("registerPush " + appId);
    }

    public static void unregisterPush(Context context) {
        regId = null;
        Logger.log("unregisterPush");
    }

    public static void setAlias(Context context, String alias, String category) {
        // This takes effect at once with no server round trip, while the real SDK sends the alias
        // to its server and reports the result through its message receiver.
        aliases.add(alias);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        accounts.add(userAccount);
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
        accounts.remove(userAccount);
    }

    public static void subscribe(Context context, String topic, String category) {
        topics.add(topic);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(topics);
    }

    public static List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(accounts);
    }

    public static String getRegId(Context context) {
        return regId;
    }

    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin, String category) {
        Logger.log("setAcceptTime " + startHour + ":" + startMin + "-" + endHour + ":" + endMin);
    }

    public static void pausePush(Context context, String category) {
        Logger.log("pausePush");
    }

    public static void resumePush(Context context, String category) {
        Logger.log("resumePush");
    }

    public static void reportMessageClicked(Context context, MiPushMessage message) {
    }

    public static void clearNotification(Context context, int notifyId) {
    }

    public static void clearNotification(Context context) {
    }

    public static void setLocalNotificationType(Context context, int notifyType) {
    }

    public static void clearLocalNotificationType(Context context) {
    }

    public static void enablePush(Context context) {
        Logger.log("enablePush");
    }

    public static void disablePush(Context context) {
        Logger.log("disablePush");
    }
}

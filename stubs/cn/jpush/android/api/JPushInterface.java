// Stand-in for the JPush SDK: there is no push server here, so most calls do nothing; the alias
// and the stopped flag are kept in memory. Alias operations (set, delete, get) always succeed;
// their result is sent, on the main thread, as a broadcast with ACTION_RECEIVE_MESSAGE to the
// app's own package, where a JPushMessageReceiver subclass declared in the manifest receives it in
// onAliasOperatorResult.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class JPushInterface {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_SEQUENCE = "sequence";
    public static final String EXTRA_ALIAS = "alias";
    public static final String EXTRA_ERROR_CODE = "errorCode";

    private static final Pattern VALID_TAG = Pattern.compile("[\\p{L}\\p{N}_!@#$&*+=.|]{1,40}");

    private static String registrationId = "";
    private static boolean stopped;
    private static String alias;

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            // Made up locally and kept for the process; the JPush SDK gets this ID from its
            // server, so it can be empty before registration.
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
        }
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void setChannel(Context context, String channel) {
    }

    public static Set<String> filterValidTags(Set<String> tagSet) {
        Set<String> valid = new LinkedHashSet<>();
        for (String tag : tagSet) {
            if (tag != null && VALID_TAG.matcher(tag).matches()) {
                valid.add(tag);
            }
        }
        return valid;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        sendAliasResult(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
        sendAliasResult(context, sequence, null);
    }

    public static void getAlias(Context context, int sequence) {
        sendAliasResult(context, sequence, alias);
    }

    private static void sendAliasResult(Context context, int sequence, String result) {
        final Context appContext = context.getApplicationContext();
        final Intent intent = new Intent(ACTION_RECEIVE_MESSAGE)
                .setPackage(appContext.getPackageName())
                .putExtra(EXTRA_SEQUENCE, sequence)
                .putExtra(EXTRA_ALIAS, result)
                .putExtra(EXTRA_ERROR_CODE, 0);
        // Always reports error code 0 without checking the alias, unlike the JPush SDK, which can
        // report failures.
        new Handler(Looper.getMainLooper()).post(() -> appContext.sendBroadcast(intent));
    }

    /**
     * The tag calls do nothing here, while the SDK answers them through onTagOperatorResult.
     */
    public static void setTags(Context context, int sequence, Set<String> tagSet) {
    }

    public static void addTags(Context context, int sequence, Set<String> tagSet) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tagSet) {
    }

    public static void cleanTags(Context context, int sequence) {
    }

    public static void getAllTags(Context context, int sequence) {
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
    }

    public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void clearAllNotifications(Context context) {
    }

    public static void clearNotificationById(Context context, int notificationId) {
    }

    public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
    }

    public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
    }

    public static void setPowerSaveMode(Context context, boolean enable) {
    }

    public static void setDefaultPushNotificationBuilder(DefaultPushNotificationBuilder builder) {
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
    }
}

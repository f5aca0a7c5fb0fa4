package com.fennovel.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.DefaultPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.DeleteTokenHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNotifyMsgHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.fennovel.push.utils.PushUtil;
import com.fennovel.push.utils.RomUtil;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;
import java.util.Set;

/**
 * describe: 推送 SDK
 */
public class PushSDK {

    private static final String TAG = "PushSDK";

    /**
     * 初始化第三方推送(适配小米,华为,极光推送的服务(其他厂商统一使用极光推送服务))
     *
     * @param context
     */
    public static void initPushSDK(Context context) {
        // Exactly one vendor service is started per device: Huawei ROMs get HMS, Xiaomi ROMs get
        // MiPush, and every other ROM falls back to JPush. The Huawei check runs first, so a ROM
        // that matches both checks is treated as Huawei.
        if (RomUtil.isHuawei()) {
            // Huawei init throws when the context is neither an Activity nor an Application, so
            // callers on this path must not pass a Service or a plain ContextWrapper.
            HwPush.initHwPush(context);
        } else if (RomUtil.isXiaomi()) {
            MiPush.initMiPush(context);
        } else {
            JPush.initJPush(context);
        }
    }

    /**
     * 华为推送
     */
    public static class HwPush {

        /**
         * HMSAgent has separate init overloads for Activity and Application, so the context is
         * downcast to pick the right one. Any other Context type fails fast with a
         * RuntimeException instead of initialising partway.
         */
        public static void initHwPush(Context context) {
            if (context instanceof Activity) {
                HMSAgent.init(((Activity) context));
            } else if (context instanceof Application) {
                HMSAgent.init(((Application) context));
            } else {
                throw new RuntimeException("华为推送只能在Application或者Activity中初始化!");
            }
        }

        /**
         * Wraps HMSAgent.connect and needs an Activity, unlike init, which also accepts an
         * Application. The result is delivered asynchronously to the handler.
         */
        public static void connect(Activity activity, final ConnectHandler connectHandler) {
            HMSAgent.connect(activity, connectHandler);
        }

        /**
         * The token is delivered through the handler, not returned, so callers must wait for the
         * callback before using it.
         */
        public static void getToken(GetTokenHandler getTokenHandler) {
            HMSAgent.Push.getToken(getTokenHandler);
        }

        /**
         * The appId is passed straight through. This wrapper does not look it up from metadata the
         * way MiPush init does.
         */
        public static void deleteToken(String appId, DeleteTokenHandler deleteTokenHandler) {
            HMSAgent.Push.deleteToken(appId, deleteTokenHandler);
        }

        /**
         * Toggles notification-bar messages only; pass-through (normal) messages are controlled
         * separately by enableReceiveNormalMsg.
         */
        public static void enableReceiveNotifyMsg(final boolean enable, EnableReceiveNotifyMsgHandler enableReceiveNotifyMsgHandler) {
            HMSAgent.Push.enableReceiveNotifyMsg(enable, enableReceiveNotifyMsgHandler);
        }

        public static void enableReceiveNormalMsg(final boolean enable, EnableReceiveNormalMsgHandler enableReceiveNormalMsgHandler) {
            HMSAgent.Push.enableReceiveNormalMsg(enable, enableReceiveNormalMsgHandler);
        }

    }

    /**
     * 小米推送
     */
    public static class MiPush {
        /**
         * 注册小米推送
         *
         * @param context context
         */
        public static void initMiPush(Context context) {
            // The app id and key are read from the app's manifest metadata through PushUtil.
            // Registration therefore depends on those entries being present at runtime.
            String APP_ID = PushUtil.getIdByMeteDataForApp(context);
            String APP_KEY = PushUtil.getKeyByMeteDataForApp(context);
            MiPushClient.registerPush(context, APP_ID, APP_KEY);
            // The logger is installed after registerPush, so log output produced during
            // registration itself may not reach this logger. Everything routed here goes to logcat
            // at debug level under the PushSDK tag.
            Logger.setLogger(context, new LoggerInterface() {
                // The SDK-supplied tag is discarded, so all MiPush output shares this class's TAG.
                @Override
                public void setTag(String tag) {
                    // ignore
                }

                @Override
                public void log(String content, Throwable t) {
                    Log.d(TAG, content, t);
                }

                @Override
                public void log(String content) {
                    Log.d(TAG, content);
                }
            });
        }

        /**
         * 停止小米推送
         *
         * @param context context
         */
        public static void stopMiPush(Context context) {
            // Unregisters this device. Unlike pausePush, a later resume is not enough; initMiPush
            // must run again to receive messages.
            MiPushClient.unregisterPush(context);
        }

        /**
         * 小米推送设置别名
         *
         * @param context  context
         * @param alias    alias
         * @param category category
         */
        public static void setAlias(Context context, String alias, String category) {
            MiPushClient.setAlias(context, alias, category);
        }

        /**
         * 小米推送取消别名
         *
         * @param context  context
         * @param alias    alias
         * @param category category
         */
        public static void unsetAlias(Context context, String alias, String category) {
            MiPushClient.unsetAlias(context, alias, category);
        }

        /**
         * 小米推送设置用户账号
         *
         * @param context     context
         * @param userAccount userAccount
         * @param category    category
         */
        public static void setUserAccount(Context context, String userAccount, String category) {
            MiPushClient.setUserAccount(context, userAccount, category);
        }

        /**
         * 小米推送取消用户账号
         *
         * @param context     context
         * @param userAccount userAccount
         * @param category    category
         */
        public static void unsetUserAccount(Context context, String userAccount, String category) {
            MiPushClient.unsetUserAccount(context, userAccount, category);
        }

        /**
         * 小米推送设置订阅主题
         *
         * @param context  context
         * @param topic    topic
         * @param category category
         */
        public static void subscribe(Context context, String topic, String category) {
            MiPushClient.subscribe(context, topic, category);
        }

        /**
         * 小米推送取消订阅主题
         *
         * @param context  context
         * @param topic    topic
         * @param category category
         */
        public static void unsubscribe(Context context, String topic, String category) {
            MiPushClient.unsubscribe(context, topic, category);
        }

        /**
         * 小米推送设置接收推送消息的时间
         *
         * @param context     context
         * @param startHour   startHour
         * @param startMinute startMinute
         * @param endHour     endHour
         * @param endMinute   endMinute
         * @param category    category
         */
        public static void setAcceptTime(Context context, int startHour, int startMinute, int endHour, int endMinute, String category) {
            // The hours and minutes are forwarded unchanged. No range check happens here, so
            // validating them is left to MiPushClient.
            MiPushClient.setAcceptTime(context, startHour, startMinute, endHour, endMinute, category);
        }

        /**
         * 小米推送停止推送
         *
         * @param context  context
         * @param category category
         */
        public static void pausePush(Context context, String category) {
            MiPushClient.pausePush(context, category);
        }

        /**
         * 小米推送恢复推送
         *
         * @param context  context
         * @param category category
         */
        public static void resumePush(Context context, String category) {
            MiPushClient.resumePush(context, category);
        }

        /**
         * 小米推送获取所有的别名
         *
         * @param context context
         * @return List<String>
         */
        public static List<String> getAllAlias(Context context) {
            return MiPushClient.getAllAlias(context);
        }

        /**
         * 小米推送获取所有订阅的主题
         *
         * @param context context
         * @return
         */
        public static List<String> getAllTopic(Context context) {
            return MiPushClient.getAllTopic(context);
        }

        /**
         * 小米推送获取所有用户账号
         *
         * @param context context
         * @return
         */
        public static List<String> getAllUserAccount(Context context) {
            return MiPushClient.getAllUserAccount(context);
        }

        /**
         * 小米推送上报消息点击
         *
         * @param context context
         * @param message message
         */
        public static void reportMessageClicked(Context context, MiPushMessage message) {
            MiPushClient.reportMessageClicked(context, message);
        }

        /**
         * 小米清理通知
         *
         * @param context         context
         * @param notifyCodeType1 notifyCodeType
         */
        public static void clearNotification(Context context, int notifyCodeType1) {
            // The int is forwarded unchanged to MiPushClient.clearNotification. The no-argument
            // overload below clears without it.
            MiPushClient.clearNotification(context, notifyCodeType1);
        }

        /**
         * 小米清理通知
         *
         * @param context context
         */
        public static void clearNotification(Context context) {
            MiPushClient.clearNotification(context);
        }

        /**
         * 小米推送设置本地通知类型
         *
         * @param context              context
         * @param localNotificationType localNotificationType
         */
        public static void setLocalNotificationType(Context context, int localNotificationType) {
            MiPushClient.setLocalNotificationType(context, localNotificationType);
        }

        /**
         * 小米推送清除本地通知类型
         *
         * @param context context
         */
        public static void clearLocalNotificationType(Context context) {
            MiPushClient.clearLocalNotificationType(context);
        }

        /**
         * 小米推送获取RegId
         *
         * @param context context
         * @return
         */
        public static String getRegId(Context context) {
            return MiPushClient.getRegId(context);
        }

        /**
         * 启用推送服务
         *
         * @param context context
         */
        public static void enablePush(Context context) {
            MiPushClient.enablePush(context);
        }

        /**
         * 禁用推送服务
         *
         * @param context context
         */
        public static void disablePush(Context context) {
            MiPushClient.disablePush(context);
        }
    }

    /**
     * 极光推送
     */
    public static class JPush {
        /**
         * 注册极光推送
         *
         * @param context context
         */
        public static void initJPush(Context context) {
            // JPush reads its app key from the manifest itself, so only the context is passed.
            JPushInterface.init(context);
        }

        /**
         * 停止推送
         *
         * @param context
         */
        public static void stopJPush(Context context) {
            JPushInterface.stopPush(context);
        }

        /**
         * 恢复推送
         *
         * @param context
         */
        public static void resumeJPush(Context context) {
            JPushInterface.resumePush(context);
        }

        /**
         * Reports whether stopJPush is in effect, so callers can decide whether resumeJPush is
         * needed.
         */
        public static boolean isJPushStopped(Context context) {
            return JPushInterface.isPushStopped(context);
        }

        /**
         * 设置渠道
         *
         * @param context context
         * @param cId     渠道CID
         */
        public static void setChannel(Context context, String cId) {
            JPushInterface.setChannel(context, cId);
        }

        /**
         * 过滤出有效标签
         *
         * @param tags tags
         * @return
         */
        public static Set<String> filterValidTags(Set<String> tags) {
            return JPushInterface.filterValidTags(tags);
        }

        /**
         * 设置别名
         *
         * @param context  context
         * @param sequence sequence
         * @param alias    alias
         */
        public static void setAlias(Context context, int sequence, String alias) {
            // The JPush alias, tag and mobile calls are asynchronous, and results come back
            // through JPush callbacks. The sequence number is echoed in the result so a caller can
            // match a response to its request.
            JPushInterface.setAlias(context, sequence, alias);
        }

        /**
         * 删除别名
         *
         * @param context  context
         * @param sequence sequence
         */
        public static void deleteAlias(Context context, int sequence) {
            JPushInterface.deleteAlias(context, sequence);
        }

        /**
         * 获取别名
         *
         * @param context  context
         * @param sequence sequence
         */
        public static void getAlias(Context context, int sequence) {
            // Returns nothing; the alias arrives later in the JPush callback tagged with the same
            // sequence.
            JPushInterface.getAlias(context, sequence);
        }

        /**
         * 设置标签(可能为多个标签所以为Set集合; sequence 序号, tags 标签)
         *
         * @param context  context
         * @param sequence sequence
         * @param tags     tags
         */
        public static void setTag(Context context, int sequence, Set<String> tags) {
            // Replaces the whole tag set, whereas addTags and deleteTags change it incrementally.
            JPushInterface.setTags(context, sequence, tags);
        }

        /**
         * 增加标签
         *
         * @param context  context
         * @param sequence sequence
         * @param tags     tags
         */
        public static void addTags(Context context, int sequence, Set<String> tags) {
            JPushInterface.addTags(context, sequence, tags);
        }

        /**
         * 删除标签
         *
         * @param context  context
         * @param sequence sequence
         * @param tags     tags
         */
        public static void deleteTags(Context context, int sequence, Set<String> tags) {
            JPushInterface.deleteTags(context, sequence, tags);
        }

        /**
         * 清空标签
         *
         * @param context  context
         * @param sequence sequence
         */
        public static void cleanTags(Context context, int sequence) {
            JPushInterface.cleanTags(context, sequence);
        }

        /**
         * 获取全部标签
         *
         * @param context  context
         * @param sequence sequence
         */
        public static void getAllTags(Context context, int sequence) {
            JPushInterface.getAllTags(context, sequence);
        }

        /**
         * 检查标签的绑定状态
         *
         * @param context  context
         * @param sequence sequence
         * @param tag      tag
         */
        public static void checkTagBindState(Context context, int sequence, String tag) {
            JPushInterface.checkTagBindState(context, sequence, tag);
        }

        /**
         * 设置手机号码
         *
         * @param context      context
         * @param sequence     sequence
         * @param mobileNumber mobileNumber
         */
        public static void setMobileNumber(Context context, int sequence, String mobileNumber) {
            JPushInterface.setMobileNumber(context, sequence, mobileNumber);
        }

        /**
         * 获取RegistrationID
         *
         * @param context
         */
        public static String getRegistrationID(Context context) {
            return JPushInterface.getRegistrationID(context);
        }

        /**
         * 清除所有通知
         *
         * @param context context
         */
        public static void clearAllNotifications(Context context) {
            JPushInterface.clearAllNotifications(context);
        }

        /**
         * 清除指定通知
         *
         * @param context        context
         * @param notificationId notificationId
         */
        public static void clearNotificationById(Context context, int notificationId) {
            JPushInterface.clearNotificationById(context, notificationId);
        }

        /**
         * 设置推送时间
         *
         * @param context      context
         * @param day          day
         * @param startHour    startHour
         * @param endHourHour2 endHourHour2
         */
        public static void setPushTime(Context context, Set<Integer> day, int startHour, int endHourHour2) {
            // The day set and start/end hours are forwarded unchanged. No validation happens in
            // this wrapper.
            JPushInterface.setPushTime(context, day, startHour, endHourHour2);
        }

        /**
         * 设置静默时间
         *
         * @param context     context
         * @param startHour   startHour
         * @param startMinute startMinute
         * @param endHour     endHour
         * @param endMinute   endMinute
         */
        public static void setSilenceTime(Context context, int startHour, int startMinute, int endHour, int endMinute) {
            JPushInterface.setSilenceTime(context, startHour, startMinute, endHour, endMinute);
        }

        /**
         * Forwards the flag unchanged to JPushInterface.setPowerSaveMode.
         */
        public static void setPowerSaveMode(Context context, boolean ifEnable) {
            JPushInterface.setPowerSaveMode(context, ifEnable);
        }

        /**
         * 设置通知栏样式(自定义)
         *
         * @param builder builder
         */
        public static void setDefaultPushNotificationBuilder(DefaultPushNotificationBuilder builder) {
            JPushInterface.setDefaultPushNotificationBuilder(builder);
        }

        /**
         * 设置指定编号的通知栏样式
         *
         * @param builderId builderId
         * @param builder   builder
         */
        public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
            // The builder id is a boxed Integer passed through as-is, so a null id reaches
            // JPushInterface unchecked.
            JPushInterface.setPushNotificationBuilder(builderId, builder);
        }

        /**
         * 设置最新的通知储存数量
         *
         * @param context        context
         * @param maxNotifyCount maxNotifyCount
         */
        public static void setLatestNotificationNumber(Context context, int maxNotifyCount) {
            JPushInterface.setLatestNotificationNumber(context, maxNotifyCount);
        }
    }

}

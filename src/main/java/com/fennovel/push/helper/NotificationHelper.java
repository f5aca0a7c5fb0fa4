/*
 * Creates and deletes notification channels and channel groups, and gives NotificationCompat
 * builders that are tied to a channel id. NotificationHelper wraps a Context and fetches the
 * NotificationManager once, on first use, through getManager; every instance method then shares
 * that manager. ChannelBuilder stands on its own: setters store the options, and create() checks
 * that the channel id and name are set, applies only the options that differ from their markers,
 * and registers the channel through the builder's own context. Setters can be called in any order,
 * but create() must come last, because nothing is registered before it runs.
 */
package com.fennovel.push.helper;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.fennovel.push.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe: Notification Channel工具类
 * <ul>
 * <li><b>IMPORTANCE_NONE</b>      关闭通知</li>
 * <li><b>IMPORTANCE_MIN</b>       开启通知，不会弹出，但没有提示音，状态栏中无显示</li>
 * <li><b>IMPORTANCE_LOW</b>       开启通知，不会弹出，不发出提示音，状态栏中显示</li>
 * <li><b>IMPORTANCE_DEFAULT</b>   开启通知，不会弹出，发出提示音，状态栏中显示</li>
 * <li><b>IMPORTANCE_HIGH</b>      开启通知，会弹出，发出提示音，状态栏中显示</li>
 * </ul>
 */
public class NotificationHelper extends ContextWrapper {

    /**
     * 关闭通知
     */
    public static final int IMPORTANCE_NONE = 0;
    /**
     * 开启通知，不会弹出，但没有提示音，状态栏中无显示
     */
    public static final int IMPORTANCE_MIN = 1;
    /**
     * 开启通知，不会弹出，不发出提示音，状态栏中显示
     */
    public static final int IMPORTANCE_LOW = 2;
    /**
     * 开启通知，不会弹出，发出提示音，状态栏中显示
     */
    public static final int IMPORTANCE_DEFAULT = 3;

    /**
     * 未指定
     */
    public static final int IMPORTANCE_UNSPECIFIED = -1000;
    /**
     * Default importance for ChannelBuilder, so a channel built without setImportance is created
     * at this level.
     */
    public static final int IMPORTANCE_HIGH = 4;


    /**
     * Has no members and is kept only in source, so it labels parameters such as the one in
     * setImportance without checking their values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Importance {
    }

    /**
     * Null until the first getManager call, then reused by every channel and group method on this
     * instance.
     */
    private NotificationManager manager;

    public NotificationHelper(Context base) {
        super(base);
    }

    /**
     * 创建通知渠道组
     *
     * @param groupId     group id
     * @param groupName   group name
     * @param description description
     */
    @TargetApi(Build.VERSION_CODES.P)
    public void createNotificationChannelGroup(String groupId, String groupName, String description) {
        // Setting a description on a channel group needs API 28, which matches this method's P
        // target even though the rest of the class targets O.
        NotificationChannelGroup group = new NotificationChannelGroup(groupId, groupName);
        group.setDescription(description);
        getManager().createNotificationChannelGroup(group);
    }

    /**
     * <code>IMPORTANCE_NONE	0	关闭通知
     * IMPORTANCE_MIN	1	开启通知，不会弹出，但没有提示音，状态栏中无显示
     * IMPORTANCE_LOW	2	开启通知，不会弹出，不发出提示音，状态栏中显示
     * IMPORTANCE_DEFAULT	3	开启通知，不会弹出，发出提示音，状态栏中显示
     * IMPORTANCE_HIGH	4	开启通知，会弹出，发出提示音，状态栏中显示
     *
     * @param channelId   channelId
     * @param channelName channelName
     * @param importance  importance
     * @see NotificationManager#IMPORTANCE_MIN
     * @see NotificationManager#IMPORTANCE_DEFAULT
     * @see NotificationManager#IMPORTANCE_HIGH
     * @see NotificationManager#IMPORTANCE_LOW
     * @see NotificationManager#IMPORTANCE_MAX
     * @see NotificationManager#IMPORTANCE_NONE
     * @see NotificationManager#IMPORTANCE_UNSPECIFIED
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel(String channelId, String channelName, int importance) {
        // Only the id, name and importance are set here; use ChannelBuilder for sound, lights,
        // vibration or a group.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        getManager().createNotificationChannel(channel);
    }

    /**
     * 获取通知builder
     *
     * @param channelId channel id
     * @param title     notification title
     * @param content   notification content
     * @return NotificationCompat.Builder
     */
    public NotificationCompat.Builder getNotificationBuilder(@NonNull String channelId, String title, String content) {
        // Uses this wrapper as the builder's context; setAutoCancel(true) removes the notification
        // when the user taps it.
        return new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true);
    }

    /**
     * 获取通知builder
     *
     * @param channelId channel id
     * @param title     notification title
     * @param content   notification content
     * @param icon      notification icon
     * @return NotificationCompat.Builder
     */
    public NotificationCompat.Builder getNotificationBuilder(@NonNull String channelId, String title, String content, @DrawableRes int icon) {
        // Same as the other overload, except the caller supplies the small icon instead of the
        // launcher mipmap.
        return new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setAutoCancel(true);
    }

    /**
     * 删除通知渠道组
     *
     * @param groupId group id
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void deleteNotificationChannelGroup(String groupId) {
        getManager().deleteNotificationChannelGroup(groupId);
    }

    /**
     * 删除通知渠道
     *
     * @param channelId channel id
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void deleteNotificationChannel(String channelId) {
        getManager().deleteNotificationChannel(channelId);
    }

    /**
     * Fetches the system service on the first call and caches it, so later calls skip the lookup.
     */
    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static class ChannelBuilder {

        private Context mContext;
        private String mChannelId;
        private String mChannelName;
        /**
         * Starts at IMPORTANCE_HIGH, so channels pop up with sound unless setImportance lowers the
         * level.
         */
        private int mImportanceLevel = IMPORTANCE_HIGH;
        private String mDescription;
        private String mGroupId;
        private Uri mSoundUri;
        private AudioAttributes mAudioAttributes;
        private boolean enableLights;
        private
        @ColorInt
        int mLightColor = Color.WHITE;
        private boolean enableVibration;
        private long[] mVibrationPattern;
        /**
         * Holds the -1000 marker until setLockscreenVisibility is called; create() passes
         * visibility on only when the value has changed.
         */
        private int mLockScreenVisibility = IMPORTANCE_UNSPECIFIED;
        private boolean mBypassDnd;
        private boolean mShowBadge;

        public ChannelBuilder(Context context) {
            mContext = context;
        }

        public ChannelBuilder setChannelId(String channelId) {
            mChannelId = channelId;
            return this;
        }

        public ChannelBuilder setChannelName(String channelName) {
            mChannelName = channelName;
            return this;
        }

        public ChannelBuilder setImportance(@Importance int importanceLevel) {
            mImportanceLevel = importanceLevel;
            return this;
        }

        public ChannelBuilder setDescription(String description) {
            mDescription = description;
            return this;
        }

        public ChannelBuilder setGroup(String groupId) {
            mGroupId = groupId;
            return this;
        }

        public ChannelBuilder setSound(Uri sound) {
            mSoundUri = sound;
            // Sound given without attributes uses the platform default audio attributes, so
            // create() never passes null attributes along with a sound.
            mAudioAttributes = Notification.AUDIO_ATTRIBUTES_DEFAULT;
            return this;
        }

        public ChannelBuilder setSound(Uri sound, AudioAttributes audioAttributes) {
            mSoundUri = sound;
            mAudioAttributes = audioAttributes;
            return this;
        }

        public ChannelBuilder enableLights(boolean lights) {
            enableLights = lights;
            return this;
        }

        public ChannelBuilder enableVibration(boolean vibration) {
            enableVibration = vibration;
            return this;
        }

        public ChannelBuilder setLightColor(@ColorInt int lightColor) {
            mLightColor = lightColor;
            return this;
        }

        public ChannelBuilder setVibrationPattern(long[] vibrationPattern) {
            mVibrationPattern = vibrationPattern;
            return this;
        }

        public ChannelBuilder setLockscreenVisibility(int lockScreenVisibility) {
            mLockScreenVisibility = lockScreenVisibility;
            return this;
        }

        public ChannelBuilder setBypassDnd(boolean bypassDnd) {
            mBypassDnd = bypassDnd;
            return this;
        }

        public ChannelBuilder setShowBadge(boolean showBadge) {
            mShowBadge = showBadge;
            return this;
        }

        public void create() {
            // An empty or null id or name fails here, before any channel object is made. For
            // example, setChannelName("News") alone still throws, because the id is empty.
            if (TextUtils.isEmpty(this.mChannelId) || TextUtils.isEmpty(this.mChannelName)) {
                throw new RuntimeException("channelId和channelName名称二者都不能为空！请检查你的代码。");
            }
            NotificationChannel channel
                    = new NotificationChannel(this.mChannelId, this.mChannelName, this.mImportanceLevel);
            channel.setImportance(this.mImportanceLevel);
            // An empty description or group is skipped, so the channel keeps the platform defaults
            // for both.
            if (!TextUtils.isEmpty(this.mDescription)) {
                channel.setDescription(this.mDescription);
            }
            if (!TextUtils.isEmpty(this.mGroupId)) {

                channel.setGroup(this.mGroupId);
            }
            // With no sound set, setSound is not called, and the channel keeps the default sound
            // for its importance.
            if (this.mSoundUri != null) {
                channel.setSound(this.mSoundUri, this.mAudioAttributes);
            }
            // Lights and vibration are always applied, so an unset flag turns the feature off
            // (false) instead of leaving the default.
            channel.enableLights(enableLights);
            channel.enableVibration(enableVibration);

            if (mLightColor != Color.WHITE) {
                channel.setLightColor(mLightColor);
            }
            if (mVibrationPattern != null) {
                channel.setVibrationPattern(mVibrationPattern);
            }
            // Bypass-DND and badge flags are always applied; when their setters are not called,
            // both are false.
            channel.setBypassDnd(mBypassDnd);
            if (mLockScreenVisibility != IMPORTANCE_UNSPECIFIED) {
                channel.setLockscreenVisibility(mLockScreenVisibility);
            }
            channel.setShowBadge(mShowBadge);

            // Registers through the context given to the constructor, not through a
            // NotificationHelper, so no cached manager is involved.
            NotificationManager notificationManager = (NotificationManager) this.mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }


}

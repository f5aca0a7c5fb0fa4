package com.fennovel.push.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * describe: 推送工具类，从应用清单的 meta-data 读取推送平台的 AppId / AppKey
 * <pre>
 * &lt;meta-data android:name="MIPUSH_APP_ID" android:value="@string/..." /&gt;
 * &lt;meta-data android:name="MIPUSH_APP_KEY" android:value="@string/..." /&gt;
 * </pre>
 * A purely numeric android:value is stored by the system as a number (long ids lose digits as
 * float), so the values are given as string resources.
 */
public class PushUtil {
    /**
     * 小米推送 AppId 的 meta-data 名称
     */
    public static final String META_DATA_APP_ID = "MIPUSH_APP_ID";
    /**
     * 小米推送 AppKey 的 meta-data 名称
     */
    public static final String META_DATA_APP_KEY = "MIPUSH_APP_KEY";

    /**
     * 获取清单中配置的推送 AppId
     *
     * @param context context
     * @return AppId，未配置时返回 null
     */
    public static String getIdByMeteDataForApp(Context context) {
        return getMetaDataForApp(context, META_DATA_APP_ID);
    }

    /**
     * 获取清单中配置的推送 AppKey
     *
     * @param context context
     * @return AppKey，未配置时返回 null
     */
    public static String getKeyByMeteDataForApp(Context context) {
        return getMetaDataForApp(context, META_DATA_APP_KEY);
    }

    /**
     * Returns null when the package is not found, the app has no meta-data bundle, or the name is
     * absent.
     */
    private static String getMetaDataForApp(Context context, String name) {
        try {
            // Reads this app's own package; the checked exception still has to be caught.
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (metaData == null) {
                return null;
            }
            // Numbers and booleans come back as their text, e.g. true gives "true". A value
            // already stored as a float has lost its digits before this.
            Object value = metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

// Stand-in for the Umeng analytics SDK: nothing is reported or recorded.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onProfileSignIn(String userId) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}

// Stand-in for the JPush SDK: a numbered notification style handed to JPushInterface; no push
// arrives here, so it is only kept.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder extends DefaultPushNotificationBuilder {
    public BasicPushNotificationBuilder(Context context) {
    }
}

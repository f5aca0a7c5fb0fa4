// Stand-in for the JPush SDK: a notification style handed to JPushInterface; no push arrives here,
// so it is only kept.
package cn.jpush.android.api;

public class DefaultPushNotificationBuilder {
}

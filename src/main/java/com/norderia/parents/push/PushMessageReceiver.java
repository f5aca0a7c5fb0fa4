/*
 * Receives JPush alias operation results and hands them to JPushHelper first, before the base
 * receiver's own handling runs.
 */
package com.norderia.parents.push;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.norderia.parents.tools.helper.JPushHelper;

/**
 * 接收极光推送的别名操作结果，交给 JPushHelper 处理
 */
public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        JPushHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }
}

// Stand-in for the Xiaomi MiPush SDK: a received push message; no push arrives here.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Empty here, while MiPush's message carries the content, title and extras of a push.
 */
public class MiPushMessage implements Serializable {
}

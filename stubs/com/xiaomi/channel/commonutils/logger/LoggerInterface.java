// Stand-in for the Xiaomi MiPush SDK: where the SDK's log lines go (see Logger.setLogger).
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}

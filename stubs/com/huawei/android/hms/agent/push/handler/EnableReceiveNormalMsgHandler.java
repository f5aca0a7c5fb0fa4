// Stand-in for the Huawei HMS agent: told the result code of the matching HMSAgent.Push call (0 = ok).
package com.huawei.android.hms.agent.push.handler;

public interface EnableReceiveNormalMsgHandler {
    void onResult(int rst);
}

// Stand-in for the navigation SDK: spoken guidance set-up.
package com.baidu.navisdk.adapter;

import android.content.Context;

public interface IBNTTSManager {

    void initTTS(Context context, String sdcardPath, String appFolderName, String appId);
}

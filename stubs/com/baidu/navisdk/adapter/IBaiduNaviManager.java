// Stand-in for the navigation SDK: the navigation engine's state and start-up.
package com.baidu.navisdk.adapter;

import android.app.Activity;

public interface IBaiduNaviManager {

    boolean isInited();

    void init(Activity activity, String sdcardPath, String appFolderName, INaviInitListener listener);

    interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }
}

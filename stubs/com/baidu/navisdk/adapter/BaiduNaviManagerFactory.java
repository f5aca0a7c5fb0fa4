// Stand-in for the navigation SDK: there is no navigation engine here. init() reports failure
// (initStart, then initFailed(-1)), isInited() stays false, route planning and TTS do nothing.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;

public final class BaiduNaviManagerFactory {

    private static final IBaiduNaviManager NAVI_MANAGER = new IBaiduNaviManager() {
        @Override
        public boolean isInited() {
            return false;
        }

        @Override
        public void init(Activity activity, String sdcardPath, String appFolderName, INaviInitListener listener) {
            if (listener != null) {
                listener.initStart();
                listener.initFailed(-1);
            }
        }
    };

    private static final IBNRoutePlanManager ROUTE_PLAN_MANAGER = new IBNRoutePlanManager() {
        @Override
        public void routeplanToNavi(List<BNRoutePlanNode> nodes, int preference, Bundle extras, Handler handler) {
        }
    };

    private static final IBNTTSManager TTS_MANAGER = new IBNTTSManager() {
        @Override
        public void initTTS(Context context, String sdcardPath, String appFolderName, String appId) {
        }
    };

    public static IBaiduNaviManager getBaiduNaviManager() {
        return NAVI_MANAGER;
    }

    public static IBNRoutePlanManager getRoutePlanManager() {
        return ROUTE_PLAN_MANAGER;
    }

    public static IBNTTSManager getTTSManager() {
        return TTS_MANAGER;
    }

    private BaiduNaviManagerFactory() {
    }
}

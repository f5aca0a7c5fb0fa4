// Stand-in for the map SDK: start-up entry. Nothing is loaded; the application context is kept so
// icons given by resource id can be drawn.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    static Context sContext;
    static CoordType sCoordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Only stored; the SDK reads coordinates in this system.
     */
    public static void setCoordType(CoordType coordType) {
        sCoordType = coordType;
    }

    public static CoordType getCoordType() {
        return sCoordType;
    }

    /** The context given to initialize, or null before it. */
    public static Context getContext() {
        return sContext;
    }
}

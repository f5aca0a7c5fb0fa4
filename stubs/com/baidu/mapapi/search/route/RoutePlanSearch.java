// Stand-in for the map SDK: route search without a server. A driving search gives one route, the
// straight line from start to end in one step, its length the great-circle distance in metres;
// results reach the listener on the main looper.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class RoutePlanSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * Only driving search exists in this stub; the SDK also offers walking, transit and biking
     * search.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        DrivingRouteResult result = new DrivingRouteResult();
        if (option.from == null || option.to == null || option.from.location == null || option.to.location == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            LatLng a = option.from.location;
            LatLng b = option.to.location;
            DrivingRouteLine.DrivingStep step = new DrivingRouteLine.DrivingStep();
            step.wayPoints = Arrays.asList(a, b);
            DrivingRouteLine line = new DrivingRouteLine();
            line.allStep = Collections.singletonList(step);
            line.distance = (int) Math.round(metres(a, b));
            result.routeLines = new ArrayList<>(Collections.singletonList(line));
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    private static double metres(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public void destroy() {
        listener = null;
    }
}

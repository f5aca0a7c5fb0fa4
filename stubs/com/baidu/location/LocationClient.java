// Stand-in for the location SDK: the device's position. start() delivers, on the main looper, a fix
// read from the system properties "baidu.location.latitude" and "baidu.location.longitude"
// (doubles, taken as already in the option's coordinate type; locType 61, radius 10 m, addrStr from
// the coordinates when the option asks for an address), or, when they are unset, a failure
// (locType 62 at 0,0). With a scan span of 1000 ms or more it repeats until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    public static final String PROPERTY_LATITUDE = "baidu.location.latitude";
    public static final String PROPERTY_LONGITUDE = "baidu.location.longitude";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable deliver = this::deliver;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(deliver);
        handler.post(deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
    }

    public boolean isStarted() {
        return started;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = new BDLocation();
        location.setCoorType(option.getCoorType());
        String latitude = System.getProperty(PROPERTY_LATITUDE);
        String longitude = System.getProperty(PROPERTY_LONGITUDE);
        if (latitude != null && longitude != null) {
            location.setLocType(BDLocation.TypeGpsLocation);
            location.setLatitude(Double.parseDouble(latitude));
            location.setLongitude(Double.parseDouble(longitude));
            location.setRadius(10f);
            if (option.isNeedAddress()) {
                location.setAddrStr(Places.addressOf(new LatLng(location.getLatitude(), location.getLongitude())));
            }
        } else {
            location.setLocType(BDLocation.TypeCriteriaException);
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
        if (started && option.getScanSpan() >= 1000) {
            handler.postDelayed(deliver, option.getScanSpan());
        }
    }
}

package com.norderia.parents.pages.entity;

/**
 * One point of a day's track; lat/lng are Baidu coordinates drawn on the map as they are.
 */
public class FootstepsBean {

    private double lat;
    private double lng;
    private String gpsTime;//定位时间
    private String posType;//gps / wifi / lbs
    private String addr;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * The raw server string; nothing here parses or sorts by it.
     */
    public String getGpsTime() {
        return gpsTime;
    }

    public String getPosType() {
        return posType;
    }

    public String getAddr() {
        return addr;
    }

}

package com.norderia.parents.pages.entity;

/**
 * Last position of the card. latitude/longitude are the raw GPS values; bd holds the same point in
 * Baidu coordinates and may be null.
 */
public class LocationBean {

    /**
     * Raw GPS values, not shifted to Baidu coordinates; use bd for anything drawn on the Baidu
     * map.
     */
    private double latitude;
    private double longitude;
    private BdBean bd;
    /**
     * The three times are "yyyy-MM-dd HH:mm:ss" strings as sent by the server.
     */
    private String gpsTime;//定位时间
    private String hbTime;//心跳时间
    private String otherPosTime;//其他定位时间
    private String studentName;
    private String status;//online / offline
    private String electricity;//电量
    private String posType;//gps / wifi / lbs
    private String addr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Can be null while the raw pair above still reads 0.0, so check bd before drawing.
     */
    public BdBean getBd() {
        return bd;
    }

    public String getGpsTime() {
        return gpsTime;
    }

    public String getHbTime() {
        return hbTime;
    }

    public String getOtherPosTime() {
        return otherPosTime;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStatus() {
        return status;
    }

    /**
     * A string as sent by the server; parse it before any comparison or arithmetic.
     */
    public String getElectricity() {
        return electricity;
    }

    public String getPosType() {
        return posType;
    }

    public String getAddr() {
        return addr;
    }

    /**
     * Baidu (BD09) coordinates of the position.
     */
    public static class BdBean {

        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

    }

}

package com.norderia.parents.pages.entity;

/**
 * One alarm record (device, safety or attendance). alarmType is a raw code string whose meaning
 * is decided by the list that shows it.
 */
public class AlarmBean {

    private String pushTime;//yyyy-MM-dd HH:mm:ss
    private String alarmType;//报警类型
    private String alarmTypeName;//报警名称
    private String imei;
    private String address;
    private String geozoneName;//围栏名称
    /**
     * Baidu position of the alarm; may be null when the alarm carries no position.
     */
    private BdBean bd;

    /**
     * Returned as the server string; nothing in this class parses or checks the format.
     */
    public String getPushTime() {
        return pushTime;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public String getAlarmTypeName() {
        return alarmTypeName;
    }

    public String getImei() {
        return imei;
    }

    public String getAddress() {
        return address;
    }

    public String getGeozoneName() {
        return geozoneName;
    }

    public BdBean getBd() {
        return bd;
    }

    /**
     * Baidu (BD09) coordinates of the alarm.
     */
    public static class BdBean {

        /**
         * Stays 0.0 unless the parser sets it, so 0/0 is not a real position.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

    }

}

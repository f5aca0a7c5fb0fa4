/*
 * Holds one device's head image, baby name, IMEI and end time as strings, with plain getters and
 * setters. The end time is kept as a raw string, so any date parsing is left to the caller.
 */
package com.norderia.parents.pages.entity;

public class DeviceBean {

    private String headimg;
    private String babyname;
    private String imei;
    private String endtime;//设备到期时间

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getBabyname() {
        return babyname;
    }

    public void setBabyname(String babyname) {
        this.babyname = babyname;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }
}

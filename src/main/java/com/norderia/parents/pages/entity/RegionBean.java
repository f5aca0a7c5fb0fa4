package com.norderia.parents.pages.entity;

/**
 * One service region; areaUrl is the server base URL the app switches to when the region is
 * chosen.
 */
public class RegionBean {

    private String areaName;//地区名称
    private String areaUrl;//服务器地址

    public String getAreaName() {
        return areaName;
    }

    /**
     * Passed on unchanged as the new server base URL when this region is chosen.
     */
    public String getAreaUrl() {
        return areaUrl;
    }

}

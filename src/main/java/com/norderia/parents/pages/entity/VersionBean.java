package com.norderia.parents.pages.entity;

/**
 * Latest app version published by the server; versionCode is compared with the installed one.
 */
public class VersionBean {

    private String downloadUrl;
    /**
     * A primitive, so a missing value reads as 0 when compared with the installed code.
     */
    private int versionCode;
    private boolean forcedUpdates;//是否强制更新
    private String versionName;
    private String descries;//更新说明

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isForcedUpdates() {
        return forcedUpdates;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescries() {
        return descries;
    }

}

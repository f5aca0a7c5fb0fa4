/*
 * Holds three string values, an unaudited total, an admin flag and an unread notice count, with
 * plain getters and setters. All three are kept as strings, so callers parse the counts and read
 * the admin flag themselves.
 */
package com.norderia.parents.pages.entity;

public class AdminBean {

    private String unauditedTotal;
    private String isAdmin;
    private String unreadNoticeCount;

    public String getUnauditedTotal() {
        return unauditedTotal;
    }

    public void setUnauditedTotal(String unauditedTotal) {
        this.unauditedTotal = unauditedTotal;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setUnreadNoticeCount(String unreadNoticeCount) {
        this.unreadNoticeCount = unreadNoticeCount;
    }

    public String getUnreadNoticeCount() {
        return unreadNoticeCount;
    }
}

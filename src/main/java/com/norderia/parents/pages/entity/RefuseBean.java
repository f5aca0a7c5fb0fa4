package com.norderia.parents.pages.entity;

/**
 * A bind application of this account that was refused; id is the applyId used to apply again or
 * delete it.
 */
public class RefuseBean {

    private String id;
    private String imei;
    private String phone;
    private String creationDate;

    /**
     * Send this as applyId both to apply again and to delete the application.
     */
    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getPhone() {
        return phone;
    }

    public String getCreationDate() {
        return creationDate;
    }

}

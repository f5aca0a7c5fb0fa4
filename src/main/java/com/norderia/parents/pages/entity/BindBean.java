package com.norderia.parents.pages.entity;

/**
 * A pending bind application seen by the administrator; id is the applyId sent back with the
 * decision.
 */
public class BindBean {

    private String id;
    private String applicantName;//申请人
    private String phone;
    private String creationDate;

    /**
     * Send this value back as applyId with the accept or refuse decision.
     */
    public String getId() {
        return id;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Kept as the raw server string; not parsed here.
     */
    public String getCreationDate() {
        return creationDate;
    }

}

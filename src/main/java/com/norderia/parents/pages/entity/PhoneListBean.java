package com.norderia.parents.pages.entity;

/**
 * A number that can be called from the location screen: the card or a bound member.
 */
public class PhoneListBean {

    private String name;
    private String phone;
    private String photoAddr;

    public String getName() {
        return name;
    }

    /**
     * A string, so leading zeros and symbols in the number are kept.
     */
    public String getPhone() {
        return phone;
    }

    public String getPhotoAddr() {
        return photoAddr;
    }

}

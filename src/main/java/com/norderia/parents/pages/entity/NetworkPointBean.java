/*
 * Models one row of a multi-type list of network points, which is an area, a contact or a footer
 * row depending on itemType. Implementing MultiItemEntity lets a list adapter choose a layout from
 * getItemType. The bean also carries area, business hall, person in charge and phone text, plus an
 * optional list of child beans.
 */
package com.norderia.parents.pages.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NetworkPointBean implements MultiItemEntity {

    /**
     * These are the values meant for setItemType; itemType defaults to 0, which matches none of
     * them, until it is set.
     */
    public static final int TYPE_AREA = 1;
    public static final int TYPE_CONTACT = 2;
    public static final int TYPE_FOOT = 3;

    private String areaName;
    private String businessHall;
    private String personInCharge;
    private String personPhone;
    private int itemType;
    /**
     * Child rows let one bean carry further beans of its own type; the list is stored as given and
     * is null until set.
     */
    private List<NetworkPointBean> childList;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBusinessHall() {
        return businessHall;
    }

    public void setBusinessHall(String businessHall) {
        this.businessHall = businessHall;
    }

    public String getPersonInCharge() {
        return personInCharge;
    }

    public void setPersonInCharge(String personInCharge) {
        this.personInCharge = personInCharge;
    }

    public String getPersonPhone() {
        return personPhone;
    }

    public void setPersonPhone(String personPhone) {
        this.personPhone = personPhone;
    }

    public List<NetworkPointBean> getChildList() {
        return childList;
    }

    public void setChildList(List<NetworkPointBean> childList) {
        this.childList = childList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}

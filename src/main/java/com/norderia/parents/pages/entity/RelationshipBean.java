package com.norderia.parents.pages.entity;

import androidx.annotation.DrawableRes;

/**
 * A relationship choice (picture and name) shown by the relationship picker; built locally.
 */
public class RelationshipBean {

    private int resId;
    private String name;

    /**
     * resId must be a drawable resource; the annotation lets lint flag other resource ids.
     */
    public RelationshipBean(@DrawableRes int resId, String name) {
        this.resId = resId;
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

}

/*
 * Holds a map app's display name, drawable resource id and numeric id in public fields that the
 * constructor fills.
 */
package com.norderia.parents.pages.entity;

import androidx.annotation.DrawableRes;

public class MapAppBean {

    public String appName;
    public int drawable;
    public int id;

    public MapAppBean(String appName, @DrawableRes int drawable, int id) {
        this.appName = appName;
        this.drawable = drawable;
        this.id = id;
    }

}

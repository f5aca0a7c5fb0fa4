package com.norderia.parents.pages.entity;

import java.io.Serializable;

/**
 * Custom danger zone; Serializable because the list hands it to the editor through an Intent.
 * lat/lng are the Baidu centre and scale the map zoom the zone was saved with.
 */
public class SecurityBean implements Serializable {

    /**
     * No serialVersionUID is declared, so adding or removing fields changes the computed one. Null
     * for a zone that has not been saved yet.
     */
    private String geozoneId;
    private String geozoneName;
    /**
     * Radius in metres as an integer string; callers parse it.
     */
    private String radius;
    private String address;
    private int scale;//地图缩放级别
    private double lat;
    private double lng;

    public String getGeozoneId() {
        return geozoneId;
    }

    public String getGeozoneName() {
        return geozoneName;
    }

    public String getRadius() {
        return radius;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Saved as an int; the editor truncates the float map zoom before saving it.
     */
    public int getScale() {
        return scale;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

}

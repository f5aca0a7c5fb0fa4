// Stand-in for the navigation SDK: a route point (longitude first), its name, description and
// coordinate type.
package com.baidu.navisdk.adapter;

public class BNRoutePlanNode {

    private final double longitude;
    private final double latitude;
    private final String name;
    private final String description;
    private final int coType;

    public BNRoutePlanNode(double longitude, double latitude, String name, String description, int coType) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.name = name;
        this.description = description;
        this.coType = coType;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getCoType() {
        return coType;
    }
}

// Stand-in for the map SDK's servers: made-up places derived only from the request, so results
// are repeatable and hold no real data. A name is placed around a centre taken from its hash;
// a point is named after its rounded coordinates.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public final class Places {

    /** A point inside China's latitude/longitude box, the same for the same text. */
    public static LatLng centreOf(String text) {
        int hash = text == null ? 0 : text.hashCode();
        double latitude = 22 + Math.floorMod(hash, 2000) / 100.0;
        double longitude = 100 + Math.floorMod(hash / 2000, 2200) / 100.0;
        return new LatLng(latitude, longitude);
    }

    /** The city name given to a point: its coordinates rounded to 0.1 degree, ending in "市". */
    public static String cityOf(LatLng point) {
        return String.format(Locale.US, "%.1f,%.1f市", point.latitude, point.longitude);
    }

    /** The address given to a point: its city and its coordinates. */
    public static String addressOf(LatLng point) {
        return String.format(Locale.US, "%s(%.6f,%.6f)", cityOf(point), point.latitude, point.longitude);
    }

    private Places() {
    }
}

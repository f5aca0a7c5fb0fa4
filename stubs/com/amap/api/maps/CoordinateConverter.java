// Stand-in for the second map SDK: converts GPS (WGS84) coordinates to GCJ02 with the public
// conversion formula (points outside China are returned unchanged).
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        GPS
    }

    private LatLng coord;

    public CoordinateConverter(Context context) {
    }

    /**
     * The type is ignored, so every input is treated as GPS.
     */
    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        com.baidu.mapapi.model.LatLng gcj = com.baidu.mapapi.utils.CoordinateConverter
                .wgsToGcj(new com.baidu.mapapi.model.LatLng(coord.latitude, coord.longitude));
        return new LatLng(gcj.latitude, gcj.longitude);
    }
}

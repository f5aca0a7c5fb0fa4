/*
 * Converts a WGS84 GPS point to AMap's GCJ02 coordinates with a new AMap CoordinateConverter on
 * each call. The converter is set to the GPS source and given the point, then convert returns the
 * result.
 */
package com.norderia.parents.tools.utils;

import android.content.Context;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;

/**
 * 坐标系转换
 */
public class CoordinateUtil {

    /**
     * GPS（WGS84）坐标转高德（GCJ02）坐标
     */
    public static LatLng gpsToAMap(Context context, LatLng latLng) {
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(latLng);
        return converter.convert();
    }
}

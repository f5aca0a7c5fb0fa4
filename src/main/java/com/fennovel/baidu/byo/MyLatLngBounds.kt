/*
 * Wraps a Baidu LatLngBounds, either spanning two given corner points or taken from a map status's
 * current bound.
 */
package com.fennovel.baidu.byo

import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.model.LatLngBounds

class MyLatLngBounds {

    @JvmField
    var mLatLngBounds: LatLngBounds

    /**
     * @param northeast 当前地图下的东北角地理坐标
     * @param southwest 当前地图下的西南角地理坐标
     */
    constructor(northeast: MyLatLng, southwest: MyLatLng) {
        // The builder grows the bounds to cover each included point.
        mLatLngBounds = LatLngBounds.Builder().include(northeast.mLatLng).include(southwest.mLatLng).build()

    }

    /**
     * 地图状态的地理区域范围
     */
    constructor(mapStatus: MapStatus) {
        mLatLngBounds = mapStatus.bound
    }

}

package com.fennovel.baidu.byo

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.CoordinateConverter

/**
 * Holds a map SDK point with its latitude and longitude, plus the track data callers attach to
 * it: address, heading angle, track index and texture index.
 */
class MyLatLng {

    /**
     * Reassigning mLatLng leaves latitude and longitude as they were, so the two can disagree.
     */
    @JvmField
    var mLatLng: LatLng

    @JvmField
    val latitude: Double

    @JvmField
    val longitude: Double

    // 逆地址编码得到的地址
    var address: String? = null

    // 方向角
    var angle: Int = 0

    // 所属轨迹段
    var trackIndex: Int = -1

    // 纹理索引
    var textureIndexs: Int = 0

    constructor(latitude: Double, longitude: Double) {
        this.latitude = latitude
        this.longitude = longitude
        mLatLng = LatLng(latitude, longitude)
    }

    constructor(latLng: LatLng) : this(latLng.latitude, latLng.longitude)

    /**
     * GPS坐标转百度坐标
     * Returns a new wrapper; this one keeps its GPS values.
     */
    fun gpsConversion(): MyLatLng {
        // The result has default address, angle, trackIndex and textureIndexs; none of this
        // wrapper's track data is copied.
        val converter = CoordinateConverter()
            .from(CoordinateConverter.CoordType.GPS)
            .coord(mLatLng)
        return MyLatLng(converter.convert())
    }

}

/*
 * Abstract base that keeps a list of MyMarker objects for a Map and can clear them or zoom the
 * camera to fit them. The list is protected, so only subclasses can add to it.
 */
package com.fennovel.baidu.utils

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLngBounds
import com.fennovel.baidu.Map
import com.fennovel.baidu.byo.MyMarker

abstract class MarkerManager(var mMap: Map<*>?) {
    protected var mMarkerList: MutableList<MyMarker>


    fun removeFromMap() {
        if (mMap == null) {
            return
        }
        // Clears the whole map, not only the listed markers.
        mMap!!.clear()
        mMarkerList.clear()
    }

    fun zoomToSpan() {
        if (mMap == null) {
            return
        }
        // An empty list leaves the camera unchanged; otherwise the bounds cover every marker
        // position.
        if (mMarkerList.size > 0) {
            val builder = LatLngBounds.Builder()
            for (mob in mMarkerList) {
                builder.include(mob.mMarker!!.position)
            }
            mMap!!.baiduMap!!.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()))
        }
    }

    init {
        mMarkerList = ArrayList()
    }
}

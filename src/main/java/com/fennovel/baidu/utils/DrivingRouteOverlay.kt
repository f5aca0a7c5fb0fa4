/*
 * Turns one driving route into map overlays: setData stores the route, getPoints flattens the way
 * points of every step into one list without adjacent repeats, and addToMap draws a blue line
 * through them plus start and terminal markers when the icon hooks return icons. Every overlay
 * added is kept in mOverlayList, so removeFromMap can take all of them off, and addToMap calls it
 * first so redraws do not stack. zoomToSpan builds bounds from the same point list. Nothing is
 * drawn or zoomed when the map is null.
 */
package com.fennovel.baidu.utils

import android.graphics.Color
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.route.DrivingRouteLine

/**
 * Draws one driving route: a line through the way points of all steps, and start and terminal
 * markers when subclasses give their icons.
 */
open class DrivingRouteOverlay(private val mBaiduMap: BaiduMap?) {

    /**
     * Null until setData, and getPoints then returns an empty list, so addToMap draws nothing and
     * zoomToSpan returns early.
     */
    private var mRouteLine: DrivingRouteLine? = null
    /**
     * The handles returned by addOverlay are the only record of what this instance has drawn.
     */
    private val mOverlayList: MutableList<Overlay> = ArrayList()

    fun setData(routeLine: DrivingRouteLine?) {
        mRouteLine = routeLine
    }

    /**
     * 起点图标，为空时不画起点
     */
    protected open fun getStartMarker(): BitmapDescriptor? {
        return null
    }

    /**
     * 终点图标，为空时不画终点
     */
    protected open fun getTerminalMarker(): BitmapDescriptor? {
        return null
    }

    private fun getPoints(): List<LatLng> {
        val points: MutableList<LatLng> = ArrayList()
        val steps = mRouteLine?.allStep ?: return points
        for (step in steps) {
            // Steps without way points are skipped; the points of neighbouring steps are joined,
            // so if one step ends at P and the next starts at P, P is kept once.
            val wayPoints = step.wayPoints ?: continue
            for (point in wayPoints) {
                // 相邻重复点只保留一个
                if (points.isEmpty() || points[points.size - 1] != point) {
                    points.add(point)
                }
            }
        }
        return points
    }

    /**
     * 添加到地图，先移除上次画的路线
     */
    fun addToMap() {
        if (mBaiduMap == null) return
        removeFromMap()
        val points = getPoints()
        // A line needs at least two points; a route of one point gets only the markers.
        if (points.size > 1) {
            mOverlayList.add(mBaiduMap.addOverlay(PolylineOptions().points(points).width(10).color(Color.BLUE)))
        }
        if (points.isNotEmpty()) {
            val start = getStartMarker()
            if (start != null) {
                // The start marker goes on the first flattened point and the terminal on the last,
                // so with one point both sit on the same spot.
                mOverlayList.add(mBaiduMap.addOverlay(MarkerOptions().position(points[0]).icon(start).zIndex(10)))
            }
            val terminal = getTerminalMarker()
            if (terminal != null) {
                mOverlayList.add(mBaiduMap.addOverlay(MarkerOptions().position(points[points.size - 1]).icon(terminal).zIndex(10)))
            }
        }
    }

    fun removeFromMap() {
        for (overlay in mOverlayList) {
            overlay.remove()
        }
        mOverlayList.clear()
    }

    /**
     * 缩放地图，使整条路线可见
     */
    fun zoomToSpan() {
        if (mBaiduMap == null) return
        val points = getPoints()
        // Bounds cannot be built from no point, so an empty route leaves the map where it is.
        if (points.isEmpty()) return
        val builder = LatLngBounds.Builder()
        for (point in points) {
            builder.include(point)
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()))
    }

}

/*
 * Draws the first route of a driving search result onto the map as an overlay and reports two
 * distances in kilometres: the planned route length and a straight-line great-circle distance
 * between the start and end points. Results arrive through onGetDrivingRoute, overridden from
 * RoutePlanManager. The icons for the route ends are read from setBitmapDescriptor's fields when
 * the overlay asks for them, so they should be set before a result arrives. removeFromMap and
 * destroy take the overlay off the map again.
 */
package com.fennovel.baidu.utils

import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.fennovel.baidu.Map
import com.fennovel.baidu.byo.MyBitmapDescriptor
import com.fennovel.baidu.listener.JimiOnRoutePlanNumListener
import java.math.BigDecimal
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

class DrivingToMap(private val mMap: Map<*>) : RoutePlanManager(RoutePlanSearch.newInstance()) {
    private var overlay: DrivingRouteOverlay? = null

    private var startBitmap: MyBitmapDescriptor? = null
    private var endBitmap: MyBitmapDescriptor? = null

    fun setBitmapDescriptor(startBitmap: MyBitmapDescriptor?, endBitmap: MyBitmapDescriptor?) {
        this.startBitmap = startBitmap
        this.endBitmap = endBitmap
    }

    private var onRoutePlanNumListener: JimiOnRoutePlanNumListener? = null

    /**
     * 设置距离回调
     */
    fun setOnRoutePlanNumListener(onRoutePlanNumListener: JimiOnRoutePlanNumListener?) {
        this.onRoutePlanNumListener = onRoutePlanNumListener
    }

    /**
     * Distances are reported first, and only when a listener is set; at that point startLatLng and
     * endLatLng must be non-null, because the distance getter dereferences them.
     */
    override fun onGetDrivingRoute(result: DrivingRouteResult?) {
        if (onRoutePlanNumListener != null) {
            val routeNum = if (result!!.routeLines != null) {
                // This is the length in metres of the first route only, so 12345 becomes 12.345 km
                // with no rounding.
                val distance = result.routeLines[0].distance
                distance / 1000.0
            } else {
                0.0
            }
            val lineNum = distance
            onRoutePlanNumListener!!.onRoutePlanNum(routeNum, lineNum)
        }
        // A new overlay replaces the stored reference on every result.
        overlay = object : DrivingRouteOverlay(mMap.baiduMap) {
            public override fun getStartMarker(): BitmapDescriptor? {
                return if (startBitmap != null) startBitmap!!.mBitmapDescriptor else null
            }

            public override fun getTerminalMarker(): BitmapDescriptor? {
                return if (endBitmap != null) endBitmap!!.mBitmapDescriptor else null
            }
        }
        // With no route lines the overlay exists but holds no data, so nothing is drawn.
        if (result?.routeLines.isNullOrEmpty()) return
        overlay!!.setData(result!!.routeLines[0])
        overlay!!.addToMap()
        overlay!!.zoomToSpan()


    }

    /**
     * 获取两点间的距离
     */
    private val distance: Double
        private get() {
            val distanceNum = getDistance(startLatLng!!.mLatLng, endLatLng!!.mLatLng)
            //保留小数点后1位
            val bigDecimal = BigDecimal(distanceNum)
            // Rounds half-up to one decimal, so 111.188 becomes 111.2.
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()
        }

    /**
     * Great-circle distance in kilometres by the spherical law of cosines. For example, two
     * equator points one degree of longitude apart give a cosine of 0.99985 and an angle of
     * 0.01745 rad, which is about 111.19 km.
     */
    private fun getDistance(start: LatLng, end: LatLng): Double {
        val lon1 = DEF_PI180 * start.longitude
        val lat1 = DEF_PI180 * start.latitude
        val lon2 = DEF_PI180 * end.longitude
        val lat2 = DEF_PI180 * end.latitude
        var dis = sin(lat1) * sin(lat2) + cos(lat1) * cos(lat2) * cos(lon1 - lon2)
        // Floating error can push the cosine just outside [-1, 1], where acos returns NaN;
        // identical points clamp to 1 and give 0.
        if (dis > 1) {
            dis = 1.0
        } else if (dis < -1) {
            dis = -1.0
        }
        val distance = DEF_R * acos(dis)
        return distance / 1000
    }


    fun removeFromMap() {
        overlay!!.removeFromMap()
    }

    override fun destroy() {
        super.destroy()
        // The null check lets destroy run even when no result ever arrived.
        if (overlay != null) removeFromMap()
    }

    companion object {
        private const val DEF_PI180 = 0.01745329252 // PI/180.0
        private const val DEF_R = 6370693.5 // radius of earth
    }
}

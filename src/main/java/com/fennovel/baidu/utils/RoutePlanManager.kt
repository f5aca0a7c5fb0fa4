/*
 * Requests a driving route between two points and passes on only results that carry a usable path.
 * The constructor registers the instance as the search listener, so a call to searchRoutePlan is
 * answered later in onGetDrivingRouteResult. That callback checks the first route and forwards the
 * result to the overridable onGetDrivingRoute. Walking, transit, mass transit, indoor and biking
 * results are ignored. The endpoints of the latest request stay in startLatLng and endLatLng for
 * subclasses to use.
 */
package com.fennovel.baidu.utils

import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRoutePlanOption
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.fennovel.baidu.byo.MyLatLng
import kotlin.jvm.JvmField

open class RoutePlanManager(private val mSearch: RoutePlanSearch?) : OnGetRoutePlanResultListener {
    @JvmField
    protected var endLatLng: MyLatLng? = null

    @JvmField
    var startLatLng: MyLatLng? = null

    init {
        // mSearch must be non-null when the object is built, and destroy releases it.
        mSearch!!.setOnGetRoutePlanResultListener(this)
    }

    fun searchRoutePlan(startLatLng: MyLatLng, endLatLng: MyLatLng) {
        this.startLatLng = startLatLng
        this.endLatLng = endLatLng
        val start = PlanNode.withLocation(startLatLng.mLatLng)
        val end = PlanNode.withLocation(endLatLng.mLatLng)
        // 发起驾车路线规划请求
        mSearch!!.drivingSearch(DrivingRoutePlanOption().from(start).to(end))
    }

    protected open fun onGetDrivingRoute(result: DrivingRouteResult?) {}
    override fun onGetWalkingRouteResult(walkingRouteResult: WalkingRouteResult) {}
    override fun onGetTransitRouteResult(transitRouteResult: TransitRouteResult) {}
    override fun onGetMassTransitRouteResult(massTransitRouteResult: MassTransitRouteResult) {}
    override fun onGetDrivingRouteResult(result: DrivingRouteResult) {
        // 无错误时视为成功获取路线规划值
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Waypoints are summed step by step, and counting stops once two are reached: steps
            // with 1 and 3 waypoints give 1, then 4, and the loop breaks. Steps whose waypoints
            // are null add nothing, and a route with fewer than two in total takes the error path.
            var pointSize = 0
            val routeLines = result.routeLines
            // 只检查第一条路线
            val drivingRouteLine = routeLines[0]
            val drivingSteps = drivingRouteLine.allStep
            for (step in drivingSteps) {
                val wayPoints = step.wayPoints
                if (wayPoints != null) pointSize += wayPoints.size
                // 如果规划路线点不少于2,表示有合理的路径
                if (pointSize >= 2) {
                    break
                }
            }
            if (pointSize < 2) {
                onError()
                return
            }
            onGetDrivingRoute(result)
        } else {
            onError()
        }
    }

    open fun destroy() {
        mSearch?.destroy()
    }

    protected fun onError() {}
    override fun onGetIndoorRouteResult(indoorRouteResult: IndoorRouteResult) {}
    override fun onGetBikingRouteResult(bikingRouteResult: BikingRouteResult) {}
}

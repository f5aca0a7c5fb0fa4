/*
 * Callback for two distances; DrivingToMap passes route kilometres, then straight-line kilometres.
 */
package com.fennovel.baidu.listener

interface JimiOnRoutePlanNumListener {
    fun onRoutePlanNum(routeDistance: Double, lineDistance: Double)
}

package com.fennovel.baidu.utils

import com.baidu.mapapi.model.LatLng
import com.fennovel.baidu.byo.MyLatLng
import kotlin.math.abs
import kotlin.math.sqrt

object PointUtils {
    /**
     * 计算从起始点到终点的连续点
     *
     * @param start 起始点
     * @param end   终点
     * @return 连续点
     */
    fun calcContinuityPoint(
        start: MyLatLng,
        end: MyLatLng,
        angle: Int
    ): List<MyLatLng> {
        return calcContinuityPoint(start, end, -1, angle)
    }

    /**
     * 计算从起始点到终点的连续点
     *
     * @param start 起始点
     * @param end   终点
     * @return 连续点
     */
    fun calcContinuityPoint(
        start: MyLatLng,
        end: MyLatLng,
        index: Int,
        angle: Int
    ): List<MyLatLng> {
        // 0.00001 degrees is the default step between consecutive points; index -1 means no
        // trackIndex is set.
        return calcContinuityPoint(start, end, 0.00001, index, angle)
    }

    /**
     * 计算从起始点到终点的连续点
     *
     * @param start    起始点
     * @param end      终点
     * @param distance 两点间距
     * @return 从起始点到终点间距为distance的连续点
     */
    fun calcContinuityPoint(
        start: MyLatLng, end: MyLatLng,
        distance: Double, index: Int, angle: Int
    ): ArrayList<MyLatLng> {
        return calcContinuityPoint(
            start,
            end,
            distance,
            index,
            textureIndexs = false,
            spill = false,
            angle = angle)
    }

    /**
     * 计算从起始点到终点的连续点
     *
     * @param start         起始点
     * @param end           终点
     * @param textureIndexs 是否要用纹理的坐标
     * @return 从起始点到终点间距为distance的连续点
     */
    fun calcContinuityPoint(
        start: MyLatLng, end: MyLatLng,
        textureIndexs: Boolean, angle: Int
    ): ArrayList<MyLatLng> {
        return calcContinuityPoint(
            start,
            end,
            0.00001,
            -1,
            textureIndexs,
            spill = false,
            angle = angle)
    }

    /**
     * 计算从起始点到终点的连续点
     *
     * @param start         起始点
     * @param end           终点
     * @param textureIndexs 是否要用纹理的坐标
     * @param spill         超过800个点时是否直接以终点结束
     * @return 从起始点到终点间距为distance的连续点
     */
    fun calcContinuityPoint(
        start: MyLatLng,
        end: MyLatLng,
        textureIndexs: Boolean,
        spill: Boolean,
        angle: Int
    ): ArrayList<MyLatLng> {
        return calcContinuityPoint(
            start,
            end,
            0.00001,
            -1,
            textureIndexs,
            spill,
            angle
        )
    }

    /**
     * 计算从起始点到终点的连续点
     *
     * @param start         起始点
     * @param end           终点
     * @param distance      两点间距
     * @param textureIndexs 是否要用纹理的坐标
     * @param spill         超过800个点时是否直接以终点结束
     * @return 从起始点到终点间距为distance的连续点
     */
    fun calcContinuityPoint(
        start: MyLatLng,
        end: MyLatLng,
        distance: Double,
        index: Int,
        textureIndexs: Boolean,
        spill: Boolean,
        angle: Int
    ): ArrayList<MyLatLng> {
        // Latitude is treated as y and longitude as x, so slope is Δlat/Δlon and each step is
        // measured in degrees, not metres.
        val startLatLng = start.mLatLng
        val endLatLng = end.mLatLng
        val arrayList = ArrayList<MyLatLng>()
        // 获取斜率
        val slope = getSlope(startLatLng, endLatLng)
        // 判断y是增大还是减小
        val isAddY = if (startLatLng.latitude > endLatLng.latitude) 1 else 0
        // 判断x是增大还是减小
        val isAddX = if (startLatLng.longitude > endLatLng.longitude) 1 else 0
        // 计算截距
        val interception = getInterception(slope, startLatLng)
        // 计算每次迭代x的距离
        val xDistance = if (isAddX != 0) getXMoveDistance(slope, distance) else -1
            .toDouble() * getXMoveDistance(slope, distance)
        // 计算每次迭代y的距离
        val yDistance = if (isAddY != 0) getYMoveDistance(slope, distance) else -1
            .toDouble() * getYMoveDistance(slope, distance)
        // 当前迭代点
        var point = startLatLng
        // y轴数值
        var yPoint = startLatLng.latitude
        // x轴数值
        var xPoint = startLatLng.longitude
        // 判断是否到终点
        while ((yPoint > endLatLng.latitude) == (isAddY == 1) && (xPoint > endLatLng.longitude) == (isAddX == 1)) {
            // Vertical segment: longitude is fixed and only latitude steps by the full distance,
            // because getYMoveDistance returns distance unchanged for this slope.
            if (slope == Double.MAX_VALUE) {
                point = LatLng(yPoint, xPoint)
                // 迭代y
                yPoint -= yDistance
            } else if (slope == 0.0) {
                // 迭代x
                xPoint -= xDistance
                point = LatLng(yPoint, xPoint)
            } else {
                // 根据斜率和截距和当前y轴数据 计算当前点的x值
                point = LatLng(yPoint, (yPoint - interception) / slope)
                // 迭代y
                yPoint -= yDistance
            }
            // A generated point at exactly (0, 0) is skipped but the loop still advances, so the
            // list can be one point shorter.
            if (point.latitude == 0.0 && point.longitude == 0.0) {
                continue
            }
            // With spill set, once the list holds more than 800 points the walk stops and the end
            // point itself is appended, so the result has at most 802 entries and a jump to the
            // end.
            if (spill && arrayList.size > 800) {
                if (index != -1) {
                    end.trackIndex = index
                }
                arrayList.add(end)
                return arrayList
            }

            val myLatLng = MyLatLng(point)
            myLatLng.angle = angle
            if (index != -1) {
                myLatLng.trackIndex = index
            }
            if (textureIndexs) {
                myLatLng.textureIndexs = start.textureIndexs
            }
            arrayList.add(myLatLng)
        }
        return arrayList
    }

    /**
     * 根据斜率和距离 计算x轴每次迭代的距离
     *
     * @param slope    斜率
     * @param distance 距离
     * @return x轴每次迭代的距离
     */
    private fun getXMoveDistance(slope: Double, distance: Double): Double {
        var distance = distance
        if (slope != Double.MAX_VALUE && slope != 0.0) {
            // Horizontal share of a step of length distance along the line: distance / sqrt(1 +
            // slope²). Example: slope 1, distance 0.00001 gives about 0.00000707.
            distance = abs(distance * 1 / slope / sqrt(1 + 1 / (slope * slope)))
        }
        return distance
    }

    /**
     * 根据斜率和距离 计算y轴每次迭代的距离
     *
     * @param slope    斜率
     * @param distance 距离
     * @return y轴每次迭代的距离
     */
    private fun getYMoveDistance(slope: Double, distance: Double): Double {
        var distance = distance
        if (slope != Double.MAX_VALUE && slope != 0.0) {
            // Vertical share: distance·|slope| / sqrt(1 + slope²). For slope 1 and distance
            // 0.00001 this is about 0.00000707, so both shares together span the distance.
            distance = abs(distance * slope / sqrt(1 + slope * slope))
        }
        return distance
    }

    /**
     * 根据1点坐标 斜率 计算截距
     *
     * @param slope       斜率
     * @param startLatLng 点
     * @return 截距
     */
    private fun getInterception(slope: Double, startLatLng: LatLng): Double {
        // Line is lat = slope·lon + b, so b = lat − slope·lon at the given point.
        return startLatLng.latitude - slope * startLatLng.longitude
    }

    /**
     * 根据终点坐标 起点坐标 计算斜率
     *
     * @param startLatLng 起点坐标
     * @param endLatLng   终点坐标
     * @return 斜率
     */
    private fun getSlope(startLatLng: LatLng, endLatLng: LatLng): Double {
        // Equal longitudes would divide by zero, so Double.MAX_VALUE marks a vertical line and is
        // checked by value elsewhere.
        return if (endLatLng.longitude == startLatLng.longitude) {
            Double.MAX_VALUE
        } else (endLatLng.latitude - startLatLng.latitude) / (endLatLng.longitude - startLatLng.longitude)
    }
}

/*
 * Wraps an existing map Polyline and changes its points, color, visibility and per-point textures
 * in place. Every method but the constructors uses polyline, so one must be supplied first.
 * addCustomTextureList merges consecutive identical points and keeps one texture index for each
 * kept point.
 */
package com.fennovel.baidu.byo

import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.model.LatLng
import kotlin.math.abs

class MyPolyline {
    var polyline: Polyline? = null

    constructor()

    constructor(polyline: Polyline?) {
        this.polyline = polyline
    }

    fun remove() {
        this.polyline!!.remove()
    }

    fun addCustomTextureList(
            points: List<MyLatLng>,
            colorList: List<BitmapDescriptor>?,
            textureIndexs: List<Int>?
    ): MyPolyline {
        val mPoints: MutableList<LatLng> = ArrayList()
        val mIndexs: MutableList<Int> = ArrayList()
        for (i in points.indices) {
            val point = points[i]
            if (i != 0) {
                val lastPoint = points[i - 1]
                // 与上一个点重合时只更新纹理索引
                if (abs(point.latitude - lastPoint.latitude) == 0.0 && abs(point.longitude - lastPoint.longitude) == 0.0) {
                    if (textureIndexs == null) {
                        mIndexs[mIndexs.size - 1] = point.textureIndexs
                    } else {
                        // The list is read at the input position i, so it needs an entry for every
                        // input point, repeats included.
                        mIndexs[mIndexs.size - 1] = textureIndexs[i]
                    }
                    continue
                }
            }
            mPoints.add(point.mLatLng)
            if (textureIndexs == null) {
                mIndexs.add(point.textureIndexs)
            } else {
                mIndexs.add(textureIndexs[i])
            }
        }
        val arrInt = IntArray(mIndexs.size)
        for (i in mIndexs.indices) {
            arrInt[i] = mIndexs[i]
        }
        // With fewer than two distinct points the whole update is skipped and the polyline keeps
        // its old indexes, textures and points.
        if (mPoints.size > 1) {
            polyline!!.setIndexs(arrInt)
            polyline!!.setTextureList(colorList)
            polyline!!.points = mPoints
        }
        return this
    }

    fun addCustomTextureList(
            points: List<MyLatLng>,
            colorList: List<BitmapDescriptor>?
    ): MyPolyline {
        // Each point's own textureIndexs value supplies its texture index.
        return addCustomTextureList(points, colorList, null)
    }

    fun setPoints(points: List<MyLatLng>) {
        val mPoints: MutableList<LatLng> = ArrayList()
        for (p in points) {
            mPoints.add(p.mLatLng)
        }
        polyline!!.points = mPoints
    }

    fun setColor(color: Int) {
        polyline!!.color = color
    }

    fun isVisible(): Boolean {
        return polyline!!.isVisible
    }

    fun setVisible(isVisible: Boolean) {
        polyline!!.isVisible = isVisible
    }
}

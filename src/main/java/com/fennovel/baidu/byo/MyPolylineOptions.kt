/*
 * Builds PolylineOptions for a route through chained calls that each return this wrapper. Point
 * lists are converted from MyLatLng to SDK LatLng. addCustomTextureList also merges consecutive
 * identical points and pairs each kept point with one texture index. customTexture and
 * customTextureList make the line dotted at width 8, which replaces any width set earlier.
 */
package com.fennovel.baidu.byo

import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import kotlin.math.abs

class MyPolylineOptions {
    var polylineOptions: PolylineOptions = PolylineOptions()

    fun width(width: Float): MyPolylineOptions {
        // The width is truncated, so 5.9 becomes 5.
        polylineOptions.width(width.toInt())
        return this
    }

    fun color(color: Int): MyPolylineOptions {
        polylineOptions.color(color)
        return this
    }

    /**
     * 添加轨迹
     */
    fun addCustomTextureList(
            points: List<MyLatLng>,
            colorList: List<BitmapDescriptor>?,
            textureIndexs: List<Int>?
    ): MyPolylineOptions {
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
                        // Read at the input position i, so the list must cover every input point,
                        // repeats included.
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
        // With fewer than two distinct points, none of points, textures or indexes are set.
        if (mPoints.size > 1) {
            polylineOptions.points(mPoints).customTextureList(colorList).textureIndex(mIndexs)
        }
        return this
    }

    /**
     * 添加轨迹
     */
    fun addCustomTextureList(points: List<MyLatLng>, colorList: List<BitmapDescriptor>?): MyPolylineOptions {
        return addCustomTextureList(points, colorList, null)
    }

    /**
     * Sets plain points only, with no texture indexes and no merging of repeats.
     */
    fun addAll(points: List<MyLatLng>): MyPolylineOptions {
        val mPoints: MutableList<LatLng> = ArrayList()
        for (p in points) {
            mPoints.add(p.mLatLng)
        }
        polylineOptions.points(mPoints)
        return this
    }

    fun addAll(vararg myLatLngs: MyLatLng): MyPolylineOptions {
        return addAll(myLatLngs.toList())
    }

    fun customTexture(bitmapDescriptor: BitmapDescriptor?): MyPolylineOptions {
        polylineOptions.dottedLine(true).width(8).customTexture(bitmapDescriptor)
        return this
    }

    fun customTextureList(bitmapDescriptor: List<BitmapDescriptor>?, textureIndexs: List<Int>?): MyPolylineOptions {
        polylineOptions.dottedLine(true).width(8).customTextureList(bitmapDescriptor).textureIndex(textureIndexs)
        return this
    }
}

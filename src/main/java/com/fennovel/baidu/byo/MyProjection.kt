/*
 * Converts between map coordinates and screen pixels through a Projection that must be assigned to
 * mProjection before either method is called.
 */
package com.fennovel.baidu.byo

import android.graphics.Point
import com.baidu.mapapi.map.Projection

class MyProjection {

    @JvmField
    var mProjection: Projection? = null

    //世界坐标转屏幕坐标
    fun toScreenLocation(pMyLatLng: MyLatLng): Point {
        return mProjection!!.toScreenLocation(pMyLatLng.mLatLng)
    }

    //屏幕坐标转世界坐标
    fun fromScreenLocation(pPoint: Point?): MyLatLng {
        val mLatLng = mProjection!!.fromScreenLocation(pPoint)
        // Copies only latitude and longitude.
        return MyLatLng(mLatLng.latitude, mLatLng.longitude)
    }

}

package com.fennovel.baidu.byo

import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng

/**
 * Builds one map SDK status update. mCameraUpdate stays null until a move or zoom is set.
 */
class MyCameraUpdate {

    @JvmField
    var mCameraUpdate: MapStatusUpdate? = null

    /**
     * Point of the last newLatLng, kept so a later zoomTo can zoom on it. newLatLngBounds clears
     * it so a zoom after bounds does not jump back to an old point.
     */
    private var mTarget: LatLng? = null

    /**
     * 移动到指定位置，层级不变
     */
    fun newLatLng(myLatLng: MyLatLng?): MyCameraUpdate {
        // A null point leaves the update unchanged.
        if (myLatLng != null) {
            mTarget = myLatLng.mLatLng
            mCameraUpdate = MapStatusUpdateFactory.newLatLng(mTarget)
        }
        return this
    }

    /**
     * 缩放到指定层级
     * After newLatLng, the move is kept and the zoom is added to it.
     */
    fun zoomTo(zoom: Float): MyCameraUpdate {
        // This replaces the update: a bounds update set earlier is dropped, and the zoom alone is
        // applied.
        mCameraUpdate = if (mTarget != null) {
            MapStatusUpdateFactory.newLatLngZoom(mTarget, zoom)
        } else {
            MapStatusUpdateFactory.zoomTo(zoom)
        }
        return this
    }

    /**
     * 显示指定范围
     */
    fun newLatLngBounds(myLatLngBounds: MyLatLngBounds): MyCameraUpdate {
        mTarget = null
        mCameraUpdate = MapStatusUpdateFactory.newLatLngBounds(myLatLngBounds.mLatLngBounds)
        return this
    }

}

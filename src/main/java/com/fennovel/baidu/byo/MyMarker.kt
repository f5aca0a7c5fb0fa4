/*
 * Wraps a Baidu map Marker together with the last position given to it. Every method except
 * setMyLatLng dereferences mMarker with !!. So mMarker must be assigned before any of them is
 * called, or a NullPointerException is thrown.
 */
package com.fennovel.baidu.byo

import android.os.Bundle
import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.map.Marker

class MyMarker {

    @JvmField
    var mMyLatLng: MyLatLng? = null
    @JvmField
    var mMarker: Marker? = null

    fun remove() {
        mMarker!!.remove()
    }

    fun setIcon(pIcon: MyBitmapDescriptor) {
        mMarker!!.setIcon(pIcon.mBitmapDescriptor)
    }

    fun setPosition(pPosition: MyLatLng) {
        // 仅在图标已有位图时移动标注，位置总是记录下来
        if (mMarker!!.icon != null && mMarker!!.icon.bitmap != null) {
            mMarker!!.setPosition(pPosition.mLatLng)
        }
        mMyLatLng = pPosition
    }

    fun setMyLatLng(mMyLatLng: MyLatLng?) {
        this.mMyLatLng = mMyLatLng
    }

    fun isVisible(): Boolean {
        return mMarker!!.isVisible
    }

    fun setVisible(visible: Boolean) {
        mMarker!!.isVisible = visible
    }

    fun setRotation(pRotation: Int) {
        // Passes 360 minus the given angle, so 90 becomes 270, and centres the anchor so the icon
        // turns about its middle.
        mMarker!!.setRotate(360f - pRotation) // 设置旋转角度
        mMarker!!.setAnchor(0.5f, 0.5f) // 设置图标的锚点百分比值
    }

    fun getExtraInfo(): Bundle? {
        return mMarker!!.extraInfo
    }

    fun setExtraInfo(bundle: Bundle?) {
        mMarker!!.setExtraInfo(bundle)
    }

    fun setAlpha(alpha: Float) {
        mMarker!!.alpha = alpha
    }

    /**
     * 标注zindex置顶
     */
    fun setTopIndex() {
        // A higher zIndex draws on top: 10000 here, 9999 for second, 1 by default and 0 at the
        // bottom.
        mMarker!!.zIndex = 10000
    }

    /**
     * 标注zindex次置顶
     */
    fun setSecondIndex() {
        mMarker!!.zIndex = 9999
    }

    /**
     *  标注zindex置底
     */
    fun removeIndex() {
        mMarker!!.zIndex = 0
    }

    /**
     * 标注zindex默认
     */
    fun setDefaultIndex() {
        mMarker!!.zIndex = 1
    }

    /**
     * 取消动画
     */
    fun cancelAnimation() {
        mMarker!!.cancelAnimation()
    }

    /**
     * 开启动画
     */
    fun startAnimation(animation: Animation?) {
        // Attaches the animation before starting it.
        mMarker!!.setAnimation(animation)
        mMarker!!.startAnimation()
    }
}

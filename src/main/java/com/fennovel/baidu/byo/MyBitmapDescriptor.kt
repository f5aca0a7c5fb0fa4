/*
 * Wraps a Baidu BitmapDescriptor created from a drawable resource id, a Bitmap or a View, and
 * MyMarker.setIcon takes this wrapper.
 */
package com.fennovel.baidu.byo

import android.graphics.Bitmap
import android.view.View
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory

class MyBitmapDescriptor {

    @JvmField
    var mBitmapDescriptor: BitmapDescriptor

    constructor(pResId: Int) {
        mBitmapDescriptor = BitmapDescriptorFactory.fromResource(pResId)
    }

    constructor(pResId: Bitmap?) {
        mBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(pResId)
    }

    constructor(pView: View?) {
        mBitmapDescriptor = BitmapDescriptorFactory.fromView(pView)
    }

    /**
     * Frees the wrapped descriptor's image through the Baidu recycle call.
     */
    fun recycle() {
        mBitmapDescriptor.recycle()
    }

}

/*
 * Wraps a map SDK MarkerOptions builder so callers chain setters that return this wrapper, each
 * forwarding to mMarkerOptions; position also remembers the MyLatLng it was given.
 */
package com.fennovel.baidu.byo

import com.baidu.mapapi.map.MarkerOptions

class MyMarkerOptions {

    @JvmField
    var mMarkerOptions: MarkerOptions

    var myLatLng: MyLatLng? = null

    constructor() {
        mMarkerOptions = MarkerOptions()
    }

    constructor(markerOptions: MarkerOptions) {
        mMarkerOptions = markerOptions
    }

    fun position(position: MyLatLng): MyMarkerOptions {
        myLatLng = position
        mMarkerOptions.position(position.mLatLng)
        return this
    }

    fun anchor(x: Float, y: Float): MyMarkerOptions {
        mMarkerOptions.anchor(x, y)
        return this
    }

    fun rotate(rotate: Float): MyMarkerOptions {
        // Stores 360 minus the argument, so 90 becomes 270 and 0 becomes 360.
        mMarkerOptions.rotate(360 - rotate)
        return this
    }

    fun visible(visible: Boolean): MyMarkerOptions {
        mMarkerOptions.visible(visible)
        return this
    }

    fun getLatLng(): MyLatLng {
        // Builds a new MyLatLng from the builder's current position instead of returning myLatLng.
        return MyLatLng(mMarkerOptions.position)
    }

    fun icon(icon: MyBitmapDescriptor?): MyMarkerOptions {
        // A null icon leaves any earlier icon in place.
        if (icon != null) {
            mMarkerOptions.icon(icon.mBitmapDescriptor)
        }
        return this
    }
}

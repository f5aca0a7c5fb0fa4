/*
 * Marker click callback that takes a possibly null MyMarker and returns a Boolean.
 */
package com.fennovel.baidu.listener

import com.fennovel.baidu.byo.MyMarker

interface JimiOnMarkerClickListener {
    fun onMarkerClick(myMarker: MyMarker?): Boolean
}

/*
 * Callback for geocoding and reverse geocoding, each delivering a possibly null MyLatLng.
 */
package com.fennovel.baidu.listener

import com.fennovel.baidu.byo.MyLatLng

interface JimiGetGeoCodeResultListener {
    fun onGetGeoCodeResult(myLatLng: MyLatLng?)
    fun onGetReverseGeoCodeResult(myLatLng: MyLatLng?)
}

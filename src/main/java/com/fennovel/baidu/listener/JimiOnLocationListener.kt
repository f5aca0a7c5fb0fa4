/*
 * Callback that receives a located position and an address, both possibly null.
 */
package com.fennovel.baidu.listener

import com.fennovel.baidu.byo.MyLatLng

interface JimiOnLocationListener {
    fun onLocation(pMyLatLng: MyLatLng?, pAddress: String?)
}

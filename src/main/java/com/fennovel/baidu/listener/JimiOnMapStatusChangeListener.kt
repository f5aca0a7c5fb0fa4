/*
 * Callbacks for the start, progress and finish of a map status change, each given a possibly null
 * MyChangeMapStatus.
 */
package com.fennovel.baidu.listener

import com.fennovel.baidu.byo.MyChangeMapStatus

interface JimiOnMapStatusChangeListener {
    fun onMapStatusChange(mapStatus: MyChangeMapStatus?)
    fun onMapStatusChangeStart(mapStatus: MyChangeMapStatus?)
    fun onMapStatusChangeFinish(mapStatus: MyChangeMapStatus?)

}

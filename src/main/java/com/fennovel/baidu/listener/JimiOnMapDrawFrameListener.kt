/*
 * Callback that passes a possibly null MyChangeMapStatus when the camera changes.
 */
package com.fennovel.baidu.listener

import com.fennovel.baidu.byo.MyChangeMapStatus

interface JimiOnMapDrawFrameListener {
    fun onCameraChange(myChangeMapStatus: MyChangeMapStatus?)
}

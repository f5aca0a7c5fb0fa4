/*
 * Carries one nullable Baidu MapStatus, exposed to Java as a field.
 */
package com.fennovel.baidu.byo

import com.baidu.mapapi.map.MapStatus

class MyChangeMapStatus {

    @JvmField
    var mCameraPosition: MapStatus? = null

}

/*
 * Holds one location search hit: keywords, address, distance text and coordinates, all optional.
 */
package com.fennovel.baidu.byo

/**
 * 位置搜索结果
 */
class SearchLocationResult {
    @JvmField
    var keywords: String? = null

    @JvmField
    var address: String? = null

    var distance: String? = null

    @JvmField
    var latLng: MyLatLng? = null
}

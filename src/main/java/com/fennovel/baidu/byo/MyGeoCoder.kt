/*
 * Runs Baidu geocoding searches and passes their results to one stored
 * JimiGetGeoCodeResultListener. Each instance owns a GeoCoder registered with itself as callback,
 * so results come back later through the two override methods. Only reverseGeoCode sets the
 * listener. A forward geocode therefore reports to whichever listener the latest reverseGeoCode
 * call stored, and is dropped if none was stored.
 */
package com.fennovel.baidu.byo

import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeOption
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.fennovel.baidu.listener.JimiGetGeoCodeResultListener

class MyGeoCoder : OnGetGeoCoderResultListener {

    private var geoCodeResultListener: JimiGetGeoCodeResultListener? = null
    private var mSearch: GeoCoder

    init {
        // 初始化地理编码检索
        mSearch = GeoCoder.newInstance()
        mSearch.setOnGetGeoCodeResultListener(this)
    }

    /**
     * 逆地址编码（经纬度 -> 地址）
     */
    fun reverseGeoCode(myLatLng: MyLatLng, geoCodeResultListener: JimiGetGeoCodeResultListener?) {
        // Overwrites any earlier listener, so results of a still-running earlier search also go to
        // this one.
        this.geoCodeResultListener = geoCodeResultListener
        mSearch.reverseGeoCode(ReverseGeoCodeOption().location(myLatLng.mLatLng)) // 设置反地址编码位置坐标
    }

    /**
     * 地址编码（地址 -> 经纬度）
     */
    fun geocode(city: String?, address: String?) {
        mSearch.geocode(GeoCodeOption()
                .city(city) // 设置地址信息仅用于正地理编码时
                .address(address))
    }

    override fun onGetGeoCodeResult(geoCodeResult: GeoCodeResult) {
        // Results that arrive with no listener, or with an error or no location, are ignored.
        if (geoCodeResultListener == null) return
        if (geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR || geoCodeResult.location == null) return
        geoCodeResultListener!!.onGetGeoCodeResult(MyLatLng(geoCodeResult.location))

    }

    override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult) {
        if (geoCodeResultListener == null) return
        // Copies the result's address onto the wrapper before passing it on.
        val myLatLng = MyLatLng(reverseGeoCodeResult.location)
        myLatLng.address = reverseGeoCodeResult.address
        geoCodeResultListener!!.onGetReverseGeoCodeResult(myLatLng)
    }

}

/*
 * Wraps a Baidu map view, either a MapView or a TextureMapView, behind one generic class that
 * callers drive through the project's My* wrapper types and Jimi* listeners. initMap must run
 * first, because it resolves the BaiduMap that nearly every other method dereferences with !!.
 * Camera, marker, polyline and info-window calls turn wrappers into SDK objects and forward them,
 * and SDK callbacks are wrapped again before they reach the listeners. Own-position display shares
 * state across the location callback, the orientation callback and setMineMarker: the last fix,
 * its accuracy and the heading sit in fields so each callback can rebuild the location data. The
 * host forwards onResume, onPause and onDestroy from its own lifecycle.
 */
package com.fennovel.baidu

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MyLocationConfiguration
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.Polyline
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.fennovel.baidu.byo.MyBitmapDescriptor
import com.fennovel.baidu.byo.MyCameraUpdate
import com.fennovel.baidu.byo.MyChangeMapStatus
import com.fennovel.baidu.byo.MyLatLng
import com.fennovel.baidu.byo.MyLatLngBounds
import com.fennovel.baidu.byo.MyMarker
import com.fennovel.baidu.byo.MyMarkerOptions
import com.fennovel.baidu.byo.MyOrientation
import com.fennovel.baidu.byo.MyPolyline
import com.fennovel.baidu.byo.MyPolylineOptions
import com.fennovel.baidu.byo.MyProjection
import com.fennovel.baidu.byo.SearchLocationResult
import com.fennovel.baidu.listener.JimiOnGetSuggestionResultListener
import com.fennovel.baidu.listener.JimiOnLocationListener
import com.fennovel.baidu.listener.JimiOnMapClickListener
import com.fennovel.baidu.listener.JimiOnMapDrawFrameListener
import com.fennovel.baidu.listener.JimiOnMapLoadedListener
import com.fennovel.baidu.listener.JimiOnMapStatusChangeListener
import com.fennovel.baidu.listener.JimiOnMarkerClickListener
import javax.microedition.khronos.opengles.GL10

/**
 * MapV is the concrete view type, but only MapView and TextureMapView are handled. Every lifecycle
 * and zoom-control method checks for those two types and does nothing for any other type.
 */
class Map<MapV : ViewGroup> {

    companion object {

        /**
         * setMineMarker stores this key in the own-position marker's extra bundle, so a marker
         * click handler can recognise that marker by checking for it.
         */
        const val MARKER_CLICK_NO: String = "NO_CLICK"

    }

    // 当前精度
    private var mCurrentAccracy: Float = 0F

    // 当前方向
    private var mXDirection: Int = 0

    // 位置回调
    private var locationListenerList: MutableList<JimiOnLocationListener>? = ArrayList()

    /**
     * Null until initMap resolves it. Methods that use !! throw if they are called before initMap.
     */
    var baiduMap: BaiduMap? = null
        private set
    var context: Context? = null
        private set

    // 定位客户端
    private var mLocClient: LocationClient? = null

    /**
     * The last fix whose latitude or longitude is non-zero. The orientation callback and
     * setMineMarker read its position from here.
     */
    private var mBDLocation: BDLocation? = null

    /**
     * The view last passed to setMineMarker. clear() uses it to rebuild the own-position marker
     * after removing all overlays.
     */
    private var mView: View? = null

    /**
     * Created by setMineMarker. It stays hidden at 0,0 until the first fix, and each later fix
     * moves it.
     */
    var mineMarker: MyMarker? = null
        private set

    // 自定义方向传感器
    private var myOrientation: MyOrientation? = null

    /**
     * Icon for the SDK's own-location layer. It is read only the first time myLocation runs, so it
     * must be set before that call to have any effect.
     */
    private var mineBitmapDescriptor: MyBitmapDescriptor? = null

    var mapView: MapV? = null
        private set

    fun initMap(context: Context?, mapView: MapV) {
        this.context = context
        this.mapView = mapView
        // The map view must be a MapView or a TextureMapView. With any other view, baiduMap stays
        // null and the !! below throws.
        if (mapView is MapView) {
            baiduMap = mapView.map
        } else if (mapView is TextureMapView) {
            baiduMap = mapView.map
        }
        // Rotation gestures are turned off for every map this class initialises.
        baiduMap!!.uiSettings.setRotateGesturesEnabled(false)
    }

    fun hideInfoWindow() {
        baiduMap!!.hideInfoWindow()
    }

    fun hideZoomControls() {
        if (mapView is MapView) {
            (mapView as MapView).showZoomControls(false)
        } else if (mapView is TextureMapView) {
            (mapView as TextureMapView).showZoomControls(false)
        }
    }

    // 获取地图类型
    val mapType: Int
        get() = if (baiduMap!!.mapType != BaiduMap.MAP_TYPE_SATELLITE) BaiduMap.MAP_TYPE_NORMAL else BaiduMap.MAP_TYPE_SATELLITE

    // 设置地图类型
    fun setMapType(pType: Int) {
        // Only the satellite and normal constants are applied. Any other value leaves the current
        // type unchanged.
        if (pType == BaiduMap.MAP_TYPE_SATELLITE) {
            baiduMap!!.mapType = BaiduMap.MAP_TYPE_SATELLITE
        } else if (pType == BaiduMap.MAP_TYPE_NORMAL) {
            baiduMap!!.mapType = BaiduMap.MAP_TYPE_NORMAL
        }
    }

    // 开启路况
    fun openTmc() {
        baiduMap!!.isTrafficEnabled = true
    }

    // 关闭路况
    fun closeTmc() {
        baiduMap!!.isTrafficEnabled = false
    }

    fun zoomIn() {
        // Unlike most methods here, zoomIn and zoomOut do nothing when initMap has not run,
        // instead of throwing.
        if (baiduMap != null) {
            baiduMap!!.animateMapStatus(MapStatusUpdateFactory.zoomIn())
        }
    }

    fun zoomOut() {
        if (baiduMap != null) {
            baiduMap!!.animateMapStatus(MapStatusUpdateFactory.zoomOut())
        }
    }

    val zoom: Float
        get() = if (baiduMap!!.mapStatus == null) {
            7F
        } else baiduMap!!.mapStatus.zoom

    fun clear() {
        // This removes every overlay, the own-position marker included. The marker is therefore
        // dropped and then re-created from the stored view at the last known fix, or hidden at 0,0
        // if there is no fix yet.
        baiduMap!!.clear()
        mineMarker = null
        if (mView != null) {
            setMineMarker(mView as View)
        }
    }

    fun getMaxZoomLevel(): Float {
        return baiduMap!!.maxZoomLevel
    }

    fun getMinZoomLevel(): Float {
        return baiduMap!!.minZoomLevel
    }

    fun moveCamera(pMyCameraUpdate: MyCameraUpdate) {
        baiduMap!!.setMapStatus(pMyCameraUpdate.mCameraUpdate)
    }

    /**
     * @param durationMs 毫秒
     */
    fun animateCamera(update: MyCameraUpdate, durationMs: Int) {
        baiduMap!!.animateMapStatus(update.mCameraUpdate, durationMs)
    }

    fun animateCamera(update: MyCameraUpdate) {
        // A wrapper whose update was never built is ignored here. The overload that takes a
        // duration has no such check.
        if (update.mCameraUpdate == null) {
            return
        }
        baiduMap!!.animateMapStatus(update.mCameraUpdate)
    }

    /**
     * The three add*ToMarker helpers differ only in the icon source, and each throws if myLatLng
     * is null. They return null when addMarker rejects the options.
     */
    fun addViewToMarker(myLatLng: MyLatLng?, pView: View?): MyMarker? {
        val myBitmapDescriptor = MyBitmapDescriptor(pView)
        val myMarkerOptions = MyMarkerOptions()
        return addMarker(myMarkerOptions.position(myLatLng!!).icon(myBitmapDescriptor))
    }

    fun addResourceToMarker(myLatLng: MyLatLng?, resource: Int): MyMarker? {
        val myBitmapDescriptor = MyBitmapDescriptor(resource)
        val myMarkerOptions = MyMarkerOptions()
        return addMarker(myMarkerOptions.position(myLatLng!!).icon(myBitmapDescriptor))
    }

    fun addBitmapToMarker(myLatLng: MyLatLng?, bitmap: Bitmap?): MyMarker? {
        val myBitmapDescriptor = MyBitmapDescriptor(bitmap)
        val myMarkerOptions = MyMarkerOptions()
        return addMarker(myMarkerOptions.position(myLatLng!!).icon(myBitmapDescriptor))
    }

    fun addMarker(pMyMarkerOptions: MyMarkerOptions): MyMarker? {
        val myMarker = MyMarker()
        // Options without an icon add nothing and return null. Without this check, addOverlay
        // would receive an incomplete marker.
        if (pMyMarkerOptions.mMarkerOptions.icon != null) {
            myMarker.mMarker =
                baiduMap!!.addOverlay(pMyMarkerOptions.mMarkerOptions) as Marker
            myMarker.setDefaultIndex()
            // The position is copied from the options, so mMyLatLng keeps the wrapper the caller
            // passed in.
            myMarker.mMyLatLng = pMyMarkerOptions.myLatLng
            return myMarker
        }
        return null
    }

    fun addPolyline(options: MyPolylineOptions): MyPolyline {
        val path = MyPolyline()
        val polyline: Polyline =
            baiduMap!!.addOverlay(options.polylineOptions) as Polyline
        path.polyline = polyline
        return path
    }

    fun showWindowInfo(pLatLng: MyLatLng?, pWindowView: View?, excursion: Int) {
        // A missing position, an unconverted LatLng or a missing view silently shows nothing.
        if (pLatLng == null || pLatLng.mLatLng == null || pWindowView == null) {
            return
        }

        // excursion is passed as the InfoWindow's offset from the anchor point. Any window that is
        // already showing is replaced.
        baiduMap!!.showInfoWindow(
            InfoWindow(
                pWindowView,
                pLatLng.mLatLng,
                excursion
            )
        )
    }

    /** 改变我的位置显示层级顺序  */
    fun changeLocationLayerOrder(order: Boolean) {
        baiduMap!!.changeLocationLayerOrder(order)
    }

    fun location(pMyLatLng: MyLatLng?) {
        // Without a point, the map keeps its centre and animates to zoom 4, which is a wide view.
        if (pMyLatLng == null) {
            val mapStatusUpdate = MapStatusUpdateFactory.zoomTo(4F)
            baiduMap!!.animateMapStatus(mapStatusUpdate)
        } else {
            // With a point, the camera centres on it at three levels below the maximum. For
            // example, a maximum of 21 gives zoom 18.
            val mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
                pMyLatLng.mLatLng,
                getMaxZoomLevel() - 3
            )
            baiduMap!!.animateMapStatus(mapStatusUpdate)
        }
    }

    /**
     * 显示中国地图
     */
    fun showChinaMap(v: Float) {
        var value = v
        // 0 means "use the default", so showChinaMap(0f) zooms to 4.7364. Any other value,
        // negative values included, is passed through unchanged.
        if (value == 0f) {
            value = 4.7364f
        }
        val mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(LatLng(36.353394, 104.45547), value)
        baiduMap!!.animateMapStatus(mapStatusUpdate)
    }

    private fun isOutScreen(pPoint: Point): Boolean {
        // The bounds are inclusive. With a width of 1080, x = 0 and x = 1080 both count as on
        // screen, while x = -1 and x = 1081 do not.
        return ((pPoint.x < 0 || pPoint.y < 0) || (pPoint.x > mapView!!.width || pPoint.y > mapView!!.height))
    }

    /**
     * 显示地图范围
     * @param latLng
     */
    fun showScreen(latLng: MyLatLng?) {
        // A projection only exists once the map has laid out. Until then this call does nothing,
        // so no camera move is made for a map that has not been drawn.
        if (getProjection().mProjection != null) {
            val point = getProjection().toScreenLocation(latLng!!)
            // The camera only pans when the point is off screen, and the zoom is kept. A point
            // that is already visible causes no movement.
            if (isOutScreen(point)) {
                animateCamera(MyCameraUpdate().newLatLng(latLng))
            }
        }
    }

    /**
     * 显示地图范围
     * @param northeast
     * @param southwest
     */
    fun showScreen(northeast: MyLatLng?, southwest: MyLatLng?) {
        // Both corners must be non-null, or the !! throws. The camera then animates to fit the box
        // built from these two corners.
        val latLngBounds = MyLatLngBounds(northeast!!, southwest!!)
        val myCameraUpdate = MyCameraUpdate()
        myCameraUpdate.newLatLngBounds(latLngBounds)
        animateCamera(myCameraUpdate)
    }

    fun getProjection(): MyProjection {
        val myProjection = MyProjection()
        // Each call wraps the map's current projection, so a result reflects the camera at call
        // time and may go stale after the camera moves.
        myProjection.mProjection = baiduMap!!.projection
        return myProjection
    }

    fun getTarget(): MyLatLng {
        // The returned target is a fresh MyLatLng copied from the current status. Changing it does
        // not move the map.
        val latitude = baiduMap!!.mapStatus.target.latitude
        val longitude = baiduMap!!.mapStatus.target.longitude
        return MyLatLng(latitude, longitude)
    }

    fun getLatLngBounds(): MyLatLngBounds {
        val mapStatus = baiduMap!!.mapStatus
        // The bounds come from the current map status, so they describe the area that is visible
        // right now. getNortheast and getSouthwest both rebuild these bounds.
        return MyLatLngBounds(mapStatus)
    }

    fun getNortheast(): MyLatLng {
        val latLng = getLatLngBounds().mLatLngBounds.northeast
        return MyLatLng(latLng)
    }

    fun getSouthwest(): MyLatLng {
        val latLng = getLatLngBounds().mLatLngBounds.southwest
        return MyLatLng(latLng)
    }

    fun setOnMapClickListener(onMapClickListener: JimiOnMapClickListener) {
        baiduMap!!.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            // The tapped coordinate is dropped, so the listener only learns that a tap happened.
            override fun onMapClick(latLng: LatLng) {
                onMapClickListener.onMapClick()
            }

            // POI taps are swallowed and never reach the listener.
            override fun onMapPoiClick(mapPoi: MapPoi) {}
        })
    }

    fun setOnMapDrawFrameListener(pOnCameraChangeListener: JimiOnMapDrawFrameListener) {
        baiduMap!!.setOnMapDrawFrameCallback(object : BaiduMap.OnMapDrawFrameCallback {
            // Both SDK overloads forward the frame's status in the same way, so the listener fires
            // whichever variant the SDK calls. The GL handle is not exposed.
            override fun onMapDrawFrame(pGL10: GL10, pMapStatus: MapStatus) {
                val myChangeMapStatus = MyChangeMapStatus()
                myChangeMapStatus.mCameraPosition = pMapStatus
                pOnCameraChangeListener.onCameraChange(myChangeMapStatus)
            }

            override fun onMapDrawFrame(mapStatus: MapStatus) {
                val myChangeMapStatus = MyChangeMapStatus()
                myChangeMapStatus.mCameraPosition = mapStatus
                pOnCameraChangeListener.onCameraChange(myChangeMapStatus)
            }
        })
    }

    fun setOnMapLoadedListener(pOnMapLoadedCallback: JimiOnMapLoadedListener) {
        baiduMap!!.setOnMapLoadedCallback(object : BaiduMap.OnMapLoadedCallback {
            override fun onMapLoaded() {
                pOnMapLoadedCallback.onMapLoaded()
            }
        })
    }

    fun setOnMapStatusChangeListener(pOnMapStatusChangeCallBack: JimiOnMapStatusChangeListener) {
        baiduMap!!.setOnMapStatusChangeListener(object : BaiduMap.OnMapStatusChangeListener {
            override fun onMapStatusChangeStart(mapStatus: MapStatus) {
                val myChangeMapStatus = MyChangeMapStatus()
                myChangeMapStatus.mCameraPosition = mapStatus
                pOnMapStatusChangeCallBack.onMapStatusChangeStart(
                    myChangeMapStatus
                )
            }

            // This overload carries an extra int and is left empty. A status change that begins
            // through it does not reach the listener's start callback.
            override fun onMapStatusChangeStart(mapStatus: MapStatus, i: Int) {}

            override fun onMapStatusChange(mapStatus: MapStatus) {
                val myChangeMapStatus = MyChangeMapStatus()
                myChangeMapStatus.mCameraPosition = mapStatus
                pOnMapStatusChangeCallBack.onMapStatusChange(
                    myChangeMapStatus
                )
            }

            override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
                val myChangeMapStatus = MyChangeMapStatus()
                myChangeMapStatus.mCameraPosition = mapStatus
                pOnMapStatusChangeCallBack.onMapStatusChangeFinish(
                    myChangeMapStatus
                )
            }
        })
    }

    fun setOnMarkerClickListener(pOnMarkerClickListener: JimiOnMarkerClickListener) {
        baiduMap!!.setOnMarkerClickListener(object : BaiduMap.OnMarkerClickListener {
            override fun onMarkerClick(mMarker: Marker): Boolean {
                // A new wrapper is built for every click, so it is a different object from the one
                // addMarker returned. Compare through the wrapped Marker or its extra info
                // instead.
                val myMarker = MyMarker()
                myMarker.mMarker = mMarker
                myMarker.mMyLatLng = MyLatLng(mMarker.position)
                // The listener's return value goes straight back to the SDK.
                return pOnMarkerClickListener.onMarkerClick(myMarker)
            }
        })
    }

    fun searchSugget(
        keywords: String?,
        pOnSearchResultListener: JimiOnGetSuggestionResultListener
    ) {
        // Each call creates its own SuggestionSearch, so calls made in quick succession each
        // deliver their own results independently.
        val mSuggestionSearch: SuggestionSearch =
            SuggestionSearch.newInstance()
        mSuggestionSearch.setOnGetSuggestionResultListener(object : OnGetSuggestionResultListener {
            override fun onGetSuggestionResult(result: SuggestionResult?) {
                // If the result or its suggestion list is null, the listener is never called. An
                // empty list still produces a call with no entries.
                if (result != null && result.allSuggestions != null) {
                    val data = result.allSuggestions
                    val datas: MutableList<SearchLocationResult> =
                        ArrayList()
                    if (data != null && data.isNotEmpty()) {
                        for (info in data) {
                            // Suggestions without a coordinate are skipped, so the list passed on
                            // can be shorter than the SDK's list.
                            if (info.pt == null) {
                                continue
                            }
                            val locationResult = SearchLocationResult()
                            locationResult.keywords = info.key
                            // The address is the city and the district joined with no separator.
                            locationResult.address = info.city + info.district
                            locationResult.latLng = MyLatLng(info.pt.latitude, info.pt.longitude)
                            datas.add(locationResult)
                        }
                    }
                    pOnSearchResultListener.onGetSuggestionResult(datas)
                }
            }
        })
        // The same text is sent as both the keyword and the city.
        mSuggestionSearch.requestSuggestion(SuggestionSearchOption().keyword(keywords).city(keywords))
    }

    /**
     * 初始化方向传感器
     */
    private fun initOritationListener() {
        myOrientation = MyOrientation(context!!)
        myOrientation!!.setOnOrientationListener(object: MyOrientation.OnOrientationListener {
            override fun onOrientationChanged(x: Float) {
                // The heading is always stored, even before the first fix, so the first location
                // update already has the current direction.
                mXDirection = x.toInt()
                // Before any fix there is no position to pair with the heading, so only the stored
                // direction changes.
                if (mBDLocation == null) return
                // The location data is rebuilt from the last fix and accuracy with the new
                // heading. This turns the location arrow without waiting for the next fix.
                val locData = MyLocationData.Builder().accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mXDirection.toFloat()).latitude(mBDLocation!!.latitude)
                    .longitude(mBDLocation!!.longitude).build()
                baiduMap!!.setMyLocationData(locData)
            }
        })
        myOrientation!!.start()
    }

    /**
     * 我的位置
     */
    fun myLocation() {
        // The SDK setup only happens on the first call. Later calls only replace the options below
        // and call start again on the existing client.
        if (mLocClient == null) {
            baiduMap!!.isMyLocationEnabled = true
            // 把我的位置覆盖物层 设置在绘制层的上级的图层上
            baiduMap!!.changeLocationLayerOrder(true)
            mLocClient = LocationClient(context)
            // 注册定位监听
            mLocClient!!.registerLocationListener(object : BDAbstractLocationListener() {

                override fun onReceiveLocation(location: BDLocation) {
                    // A fix whose latitude and longitude are both exactly 0 is treated as invalid
                    // and ignored entirely. The stored state, the marker and the listeners all
                    // stay unchanged.
                    if (location.latitude != 0.0 || location.longitude != 0.0) {
                        mBDLocation = location
                        // 设置精度
                        mCurrentAccracy = location.radius
                        baiduMap!!.setMyLocationData(
                            MyLocationData.Builder().accuracy(location.radius)
                                    // 此处设置开发者获取到的方向信息，顺时针0-360
                                    .direction(mXDirection.toFloat()).latitude(location.latitude)
                                    .longitude(location.longitude).build()
                        )
                        // The marker that setMineMarker created hidden is shown on the first valid
                        // fix and then follows every later fix.
                        if (mineMarker != null) {
                            if (!mineMarker!!.isVisible()) {
                                mineMarker!!.setVisible(true)
                            }
                            mineMarker!!.setPosition(
                                MyLatLng(mBDLocation!!.latitude, mBDLocation!!.longitude))
                        }
                        // Listeners run in the order they were registered. A listener added twice
                        // is notified twice.
                        if (locationListenerList!!.isNotEmpty()) {
                            val length = locationListenerList!!.size
                            for (i in 0 until length) {
                                locationListenerList!![i].onLocation(
                                    MyLatLng(location.latitude, location.longitude),
                                    location.addrStr
                                )
                            }
                        }
                    }
                }
            })
            // In NORMAL mode the camera does not follow the fix. When no icon was set, null is
            // passed.
            baiduMap!!.setMyLocationConfiguration(
                MyLocationConfiguration(
                    MyLocationConfiguration.LocationMode.NORMAL,
                    true,
                    if (mineBitmapDescriptor != null) mineBitmapDescriptor!!.mBitmapDescriptor else null
                )
            )
            // 初始化定向功能
            initOritationListener()
        }
        // 设置参数
        val option = LocationClientOption()
        // These options are built again on every call and replace the previous ones before start.
        option.isOpenGps = true
        option.coorType = "bd09ll"
        // The Baidu location client treats a non-zero scan span as a request for repeated fixes.
        // Each fix runs the callback above.
        option.setScanSpan(8000)
        option.setIsNeedAddress(true)
        mLocClient!!.locOption = option
        // 开始定位
        mLocClient!!.start()
    }

    /**
     * Every call adds a new overlay. A marker added by an earlier call stays on the map unless
     * clear() removes it.
     */
    fun setMineMarker(view: View?) {
        mView = view
        if (mBDLocation == null) {
            // Without a fix, the marker waits hidden at 0,0 until the first valid location shows
            // it and moves it.
            mineMarker = addViewToMarker(MyLatLng(0.0, 0.0), mView)
            mineMarker!!.setVisible(false)
        } else {
            mineMarker = addViewToMarker(
                MyLatLng(
                    mBDLocation!!.latitude,
                    mBDLocation!!.longitude
                ), mView
            )
        }
        // addViewToMarker returns null when no icon could be made, so the z-index and the bundle
        // are only set on a marker that was really added.
        if (mineMarker != null) {
            // A z-index of 2 draws this marker above overlays that keep a lower index.
            mineMarker!!.mMarker!!.zIndex = 2
            val bundle = Bundle()
            bundle.putString(MARKER_CLICK_NO, MARKER_CLICK_NO)
            mineMarker!!.setExtraInfo(bundle)
        }
    }

    /**
     * Like the Int overload, this only takes effect if it is called before the first myLocation.
     */
    fun setMineBitmapDescriptor(mineBitmapDescriptor: MyBitmapDescriptor?) {
        this.mineBitmapDescriptor = mineBitmapDescriptor
    }

    fun setMineBitmapDescriptor(pResId: Int) {
        mineBitmapDescriptor = MyBitmapDescriptor(pResId)
    }

    fun setOnLocationListener(onLocationListener: JimiOnLocationListener) {
        // This must not be called after onDestroy, which sets the list to null.
        locationListenerList!!.add(onLocationListener)
    }

    fun onResume() {
        if (mapView is MapView) {
            (mapView as MapView).onResume()
        } else if (mapView is TextureMapView) {
            (mapView as TextureMapView).onResume()
        }
        // The sensor exists only after myLocation has run. Before that, resume only restarts the
        // map view.
        if (myOrientation != null) {
            // 开启方向传感器
            myOrientation!!.start()
        }
    }

    fun onPause() {
        if (mapView is MapView) {
            (mapView as MapView).onPause()
        } else if (mapView is TextureMapView) {
            (mapView as TextureMapView).onPause()
        }
        // Stopping the sensor here keeps it from reporting while the host is paused, and onResume
        // starts it again.
        if (myOrientation != null) {
            // 关闭方向传感器
            myOrientation!!.stop()
        }
    }

    fun onDestroy() {
        // Location updates stop before the map view is destroyed.
        if (mLocClient != null) {
            mLocClient!!.stop()
        }
        if (mapView is MapView) {
            (mapView as MapView).onDestroy()
        } else if (mapView is TextureMapView) {
            (mapView as TextureMapView).onDestroy()
        }
        // After this, setOnLocationListener throws, and callers must not reuse this instance.
        locationListenerList!!.clear()
        locationListenerList = null
        context = null
    }

}

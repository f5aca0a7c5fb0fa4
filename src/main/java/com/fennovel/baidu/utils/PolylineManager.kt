/*
 * Draws two groups of polylines on a map and keeps the drawn objects so they can be removed or
 * framed later. Subclasses supply the option list for each group, and the add methods turn every
 * option into a polyline through the map, appending it to the matching list. addToMap redraws both
 * groups from scratch: it removes and clears each list, then adds the group again. zoomToSpan fits
 * the camera to the points of one group, and the last loadType passed in is reused when none is
 * given.
 */
package com.fennovel.baidu.utils

import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLngBounds
import com.fennovel.baidu.Map
import com.fennovel.baidu.byo.MyPolyline
import com.fennovel.baidu.byo.MyPolylineOptions
import java.util.Objects

abstract class PolylineManager<callbackType>(var mMap: Map<*>?) {
    var myPolylineList: MutableList<MyPolyline> = ArrayList()
        private set

    var detachPolylineList: MutableList<MyPolyline> = ArrayList()
        private set
    protected var loadType: callbackType? = null

    protected abstract val myPolylineOptions: List<MyPolylineOptions>?
    protected abstract val detachPolylineOptions: List<MyPolylineOptions>?

    @JvmOverloads
    fun addDetachPolylineList(loadType: callbackType? = this.loadType) {
        // The value is stored before the options are read, so a later addToMap call, which relies
        // on the default argument, repeats it.
        this.loadType = loadType
        val myPolylineOptions = detachPolylineOptions ?: return
        // /轨迹
        addList(ArrayList(myPolylineOptions), detachPolylineList)
    }

    @JvmOverloads
    fun addMyPolylineList(loadType: callbackType? = this.loadType) {
        this.loadType = loadType
        val aPrintPoline = myPolylineOptions ?: return
        // /轨迹
        addList(ArrayList(aPrintPoline), myPolylineList)
    }

    /**
     * Polylines are appended without clearing the target list, so calling an add method twice
     * without removing first keeps both sets; mMap must be non-null here.
     */
    fun addList(myPolylineOptions: List<MyPolylineOptions>, myPolylines: MutableList<MyPolyline>) {
        val size = myPolylineOptions.size
        for (i in 0 until size) {
            val polyline = mMap!!.addPolyline(myPolylineOptions[i])
            myPolylines.add(polyline)
        }
    }

    fun addToMap() {
        if (mMap == null) return
        // Both lists are removed and cleared here before they are added again.
        removeFromMap()
        for (polyline in myPolylineList) {
            polyline.remove()
        }
        myPolylineList.clear()
        addDetachPolylineList()
        addMyPolylineList()
    }

    fun removeFromMap() {
        if (mMap == null) return
        val i = detachPolylineList.size
        for (j in 0 until i) {
            detachPolylineList[j].remove()
        }
        detachPolylineList.clear()
    }

    /**
     * @param isDetach true 分段式轨迹
     */
    @JvmOverloads
    fun zoomToSpan(isDetach: Boolean = true) {
        val polylineOptions: List<MyPolyline> = if (isDetach) {
            detachPolylineList
        } else {
            myPolylineList
        }
        if (mMap == null) return
        if (polylineOptions.isNotEmpty()) {
            // The bounds include every point of every polyline in the chosen list, and an empty
            // list leaves the camera unchanged.
            val lc = LatLngBounds.Builder()
            var i = 0
            val size = polylineOptions.size
            while (i < size) {
                val latLngList = Objects.requireNonNull(polylineOptions[i].polyline)!!.points
                for (latLng in latLngList) {
                    lc.include(latLng)
                }
                i++
            }
            mMap!!.baiduMap!!.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(lc.build()))
        }
    }
}

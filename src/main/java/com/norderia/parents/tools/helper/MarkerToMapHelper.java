/*
 * Draws a footstep track on a Baidu map one marker per point, following a position index (mIndex)
 * that the caller moves. markerList holds markers for footsteps 0 to size-1 in order. updateMarker
 * adds the marker for the newest index, and onDragAddOrRemove adds or removes markers in bulk
 * after a jump. When the map finishes loading, the view is fitted to all footsteps. The listener
 * hears of each marker added or removed and of the end of each bulk change.
 */
package com.norderia.parents.tools.helper;

import android.util.Log;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.fennovel.baidu.Map;
import com.fennovel.baidu.byo.MyBitmapDescriptor;
import com.fennovel.baidu.byo.MyCameraUpdate;
import com.fennovel.baidu.byo.MyLatLng;
import com.fennovel.baidu.byo.MyMarker;
import com.fennovel.baidu.byo.MyMarkerOptions;
import com.norderia.parents.R;
import com.norderia.parents.pages.entity.FootstepsBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class MarkerToMapHelper {
    private static final String TAG = "MarkerToMapHelper";
    private Map<MapView> mMapView;
    private List<FootstepsBean> footstepsBeanList;
    private List<MyMarker> markerList;
    /**
     * True during a bulk add or remove. updateMarker draws nothing while it is set, so the two
     * paths do not both add.
     */
    private boolean isAddMarker = false;
    /**
     * 记录每次点击的数据位置
     **/
    private int mIndex;
    private MyBitmapDescriptor bitmapDescriptor;

    private IOnAddMarkerListener onAddMarkerListener;

    public void setOnAddMarkerListener(IOnAddMarkerListener onAddMarkerListener) {
        this.onAddMarkerListener = onAddMarkerListener;
    }

    public interface IOnAddMarkerListener {
        void onAddMarkerCompleted();

        void onRemoveMarkerCompleted();

        void onAddingMarker();
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public MarkerToMapHelper(Map<MapView> mapView) {
        this.mMapView = mapView;
        init();
    }

    private void init() {

        mMapView.setOnMapLoadedListener(() -> zoomToSpan());

        footstepsBeanList = new ArrayList<>();

        markerList = new ArrayList<>();

        mIndex = 0;

        bitmapDescriptor = new MyBitmapDescriptor(R.drawable.img_mysite);
    }

    /**
     * Copies the caller's list so later changes to it do not leak in, and null empties it. Only
     * the list of marker references is reset here, while clearMarker also clears the map.
     */
    public void setFootstepsList(List<FootstepsBean> beans){

        if(beans != null) {

            this.footstepsBeanList = new ArrayList<>(beans);
        }else {

            footstepsBeanList.clear();
        }
        markerList.clear();
    }

    public void clearMarker(){
        mMapView.clear();

        if (markerList == null){

            markerList = new ArrayList<>();
        }else{
            markerList.clear();
        }
    }

    /**
     * The start and end icons are not kept in markerList. The camera centres on the start at zoom
     * 15.
     */
    public void drawStartAndEndMarker(FootstepsBean start, FootstepsBean end) {

        MyLatLng startMy = new MyLatLng(start.getLat(), start.getLng());

        MyLatLng endMy = new MyLatLng(end.getLat(), end.getLng());
        mMapView.addResourceToMarker(startMy, R.drawable.icon_map_start);
        mMapView.addResourceToMarker(endMy, R.drawable.icon_map_end);
        mMapView.location(startMy);

        MyCameraUpdate update = new MyCameraUpdate().newLatLng(startMy).zoomTo(15f);
        mMapView.animateCamera(update);
    }

    /**
     * Example: with 3 markers, mIndex 7 adds footsteps 3 to 6 and mIndex 2 removes the last
     * marker. An equal count takes the remove path and removes nothing.
     */
    public synchronized void onDragAddOrRemove() {
        isAddMarker = false;
        if (mIndex > markerList.size()) {
            addMarkerToMap();
        } else {
            removeMarkerToMap();
        }

    }

    private synchronized void addMarkerToMap() {
        Log.d(TAG, String.format(Locale.CHINA, "onDragMarkerBefore: index: %02d, size:%02d", mIndex, markerList.size()));
        isAddMarker = true;
        // Marker i matches footstep i, so adding resumes at the current size. mIndex must not
        // exceed the number of footsteps.
        for (int i = markerList.size(); i < mIndex; i++) {
            FootstepsBean bean = footstepsBeanList.get(i);
            MyLatLng my = new MyLatLng(bean.getLat(), bean.getLng());
            addMarkerToMap(my);
            if (onAddMarkerListener != null) {
                onAddMarkerListener.onAddingMarker();
            }
        }

        Log.d(TAG, String.format(Locale.CHINA, "onDragMarkerAfter: index: %02d size:%02d", mIndex, markerList.size()));
        isAddMarker = false;
        if (onAddMarkerListener != null) {
            onAddMarkerListener.onAddMarkerCompleted();
        }
    }

    private synchronized void removeMarkerToMap() {
        Log.d(TAG, String.format(Locale.CHINA, "removeMarkerBefore: index: %02d size:%02d", mIndex, markerList.size()));
        isAddMarker = true;
        // Reversing puts the newest markers first so the iterator trims from the tail. The second
        // reverse restores oldest-first order. Example: 5 markers and mIndex 3 give counter 2,
        // removing the 4th and 5th markers.
        int counter = markerList.size() - mIndex;
        Collections.reverse(markerList);
        Iterator<MyMarker> it = markerList.iterator();
        int i = 0;
        while (it.hasNext()) {
            if (i >= counter) {
                break;
            }
            MyMarker marker = it.next();
            marker.remove();
            it.remove();
            i++;
            if (onAddMarkerListener != null) {
                onAddMarkerListener.onAddingMarker();
            }
        }

        Log.d(TAG, String.format(Locale.CHINA, "removeMarkerAfter: index: %02d size:%02d", mIndex, markerList.size()));
        Collections.reverse(markerList);
        isAddMarker = false;

        if (onAddMarkerListener != null) {
            onAddMarkerListener.onRemoveMarkerCompleted();
        }
    }

    /**
     * The index is 1-based: index n draws footstep n-1 and brings it on screen. An index above the
     * footstep count is ignored.
     */
    public synchronized void updateMarker(int index){

        if(index > footstepsBeanList.size())
            return;
        mIndex = index;

        Log.d(TAG, String.format(Locale.CHINA, "updateMarkerBefore: index: %02d size:%02d", mIndex, markerList.size()));
        if(!isAddMarker){

            FootstepsBean bean = footstepsBeanList.get(index - 1);
            MyLatLng my = new MyLatLng(bean.getLat(), bean.getLng());
            addMarkerToMap(my);
            mMapView.showScreen(my);
        }
        Log.d(TAG, String.format(Locale.CHINA, "updateMarkerAfter: index: %02d size:%02d", mIndex, markerList.size()));
    }

    private synchronized void addMarkerToMap(MyLatLng my) {

        MyMarkerOptions option = new MyMarkerOptions().position(my)
                .icon(bitmapDescriptor);
        option.mMarkerOptions.zIndex(1);

        MyMarker myMarker = mMapView.addMarker(option);
        markerList.add(myMarker);
    }

    /**
     * Runs when the map loads. With no footsteps the camera stays put; otherwise it fits a
     * bounding box around every footstep.
     */
    private void zoomToSpan() {
        if (mMapView != null) {
            if (footstepsBeanList.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (FootstepsBean bean : footstepsBeanList) {
                    LatLng latLng = new LatLng(bean.getLat(), bean.getLng());
                    builder.include(latLng);
                }

                LatLngBounds latLngBounds = builder.build();
                mMapView.getBaiduMap().setMapStatus(MapStatusUpdateFactory.newLatLngBounds(latLngBounds));
            }
        }
    }
}

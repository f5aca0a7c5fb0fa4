/*
 * A Robolectric test that wraps a MapView in Map and checks the results through the MapView's own
 * map. It verifies that addResourceToMarker places a marker at the given point, that moveCamera
 * with a MyCameraUpdate sets the target and zoom, and that zoomIn raises the zoom.
 */
package com.fennovel.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fennovel.baidu.byo.MyCameraUpdate;
import com.fennovel.baidu.byo.MyLatLng;
import com.fennovel.baidu.byo.MyMarker;
import com.norderia.parents.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void addsMarkerMovesCameraAndReadsStatusBack() {
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        Map<MapView> map = new Map<>();
        map.initMap(RuntimeEnvironment.getApplication(), mapView);

        MyMarker marker = map.addResourceToMarker(new MyLatLng(36.19, 113.11), R.drawable.icon_sign_location);
        assertNotNull(marker);
        // Assumes the marker is the first overlay, so nothing may be added to the map before it.
        Marker added = (Marker) mapView.getMap().getOverlays().get(0);
        assertEquals(36.19, added.getPosition().latitude, 1e-9);

        // The chained builder carries the target and the zoom in one update.
        MyCameraUpdate update = new MyCameraUpdate().newLatLng(new MyLatLng(30.5, 114.3)).zoomTo(15f);
        map.moveCamera(update);
        MyLatLng target = map.getTarget();
        assertEquals(30.5, target.latitude, 1e-6);
        assertEquals(114.3, target.longitude, 1e-6);
        // A delta of 0 because the zoom that was set is expected back exactly.
        assertEquals(15f, mapView.getMap().getMapStatus().zoom, 0f);

        map.zoomIn();
        assertTrue(mapView.getMap().getMapStatus().zoom > 15f);
    }
}

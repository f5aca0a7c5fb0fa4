// Stand-in for the map SDK: builds camera changes (move, zoom, fit an area) that BaiduMap applies.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate((s, w, h) -> new MapStatus.Builder(status).build());
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate((s, w, h) -> new MapStatus.Builder(s).target(target).build());
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate((s, w, h) -> new MapStatus.Builder(s).target(target).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate((s, w, h) -> new MapStatus.Builder(s).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomBy(float amount) {
        return new MapStatusUpdate((s, w, h) -> new MapStatus.Builder(s).zoom(s.zoom + amount).build());
    }

    public static MapStatusUpdate zoomIn() {
        return zoomBy(1);
    }

    public static MapStatusUpdate zoomOut() {
        return zoomBy(-1);
    }

    /** Centres the area and takes the largest zoom at which it fits the view (clamped by the map). */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate((s, w, h) -> {
            if (bounds == null) {
                return s;
            }
            double dx = Projection.worldX(bounds.northeast.longitude, 0) - Projection.worldX(bounds.southwest.longitude, 0);
            double dy = Projection.worldY(bounds.southwest.latitude, 0) - Projection.worldY(bounds.northeast.latitude, 0);
            double scale = Math.min(dx > 0 ? w / dx : Double.MAX_VALUE, dy > 0 ? h / dy : Double.MAX_VALUE);
            float zoom = (float) (Math.log(scale) / Math.log(2));
            return new MapStatus.Builder(s).target(bounds.getCenter()).zoom(zoom).build();
        });
    }

    private MapStatusUpdateFactory() {
    }
}

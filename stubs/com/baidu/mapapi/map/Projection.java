// Stand-in for the map SDK: converts between map points and view pixels for one camera state, with
// Web-Mercator math (256 px world at zoom 0, doubled per level; rotation and tilt are ignored).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    static double worldX(double longitude, float zoom) {
        return (longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double latitude, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = width / 2.0 + worldX(latLng.longitude, status.zoom) - worldX(status.target.longitude, status.zoom);
        double y = height / 2.0 + worldY(latLng.latitude, status.zoom) - worldY(status.target.latitude, status.zoom);
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double size = 256 * Math.pow(2, status.zoom);
        double x = worldX(status.target.longitude, status.zoom) + point.x - width / 2.0;
        double y = worldY(status.target.latitude, status.zoom) + point.y - height / 2.0;
        double longitude = x / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }
}

// Stand-in for the map SDK: the values of a polygon before it is added.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions extends OverlayOptions {

    private List<LatLng> points;
    private int fillColor = 0xFF000000;
    private Stroke stroke;

    public PolygonOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        this.fillColor = fillColor;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        this.stroke = stroke;
        return this;
    }

    @Override
    Overlay create() {
        if (points == null || points.size() < 3) {
            throw new IllegalArgumentException("polygon needs at least 3 points");
        }
        Polygon polygon = new Polygon();
        polygon.points = new ArrayList<>(points);
        polygon.fillColor = fillColor;
        polygon.stroke = stroke;
        return polygon;
    }
}

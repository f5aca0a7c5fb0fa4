// Stand-in for the map SDK: the values of a polyline before it is added.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;
    private int color = 0xFF000000;
    private int width = 5;
    private boolean dottedLine;
    private BitmapDescriptor customTexture;
    private List<BitmapDescriptor> textureList;
    private List<Integer> textureIndex;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions dottedLine(boolean dottedLine) {
        this.dottedLine = dottedLine;
        return this;
    }

    public PolylineOptions customTexture(BitmapDescriptor customTexture) {
        this.customTexture = customTexture;
        return this;
    }

    public PolylineOptions customTextureList(List<BitmapDescriptor> textureList) {
        this.textureList = textureList;
        return this;
    }

    public PolylineOptions textureIndex(List<Integer> textureIndex) {
        this.textureIndex = textureIndex;
        return this;
    }

    @Override
    Overlay create() {
        if (points == null || points.size() < 2) {
            throw new IllegalStateException("polyline needs at least 2 points");
        }
        Polyline polyline = new Polyline();
        polyline.points = new ArrayList<>(points);
        polyline.color = color;
        polyline.width = width;
        polyline.dottedLine = dottedLine;
        polyline.customTexture = customTexture;
        polyline.textureList = textureList;
        if (textureIndex != null) {
            polyline.indexs = new int[textureIndex.size()];
            for (int i = 0; i < polyline.indexs.length; i++) {
                polyline.indexs[i] = textureIndex.get(i);
            }
        }
        return polyline;
    }
}

// Stand-in for the map SDK: a line through points, coloured or textured; its values can be read back.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {

    List<LatLng> points;
    int color;
    int width;
    boolean dottedLine;
    BitmapDescriptor customTexture;
    List<BitmapDescriptor> textureList;
    int[] indexs;

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
        changed();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        changed();
    }

    public int getWidth() {
        return width;
    }

    public boolean isDottedLine() {
        return dottedLine;
    }

    public List<BitmapDescriptor> getTextureList() {
        return textureList;
    }

    public void setTextureList(List<BitmapDescriptor> textureList) {
        this.textureList = textureList;
        changed();
    }

    public int[] getIndexs() {
        return indexs;
    }

    public void setIndexs(int[] indexs) {
        this.indexs = indexs;
        changed();
    }
}

// Stand-in for the map SDK: an icon at a point; its values can be read back.
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {

    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1f;
    float rotate;
    float alpha = 1f;
    Animation animation;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        changed();
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        changed();
    }

    public float getRotate() {
        return rotate;
    }

    /**
     * The angle is only stored: neither drawing nor the tap hit test turns the icon here, unlike
     * the SDK.
     */
    public void setRotate(float rotate) {
        this.rotate = rotate;
        changed();
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        changed();
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
        changed();
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing moves here: the marker keeps its place. */
    public void startAnimation() {
    }

    public void cancelAnimation() {
    }
}

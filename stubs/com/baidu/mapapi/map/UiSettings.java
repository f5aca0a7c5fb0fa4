// Stand-in for the map SDK: which gestures the map takes; only kept, there are no gestures here.
package com.baidu.mapapi.map;

public final class UiSettings {

    private boolean rotateGesturesEnabled = true;
    private boolean overlookingGesturesEnabled = true;

    /**
     * The SDK has more switches, such as zoom gestures; this stub keeps two.
     */
    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlookingGesturesEnabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGesturesEnabled = enabled;
    }
}

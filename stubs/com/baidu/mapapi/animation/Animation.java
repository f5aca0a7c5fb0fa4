// Stand-in for the map SDK: a marker animation. Nothing is animated here; it only carries a duration.
package com.baidu.mapapi.animation;

public abstract class Animation {

    private long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}

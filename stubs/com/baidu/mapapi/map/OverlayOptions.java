// Stand-in for the map SDK: the values of an overlay before it is added; BaiduMap.addOverlay makes it.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay create();
}

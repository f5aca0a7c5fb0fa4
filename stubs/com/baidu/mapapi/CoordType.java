// Stand-in for the map SDK: the coordinate systems the SDK can be told to use.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}

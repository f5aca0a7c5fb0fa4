// Stand-in for the map SDK: a result type of the place search that this stand-in never produces.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}

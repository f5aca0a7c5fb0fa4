// Stand-in for the map SDK: the places found by a search; getAllPoi() is null when none were found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    List<PoiInfo> allPoi;

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public int getTotalPoiNum() {
        // This counts only the returned list, unlike the SDK, whose total covers all pages.
        return allPoi == null ? 0 : allPoi.size();
    }
}

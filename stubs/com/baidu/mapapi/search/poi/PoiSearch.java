// Stand-in for the map SDK: place search without a server. A non-blank keyword gives up to five
// places (no more than a page) named "<keyword> <n>", at "<city><keyword><n>号", spread around a
// centre derived from city and keyword (see Places); a blank keyword finds nothing (getAllPoi()
// null). Results reach the listener on the main looper.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        PoiResult result = new PoiResult();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        if (keyword.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            String city = option.city == null ? "" : option.city;
            LatLng centre = Places.centreOf(city + keyword);
            List<PoiInfo> list = new ArrayList<>();
            // pageNum, scope and cityLimit are ignored here, so every page gives the same places;
            // the SDK pages through its server's results.
            int count = Math.min(5, option.pageCapacity);
            for (int i = 0; i < count; i++) {
                PoiInfo info = new PoiInfo();
                info.uid = Integer.toHexString((city + keyword + i).hashCode());
                info.name = keyword + " " + (i + 1);
                info.city = city;
                info.location = new LatLng(centre.latitude + 0.002 * i, centre.longitude + 0.003 * i);
                info.address = city + keyword + (i + 1) + "号";
                list.add(info);
            }
            result.allPoi = list;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

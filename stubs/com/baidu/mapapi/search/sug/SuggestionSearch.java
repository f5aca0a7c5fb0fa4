// Stand-in for the map SDK: suggestions without a server. A non-blank keyword gives three
// completions "<keyword> <n>" around a centre derived from city and keyword (see Places); results
// reach the listener on the main looper.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        SuggestionResult result = new SuggestionResult();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        if (keyword.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            String city = option.city == null ? "" : option.city;
            LatLng centre = Places.centreOf(city + keyword);
            List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = keyword + " " + (i + 1);
                info.pt = new LatLng(centre.latitude + 0.002 * i, centre.longitude + 0.003 * i);
                info.city = Places.cityOf(info.pt);
                info.district = "";
                list.add(info);
            }
            result.allSuggestions = list;
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onGetSuggestionResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}

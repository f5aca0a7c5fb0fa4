/*
 * Fetches the region list for IRegionView. It signs the fixed ver and method values, then calls
 * the base API with those same values and the signature. The result goes to requestListSuccess or
 * requestListFailed on the main thread.
 */
package com.norderia.parents.pages.start.region;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.RegionBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegionPresenter extends BasePresenter<IRegionView> {

    public void requestRegionList() {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "selectByAreaName");
        // The map holds the same two values passed to the call below, which keeps the signature in
        // step with the request.
        String signMD5 = SecurityUtil.signMD5(map);

        ApiManager.getInstance().getBase().requestRegionList(
                "1",
                "selectByAreaName",
                signMD5
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<RegionBean>>() {

                    @Override
                    public void onNext(List<RegionBean> items) {
                        get().requestListSuccess(items);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestListFailed(code, message);
                    }
                });
    }
}

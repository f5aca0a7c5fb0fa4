/*
 * Loads one page of temperature records for a given token and imei and passes the outcome to the
 * view. It signs the request parameters, observes the response on the main thread, and binds the
 * subscription to the view's lifecycle so it ends together with the screen.
 */
package com.norderia.parents.pages.main.mine.temperature;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.TemperatureBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemperaturePresenter extends BasePresenter<ITemperatureView> {

    public void requestTemperatureList(String token, String imei, int pageNum) {
        // The signature is computed over these exact names and values, so they must stay identical
        // to the arguments of the request below, including the page size of 20.
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getTemperatureList");
        map.put("token", token);
        map.put("imei", imei);
        map.put("pageNum", String.valueOf(pageNum));
        map.put("pageSize", "20");
        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq()
                .requestTemperatureList("1", "getTemperatureList", token, imei, pageNum, 20, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<TemperatureBean>>() {
                    @Override
                    public void onNext(List<TemperatureBean> temperatureBeans) {
                        get().requestTemperatureListSuccess(temperatureBeans);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().requestTemperatureListFailed(code, msg);
                    }


                });
    }
}

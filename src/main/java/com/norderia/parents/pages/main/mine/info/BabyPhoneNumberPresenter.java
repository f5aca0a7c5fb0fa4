/*
 * Sends a SIM number update and reports the result to the view. The five parameters are put in a
 * map to compute an MD5 signature, and the same values plus the signature go to the request.
 * Results are observed on the main thread under the view's lifecycle and routed to the success or
 * failure callback.
 */
package com.norderia.parents.pages.main.mine.info;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: BabyPhoneNumberPresenter
 * @Description: 宝贝号码
 */
public class BabyPhoneNumberPresenter extends BasePresenter<IBabyPhoneNumberView> {

    /**
     * sim is final so the callback can return the submitted value.
     */
    public void requestUpdateBabyPhoneNumber(String token, String imei, final String sim) {

        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("ver", "1");
        mapParam.put("method", "updateSimByImei");
        mapParam.put("token", token);
        mapParam.put("imei", imei);
        mapParam.put("sim", sim);

        // The map and the call arguments must carry the same values, or the signature will not
        // match what is sent.
        String sign = SecurityUtil.signMD5(mapParam);
        ApiManager.getInstance().getReq().requestUpdateSim("1", "updateSimByImei", token, imei, sim, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // Any delivered item counts as success; its content is not read.
                    @Override
                    public void onNext(Object o) {
                        get().requestUpdateSuccess(sim);
                    }

                    // Application error codes are passed through with their message.
                    @Override
                    protected void onAppErrorCode(int code, String errorMsg) {
                        get().requestUpdateFailed(code, errorMsg);
                    }
                });
    }
}

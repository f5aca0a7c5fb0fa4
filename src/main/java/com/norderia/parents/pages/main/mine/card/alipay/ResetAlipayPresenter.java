/*
 * Sends the signed resetAlipay request for one watch and maps the outcome onto the view callbacks.
 * The signature covers the same ver, method, token and imei values that are passed to
 * requestResetAlipay, so those literals must stay in step with the map. The request is subscribed
 * on the computation scheduler and observed on the main thread, so resetSuccess and resetFailure
 * run on the UI thread.
 */
package com.norderia.parents.pages.main.mine.card.alipay;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 说    明：支付宝页面逻辑
 */
public class ResetAlipayPresenter extends BasePresenter<IResetAlipayView> {

    /**
     * 重置支付宝密码
     *
     * @param token 当前登录token
     * @param imei  需要操作的手表设备id
     */
    public void resetAlipayPassword(String token, String imei) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "resetAlipay");
        map.put("token", token);
        map.put("imei", imei);
        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq().requestResetAlipay("1", "resetAlipay", token, imei
            , sign)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(get().bindLifecycle())
            .subscribe(new AppRemoteSubscriber<Object>() {
                // Any payload counts as success; its content is not read.
                @Override
                public void onNext(Object o) {
                    get().resetSuccess();
                }

                @Override
                protected void onAppErrorCode(int code, String message) {
                    get().resetFailure(code, message);
                }
            });
    }
}

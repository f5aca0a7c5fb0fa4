/*
 * Sends the switch, list and delete requests for do-not-disturb periods and reports each result to
 * the view. Every method puts the values it sends into a map, signs it with SecurityUtil.signMD5
 * and passes the sign as the last argument. Each request is subscribed on the computation
 * scheduler, its result is delivered on the main thread, and bindLifecycle ends the subscription
 * with the view's lifecycle. Server error codes reach the view's failed callback with the code and
 * message.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.MobileDisturbBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MobileDoNotDisturbPresenter extends BasePresenter<IMobileDoNotDisturbView> {

    public void requestOpenOrCloseDisturb(String token, String imei, boolean isChecked) {
        // The switch is sent as "1" for on and "0" for off, the same coding the list response uses
        // for stealthState.
        String stealthStatus = isChecked ? "1" : "0";
        // The map holds exactly the values passed to the request below; a parameter added to one
        // and not the other gives a sign that does not cover what is sent.
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "setAttendClassInvisibleSwitch");
        signMap.put("token", token);
        signMap.put("imei", imei);
        signMap.put("stealthStatus", stealthStatus);
        String signStr = SecurityUtil.signMD5(signMap);

        ApiManager.getInstance().getReq()
                .requestOpenOrCloseDoNotDisturbList("1", "setAttendClassInvisibleSwitch", token, imei, stealthStatus, signStr)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        get().requestChangeDoNotDisturbListSuccess(isChecked);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String errmsg) {
                        get().requestChangeDoNotDisturbListFailed(code, errmsg);
                    }
                });
    }

    public void requestMobileDoNotDisturbList(String token, String imei) {
        // The list request signs only the version, method, token and imei.
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "getAttendClassInvisible");
        signMap.put("token", token);
        signMap.put("imei", imei);
        String signStr = SecurityUtil.signMD5(signMap);

        ApiManager.getInstance().getReq()
                .requestMobileDoNotDisturbList("1", "getAttendClassInvisible", token, imei, signStr)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<MobileDisturbBean>() {
                    @Override
                    public void onNext(MobileDisturbBean mobileDisturbBean) {
                        get().requestMobileDoNotDisturbListSuccess(mobileDisturbBean);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String errmsg) {
                        get().requestMobileDoNotDisturbListFailed(code, errmsg);
                    }
                });
    }

    /**
     * days and indexs come from the row being deleted and are sent as given, together with type
     * "delete", which is also part of the sign.
     */
    public void requestDeleteMobileDoNotDisturb(String token, String imei, String days, String indexs) {
        Map<String, String> signMap = new HashMap<>();
        signMap.put("ver", "1");
        signMap.put("method", "sendAttendClassInvisible");
        signMap.put("token", token);
        signMap.put("imei", imei);
        signMap.put("days", days);
        signMap.put("indexs", indexs);
        signMap.put("type", "delete");
        String signStr = SecurityUtil.signMD5(signMap);

        ApiManager.getInstance().getReq()
                .requestDeleteMobileDoNoDisturb("1", "sendAttendClassInvisible", token, imei, days, indexs, "delete", signStr)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object object) {
                        get().requestDeleteDoNotDisturbSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String errmsg) {
                        get().requestDeleteDoNotDisturbFailed(code, errmsg);
                    }
                });
    }
}

/*
 * Sends the add and update requests for a do-not-disturb period and reports the outcome to the
 * view. Each method builds a parameter map, signs it with SecurityUtil.signMD5, then issues the
 * matching API call with the same values plus the signature. The call runs on the computation
 * scheduler, delivers on the main thread and is bound to the view's lifecycle. A value emitted to
 * onNext leads to the success callback, an application error code to the failure callback.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile.add;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AddOrEditMobileDoNotDisturbPresenter extends BasePresenter<IAddOrEditMobileDoNotDisturbView> {
    public void requestAddMobileDoNotDisturb(String token, String imei, String days, String startTime, String endTime) {
        Map<String, String> params = new HashMap<>();
        // The signature covers exactly these pairs, so any parameter added to or changed in the
        // request call below must be mirrored in this map.
        params.put("ver", "1");
        params.put("method", "sendAttendClassInvisible");
        params.put("token", token);
        params.put("imei", imei);
        params.put("days", days);
        params.put("type", "add");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        String signature = SecurityUtil.signMD5(params);

        ApiManager.getInstance().getReq().requestAddMobileDoNoDisturb("1",
                "sendAttendClassInvisible", token, imei, days, "add",
                startTime, endTime, signature)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        get().requestAddDoNotDisturbSuccess();
                    }

                    // Application error codes go to the view's failure callback, which closes the
                    // waiting dialog and shows the description.
                    @Override
                    protected void onAppErrorCode(int errorCode, String errorDescription) {
                        get().requestAddDoNotDisturbFailed(errorCode, errorDescription);
                    }
                });
    }

    public void requestEditMobileDoNotDisturb(String token, String imei, String days,
                                              String indexs, String startTime, String endTime,
                                              String oldDays) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "sendAttendClassInvisible");
        params.put("token", token);
        params.put("imei", imei);
        params.put("days", days);
        params.put("indexs", indexs);
        // Uses the same method name as add; type update together with indexs and oldDays marks the
        // request as an edit.
        params.put("type", "update");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("oldDays", oldDays);
        String signature = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq().requestEditMobileDoNoDisturb("1",
                "sendAttendClassInvisible", token, imei, days, indexs, "update",
                startTime, endTime, oldDays, signature)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        get().requestEditDoNotDisturbSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorDescription) {
                        get().requestEditDoNotDisturbFailed(errorCode, errorDescription);
                    }
                });
    }
}

/*
 * Sends the two signed requests of the manual-entry screen: a direct bind of a device number to
 * the user's token, and a binding application that also carries the user's phone and chosen name.
 * Each method builds a map of exactly the values it sends and signs it with SecurityUtil.signMD5.
 * It subscribes on the computation scheduler and observes on the main thread. The result goes to
 * the view's success or failed callback, tied to the view's lifecycle.
 */
package com.norderia.parents.pages.device.bind;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ManualEnterPresenter extends BasePresenter<IManualEnterView> {

    public ManualEnterPresenter() {

    }

    /**
     * 绑定设备
     */
    public void requestBindDevice(String IMEI, String token) {
        // The signed keys ver, method, token and imei must match the arguments of
        // requestBindDevice below, so a change on one side must be made on the other.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "insertUserDeviceRelation");
        params.put("token", token);
        params.put("imei", IMEI);
        String signMD5 = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq().requestBindDevice(
                "1",
                "insertUserDeviceRelation",
                token,
                IMEI,
                signMD5).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // The response body is not read; any emitted value means the bind succeeded.
                    @Override
                    public void onNext(Object o) {
                        get().bindDeviceSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().bindDeviceFailed(code, msg);
                    }
                });
    }

    /**
     * 申请绑定
     */
    public void requestApplyForBinding(String IMEI, String token, String phone, String applicantName) {
        // Six values are signed, and the call below passes the same values with the signature
        // last.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "addBindApplyMember");
        params.put("token", token);
        params.put("phone", phone);
        params.put("imei", IMEI);
        params.put("applicantName", applicantName);
        String signMD5 = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq().requestBindingApplication(
                "1",
                "addBindApplyMember",
                token,
                IMEI,
                phone,
                applicantName,
                signMD5).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // Success carries no data; the view only shows a confirmation.
                    @Override
                    public void onNext(Object o) {
                        get().applyForBindingSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().applyForBindingFailed(code, msg);
                    }
                });
    }
}

/*
 * Sends the device-unbind request for a token and IMEI and reports the outcome to IMineView. The
 * parameters are signed with SecurityUtil.signMD5 and the request is subscribed on the computation
 * scheduler. Results are delivered on the main thread and bound to the view's lifecycle through
 * bindLifecycle. Any emitted response counts as success, whatever its content; server error codes
 * go to requestUnbindDeviceFailed.
 */
package com.norderia.parents.pages.main.mine;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MinePresenter extends BasePresenter<IMineView> {

    /**
     * 解绑设备
     *
     * @param token 登录token
     * @param imei  请求解绑的设备号
     */
    public void requestUnbindDevice(String token, String imei) {
        Map<String, String> parameterMap = new HashMap<>();
        parameterMap.put("ver", "1");
        parameterMap.put("method", "untyingUserDeviceRelation");
        parameterMap.put("token", token);
        parameterMap.put("imei", imei);
        // The signature covers the same ver, method, token and imei values passed to
        // requestUntyingDevice below, so a change to one has to be made in both places.
        String md5Sign = SecurityUtil.signMD5(parameterMap);

        ApiManager.getInstance().getReq()
                .requestUntyingDevice("1", "untyingUserDeviceRelation", token, imei, md5Sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // The payload is ignored; receiving it is what triggers the view's success
                    // handling, which clears the stored device.
                    @Override
                    public void onNext(Object o) {
                        get().requestUnbindDeviceSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().requestUnbindDeviceFailed(errorCode, errorMsg);
                    }
                });
    }
}

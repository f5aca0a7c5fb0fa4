/*
 * Issues the two list requests for the switch-device screen and reports each result back to the
 * view. Each request builds a parameter map, signs it with SecurityUtil.signMD5 and passes the
 * same values plus the signature to the API call. Responses are delivered on the main thread and
 * bound to the view's lifecycle, so the view must be attached when a request starts.
 */
package com.norderia.parents.pages.main.mine.switching;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.DeviceBean;
import com.norderia.parents.pages.entity.RefuseBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchDeviceListPresenter extends BasePresenter<ISwitchDeviceListView> {

    /**
     * Results go to requestDeviceListSuccess, or to requestDeviceListFailed when the subscriber
     * reports an app error code.
     */
    public void requestDeviceList(String token) {
        Map<String, String> tempParameterMap = new HashMap<>();
        tempParameterMap.put("ver", "1");
        tempParameterMap.put("method", "queryBindEquipmentList");
        tempParameterMap.put("token", token);
        // The literal values passed to the call repeat the map entries, so changing one without
        // the other leaves the signature covering different values than those sent.
        String sign = SecurityUtil.signMD5(tempParameterMap);
        // Subscription moves to the computation scheduler and callbacks return to the main thread;
        // get() is called now to fetch the lifecycle transformer.
        ApiManager.getInstance().getReq().requestDeviceList("1", "queryBindEquipmentList", token, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<DeviceBean>>() {
                    @Override
                    public void onNext(List<DeviceBean> beanList) {
                        get().requestDeviceListSuccess(beanList);
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorDesc) {
                        get().requestDeviceListFailed(errorCode, errorDesc);
                    }
                });
    }

    /**
     * Mirrors requestDeviceList with its own method name, reporting to the refused-list callbacks.
     */
    public void requestRefuseApplyList(String token) {
        Map<String, String> tempParameterMap = new HashMap<>();
        tempParameterMap.put("ver", "1");
        tempParameterMap.put("method", "selectRefuseApplyList");
        tempParameterMap.put("token", token);
        String sign = SecurityUtil.signMD5(tempParameterMap);
        // Unlike requestDeviceList there is no subscribeOn, so subscription happens on the calling
        // thread.
        ApiManager.getInstance().getReq().requestRefuseApplyList("1", "selectRefuseApplyList", token, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<RefuseBean>>() {
                    @Override
                    public void onNext(List<RefuseBean> list) {
                        get().requestRefuseApplyListSuccess(list);
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorDesc) {
                        get().requestRefuseApplyListFailed(errorCode, errorDesc);
                    }
                });
    }
}

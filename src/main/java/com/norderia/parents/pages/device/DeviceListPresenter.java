/*
 * Issues three signed requests for the device screen: the bound-device list, the list of refused
 * binding applications, and logout. Each method puts the values it sends into a map and signs that
 * map with SecurityUtil.signMD5. It then calls the matching ApiManager request and delivers the
 * result on the Android main thread to the view returned by get(). Results reach the view only
 * through its success or failed callbacks. Each stream is composed with the view's bindLifecycle()
 * transformer, which ties it to the screen's lifecycle.
 */
package com.norderia.parents.pages.device;

import com.fennovel.common.base.BasePresenter;
import com.orhanobut.hawk.Hawk;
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

public class DeviceListPresenter extends BasePresenter<IDeviceListView> {

    public DeviceListPresenter() {

    }

    public void requestDeviceList(String token) {
        // The signed map holds exactly the ver, method and token values passed to the request
        // below, so any change to the request arguments has to be mirrored here.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "queryBindEquipmentList");
        params.put("token", token);
        String signMD5 = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq().requestDeviceList(
                "1",
                "queryBindEquipmentList",
                token,
                signMD5).observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle()).subscribe(new AppRemoteSubscriber<List<DeviceBean>>() {
            // onNext hands the whole list to the view, while server error codes and messages go to
            // requestDeviceListFailed unchanged.
            @Override
            public void onNext(List<DeviceBean> deviceBeans) {
                get().requestDeviceListSuccess(deviceBeans);
            }

            @Override
            protected void onAppErrorCode(int code, String msg) {
                get().requestDeviceListFailed(code, msg);
            }
        });
    }

    /**
     * 请求被拒绝申请列表
     *
     * @param token 用户token
     */
    public void requestRefuseApplyList(String token) {
        // Same pattern as the device list: the signed keys ver, method and token must match the
        // arguments of requestRefuseApplyList.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "selectRefuseApplyList");
        params.put("token", token);
        String signMD5 = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq().requestRefuseApplyList(
                "1",
                "selectRefuseApplyList",
                token,
                signMD5)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<RefuseBean>>() {
                    @Override
                    public void onNext(List<RefuseBean> refuseBeans) {
                        get().requestRefuseApplyListSuccess(refuseBeans);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().requestRefuseApplyListFailed(code, msg);
                    }
                });
    }

    /**
     * 退出登录
     */
    public void signOut() {
        // Both tokens are read from Hawk at call time rather than passed in, so logout uses
        // whatever was last stored under token and refreshToken.
        String token = Hawk.get("token");
        String refreshToken = Hawk.get("refreshToken");
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "logout");
        params.put("token", token);
        params.put("refreshToken", refreshToken);
        String signMD5 = SecurityUtil.signMD5(params);
        // The argument order differs from the map: the signature comes before token and
        // refreshToken in this call. Unlike the device-list request, this one also subscribes on
        // the computation scheduler.
        ApiManager.getInstance().getReq().signOut(
                "1",
                "logout",
                signMD5,
                token,
                refreshToken)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // The response body is ignored, and any emitted value counts as a successful
                    // logout.
                    @Override
                    public void onNext(Object o) {
                        get().signOutSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().signOutFailed(code, msg);
                    }
                });
    }
}

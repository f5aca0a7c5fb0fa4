/*
 * Sends the fence-list and delete requests for the fragment. Each method puts the parameters it
 * sends into a map and signs them with MD5. It then runs the API call on the computation
 * scheduler, delivers on the main thread and binds the stream to the view's lifecycle. Results and
 * app error codes go to the matching ISecurityView callbacks.
 */
package com.norderia.parents.pages.main.mine.security.custom;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.SecurityBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Class SecurityPresenter.
 */
public class SecurityPresenter extends BasePresenter<ISecurityView> {

    /**
     * Request security list.
     */
    public void requestSecurityList(String token, String imei) {
        //计算sign
        Map<String, String> paramsMap = new HashMap<>();
        // The map mirrors the values passed to the call, so the sign is computed over what is
        // sent; a parameter added to the call must be added here too.
        paramsMap.put("ver", "1");
        paramsMap.put("method", "queryGeozoneInfo");
        paramsMap.put("token", token);
        paramsMap.put("imei", imei);
        String sign = SecurityUtil.signMD5(paramsMap);
        // compose with bindLifecycle ends delivery once the view's lifecycle ends, so the
        // callbacks below do not reach a destroyed view.
        ApiManager.getInstance().getReq().requestSecurityList("1", "queryGeozoneInfo", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<SecurityBean>>() {
                    @Override
                    public void onNext(List<SecurityBean> bean) {
                        get().requestSecurityListSuccess(bean);
                    }

                    // App-level error codes, including 400, go to the view, which decides how each
                    // is shown.
                    @Override
                    protected void onAppErrorCode(int errCode, String errMessage) {
                        get().requestSecurityListFailed(errCode, errMessage);
                    }
                });
    }

    /**
     * Request deleted fence.
     */
    public void requestDeletedFence(String geozoneId, String token, String imei) {
        //计算sign
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ver", "1");
        paramsMap.put("method", "deleteGeozone");
        paramsMap.put("token", token);
        paramsMap.put("imei", imei);
        paramsMap.put("geozoneId", geozoneId);
        String sign = SecurityUtil.signMD5(paramsMap);
        // Argument order follows the request interface and differs from the list call: token comes
        // before the method name here.
        ApiManager.getInstance().getReq().requestDeletedFence("1", token, "deleteGeozone", geozoneId, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {

                    // The response body is ignored; any emitted value counts as a successful
                    // delete.
                    @Override
                    public void onNext(Object result) {
                        get().requestDeletedFenceSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int errCode, String errMessage) {
                        get().requestDeletedFenceFailed(errCode, errMessage);
                    }
                });
    }
}

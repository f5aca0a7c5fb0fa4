/*
 * Sends the two bind-application requests and hands the results to the attached
 * IBindApplicationView. Each request is signed over the same parameters it sends. Work is
 * subscribed on the computation scheduler and observed on the Android main thread. Each stream is
 * composed with the view's lifecycle transformer, so it ends with the view.
 */
package com.norderia.parents.pages.main.mine.administrator.application;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.BindBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindApplicationPresenter extends BasePresenter<IBindApplicationView> {

    public void requestBindApplicationList(String token, String imei) {
        // The map holds exactly the parameters passed to the API call below, and the signature is
        // computed from this map alone. A parameter added to one must be added to the other with
        // the same key and value.
        Map<String, String> maps = new HashMap<>();
        maps.put("ver", "1");
        maps.put("method", "selectUnauditedApplyList");
        maps.put("token", token);
        maps.put("imei", imei);

        String signMD5 = SecurityUtil.signMD5(maps);

        ApiManager.getInstance().getReq()
                .requestBindApplicationList("1", "selectUnauditedApplyList", token, imei, signMD5)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<BindBean>>() {

                    // Success passes the list on unchanged, possibly null or empty, and the
                    // fragment handles both cases.
                    @Override
                    public void onNext(List<BindBean> bindBeans) {
                        get().requestBindApplicationListSuccess(bindBeans);
                    }

                    // Application error codes reported by AppRemoteSubscriber go to the failure
                    // callback together with the message.
                    @Override
                    protected void onAppErrorCode(int errorCode, String msg) {
                        get().requestBindApplicationListFailed(errorCode, msg);
                    }
                });
    }

    /**
     * status is sent as given: the fragment passes "0" to refuse and "1" to agree. applyId is the
     * id of the tapped BindBean.
     */
    public void requestUpdateApplyStatus(String token, String status, String applyId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("ver", "1");
        maps.put("method", "updateStatusById");
        maps.put("token", token);
        maps.put("status", status);
        maps.put("applyId", applyId);

        String signMD5 = SecurityUtil.signMD5(maps);

        ApiManager.getInstance().getReq()
                .requestUpdateApplyStatus("1", "updateStatusById", token, status, applyId, signMD5)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {

                    // The response body is ignored, and any emitted value counts as a successful
                    // status update.
                    @Override
                    public void onNext(Object o) {
                        get().requestUpdateApplyStatusSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String msg) {
                        get().requestUpdateApplyStatusFailed(errorCode, msg);
                    }
                });
    }
}

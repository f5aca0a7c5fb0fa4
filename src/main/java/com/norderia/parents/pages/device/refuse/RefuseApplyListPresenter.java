/*
 * Issues the three requests behind the refused-application list: fetching it, re-applying for one
 * entry and deleting one entry. Each builds a parameter map of version, method name, token and any
 * applyId, and signs it with SecurityUtil.signMD5. It then sends the same values with the sign.
 * Results go back to the view on the main thread through the matching success or failure callback.
 */
package com.norderia.parents.pages.device.refuse;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.RefuseBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RefuseApplyListPresenter extends BasePresenter<IRefuseListApplyView> {

    /**
     * 获取被拒绝的绑定申请列表
     */
    public void requestRefuseApplyList(String token) {
        // The map is only the input to the sign, so it must hold the same values passed to
        // requestRefuseApplyList below.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "selectRefuseApplyList");
        params.put("token", token);
        String sign = SecurityUtil.signMD5(params);
        // No subscribeOn is set here, so the request runs on whatever scheduler the returned
        // observable already uses; only delivery is moved to the main thread.
        ApiManager.getInstance().getReq()
                .requestRefuseApplyList("1", "selectRefuseApplyList", token, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle()).subscribe(new AppRemoteSubscriber<List<RefuseBean>>() {
            // The parsed list goes to the view unchanged, and the activity hands it straight to
            // the adapter.
            @Override
            public void onNext(List<RefuseBean> refuseBeans) {
                get().requestRefuseApplyListSuccess(refuseBeans);
            }

            @Override
            protected void onAppErrorCode(int code, String errorMessage) {
                get().requestRefuseApplyListFailed(code, errorMessage);
            }
        });
    }

    /**
     * 重新申请一次操作
     */
    public void requestReApply(String token, String applyId) {
        // applyId is part of both the signed map and the request, so the two must change together.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "againApply");
        params.put("token", token);
        params.put("applyId", applyId);
        String sign = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq()
                .requestReApply("1", "againApply", token, applyId, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle()).subscribe(new AppRemoteSubscriber<Object>() {
            @Override
            public void onNext(Object respObj) {
                get().requestReApplySuccess();
            }

            @Override
            protected void onAppErrorCode(int code, String errorMessage) {
                get().requestReApplyFailed(code, errorMessage);
            }
        });
    }

    /**
     * 删除被拒绝的申请
     */
    public void requestDeleteApply(String token, String applyId) {
        // Same shape as requestReApply; only the method name and the API call differ.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "deleteApplyById");
        params.put("token", token);
        params.put("applyId", applyId);
        String sign = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq()
                .requestDeleteApply("1", "deleteApplyById", token, applyId, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle()).subscribe(new AppRemoteSubscriber<Object>() {
            @Override
            public void onNext(Object respObj) {
                get().requestDeleteApplySuccess();
            }

            @Override
            protected void onAppErrorCode(int code, String errorMessage) {
                get().requestDeleteApplyFailed(code, errorMessage);
            }
        });
    }
}

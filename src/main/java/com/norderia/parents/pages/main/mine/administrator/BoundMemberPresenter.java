/*
 * Runs the two network calls behind the bound-member screen and passes their results to the view.
 * Each method builds a parameter map with version, method name, token and imei, signs it with
 * SecurityUtil, and sends the same values plus the signature through ApiManager. Responses are
 * observed on the Android main thread, and each subscription is bound to the view's lifecycle.
 * onNext goes to the view's success callback, and application error codes go to its failure
 * callback.
 */
package com.norderia.parents.pages.main.mine.administrator;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.AdminBean;
import com.norderia.parents.pages.entity.MemberBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoundMemberPresenter extends BasePresenter<IBoundMemberView> {

    public void requestIsAdminAndApplyNum(String token, String imei){
        // Request parameters are signed before being sent
        Map<String, String> params = new HashMap<>();
        // The signed map must hold exactly what the request sends; if any value here differs from
        // the call arguments below, the signature will not match them.
        params.put("ver", "1");
        params.put("method", "getLoginUserInfo");
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.signMD5(params);
        // No subscribeOn is given here, so subscription runs on whatever scheduler the returned
        // Observable already uses.
        ApiManager.getInstance().getReq()
                .requestIsAdministratorAndApplyNum("1",
                        "getLoginUserInfo", token, imei, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<AdminBean>() {
                    // The bean may be null; the activity treats null as non-admin and then
                    // requests the member list.
                    @Override
                    public void onNext(AdminBean adminBean) {
                        get().requestIsAdminAndApplyNumSuccess(adminBean);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String error) {
                        get().requestIsAdminAndApplyNumFailed(code, error);
                    }
                });
    }

    public void requestMemberList(String token, String imei){
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "selectMemberList");
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.signMD5(params);
        // Unlike the admin check, subscription is moved to the computation scheduler before
        // results are switched back to the main thread for the view.
        ApiManager.getInstance().getReq()
                .requestMemberList("1", "selectMemberList",
                        token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<MemberBean>>() {
                    @Override
                    public void onNext(List<MemberBean> list) {
                        get().requestMemberListSuccess(list);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String error) {
                        get().requestMemberListFailed(code, error);
                    }
                });
    }

}

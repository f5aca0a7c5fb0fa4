/*
 * Builds signed requests for login and for the region list and forwards their results to
 * ILoginView. Each request puts ver, method and its parameters in a map, signs it with
 * SecurityUtil.signMD5, and passes the same values plus the sign to the API call. Work is
 * subscribed on the computation scheduler, results arrive on the main thread, and
 * get().bindLifecycle() ties each subscription to the view's lifecycle. onNext goes to the success
 * callback and onAppErrorCode to the failure callback.
 */
package com.norderia.parents.pages.start.login;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.LoginBean;
import com.norderia.parents.pages.entity.RegionBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Desc 登陆界面指挥官
 */

public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * The password is replaced by SecurityUtil.MD5(password) before entering the signed map, and
     * that same value is sent, so the sign covers exactly the phone and password the server
     * receives.
     */
    public void requestLogin(String phone, String password) {
        String newPassword = SecurityUtil.MD5(password);
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "login");
        map.put("phone", phone);
        map.put("password", newPassword);
        String sign = SecurityUtil.signMD5(map);

        ApiManager.getInstance().getReq().login("1", "login", sign, phone, newPassword)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<LoginBean>() {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        get().loginSuccess(loginBean);
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMessage) {
                        get().loginFailed(errorCode, errorMessage);
                    }
                });
    }

    /**
     * Only ver and method are signed, as the call has no other parameters; it goes through
     * getBase() rather than getReq().
     */
    public void requestRegionList() {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "selectByAreaName");
        String sign = SecurityUtil.signMD5(map);

        ApiManager.getInstance().getBase().requestRegionList("1", "selectByAreaName", sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<RegionBean>>() {
                    @Override
                    public void onNext(List<RegionBean> regionBeans) {
                        get().requestListSuccess(regionBeans);
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMessage) {
                        get().requestListFailed(errorCode, errorMessage);
                    }
                });
    }

}

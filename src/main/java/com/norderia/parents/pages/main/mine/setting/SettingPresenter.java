/*
 * Sends the settings screen's sign out and account removal requests. Each method builds a
 * parameter map, signs it with SecurityUtil, and calls the matching API with the same values plus
 * the signature. The result goes back through the view's success or failure callback. Requests are
 * subscribed on the computation scheduler, delivered on the main thread and bound to the view's
 * lifecycle.
 */
package com.norderia.parents.pages.main.mine.setting;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends BasePresenter<ISettingView> {


    /**
     * 请求退出应用
     *
     * @param token        {@link java.lang.String} 用户TOKEN
     * @param refreshToken {@link java.lang.String} 刷新TOKEN
     */
    public void signOut(String token, String refreshToken) {
        // The signature is computed from this map alone, so the map must keep the same version,
        // method name and values that the call below sends.
        Map<String, String> signParams = new HashMap<>();
        signParams.put("ver", "1");
        signParams.put("method", "logout");
        signParams.put("token", token);
        signParams.put("refreshToken", refreshToken);
        String sign = SecurityUtil.signMD5(signParams);

        // The argument order here is version, method, sign, token, refresh token; the account
        // removal call uses a different order, with the sign last.
        ApiManager.getInstance().getReq()
                .signOut("1", "logout", sign, token, refreshToken)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Any emitted result counts as success; the payload is ignored.
                        SettingPresenter.this.get().signOutSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String msg) {
                        // Error codes that AppRemoteSubscriber reports are passed to the view
                        // unchanged, with their message.
                        SettingPresenter.this.get().signOutFailed(errorCode, msg);
                    }
                });
    }

    /**
     * 请求注销账号
     *
     * @param phone {@link java.lang.String} 登录手机号码
     * @param token {@link java.lang.String} 登录后分配的TOKEN
     */
    public void logout(String phone, String token) {
        // Uses the same signing scheme as signOut, with the phone in place of the refresh token
        // and logoutAccount as the method.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "logoutAccount");
        params.put("token", token);
        params.put("phone", phone);
        String sign = SecurityUtil.signMD5(params);

        ApiManager.getInstance().getReq()
                .requestLogoutAccount("1", "logoutAccount", token, phone, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        SettingPresenter.this.get().logoutAccountSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String msg) {
                        SettingPresenter.this.get().logoutAccountFailed(errorCode, msg);
                    }
                });
    }
}

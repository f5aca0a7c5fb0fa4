/*
 * Sends the two network requests of the phone-change flow and reports their outcome to the
 * attached INewAccountView. Each method builds a parameter map and signs it with
 * SecurityUtil.signMD5. It then passes the same values plus the signature to the API call. Success
 * or app error codes go back through the view's callbacks on the main thread.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification.account;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class NewAccountPresenter extends BasePresenter<INewAccountView> {

    /**
     * 请求获取手机验证码
     */
    public void requestVerificationCode(String token,String newPhone) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "validateNewAccount");
        map.put("token", token);
        map.put("newPhone",newPhone);
        // The signature covers exactly the map's entries, so the literal values passed to the
        // request below must stay identical to those put in the map.
        String sign = SecurityUtil.signMD5(map);
        // The request runs on the computation scheduler and results arrive on the main thread.
        // bindLifecycle ties the stream to the view's lifecycle.
        ApiManager.getInstance().getReq().requestNewVerificationCode("1","validateNewAccount",token,newPhone,sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        get().requestVerificationCodeSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestVerificationCodeFailed(code,message);
                    }
                });
    }

    /**
     * 提交验证码，请求修改账号手机号
     */
    public void requestChangeAccount(String token,String code,String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "updateAccount");
        map.put("token", token);
        map.put("code", code);
        map.put("phone",phone);
        // Uses the same signing scheme as requestVerificationCode, here with code and phone
        // alongside the version, method name and token.
        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq().requestChangeAccount("1","updateAccount",token,code,phone,sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        get().requestChangeAccountSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestChangeAccountFailed(code,message);
                    }
                });
    }
}

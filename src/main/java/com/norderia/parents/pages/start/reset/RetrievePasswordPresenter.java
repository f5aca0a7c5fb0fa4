/*
 * Runs the two server calls of password recovery: sending a verification code to a phone and
 * checking the code the user enters. Each request first builds a map of the fields it sends and
 * signs it with SecurityUtil.signMD5, then passes the signature along with the fields. The call is
 * subscribed on the computation scheduler and delivered on the main thread. It is also bound to
 * the view's lifecycle, and each outcome goes to the matching success or failure callback on the
 * view.
 */
package com.norderia.parents.pages.start.reset;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码：获取验证码并校验
 */
public class RetrievePasswordPresenter extends BasePresenter<IRetrievePasswordView> {

    public void requestVerificationCode(String phone) {
        String version = "1";
        String method = "captcha";
        Map<String, String> apiSignMap = new HashMap<>();
        apiSignMap.put("ver", version);
        apiSignMap.put("method", method);
        apiSignMap.put("phone", phone);
        // The map holds exactly the values passed to the request below, so a field added to or
        // changed in one must change in the other too.
        String signature = SecurityUtil.signMD5(apiSignMap);

        ApiManager.getInstance().getReq().requestVerificationCode(version, method, phone, signature)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<String>() {
                    // The server's string reply is handed to the view unchanged.
                    @Override
                    public void onNext(String s) {
                        get().requestCodeSuccess(s);
                    }

                    // App-level error codes from the server arrive here with their message and are
                    // forwarded to the view as they are.
                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().requestCodeFailed(code, msg);
                    }
                });
    }

    /**
     * verificationCode is final because the subscriber below captures it.
     */
    public void requestValidVerificationCode(String phone, final String verificationCode) {
        String version = "1";
        String method = "validateCaptcha";
        Map<String, String> apiSignMap = new HashMap<>();
        apiSignMap.put("ver", version);
        apiSignMap.put("method", method);
        apiSignMap.put("phone", phone);
        apiSignMap.put("code", verificationCode);
        String signature = SecurityUtil.signMD5(apiSignMap);

        ApiManager.getInstance().getReq().requestValidVerificationCode(version, method, phone, verificationCode, signature)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // The response body is ignored. The view receives the code that was just
                    // checked.
                    @Override
                    public void onNext(Object o) {
                        get().requestValidVerificationCodeSuccess(verificationCode);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().requestValidVerificationCodeFailed(code, msg);
                    }
                });
    }
}

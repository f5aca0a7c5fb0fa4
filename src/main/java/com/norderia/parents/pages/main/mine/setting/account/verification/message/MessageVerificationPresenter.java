/*
 * Builds signed requests for sending an SMS code and for checking a typed code, runs them through
 * the API client, and reports the results to the attached view. Each call sends the values it
 * signs: a map of ver, method and phone, plus code for validation, goes to SecurityUtil.signMD5,
 * and the same literals are passed as arguments beside the signature. Work is subscribed on the
 * computation scheduler, results arrive on the main thread, and the chain is bound to the view's
 * lifecycle.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification.message;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MessageVerificationPresenter extends BasePresenter<IMessageVerificationView> {
    /**
     * 请求验证码
     *
     * @param phone 手机号
     */
    public void requestVerificationCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "captcha");
        params.put("phone", phone);
        // The signature is computed only from this map, so keep its entries in step with the call
        // arguments on the next line when editing either.
        String sign = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq().requestVerificationCode("1", "captcha", phone, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<String>() {
                    // The string payload is ignored; reaching onNext is what counts as success.
                    @Override
                    public void onNext(String s) {
                        MessageVerificationPresenter.this.get().requestVerificationCodeSuccess();
                    }

                    // App error codes and messages go straight to the view, which shows the
                    // message and resets the countdown.
                    @Override
                    protected void onAppErrorCode(int error_code, String msg) {
                        MessageVerificationPresenter.this.get().requestVerificationCodeFailed(error_code, msg);
                    }
                });
    }

    /**
     * 请求验证验证码
     *
     * @param phone            手机号
     * @param verificationCode 验证码
     */
    public void requestValidVerificationCode(String phone, final String verificationCode) {
        // Same signing scheme as the code request, with method changed and the typed code added to
        // the signed values.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "validateCaptcha");
        params.put("phone", phone);
        params.put("code", verificationCode);
        String sign = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq().requestValidVerificationCode("1", "validateCaptcha", phone, verificationCode, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    protected void onAppErrorCode(int error_code, String msg) {
                        MessageVerificationPresenter.this.get().requestValidVerificationCodeFailed(error_code, msg);
                    }

                    // verificationCode is captured from the final parameter and handed back to the
                    // view on success.
                    @Override
                    public void onNext(Object o) {
                        MessageVerificationPresenter.this.get().requestValidVerificationCodeSuccess(verificationCode);
                    }
                });
    }
}

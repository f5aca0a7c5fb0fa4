/*
 * Sends the register screen's two requests and reports the results back to the view. Each request
 * builds a map of exactly the values it sends: version "1", a method name and the payload. It
 * signs that map with SecurityUtil.signMD5 and passes the same values plus the signature to the
 * API call. Results are delivered on the main thread, bound to the view's lifecycle, and routed to
 * IRegisterView's success or failure callbacks.
 */
package com.norderia.parents.pages.start.register;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    public void requestRegister(String phone, String password, String verificationCode) {
        // The password is sent only as its MD5 digest, and the digest, not the plain text, goes
        // into the signed map, so the signature covers exactly what is sent.
        String encryptedPassword = SecurityUtil.MD5(password);
        String version = "1";
        String method = "register";
        Map<String, String> apiSignMap = new HashMap<>();
        apiSignMap.put("ver", version);
        apiSignMap.put("method", method);
        apiSignMap.put("phone", phone);
        apiSignMap.put("password", encryptedPassword);
        apiSignMap.put("code", verificationCode);
        String signature = SecurityUtil.signMD5(apiSignMap);

        // Subscribes on the computation scheduler but delivers on the main thread, because the
        // callbacks change views; compose with bindLifecycle ends the subscription along with the
        // view's lifecycle.
        ApiManager.getInstance().getReq().register(
                version,
                method,
                phone,
                encryptedPassword,
                verificationCode,
                signature
        )
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<String>() {
                    // Passes the emitted string straight to registerSuccess.
                    @Override
                    public void onNext(String s) {
                        get().registerSuccess(s);
                    }

                    // Server error codes go to registerFailed, which closes the loading dialog.
                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().registerFailed(code, msg);
                    }
                });
    }

    /**
     * Uses the same signing scheme as registration, with method "captcha" and only the phone as
     * payload. Success ignores the emitted string, and an error code makes the view reset its
     * countdown.
     */
    public void requestVerificationCode(String phone) {
        String version = "1";
        String method = "captcha";
        Map<String, String> apiSignMap = new HashMap<>();
        apiSignMap.put("ver", version);
        apiSignMap.put("method", method);
        apiSignMap.put("phone", phone);
        String signature = SecurityUtil.signMD5(apiSignMap);

        ApiManager.getInstance().getReq().requestVerificationCode(
                version,
                method,
                phone,
                signature
        ).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        get().requestCodeSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().requestCodeFailed(code, msg);
                    }
                });
    }
}

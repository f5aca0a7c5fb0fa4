/*
 * Sends a signed password check for the given token and phone and reports the outcome to the
 * attached view. The password is hashed with SecurityUtil.MD5 both in the signed map and in the
 * request argument, so the signed value and the sent value agree. The request is subscribed on the
 * computation scheduler, answers on the main thread and is bound to the view's lifecycle.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification.password;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PasswordVerificationPresenter extends BasePresenter<IPasswordVerificationView> {
    /**
     * 请求验证密码
     *
     * @param token    口令
     * @param phone    手机号
     * @param password 密码
     */
    public void requestVerifyPassword(String token, String phone, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "validatePassword");
        params.put("token", token);
        params.put("phone", phone);
        params.put("password", SecurityUtil.MD5(password));
        String sign = SecurityUtil.signMD5(params);
        // Only the hash is passed; the plain-text password does not appear among the request
        // arguments.
        ApiManager.getInstance().getReq().requestVerifyPassword("1", "validatePassword", token, phone, SecurityUtil.MD5(password), sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // The response body is ignored; reaching onNext alone means the password was
                    // accepted.
                    @Override
                    public void onNext(Object o) {
                        PasswordVerificationPresenter.this.get().requestVerifyPasswordSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int error_code, String msg) {
                        PasswordVerificationPresenter.this.get().requestVerifyCodeFailed(error_code, msg);
                    }
                });
    }
}

/*
 * Sends a password reset request for the activity and reports the outcome back through its view
 * interface. The password is passed through SecurityUtil.MD5 before it is sent, and a signature is
 * computed over the same parameters the request carries.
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

public class ResetPasswordPresenter extends BasePresenter<IResetPasswordView> {

    /**
     * 重置密码
     * @param phone 手机号码
     * @param password 密码
     * @param code 验证码
     */
    public void resetPassword(String phone, String password, String code) {
        String md5Password = SecurityUtil.MD5(password);

        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "resetPassword");
        map.put("phone", phone);
        map.put("password", md5Password);
        map.put("code", code);
        // The map holds the same five values passed to the request below, hashed password
        // included, so the signature covers exactly what is sent.
        String sign = SecurityUtil.signMD5(map);

        // Work runs on the computation scheduler, results arrive on the main thread so the
        // callbacks can touch views, and the stream ends with the view's lifecycle.
        ApiManager.getInstance().getReq()
                .resetPassword("1", "resetPassword", phone, md5Password, code, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<String> () {
                    @Override
                    public void onNext(String resetPwdResult) {
                        get().resetSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().resetFailed (errorCode, errorMsg);
                    }
                });
    }
}

/*
 * Sends a password change for the view. Both passwords go through SecurityUtil.MD5 before they
 * enter the parameter map, and the map is signed with SecurityUtil.signMD5. The same values and
 * the signature are passed to the API request, which runs on the computation scheduler, delivers
 * on the main thread and follows the view's lifecycle. Success and application errors go back
 * through the view callbacks.
 */
package com.norderia.parents.pages.main.mine.setting.modify;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordPresenter extends BasePresenter<IModifyPasswordView> {
    public void requestModifyPassword(String token, String phone, String oldPassword, String newPassword) {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "updatePassword");
        map.put("token", token);
        map.put("phone", phone);
        // Hashed values, not the plain text, go into the map, and the request call below hashes
        // the same inputs again.
        map.put("oldPassword", SecurityUtil.MD5(oldPassword));
        map.put("newPassword", SecurityUtil.MD5(newPassword));
        // The signature covers only this map, so the request arguments below must match its
        // entries one for one.
        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance()
                .getReq()
                .requestModifyPassword("1", "updatePassword", token, phone, SecurityUtil.MD5(oldPassword), SecurityUtil.MD5(newPassword), sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // Any emitted result counts as success; its content is ignored.
                    @Override
                    public void onNext(Object result) {
                        get().requestModifySuccess();
                    }

                    // Application error codes are forwarded with their message to the view.
                    @Override
                    protected void onAppErrorCode(int errorCode, String msg) {
                        get().requestModifyFailed(errorCode, msg);
                    }
                });
    }
}

/*
 * Sends a nickname update to the server and reports the outcome to the view. The parameters are
 * collected into a map to build an MD5 signature, and the same values are then passed to the
 * request. The response arrives on the main thread, bound to the view's lifecycle, and goes to the
 * view's success or failure callback.
 */
package com.norderia.parents.pages.main.mine.info;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: BabyNamePresenter
 * @Description: 宝贝昵称
 */
public class BabyNamePresenter extends BasePresenter<IBabyNameView> {

    /**
     * name is final so the subscriber can return exactly the text that was sent.
     */
    public void requestUpdateBabyName(String token, String imei, final String name) {

        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("ver", "1");
        mapParam.put("method", "updateStudentByImei");
        mapParam.put("token", token);
        mapParam.put("imei", imei);
        mapParam.put("name", name);

        // The signature covers only the five map entries. The request carries an extra empty
        // argument that is not in the map, so any signed value must change in both the map and the
        // call.
        String sign = SecurityUtil.signMD5(mapParam);

        ApiManager.getInstance().getReq().requestUpdateBabyInfo("1", "updateStudentByImei", token, imei, name, "", sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // The response body is ignored; only arrival counts as success.
                    @Override
                    public void onNext(Object object) {
                        get().requestUpdateSuccess(name);
                    }

                    // Application error codes go to the view with their code and message.
                    @Override
                    protected void onAppErrorCode(int code, String errorMsg) {
                        get().requestUpdateFailed(code, errorMsg);
                    }
                });
    }
}

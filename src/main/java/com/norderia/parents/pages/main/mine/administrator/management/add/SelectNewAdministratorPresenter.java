/*
 * Sends the administrator transfer request for SelectNewAdministratorActivity and reports the
 * outcome back through its view interface.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SelectNewAdministratorPresenter extends BasePresenter<ISelectNewAdministratorView> {

    /**
     * 请求修改管理员账号
     */
    public void requestTransferAdministrator(String token, String imei, String oldAdminId, String newAdminId) {
        // The map carries the same ver, method, token, imei and id values that are passed to
        // requestTransferAdministrator below. Only the map is signed, so a value changed in one
        // place must be changed in the other or the sign will not match the sent fields.
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "adminMakeOver");
        map.put("token", token);
        map.put("imei", imei);
        map.put("oldAdminId", oldAdminId);
        map.put("newAdminId", newAdminId);
        String sign = SecurityUtil.signMD5(map);

        // The request runs on the computation scheduler. Results are delivered on the Android main
        // thread so the view can update widgets, and compose ties the subscription to the activity
        // lifecycle through bindLifecycle.
        ApiManager.getInstance().getReq().requestTransferAdministrator("1", "adminMakeOver",
                                                                       token, imei, oldAdminId, newAdminId, sign)
                  .subscribeOn(Schedulers.computation())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(get().bindLifecycle())
                  .subscribe(new AppRemoteSubscriber<Object>() {
                      // The response body is ignored; any onNext counts as success.
                      @Override
                      public void onNext(Object o) {
                          get().requestTransferAdministratorSuccess();
                      }

                      // Server error codes go to the view with their message, which the activity
                      // shows as a toast.
                      @Override
                      protected void onAppErrorCode(int code, String msg) {
                          get().requestTransferAdministratorFailed(code, msg);
                      }
                  });
    }

}

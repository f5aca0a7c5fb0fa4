/*
 * Fetches the devices bound to a phone account for SelectDeviceActivity and hands either the list
 * or the error code to its view.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add.device;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.BindDeviceBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectDevicePresenter extends BasePresenter<ISelectDeviceView> {

    /**
     * 获取绑定设备列表
     */
    public void requestBindDeviceList(String token, String phone) {
        // The signed map must hold the same ver, method, token and phone values passed to
        // requestBindDeviceList below, since only the map goes into the MD5 sign.
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getBindImeiRelationByUser");
        map.put("token", token);
        map.put("phone", phone);
        String sign = SecurityUtil.signMD5(map);

        // The request is subscribed on the computation scheduler and observed on the main thread,
        // and compose ties it to the view's lifecycle through bindLifecycle.
        ApiManager.getInstance().getReq()
                  .requestBindDeviceList("1", "getBindImeiRelationByUser", token, phone, sign)
                  .subscribeOn(Schedulers.computation())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(get().bindLifecycle())
                  .subscribe(new AppRemoteSubscriber<List<BindDeviceBean>>() {
                      @Override
                      public void onNext(List<BindDeviceBean> bindDeviceBeans) {
                          get().requestBindListSuccess(bindDeviceBeans);
                      }

                      @Override
                      protected void onAppErrorCode(int code, String msg) {
                          get().requestBindListFailure(code, msg);
                      }

                  });
    }

}

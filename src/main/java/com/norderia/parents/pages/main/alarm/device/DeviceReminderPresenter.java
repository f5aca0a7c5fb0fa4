/*
 * Requests one page of device alarm information for a token and imei with a fixed page size of 15.
 * It passes the resulting list or the server error code to IDeviceReminderView unchanged. The call
 * is subscribed on the computation scheduler, observed on the main thread and bound to the view's
 * lifecycle, so callbacks reach the activity on the UI thread.
 */
package com.norderia.parents.pages.main.alarm.device;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.AlarmBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceReminderPresenter extends BasePresenter<IDeviceReminderView> {

    public void requestDeviceReminderList(String token,String imei,int currentPage) {
        // Used only to build the MD5 signature. Its values, including currentPage as text (page 2
        // becomes "2") and the page size, are kept in step with the arguments sent below.
        Map<String, String> map = new HashMap<>();
        map.put("ver","1");
        map.put("method","queryDeviceAlarmInfoList");
        map.put("token",token);
        map.put("imei",imei);
        map.put("currentPage", String.valueOf(currentPage));
        map.put("pageSize", "15");

        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq().requestAlarmList("1","queryDeviceAlarmInfoList",token,imei
                ,String.valueOf(currentPage),"15",sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<AlarmBean>>() {

                    @Override
                    protected void onAppErrorCode(int errorCode, String error) {
                        get().requestDeviceReminderListFailure(errorCode,error);
                    }

                    @Override
                    public void onNext(List<AlarmBean> list) {
                        get().requestDeviceReminderListSuccess(list);
                    }
                });
    }

}

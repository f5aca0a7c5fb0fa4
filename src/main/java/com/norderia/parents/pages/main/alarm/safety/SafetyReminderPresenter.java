/*
 * Fetches one page of safety alarms and reports the outcome to the view. The request runs on the
 * computation scheduler and results come back on the main thread, where view updates are made. The
 * subscription is bound to the view's lifecycle through bindLifecycle.
 */
package com.norderia.parents.pages.main.alarm.safety;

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

public class SafetyReminderPresenter extends BasePresenter<ISafetyReminderView> {


    public void requestSafetyReminderList(String token, String imei, int page) {
        // The map only feeds the signature. Its values mirror the arguments to requestAlarmList,
        // so the two must change together.
        Map<String, String> parms = new HashMap<>();
        parms.put("ver", "1");
        parms.put("method", "querySafeAlarmInfoList");
        parms.put("token", token);
        parms.put("imei", imei);
        parms.put("currentPage", String.valueOf(page));
        // Each page holds 15 items, the same size passed to the request below.
        parms.put("pageSize", "15");
        String sign = SecurityUtil.signMD5(parms);
        ApiManager.getInstance().getReq()
                .requestAlarmList("1", "querySafeAlarmInfoList", token, imei, String.valueOf(page), "15", sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<AlarmBean>>() {
                    // Application error codes go to the failure callback, where the activity
                    // treats 400 as an empty result.
                    @Override
                    protected void onAppErrorCode(int appErrorCode, String errorMsg) {
                        get().requestSafetyReminderListFailure(appErrorCode, errorMsg);
                    }

                    @Override
                    public void onNext(List<AlarmBean> alarmBeans) {
                        get().requestSafetyReminderListSuccess(alarmBeans);
                    }
                });
    }
}

/*
 * Issues the two alarm-setting network calls for AlarmMessageSettingActivity: fetching the alarm
 * type list and changing one type's push status. Each call builds a parameter map, signs it with
 * SecurityUtil.signMD5, and sends the same values plus the signature through ApiManager. The work
 * runs on the computation scheduler, results are delivered on the main thread, and the
 * subscription is tied to the view's lifecycle through bindLifecycle. Results and errors go back
 * only through the IAlarmMessageSettingView callbacks obtained from get().
 */
package com.norderia.parents.pages.main.mine.alarm;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.AlarmSettingBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmMessageSettingPresenter extends BasePresenter<IAlarmMessageSettingView> {


    public AlarmMessageSettingPresenter() {
    }

    /**
     * 请求设置列表
     *
     * @param token 令牌
     * @param imei  设备号
     */
    public void requestAlarmSettingList(String token, String imei) {
        // The map holds the same values passed to requestAlarmMessageSettingList below, and the
        // signature is computed over this map. Adding or renaming a request argument without the
        // matching map entry makes the two disagree.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ver", "1");
        paramsMap.put("method", "queryAlarmType");
        paramsMap.put("token", token);
        paramsMap.put("imei", imei);
        String sig = SecurityUtil.signMD5(paramsMap);
        ApiManager.getInstance().getReq()
                .requestAlarmMessageSettingList("1", "queryAlarmType", token, imei, sig)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<AlarmSettingBean>>() {
                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().requestSettingListFailed(code, msg);
                    }

                    @Override
                    public void onNext(List<AlarmSettingBean> beans) {
                        get().requestSettingListSuccess(beans);
                    }
                });


    }

    /**
     * 更新设置列表
     *
     * @param token    令牌
     * @param imei     设备号
     * @param type     警告类型
     * @param hasOpen  是否开启
     * @param position 适配器位置
     */
    public void requestUpdateAlarmSettingList(String token, String imei, int position, String type, boolean hasOpen) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ver", "1");
        paramsMap.put("method", "updateAlarmPushSet");
        paramsMap.put("token", token);
        paramsMap.put("imei", imei);
        paramsMap.put("alarmType", type);
        // The status is the string "1" or "0" in the signed map and the int 1 or 0 in the request,
        // so both carry the same value. For example, hasOpen true gives "1" in the map and 1 in
        // the call.
        paramsMap.put("alarmStatus", !hasOpen ? "0" : "1");
        String sig = SecurityUtil.signMD5(paramsMap);
        ApiManager.getInstance().getReq()
                .requestUpdateAlarmMessageSetting("1", "updateAlarmPushSet", token, imei, type, hasOpen ? 1 : 0, sig)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {

                    // position and hasOpen are captured from the call, so the view updates the row
                    // the click came from and stores the status that was requested.
                    @Override
                    public void onNext(Object o) {
                        get().requestUpdateAlarmStatusSuccess(position, hasOpen);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().requestUpdateAlarmStatusFailed(code, msg, position);
                    }
                });
    }


}

/*
 * Fetches one page of a device's school entry and exit records and reports the result to the bound
 * IEnteringOrLeavingSchoolAlarmView. The parameters are signed and sent through the shared API
 * client. The call runs on the computation scheduler, its result is delivered on the main thread,
 * and the subscription is tied to the view's lifecycle.
 */
package com.norderia.parents.pages.main.mine.school;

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

/**
 * <br/>
 * description: 设备进出校园告警Presenter<br/>
 */
public class EnteringOrLeavingSchoolAlarmPresenter extends BasePresenter<IEnteringOrLeavingSchoolAlarmView> {
    public void requestEnteringOrLeavingSchoolList(String token, String imei, int page) {
        // The signed map must hold the same values that are sent below, including pageNum and
        // pageSize. The page size of 15 is written in both places and must be kept in step, or the
        // sign will not match the request.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("ver", "1");
        parameters.put("method", "getAttendanceListByImei");
        parameters.put("token", token);
        parameters.put("imei", imei);
        parameters.put("pageNum", String.valueOf(page));
        parameters.put("pageSize", "15");
        String sign = SecurityUtil.signMD5(parameters);
        ApiManager.getInstance().getReq()
                .requestEnteringOrLeavingSchoolList("1", "getAttendanceListByImei", token, imei, page, 15, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<AlarmBean>>() {
                    // Application-level error codes go to the failure callback, where the activity
                    // treats 400 as no data on page 1 and as no more data on later pages.
                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().requestEnteringOrLeavingSchoolListFailed(code, msg);
                    }

                    @Override
                    public void onNext(List<AlarmBean> alarmBeans) {
                        get().requestEnteringOrLeavingSchoolListSuccess(alarmBeans);
                    }
                });
    }
}

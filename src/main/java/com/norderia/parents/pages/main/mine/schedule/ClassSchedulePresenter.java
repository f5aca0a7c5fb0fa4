/*
 * Fetches a device's class timetable and reports the outcome to the bound IClassScheduleView. It
 * signs the request parameters and sends them through the shared API client. The call runs on the
 * computation scheduler, its result is delivered on the main thread, and the subscription is tied
 * to the view's lifecycle.
 */
package com.norderia.parents.pages.main.mine.schedule;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.ClassScheduleBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <br/>
 * description: 课程表Presenter<br/>
 */
public class ClassSchedulePresenter extends BasePresenter<IClassScheduleView>{
    public void requestClassSchedule(String token, String imei) {
        // The map holds the same four values that are passed to requestClassSchedule below, and
        // the MD5 sign is computed over it. Any change to those arguments must also be made here,
        // or the sign will not match the values sent.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("ver", "1");
        parameters.put("method", "getClassTable");
        parameters.put("token", token);
        parameters.put("imei", imei);
        String sign = SecurityUtil.signMD5(parameters);
        ApiManager.getInstance().getReq()
                .requestClassSchedule("1", "getClassTable", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<ClassScheduleBean>>() {
                    @Override
                    public void onNext(List<ClassScheduleBean> classScheduleBeans) {
                        get().requestClassScheduleSuccess(classScheduleBeans);
                    }

                    // Application-level error codes reported by AppRemoteSubscriber go to the
                    // failure callback, where the activity treats 400 as an empty timetable.
                    @Override
                    protected void onAppErrorCode(int code, String msg) {
                        get().requestClassScheduleFailure(code, msg);
                    }
                });
    }
}

/*
 * Issues the three school guard requests and passes each result to the view. Every method builds a
 * map of ver "1", the method name, the token and any extra values, and computes a signature from
 * it with SecurityUtil.signMD5. It then sends the same values plus that signature, so a change to
 * the map needs the same change to the request arguments. Work is subscribed on the computation
 * scheduler, and results are observed on the main thread. The view's lifecycle transformer stops
 * delivery when the screen's lifecycle ends.
 */
package com.norderia.parents.pages.main.mine.security.school;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.FenceBean;
import com.norderia.parents.pages.entity.SharedBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 学校安全系统页面Presenter.
 */
public class SchoolGuardPresenter extends BasePresenter<ISchoolGuardView> {

    /**
     * Reads the share switch state and hands the SharedBean to requestSharedStatusSuccess. App
     * error codes go to requestSharedStatusFailure with their message.
     */
    public void requestSharedButtonStatus(String token) {

        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getAppWebgeozoneSet");
        params.put("token", token);

        String md5Result = SecurityUtil.signMD5(params);

        ApiManager
                .getInstance()
                .getReq()
                .requestSharedStatus("1", "getAppWebgeozoneSet", token, md5Result)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<SharedBean>() {
                    @Override
                    public void onNext(SharedBean sharedBean) {
                        get().requestSharedStatusSuccess(sharedBean);
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().requestSharedStatusFailure(errorCode, errorMsg);
                    }
                });

    }

    /**
     * 切换开关状态
     */
    public void requestModifySharedButtonStatus(String mToken, final int switchStatus) {

        // switchStatus is 1 for on and 0 for off, as sent by the fragment's checkbox listener. It
        // goes into the map as a string but is passed to the request as an int.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "updateAppWebgeozoneSet");
        params.put("token", mToken);
        params.put("switchStatus", String.valueOf(switchStatus));

        String md5Result = SecurityUtil.signMD5(params);

        ApiManager
                .getInstance()
                .getReq()
                .requestModifySharedStatus("1", "updateAppWebgeozoneSet", mToken, switchStatus, md5Result)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // The response body is ignored, and success reports the requested value:
                    // switchStatus 0 gives false and 1 gives true. The parameter is final so this
                    // callback can capture it.
                    @Override
                    public void onNext(Object trackBean) {
                        get().requestModifySharedStatusSuccess(switchStatus == 1);
                    }

                    // On this failure the fragment flips its checkbox back without sending another
                    // request.
                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().requestModifySharedStatusFailure(errorCode, errorMsg);
                    }
                });

    }

    /**
     * Fetches the fences for the token and imei. The fragment treats error code 400 from this call
     * as an empty list rather than an error.
     */
    public void requestSchoolFenceList(String token, String imei) {
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "queryGeozoneInfoByUserId");
        params.put("token", token);
        params.put("imei", imei);

        String md5Result = SecurityUtil.signMD5(params);

        ApiManager
                .getInstance()
                .getReq()
                .requestSchoolFenceList("1", "queryGeozoneInfoByUserId", token, imei, md5Result)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<FenceBean>>() {
                    @Override
                    public void onNext(List<FenceBean> schoolFenceList) {
                        get().requestSchoolFenceListSuccess(schoolFenceList);
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().requestSchoolFenceListFailure(errorCode, errorMsg);
                    }
                });
    }

}

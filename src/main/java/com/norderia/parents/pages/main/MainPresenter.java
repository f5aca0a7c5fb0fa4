/*
 * Builds the three signed requests of the main screen and routes each result to the matching
 * IMainView success or failure method on the main thread. Each method puts ver and method, plus
 * token and imei where sent, into a map and signs it with SecurityUtil.signMD5. It then passes the
 * same values and the signature to the ApiManager request. Every stream is bound to the view's
 * lifecycle through bindLifecycle, and app error codes reported through AppRemoteSubscriber go to
 * the failed callbacks.
 */
package com.norderia.parents.pages.main;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.AdminBean;
import com.norderia.parents.pages.entity.BabyInfoBean;
import com.norderia.parents.pages.entity.VersionBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MainPresenter extends BasePresenter<IMainView> {

    /**
     * 请求是否是管理员和申请数量
     * @param token 登录令牌
     * @param imei  设备IMEI
     */
    public void requestIsAdminAndApplyNum(String token, String imei) {
        // The map holds exactly the values passed to the request below, so the signature covers
        // what is sent; a parameter must change in both places.
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getLoginUserInfo");
        map.put("token", token);
        map.put("imei", imei);
        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq().requestIsAdministratorAndApplyNum("1",
                "getLoginUserInfo", token, imei, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<AdminBean>() {
                    // Hands the bean, which may be null, to the view, which stores it and updates
                    // the badges.
                    @Override
                    public void onNext(AdminBean adminBean) {
                        get().requestIsAdminAndApplyNumSuccess(adminBean);
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().requestIsAdminAndApplyNumFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * 检查App版本号
     */
    public void requestCheckNewAppVersion() {
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getVersionInfo");
        String sign = SecurityUtil.signMD5(map);
        // The request is subscribed on the computation scheduler, and results are observed on the
        // main thread so the view methods run on the UI thread.
        ApiManager.getInstance().getReq().requestNewAppVersion("1", "getVersionInfo", sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<VersionBean>() {
                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().requestCheckUpdateResultFailed(errorCode, errorMsg);
                    }

                    @Override
                    public void onNext(VersionBean versionBean) {
                        // The new-version flag is true only when the server's version code is
                        // above 31; for example, 32 gives true and 31 gives false. A null bean is
                        // reported as failure code -1 with "param is null".
                        if (versionBean != null) {
                            get().requestCheckUpdateResultSuccess(versionBean.getDownloadUrl(),
                                    versionBean.getVersionCode() > 31, versionBean.isForcedUpdates(),
                                    versionBean.getVersionName(), versionBean.getDescries());
                        } else {
                            get().requestCheckUpdateResultFailed(-1, "param is null");
                        }
                    }
                });
    }

    /**
     * 宝贝信息
     * @param token 登录令牌
     * @param imei  设备IMEI
     */
    public void requestBabyInfo(String token, String imei) {
        // Same signing scheme as the admin request, keyed by the student lookup method.
        Map<String, String> map = new HashMap<>();
        map.put("ver", "1");
        map.put("method", "getStudentByImei");
        map.put("token", token);
        map.put("imei", imei);
        String sign = SecurityUtil.signMD5(map);
        ApiManager.getInstance().getReq().requestBabyInfo("1", "getStudentByImei", token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<BabyInfoBean>() {
                    // The result goes straight to the view, which stores it in
                    // StudentInfoSingleton.
                    @Override
                    public void onNext(BabyInfoBean babyInfoBean) {
                        get().requestBabyInfoSuccess(babyInfoBean);
                    }

                    @Override
                    protected void onAppErrorCode(int errorCode, String errorMsg) {
                        get().requestBabyInfoFailed(errorCode, errorMsg);
                    }
                });
    }
}

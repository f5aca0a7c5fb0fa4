/*
 * Sends the three network requests of the child-information screen and reports each outcome back
 * to the view. Each request runs its call on the computation scheduler, delivers results on the
 * main thread and is bound to the view's lifecycle through bindLifecycle. In each one, onNext maps
 * to a success callback and onAppErrorCode to a failure callback. The info and gender requests
 * sign their fields with SecurityUtil.signMD5 over a map of the same values, while the picture
 * upload is sent as multipart parts without a signature.
 */
package com.norderia.parents.pages.main.mine.info;

import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.BabyInfoBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BabyInformationPresenter extends BasePresenter<IBabyInformationView> {

    /**
     * 请求孩子信息
     *
     * @param token
     * @param imei
     */
    public void requestBabyInfo(String token, String imei) {
        // The signed map repeats the values passed to requestBabyInfo below, so changing one
        // without the other makes the sign cover different data than what is sent.
        String version = "1";
        String method = "getStudentByImei";
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("ver", version);
        bodyMap.put("method", method);
        bodyMap.put("token", token);
        bodyMap.put("imei", imei);
        String sign = SecurityUtil.signMD5(bodyMap);
        //请求数据
        ApiManager.getInstance().getReq().requestBabyInfo(version, method, token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<BabyInfoBean>() {
                    @Override
                    public void onNext(BabyInfoBean bean) {
                        get().requestBabyInfoSuccess(bean);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestBabyInfoFailed(code, message);
                    }
                });
    }

    /**
     * 请求更新头像
     *
     * @param token
     * @param imei
     * @param fileName
     * @param bytes
     */
    public void requestUpdateProfilePicture(String token, String imei, String fileName, byte[] bytes) {
        RequestBody v = RequestBody.create(MediaType.parse("text/plain"), "1");
        RequestBody m = RequestBody.create(MediaType.parse("text/plain"), "uploadPhoto");
        RequestBody t = RequestBody.create(MediaType.parse("text/plain"), token);
        RequestBody i = RequestBody.create(MediaType.parse("text/plain"), imei);
        MultipartBody.Part part = MultipartBody.Part.createFormData("photoFile", fileName, RequestBody.create(MediaType.parse("image/*"), bytes));
        ApiManager.getInstance().getReq().requestUpdateProfilePicture(v, m, t, i, part)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object obj) {
                        get().requestProfilePictureSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestProfilePictureFailed(code, message);
                    }
                });
    }

    /**
     * 更新 孩子的性别
     *
     * @param token
     * @param imei
     * @param gender
     */
    public void requestUpdateBabyGender(String token, String imei, final String gender) {
        // sex is added to the signed map next to the other fields; gender is final so that the
        // success callback can report the exact value sent, which the activity then writes to the
        // cache.
        String version = "1";
        String method = "updateStudentByImei";
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("ver", version);
        bodyMap.put("method", method);
        bodyMap.put("token", token);
        bodyMap.put("imei", imei);
        bodyMap.put("sex", gender);
        String sign = SecurityUtil.signMD5(bodyMap);
        //请求数据
        ApiManager.getInstance().getReq().requestUpdateBabyInfo(version, method, token, imei, "", gender, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        get().requestUpdateBabyGenderSuccess(gender);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestUpdateBabyGenderFailed(code, message);
                    }
                });
    }
}

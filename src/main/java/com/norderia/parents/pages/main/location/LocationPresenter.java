/*
 * Drives the location screen's data. It owns a Baidu LocationClient that takes a single fix of the
 * phone's own position. It runs a 20-second poll of the tracked device's last reported position
 * and makes one-off calls to trigger an immediate device fix and to fetch the bound phone numbers.
 * Each server call builds a parameter map, signs it with SecurityUtil.signMD5, and sends the same
 * values through ApiManager. Results go to the view from get() on the main thread, tied to its
 * lifecycle. The isRefresh flag is shared between the poller and
 * requestStudentCardLocationPosition. initLocationOption must run before locationCurrentPosition,
 * and again after every cancelLocationCurrentPosition.
 */
package com.norderia.parents.pages.main.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.LocationBean;
import com.norderia.parents.pages.entity.PhoneListBean;
import com.norderia.parents.tools.utils.DateUtil;
import com.norderia.parents.tools.utils.MathUtil;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Every callback below reports to the attached ILocationView through get().
 */
public class LocationPresenter extends BasePresenter<ILocationView> {

    /**
     * Set by startLocationStudentPosition and cleared by stopLocationStudentPosition.
     */
    private Disposable intervalRefreshDisposable;
    /**
     * Null until initLocationOption runs and again after cancelLocationCurrentPosition. The
     * listener checks it to drop late fixes.
     */
    private LocationClient locationClient;
    /**
     * Passed as the refresh argument on each poll tick. It is false for the first tick after start
     * or after an immediate-locate request, and true afterwards.
     */
    private boolean isRefresh = false;

    public void initLocationOption(Context context) {
        // Repeated calls keep the first client and its options, so new options need a cancel
        // first.
        if (locationClient == null) {
            // The application context keeps the long-lived client from holding on to the caller's
            // Context.
            locationClient = new LocationClient(context.getApplicationContext());
            //声明LocationClient类
            locationClient.registerLocationListener(new MyLocationListener());

            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setCoorType("gcj02");
            //可选，设置返回经纬度坐标类型，默认gcj02
            //gcj02：国测局坐标；
            //bd09ll：百度经纬度坐标；
            //bd09：百度墨卡托坐标；
            //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标

            option.setIsNeedAddress(true);
            //可选，设置是否需要地址信息，默认为无地址

            option.setIgnoreKillProcess(false);

            option.SetIgnoreCacheException(false);
            //可选，设置是否收集Crash信息，默认收集，即参数为false

            option.setOpenGps(true);
            //可选，设置是否开启gps, 默认为false

            option.setOpenAutoNotifyMode(2000, 1, 1);

            // Options take effect only once applied here, before start is called.
            locationClient.setLocOption(option);
        }
    }

    /**
     * 开始定位
     */
    public void locationCurrentPosition() {
        // Does nothing if initLocationOption has not run or the client was cancelled.
        if (locationClient != null) {
            locationClient.start();
        }
    }

    /**
     * 停止定位
     */
    public void cancelLocationCurrentPosition() {
        if (locationClient != null) {
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            // After this, locationCurrentPosition is a no-op until initLocationOption builds a new
            // client.
            locationClient = null;
        }
    }

    /**
     * 定时获取学生位置
     */
    public void startLocationStudentPosition(final String imei, final String token) {
        // Emits at once and then every 20 seconds, with ticks at 0 s, 20 s, 40 s and so on.
        // bindLifecycle ends the stream with the view, even without stopLocationStudentPosition.
        intervalRefreshDisposable = Flowable.interval(0, 20, TimeUnit.SECONDS)
                .compose(get().bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(tick -> {
                    // Reads the flag before setting it. Ticks 0, 1 and 2 therefore pass false,
                    // true, true, unless an immediate-locate request resets the flag in between.
                    requestStudentLastLocation(imei, token, isRefresh);
                    isRefresh = true;
                })
                .subscribe();
    }

    /**
     * 停止获取学生位置
     */
    public void stopLocationStudentPosition() {
        // Calling it when no poll is running, or a second time, does nothing.
        if (intervalRefreshDisposable != null && !intervalRefreshDisposable.isDisposed()) {
            intervalRefreshDisposable.dispose();
            intervalRefreshDisposable = null;
        }
    }

    /**
     * 获取学生最新位置
     */
    public synchronized void requestStudentLastLocation(final String imei, String token, final boolean refresh) {
        // The same four values go to the request below, so the signed map and the sent arguments
        // must change together.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "getLocationInfo");
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq().requestStudentLocation("1", "getLocationInfo",
                token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<LocationBean>() {
                    @Override
                    public void onNext(LocationBean bean) {
                        // A null body is reported as a failure with code 0 and an empty message.
                        if (bean != null) {
                            // The view fields are filled before the success callback, so the
                            // callback can rely on them.
                            updateUI(bean);
                            get().requestStudentLatLngSuccess(bean, refresh);
                        } else {
                            get().requestStudentLatLngFailed(0, "", refresh);
                        }
                    }

                    // Server error codes are forwarded along with the same refresh flag as the
                    // success path.
                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestStudentLatLngFailed(code, message, refresh);
                    }
                });
    }

    /**
     * 更新UI
     */
    private void updateUI(LocationBean bean) {
        updateTime(bean.getGpsTime(), bean.getHbTime(), bean.getOtherPosTime());

        get().updateStudentName(bean.getStudentName());

        // Status is matched ignoring case: "offline" gives 1, "online" gives 2, and any other text
        // gives 3.
        if (TextUtils.isEmpty(bean.getStatus())) {
            get().updateOnlineStatusEmpty();
        } else {
            if (bean.getStatus().equalsIgnoreCase("offline")) {
                get().updateOnlineStatus(1);
            } else if (bean.getStatus().equalsIgnoreCase("online")) {
                get().updateOnlineStatus(2);
            } else {
                get().updateOnlineStatus(3);
            }
        }

        String electricity = bean.getElectricity();
        // Empty or null electricity counts as 0. Non-numeric text makes parseInt throw.
        int battery = Integer.parseInt(TextUtils.isEmpty(electricity) ? "0" : electricity);
        int batteryLevel;
        // Rounds up to the next bucket: 35 becomes 50, 95 becomes 100, and 5 or any negative value
        // becomes 10. The exact value is still shown, for example "35%".
        if (battery <= 10) {
            batteryLevel = 10;
        } else if (battery <= 20) {
            batteryLevel = 20;
        } else if (battery <= 50) {
            batteryLevel = 50;
        } else if (battery <= 70) {
            batteryLevel = 70;
        } else if (battery <= 90) {
            batteryLevel = 90;
        } else {
            batteryLevel = 100;
        }
        get().updateBattery(batteryLevel, battery + "%");

        String posType = bean.getPosType();
        String addr = bean.getAddr();
        // 0：无定位类型，1：gps，2：wifi，3：其它
        int addressType;
        // Matched ignoring case. Any non-empty type other than gps or wifi falls into 3.
        if (TextUtils.isEmpty(posType)) {
            addressType = 0;
        } else if (posType.equalsIgnoreCase("gps")) {
            addressType = 1;
        } else if (posType.equalsIgnoreCase("wifi")) {
            addressType = 2;
        } else {
            addressType = 3;
        }
        get().updateAddress(addressType, addr);
    }

    /**
     * 更新时间
     */
    private void updateTime(String gps, String hb, String other) {
        // Milliseconds at whole-second precision, comparable with the parsed timestamps below.
        long currentTime = DateUtil.getCurrentTimeMillisAccurateToSecond();
        long gpsTimestamp = 0;
        long hbTimestamp = 0;
        long otherTimestamp = 0;
        long time = 0;
        // An empty time leaves its timestamp at 0, so it cannot win the max below.
        if (!TextUtils.isEmpty(gps)) {
            gpsTimestamp = DateUtil.convertDateStrToTimeMillis("yyyy-MM-dd HH:mm:ss", gps);
        }
        if (!TextUtils.isEmpty(hb)) {
            hbTimestamp = DateUtil.convertDateStrToTimeMillis("yyyy-MM-dd HH:mm:ss", hb);
        }
        if (!TextUtils.isEmpty(other)) {
            otherTimestamp = DateUtil.convertDateStrToTimeMillis("yyyy-MM-dd HH:mm:ss", other);
        }
        // The newest of the three times wins. For a GPS time of 10:00:00 and a heartbeat of
        // 10:05:00 the heartbeat is used, and the view gets now minus 10:05:00 in milliseconds.
        time = Math.max(Math.max(gpsTimestamp, hbTimestamp), otherTimestamp);
        // All three times empty is reported as -1 rather than as an elapsed time.
        if (time == 0) {
            get().updateTime(-1);
        } else {
            get().updateTime(currentTime - time);
        }
    }

    /**
     * 请求学生卡定位位置
     */
    public void requestStudentCardLocationPosition(String token, String imei) {
        // Makes the next poll tick report refresh=false.
        isRefresh = false;
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "sendImmediateLocation");
        params.put("token", token);
        params.put("imei", imei);
        String sign = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq().requestStudentLocationPosition("1",
                "sendImmediateLocation",
                token, imei, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    // The response body is ignored; only success is signalled.
                    @Override
                    public void onNext(Object t) {
                        get().requestLocationPositionSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestLocationPositionFailed(code, message);
                    }
                });
    }



    /**
     * 请求电话号码列表
     */
    public void requestPhoneNumberList(String token) {
        // Signed over three entries with no imei, matching the arguments sent below.
        Map<String, String> params = new HashMap<>();
        params.put("ver", "1");
        params.put("method", "queryBindEquipmentSimList");
        params.put("token", token);
        String sign = SecurityUtil.signMD5(params);
        ApiManager.getInstance().getReq().requestPhoneNumberList("1", "queryBindEquipmentSimList",
                token, sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<List<PhoneListBean>>() {
                    @Override
                    public void onNext(List<PhoneListBean> t) {
                        get().requestPhoneNumberListSuccess(t);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestPhoneNumberListFailure(code, message);
                    }
                });
    }

    /**
     * 定位监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        /**
         * Runs for each fix the client reports until it is stopped below.
         */
        @Override
        public void onReceiveLocation(BDLocation location){
            //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果

            if (location != null) {
                double latitude = location.getLatitude();    //获取纬度信息
                double longitude = location.getLongitude();    //获取经度信息
                // A zero latitude or longitude is treated as no fix. The client keeps running and
                // waits for the next one.
                if (MathUtil.isDoubleZero(latitude) || MathUtil.isDoubleZero(longitude)) {
                    return;
                }
                // This is a one-shot fix: the client stops after the first valid position. A late
                // callback after cancelLocationCurrentPosition has cleared the field is dropped.
                if (locationClient == null) {
                    return;
                }
                // The client is stopped but kept, so locationCurrentPosition can start another fix
                // without calling initLocationOption again.
                locationClient.stop();
                get().requestLastPositionSuccess(new LatLng(latitude, longitude));
            }
        }

    }

}

/*
 * Presenter for the add-or-edit danger zone screen, sending each request through ApiManager and
 * reporting the outcome back to the IAddOrEditDangerZoneView returned by get(). It has four
 * requests: reverse-geocode a coordinate into an address, fetch the student's last location, add a
 * zone, and update a zone. Every request runs on the computation scheduler, delivers on the
 * Android main thread, and is bound to the view's lifecycle through bindLifecycle(). The three
 * location and zone calls sign their parameters with SecurityUtil.signMD5 before sending, and each
 * success or failure maps to exactly one view callback.
 */
package com.norderia.parents.pages.main.mine.security.custom.add;

import android.annotation.SuppressLint;

import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.net.ApiManager;
import com.norderia.parents.net.AppRemoteSubscriber;
import com.norderia.parents.pages.entity.LocationBean;
import com.norderia.parents.tools.utils.SecurityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AddOrEditDangerZonePresenter extends BasePresenter<IAddOrEditDangerZoneView> {

    @SuppressLint("CheckResult")
    public void requestParsingLatLngToAddress(LatLng latLng) {
        // Builds the "latitude,longitude" query. For example, LatLng(36.19, 113.11) becomes
        // "36.19,113.11".
        StringBuilder locationStringBuilder = new StringBuilder();
        locationStringBuilder.append(latLng.latitude);
        locationStringBuilder.append(",");
        locationStringBuilder.append(latLng.longitude);

        // The language argument is Locale.CHINA.getLanguage(), which is "zh", whatever the device
        // locale.
        ApiManager
                .getInstance()
                .getReq()
                .requestParsingLatLngToAddress(locationStringBuilder.toString(), Locale.CHINA.getLanguage())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<String>() {

                    @Override
                    public void onNext(String address) {
                        get().requestParsingLatLngToAddressSuccess(address);
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestParsingLatLngToAddressFailed(message);
                    }
                });

    }

    @SuppressLint("CheckResult")
    public void requestStudentLastLocation(String imei, String token) {
        // The signed map must hold the same ver, method, token and imei values that are passed
        // separately to requestStudentLocation below. If one changes without the other, the sign
        // no longer covers what is sent.
        Map<String, String> sourceMap = new HashMap<>();
        sourceMap.put("ver", "1");
        sourceMap.put("method", "getLocationInfo");
        sourceMap.put("token", token);
        sourceMap.put("imei", imei);
        String sign = SecurityUtil.signMD5(sourceMap);

        ApiManager
                .getInstance()
                .getReq()
                .requestStudentLocation("1", "getLocationInfo", token, imei,sign)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<LocationBean>() {

                    // Reads coordinates from getBd() and the address from getAddr(), then hands
                    // both straight to the view as lat, lng and address.
                    @Override
                    public void onNext(LocationBean locatinBean) {
                        get().requestStudentLatLngSuccess(locatinBean.getBd().getLat(),locatinBean.getBd().getLng(),locatinBean.getAddr());
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestStudentLatLngFailed(code,message);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void requestAddDangerZone(String token, String imei, String title, LatLng center, int radius, int zoom) {
        // Every zone field is sent as a string. zoom goes under "scale" and radius as its decimal
        // text, so radius 500 becomes "500".
        Map<String, String> sourceMap = new HashMap<>();
        sourceMap.put("ver", "1");
        sourceMap.put("token", token);
        sourceMap.put("method", "addGeozoneInfo");
        sourceMap.put("imei", imei);
        sourceMap.put("geozoneName", title);
        sourceMap.put("mapType", "baidu");
        sourceMap.put("scale", String.valueOf(zoom));
        sourceMap.put("lat", String.valueOf(center.latitude));
        sourceMap.put("lng", String.valueOf(center.longitude));
        sourceMap.put("radius", String.valueOf(radius));
        sourceMap.put("alarmStatus", "all");

        // The sign is computed before it is added, so it covers every other entry but not itself.
        // The full map, sign included, is then sent as the request.
        sourceMap.put("sign", SecurityUtil.signMD5(sourceMap));

        ApiManager
                .getInstance()
                .getReq()
                .requestAddElectronicFence(sourceMap)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        get().requestAddDangerZoneSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestAddDangerZoneFailed(code, message);
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void requestUpdateDangerZone(String token, String imei, String geozoneId, String title, LatLng center, int radius, int zoom) {
        // Mirrors the add request, differing only by the method value "updateGeozone" and the
        // extra geozoneId entry. Both go through requestAddElectronicFence.
        Map<String, String> sourceMap = new HashMap<>();
        sourceMap.put("ver", "1");
        sourceMap.put("token", token);
        sourceMap.put("method", "updateGeozone");
        sourceMap.put("imei", imei);
        sourceMap.put("geozoneId", geozoneId);
        sourceMap.put("geozoneName", title);
        sourceMap.put("mapType", "baidu");
        sourceMap.put("scale", String.valueOf(zoom));
        sourceMap.put("lat", String.valueOf(center.latitude));
        sourceMap.put("lng", String.valueOf(center.longitude));
        sourceMap.put("radius", String.valueOf(radius));
        sourceMap.put("alarmStatus", "all");

        // As with adding, the signature is taken over the map before "sign" is inserted into it.
        sourceMap.put("sign", SecurityUtil.signMD5(sourceMap));

        ApiManager
                .getInstance()
                .getReq()
                .requestAddElectronicFence(sourceMap)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(get().bindLifecycle())
                .subscribe(new AppRemoteSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        get().requestUpdateDangerZoneSuccess();
                    }

                    @Override
                    protected void onAppErrorCode(int code, String message) {
                        get().requestUpdateDangerZoneFailed(code, message);
                    }
                });
    }

}

/*
 * Callbacks the danger zone presenter drives: a success and a failure pair for each of its four
 * requests, plus the lifecycle transformer it composes into every request.
 */
package com.norderia.parents.pages.main.mine.security.custom.add;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * The presenter invokes these on the Android main thread, because each request observes on
 * AndroidSchedulers.mainThread().
 */
public interface IAddOrEditDangerZoneView extends BaseView {

    /**
     * 请求根据经纬度解析详细地址信息
     *
     * @param address
     */
    void requestParsingLatLngToAddressSuccess(String address);

    /**
     * 请求根据经纬度解析详细地址信息失败
     */
    void requestParsingLatLngToAddressFailed(String errorMsg);

    /**
     * 设置定位位置地址
     *
     * @param lat
     * @param lng
     * @param address
     */
    void requestStudentLatLngSuccess(double lat, double lng, String address);

    /**
     * 请求获取学生位置信息失败
     */
    void requestStudentLatLngFailed(int code, String msg);

    /**
     * 请求添加危险区域成功
     */
    void requestAddDangerZoneSuccess();

    /**
     * 请求添加危险区域失败
     */
    void requestAddDangerZoneFailed(int code, String msg);

    /**
     * 请求更新危险区域成功
     */
    void requestUpdateDangerZoneSuccess();

    /**
     * 请求更新危险区域失败
     */
    void requestUpdateDangerZoneFailed(int code, String msg);

    /**
     * 绑定生命周期
     *
     * @param <T>
     * @return
     */
    <T> LifecycleTransformer<T> bindLifecycle();
}

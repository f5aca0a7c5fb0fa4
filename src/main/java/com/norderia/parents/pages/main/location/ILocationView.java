/*
 * Declares the callbacks through which location results, device status and the phone-number list
 * reach the map screen, plus a lifecycle hook for Rx streams. LocationFragment in this document
 * implements every callback.
 */
package com.norderia.parents.pages.main.location;

import com.baidu.mapapi.model.LatLng;
import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.LocationBean;
import com.norderia.parents.pages.entity.PhoneListBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ILocationView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * When prevent is true, the fragment still redraws the marker but leaves the map camera where
     * it is.
     */
    void requestStudentLatLngSuccess(LocationBean locationBean, boolean prevent);

    void requestStudentLatLngFailed(int code, String message, boolean preventDialog);

    void requestLastPositionSuccess(LatLng latLng);

    void requestLocationPositionSuccess();

    void requestLocationPositionFailed(int code, String message);

    void updateStudentName(String name);

    void updateOnlineStatus(int statusCode);

    void updateOnlineStatusEmpty();

    void updateBattery(int locationLevel, String battery);

    /**
     * timeAgo is in milliseconds; the fragment treats -1 as "no time" and shows a blank label.
     */
    void updateTime(long timeAgo);

    void updateAddress(int type, String address);

    void requestPhoneNumberListSuccess(List<PhoneListBean> phoneNumberList);

    void requestPhoneNumberListFailure(int code, String message);
}

/*
 * Callbacks a device-list screen implements so DeviceListPresenter can return the device list, the
 * refused-application list and the logout result. It also supplies the lifecycle transformer that
 * the presenter composes into each request.
 */
package com.norderia.parents.pages.device;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.DeviceBean;
import com.norderia.parents.pages.entity.RefuseBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IDeviceListView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 获取设备列表成功
     */
    void requestDeviceListSuccess(List<DeviceBean> deviceList);

    /**
     * Receives the server's error code and message as they arrive.
     */
    void requestDeviceListFailed(int code, String msg);

    /**
     * 查询被拒绝申请成功
     *
     * @param refuseList 被拒绝的记录集合
     */
    void requestRefuseApplyListSuccess(List<RefuseBean> refuseList);

    /**
     * 查询被拒绝申请失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void requestRefuseApplyListFailed(int code, String msg);

    /**
     * 退出登录回调
     */
    void signOutSuccess();

    void signOutFailed(int code, String msg);
}

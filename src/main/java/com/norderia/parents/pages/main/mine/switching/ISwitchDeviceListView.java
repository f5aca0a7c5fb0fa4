package com.norderia.parents.pages.main.mine.switching;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.DeviceBean;
import com.norderia.parents.pages.entity.RefuseBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * Callbacks the switch-device presenter uses to deliver results back to the screen.
 */
public interface ISwitchDeviceListView extends BaseView {
    /**
     * 绑定生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 获取设备列表成功
     *
     * @param beanList 设备列表
     */
    void requestDeviceListSuccess(List<DeviceBean> beanList);

    /**
     * 获取设备列表失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void requestDeviceListFailed(int code, String msg);

    /**
     * 获取被拒绝的设备申请列表成功
     *
     * @param list 被拒绝的设备申请列表
     */
    void requestRefuseApplyListSuccess(List<RefuseBean> list);

    /**
     * 获取被拒绝的设备申请列表失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void requestRefuseApplyListFailed(int code, String msg);
}

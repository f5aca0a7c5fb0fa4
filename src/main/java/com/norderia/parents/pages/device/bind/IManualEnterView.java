/*
 * Callbacks that ManualEnterPresenter uses to report the outcome of a direct bind and of a binding
 * application, plus the lifecycle transformer for those requests.
 */
package com.norderia.parents.pages.device.bind;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IManualEnterView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 绑定设备成功回调
     */
    void bindDeviceSuccess();

    /**
     * 绑定设备失败回调
     */
    void bindDeviceFailed(int code, String msg);

    /**
     * 申请绑定设备回调
     */
    void applyForBindingSuccess();

    void applyForBindingFailed(int code, String msg);
}

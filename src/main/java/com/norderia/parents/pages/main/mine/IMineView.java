package com.norderia.parents.pages.main.mine;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * View side of the "mine" tab; unbinding results come back here on the main thread.
 */
public interface IMineView extends BaseView {

    /**
     * 绑定生命周期
     *
     * @param <T> 泛型
     * @return 生命周期对象
     */
    <T> LifecycleTransformer<T> bindLifecycle();


    /**
     * 解绑设备成功的回调
     */
    void requestUnbindDeviceSuccess();

    /**
     * 解绑设备失败的回调
     *
     * @param errorCode 服务器返回的错误码
     * @param errorMsg  错误消息
     */
    void requestUnbindDeviceFailed(int errorCode, String errorMsg);
}

/*
 * View contract for the device selection page: a lifecycle binder for the request, plus success
 * and failure callbacks for loading the bound device list.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add.device;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.BindDeviceBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ISelectDeviceView extends BaseView {
    /**
     * 绑定 Activity
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 获取绑定设备列表成功
     */
    void requestBindListSuccess(List<BindDeviceBean> bindDeviceBeans);

    /**
     * SelectDeviceActivity shows its empty layout for code 400 and an error layout with a toast
     * otherwise.
     */
    void requestBindListFailure(int code, String msg);
}

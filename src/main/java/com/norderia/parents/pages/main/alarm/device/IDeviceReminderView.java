/*
 * Callbacks DeviceReminderPresenter makes on its view: a lifecycle transformer for the request,
 * one page of AlarmBean items on success, or the server code and message on failure.
 */
package com.norderia.parents.pages.main.alarm.device;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.AlarmBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IDeviceReminderView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void requestDeviceReminderListSuccess(List<AlarmBean> list);

    void requestDeviceReminderListFailure(int code, String msg);
}

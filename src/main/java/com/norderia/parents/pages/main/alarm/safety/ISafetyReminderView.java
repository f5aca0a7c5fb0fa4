/*
 * Callbacks the safety reminder presenter uses: a lifecycle transformer for its request, then
 * either the fetched alarm list or an error code with message.
 */
package com.norderia.parents.pages.main.alarm.safety;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.AlarmBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ISafetyReminderView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void requestSafetyReminderListSuccess(List<AlarmBean> alarmBeans);

    void requestSafetyReminderListFailure(int code, String errorMsg);
}

/*
 * Callbacks through which EnteringOrLeavingSchoolAlarmPresenter reaches the alarm list screen: a
 * lifecycle transformer for the request, then either success with one page of records or failure
 * with a code and message.
 */
package com.norderia.parents.pages.main.mine.school;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.AlarmBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IEnteringOrLeavingSchoolAlarmView extends BaseView {
    /**
     * 生命周期绑定
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 进出校园表获取成功
     */
    void requestEnteringOrLeavingSchoolListSuccess(List<AlarmBean> alarmBeans);

    /**
     * 进出校园表获取失败
     */
    void requestEnteringOrLeavingSchoolListFailed(int errorCode, String errorMsg);
}

/*
 * Callbacks through which ClassSchedulePresenter reaches the timetable screen: a lifecycle
 * transformer for the request, then either success with the list or failure with a code and
 * message.
 */
package com.norderia.parents.pages.main.mine.schedule;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.ClassScheduleBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IClassScheduleView extends BaseView {
    /**
     * 生命周期绑定
     */
   <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 获取课程表列表成功
     */
    void requestClassScheduleSuccess(List<ClassScheduleBean> classScheduleBeans);

    /**
     * 获取课程表列表失败
     */
    void requestClassScheduleFailure(int errorCode, String errorMsg);
}

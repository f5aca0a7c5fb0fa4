/*
 * Callbacks AlarmPresenter makes on its view: a lifecycle transformer to bind requests to, the
 * filtered message list on success, or the server code and message on failure.
 */
package com.norderia.parents.pages.main.alarm;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.MessageBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IAlarmView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void requestNoticeListSuccess(List<MessageBean> msgList);

    void requestNoticeListFailed(int code, String msg);
}

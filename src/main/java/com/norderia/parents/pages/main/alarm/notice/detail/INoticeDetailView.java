/*
 * Callbacks through which the detail presenter hands one loaded notice or an error code back to
 * the screen, plus its lifecycle transformer.
 */
package com.norderia.parents.pages.main.alarm.notice.detail;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.NoticeBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * <ul>INoticeDetailView</ul>
 * <ul>通知详情</ul>
 *
 */

public interface INoticeDetailView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();


    void requestNoticeDetailSuccess(NoticeBean bean);
    void requestNoticeDetailFailure(int code, String msg);
}

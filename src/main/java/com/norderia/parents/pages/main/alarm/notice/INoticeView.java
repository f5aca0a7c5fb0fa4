/*
 * Callbacks through which the notice list presenter hands a loaded page or an error code back to
 * the screen, plus the lifecycle transformer it composes into each request.
 */
package com.norderia.parents.pages.main.alarm.notice;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.NoticeBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * <ul>INoticeView</ul>
 * <ul>通知作业列表</ul>
 *
 */

public interface INoticeView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();
    void requestNoticeListSuccess(List<NoticeBean> list);
    void requestNoticeListFailure(int code, String msg);
}

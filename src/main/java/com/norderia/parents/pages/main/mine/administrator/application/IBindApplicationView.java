/*
 * Callbacks the bind-application presenter calls on the main thread to deliver list and
 * status-update results. It also supplies the lifecycle transformer the presenter composes into
 * each request.
 */
package com.norderia.parents.pages.main.mine.administrator.application;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.BindBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IBindApplicationView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void requestBindApplicationListSuccess(List<BindBean> bindBeans);

    void requestBindApplicationListFailed(int errorCode, String errorMsg);

    void requestUpdateApplyStatusSuccess();

    void requestUpdateApplyStatusFailed(int errorCode, String errorMsg);
}

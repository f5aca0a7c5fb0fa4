/*
 * Callbacks the refused-application presenter invokes on its view: a success and a failure method
 * for each of the list, re-apply and delete requests. There is also a lifecycle transformer that
 * the presenter composes into every request.
 */
package com.norderia.parents.pages.device.refuse;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.RefuseBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IRefuseListApplyView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void requestRefuseApplyListSuccess(List<RefuseBean> refuseBeans);

    void requestRefuseApplyListFailed(int apiCode, String errorMessage);

    void requestReApplySuccess();

    void requestReApplyFailed(int apiCode, String errorMessage);

    void requestDeleteApplySuccess();

    void requestDeleteApplyFailed(int apiCode, String errorMessage);
}

package com.norderia.parents.pages.start.register;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Callbacks the presenter runs on the main thread after a register or verification-code request.
 * bindLifecycle ties those requests to this view's lifecycle.
 */
public interface IRegisterView extends BaseView {

    /**
     * bind lifecycle
     *
     * @param <T> type
     * @return LifecycleTransformer<T>
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * register success
     */
    void registerSuccess(String userId);

    /**
     * register failed
     *
     * @param errResp err code
     * @param errMsg  err message
     */
    void registerFailed(int errResp, String errMsg);

    /**
     * request successful
     */
    void requestCodeSuccess();

    /**
     * request failed
     *
     * @param errResp err code
     * @param errMsg  err message
     */
    void requestCodeFailed(int errResp, String errMsg);
}

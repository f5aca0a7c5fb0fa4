package com.norderia.parents.pages.start.reset;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Implemented by ResetPasswordActivity. ResetPasswordPresenter reports the outcome of a reset
 * request through these callbacks.
 */
public interface IResetPasswordView extends BaseView {

    /**
     * 绑定生命周期
     * @param <T> 返回泛型
     * @return 生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 重置成功回调
     */
    void resetSuccess();

    /**
     * 重置失败
     * @param errorCode 错误码
     * @param message 错误信息
     */
    void resetFailed(int errorCode, String message);
}

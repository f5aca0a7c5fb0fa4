package com.norderia.parents.pages.main.mine.setting.account.verification.password;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * View contract for the password step. A failed password check is reported through
 * requestVerifyCodeFailed.
 */
public interface IPasswordVerificationView extends BaseView {
    /**
     * 绑定activity生命周期
     *
     * @param <T> 泛型
     * @return 生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 请求验证密码成功
     */
    void requestVerifyPasswordSuccess();

    /**
     * 请求验证密码失败
     *
     * @param errorCode 错误码
     * @param message   错误信息
     */
    void requestVerifyCodeFailed(int errorCode, String message);
}

package com.norderia.parents.pages.main.mine.setting.account.verification.message;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * View contract for the SMS-code step. The presenter calls these on the main thread, and each
 * request it makes is composed with bindLifecycle.
 */
public interface IMessageVerificationView extends BaseView {
    /**
     * 绑定activity生命周期
     *
     * @param <T> 泛型
     * @return 生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 请求验证码成功
     */
    void requestVerificationCodeSuccess();

    /**
     * 请求验证码失败
     *
     * @param errorCode 错误码
     * @param message   错误信息
     */
    void requestVerificationCodeFailed(int errorCode, String message);

    /**
     * 请求验证验证码成功
     *
     * @param verificationCode 验证码
     */
    void requestValidVerificationCodeSuccess(String verificationCode);

    /**
     * 请求验证验证码失败
     *
     * @param errorCode 错误码
     * @param message   错误信息
     */
    void requestValidVerificationCodeFailed(int errorCode, String message);
}

/*
 * Callbacks the presenter uses to report verification-code and account-change results back to the
 * screen, plus a lifecycle transformer that ties each request to that screen.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification.account;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface INewAccountView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 请求手机验证码成功
     */
    void requestVerificationCodeSuccess();

    /**
     * 请求手机验证码错误
     */
    void requestVerificationCodeFailed(int code, String message);

    /**
     * 验证验证码成功，请求修改账号信息成功
     */
    void requestChangeAccountSuccess();

    /**
     * 验证验证码错误，请求修改账号信息失败
     */
    void requestChangeAccountFailed(int code, String message);
}

package com.norderia.parents.pages.start.reset;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 找回密码接口
 */
public interface IRetrievePasswordView extends BaseView {

    /**
     * 绑定生命周期
     * @param <T> 返回泛型
     * @return 生命周期
     */
    <T> LifecycleTransformer<T> bindLifecycle ();

    /**
     * 获取验证码成功
     * @param msg 提示信息
     */
    void requestCodeSuccess(String msg);

    /**
     * 获取验证码失败
     * @param code 错误码
     * @param msg 错误提示信息
     */
    void requestCodeFailed(int code, String msg);

    /**
     * 验证用户输入的验证码成功回调
     * @param code 验证码
     */
    void requestValidVerificationCodeSuccess(String code);

    /**
     * 验证用户输入验证码失败
     * @param errorCode 错误码
     * @param msg 错误码描述信息
     */
    void requestValidVerificationCodeFailed(int errorCode, String msg);

}

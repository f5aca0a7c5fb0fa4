/*
 * Callbacks the password presenter uses on its view: a lifecycle transformer for binding requests,
 * and the success or failure of a change.
 */
package com.norderia.parents.pages.main.mine.setting.modify;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IModifyPasswordView extends BaseView {
    /**
     * 绑定生命周期
     *
     * @param <T>
     * @return
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 修改密码成功
     */
    void requestModifySuccess();

    /**
     * 修改密码失败
     */
    void requestModifyFailed(int errorCode, String msg);
}

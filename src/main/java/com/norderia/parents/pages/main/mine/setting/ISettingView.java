package com.norderia.parents.pages.main.mine.setting;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Callbacks from the settings presenter for sign out and account deletion.
 */
public interface ISettingView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * 退出成功
     */
    void signOutSuccess();

    /**
     * 退出失败
     *
     * @param errorCode 错误码
     * @param message   错误描述
     */
    void signOutFailed(int errorCode, String message);

    /**
     * 注销账号成功
     */
    void logoutAccountSuccess();

    /**
     * 注销账号失败
     *
     * @param errorCode 错误码
     * @param message   错误描述
     */
    void logoutAccountFailed(int errorCode, String message);

}

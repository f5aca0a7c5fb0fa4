package com.norderia.parents.pages.main;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.AdminBean;
import com.norderia.parents.pages.entity.BabyInfoBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * Callbacks the main presenter delivers on the main thread after each request. Every request has a
 * success and a failed pair.
 */
public interface IMainView extends BaseView {

    /**
     * 请求管理员信息
     *
     * @param bean 管理员信息实体类
     */
    void requestIsAdminAndApplyNumSuccess(AdminBean bean);

    /**
     * 请求失败的情况下调用
     * @param code    错误码
     * @param message 错误信息
     */
    void requestIsAdminAndApplyNumFailed(int code, String message);

    /**
     * 请求宝贝信息
     * @param bean  宝贝信息实体类
     */
    void requestBabyInfoSuccess(BabyInfoBean bean);

    /**
     * 请求宝贝信息失败
     * @param code    错误码
     * @param message 错误信息
     */
    void requestBabyInfoFailed(int code, String message);

    /**
     * 进行版本检测
     *
     * @param downloadUrl       下载url
     * @param newVersionCode    是否有新版本
     * @param forcedUpdate      是否强制更新
     * @param newVersionName    新版本名
     * @param updateTips        更新提示语
     */
    void requestCheckUpdateResultSuccess(String downloadUrl, boolean newVersionCode,
                                         boolean forcedUpdate, String newVersionName, String updateTips);

    /**
     * Also called with code -1 when the version response body is null.
     */
    void requestCheckUpdateResultFailed(int code, String message);

    <T> LifecycleTransformer<T> bindLifecycle();

}

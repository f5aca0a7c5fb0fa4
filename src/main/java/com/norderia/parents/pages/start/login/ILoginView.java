/*
 * View contract the login presenter calls back into: it supplies a lifecycle binding for requests
 * and receives success or failure for the login call and for the region list.
 */
package com.norderia.parents.pages.start.login;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.LoginBean;
import com.norderia.parents.pages.entity.RegionBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * @Desc 登陆界面View层接口
 */

public interface ILoginView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();
    void loginSuccess(LoginBean loginBean);
    void loginFailed(int code, String message);
    void requestListSuccess(List<RegionBean> regionBeans);
    void requestListFailed(int code, String message);
}

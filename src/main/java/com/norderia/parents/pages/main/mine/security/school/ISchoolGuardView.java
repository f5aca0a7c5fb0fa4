/*
 * Callbacks through which the presenter reports results to the screen, with one success and one
 * failure method per request: reading the share switch, changing it and loading school fences.
 */
package com.norderia.parents.pages.main.mine.security.school;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.FenceBean;
import com.norderia.parents.pages.entity.SharedBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * Description : 学校安全系统页面ui抽象接口.
 */
public interface ISchoolGuardView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void requestSharedStatusSuccess(SharedBean sharedBean);

    void requestSharedStatusFailure(int errorCode, String errorMsg);

    /**
     * Receives the switch value that was requested, not one read back from the server.
     */
    void requestModifySharedStatusSuccess(boolean isChecked);

    void requestModifySharedStatusFailure(int errorCode, String errorMsg);

    void requestSchoolFenceListSuccess(List<FenceBean> schoolFenceList);

    void requestSchoolFenceListFailure(int errorCode, String errorMsg);

}

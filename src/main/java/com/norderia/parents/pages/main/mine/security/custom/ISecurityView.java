package com.norderia.parents.pages.main.mine.security.custom;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.SecurityBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

/**
 * The Interface ISecurityView.
 */
public interface ISecurityView extends BaseView {

    /**
     * Binds a stream to the view lifecycle.
     *
     * @return the lifecycle transformer
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * Request security list success.
     *
     * @param bean the bean
     */
    void requestSecurityListSuccess(List<SecurityBean> bean);

    /**
     * Request security list failed.
     *
     * @param errCode   the err code
     * @param errMessage the err message
     */
    void requestSecurityListFailed(int errCode, String errMessage);

    /**
     * Request deleted fence success.
     */
    void requestDeletedFenceSuccess();

    /**
     * Request deleted fence failed.
     *
     * @param errCode   the err code
     * @param errMessage the err message
     */
    void requestDeletedFenceFailed(int errCode, String errMessage);
}

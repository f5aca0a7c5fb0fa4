/*
 * Contract between BabyPhoneNumberPresenter and BabyPhoneNumberActivity: a lifecycle transformer
 * for the request, and callbacks for its outcome.
 */
package com.norderia.parents.pages.main.mine.info;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * @ClassName: IBabyPhoneNumberView
 * @Description: 宝贝号码
 */
public interface IBabyPhoneNumberView extends BaseView {
    /**
     * 必须提供RXLiftCycle的管理
     *
     * @return
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * Receives the submitted SIM number.
     */
    void requestUpdateSuccess(String sim);

    void requestUpdateFailed(int errCode, String errMsg);
}

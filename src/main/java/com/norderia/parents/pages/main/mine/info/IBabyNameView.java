/*
 * Contract between BabyNamePresenter and BabyNameActivity: the presenter composes bindLifecycle
 * into its request and reports through the two result callbacks.
 */
package com.norderia.parents.pages.main.mine.info;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * @ClassName: IBabyNameView
 * @Description: 宝贝昵称
 */
public interface IBabyNameView extends BaseView {
    /**
     * 必须提供RXLiftCycle的管理
     *
     * @return
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * Receives the nickname that was submitted.
     */
    void requestUpdateSuccess(String name);

    void requestUpdateFailed(int errCode, String errMsg);
}

/*
 * Callbacks the presenter drives: a lifecycle transformer for its Rx calls, then one success and
 * one failure method each for loading the slot list and for saving it.
 */
package com.norderia.parents.pages.main.mine.disturb.unicom;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.UnicomBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IAddUnicomDoNotDisturbView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void requestUnicomDoNotDisturbListSuccess(int instructionId, List<UnicomBean> unicomDoNotDisturbBeans);

    void requestUnicomDoNotDisturbListFailed(int code, String msg);

    void requestSaveSuccess();

    void requestSaveFailed(int code, String msg);
}

/*
 * Callbacks the presenter uses to reach the screen: a lifecycle transformer for its requests, plus
 * one success and one failure method each for add and edit.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile.add;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IAddOrEditMobileDoNotDisturbView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void requestAddDoNotDisturbSuccess();

    void requestAddDoNotDisturbFailed(int errorCode, String errorDescription);

    void requestEditDoNotDisturbSuccess();

    void requestEditDoNotDisturbFailed(int errorCode, String errorDescription);
}

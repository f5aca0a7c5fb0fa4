/*
 * Callbacks the add/edit presenter calls on the main thread with request outcomes, plus the
 * lifecycle transformer it composes into each request.
 */
package com.norderia.parents.pages.main.mine.card.phone;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IAddOrEditPhoneNumberView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void requestUpdatePhoneBookSuccess();

    void requestUpdatePhoneBookFailed(int errCode, String errMsg);

    void requestDeleteSuccess();

    void requestDeleteFailure(int appErrorCode, String message);
}

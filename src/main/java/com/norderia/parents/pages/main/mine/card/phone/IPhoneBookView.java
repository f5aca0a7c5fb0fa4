/*
 * Callbacks the phone-book list presenter calls with the fetched entries and slot count, or with
 * server errors from fetching and rewriting the list, plus its lifecycle transformer.
 */
package com.norderia.parents.pages.main.mine.card.phone;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.PhoneBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IPhoneBookView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void requestPhoneBookSuccess(int id, int phoneSize, List<PhoneBean> phoneBeanList);

    void requestPhoneBookFailed(int errCode, String errMsg);

    void requestUpdatePhoneBookSuccess();

    void requestUpdatePhoneBookFailed(int appErrorCode, String message);
}

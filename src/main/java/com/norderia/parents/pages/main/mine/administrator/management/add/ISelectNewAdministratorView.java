/*
 * Declares a view contract with a lifecycle transformer and success and failure callbacks for
 * transferring the administrator role.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface ISelectNewAdministratorView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void requestTransferAdministratorSuccess();

    void requestTransferAdministratorFailed(int errorCode, String errorMsg);

}

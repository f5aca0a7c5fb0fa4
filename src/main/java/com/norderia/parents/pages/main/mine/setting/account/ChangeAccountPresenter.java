/*
 * Presenter for the change account screen; adds nothing to BasePresenter.
 */
package com.norderia.parents.pages.main.mine.setting.account;

import com.fennovel.common.base.BasePresenter;

public class ChangeAccountPresenter extends BasePresenter<IChangeAccountView> {
}

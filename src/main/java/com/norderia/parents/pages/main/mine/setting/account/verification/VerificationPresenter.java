/*
 * Presenter for the verification screen; adds nothing to BasePresenter.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification;

import com.fennovel.common.base.BasePresenter;

public class VerificationPresenter extends BasePresenter<IVerificationView> {
}

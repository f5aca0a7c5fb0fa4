/*
 * Marker view contract for the verification screen, adding no methods.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification;

import com.fennovel.common.base.BaseView;

public interface IVerificationView extends BaseView {
}

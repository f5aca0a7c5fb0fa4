/*
 * Presenter for the security-guard screen; declares nothing beyond its base.
 */
package com.norderia.parents.pages.main.mine.security;

import com.fennovel.common.base.BasePresenter;

public class SecurityGuardPresenter extends BasePresenter<ISecurityGuardView> {
}

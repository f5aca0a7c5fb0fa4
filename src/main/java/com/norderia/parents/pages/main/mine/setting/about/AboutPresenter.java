/*
 * Presenter for the about screen; adds nothing to BasePresenter.
 */
package com.norderia.parents.pages.main.mine.setting.about;

import com.fennovel.common.base.BasePresenter;

public class AboutPresenter extends BasePresenter<IAboutView> {
}

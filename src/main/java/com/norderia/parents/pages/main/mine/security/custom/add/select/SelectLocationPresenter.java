/*
 * Presenter for location selection; it adds nothing to BasePresenter.
 */
package com.norderia.parents.pages.main.mine.security.custom.add.select;

import com.fennovel.common.base.BasePresenter;

public class SelectLocationPresenter extends BasePresenter<ISelectLocationView> {
}

/*
 * Presenter for the repeat-cycle screen; it adds nothing beyond BasePresenter.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile.add.repeat;

import com.fennovel.common.base.BasePresenter;

public class RepeatCyclePresenter extends BasePresenter<IRepeatCycleView> {

}

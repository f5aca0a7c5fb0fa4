/*
 * View contract for the repeat-cycle screen; it only supplies an Rx lifecycle transformer.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile.add.repeat;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IRepeatCycleView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

}

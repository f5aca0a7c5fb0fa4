/*
 * About-screen view contract adding a hook for a lifecycle-bound Rx transformer.
 */
package com.norderia.parents.pages.main.mine.setting.about;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IAboutView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();
}

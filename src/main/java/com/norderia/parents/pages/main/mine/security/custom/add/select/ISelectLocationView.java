/*
 * View contract for location selection, exposing only the lifecycle binding.
 */
package com.norderia.parents.pages.main.mine.security.custom.add.select;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface ISelectLocationView extends BaseView {

    /**
     * 绑定声明周期
     *
     * @param <T>
     * @return
     */
    <T> LifecycleTransformer<T> bindLifecycle();
}

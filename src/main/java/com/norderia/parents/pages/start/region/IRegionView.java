/*
 * Callbacks RegionPresenter drives: a lifecycle transformer that bounds its request, then either
 * the region list or an error code and message.
 */
package com.norderia.parents.pages.start.region;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.RegionBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface IRegionView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void requestListSuccess(List<RegionBean> items);

    void requestListFailed(int code, String message);
}

/*
 * Same callback shape as IRegionView, used by SelectRegionPresenter: a lifecycle binding for the
 * request, then list success or a code-and-message failure.
 */
package com.norderia.parents.pages.start.region;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.RegionBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ISelectRegionView extends BaseView {
    <T> LifecycleTransformer<T> bindLifecycle();

    void requestListSuccess(List<RegionBean> items);

    void requestListFailed(int code, String message);
}

/*
 * Callback contract through which the presenter delivers a loaded temperature page or an error
 * code and ties its requests to the screen's lifecycle.
 */
package com.norderia.parents.pages.main.mine.temperature;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.TemperatureBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.util.List;

public interface ITemperatureView extends BaseView{

    void requestTemperatureListSuccess(List<TemperatureBean> list);

    void requestTemperatureListFailed(int code, String msg);

    <T> LifecycleTransformer<T> bindLifecycle();
}

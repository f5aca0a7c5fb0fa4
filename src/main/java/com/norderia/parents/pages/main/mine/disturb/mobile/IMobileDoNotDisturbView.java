/*
 * Contract between the do-not-disturb presenter and its screen: bindLifecycle ties each request to
 * the screen's lifecycle, and every request reports back through one success callback and one
 * failure callback carrying an error code and message.
 */
package com.norderia.parents.pages.main.mine.disturb.mobile;

import com.fennovel.common.base.BaseView;
import com.norderia.parents.pages.entity.MobileDisturbBean;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IMobileDoNotDisturbView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void requestChangeDoNotDisturbListSuccess(boolean isSwitchStatus);

    void requestChangeDoNotDisturbListFailed(int errorCode, String message);

    void requestMobileDoNotDisturbListSuccess(MobileDisturbBean mobileDisturbBean);

    void requestMobileDoNotDisturbListFailed(int errorCode, String message);

    void requestDeleteDoNotDisturbSuccess();

    void requestDeleteDoNotDisturbFailed(int errorCode, String message);
}

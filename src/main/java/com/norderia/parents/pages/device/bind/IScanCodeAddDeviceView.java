/*
 * The same bind and binding-application callbacks as the manual-entry view, implemented by the
 * QR-scan screen for its presenter.
 */
package com.norderia.parents.pages.device.bind;

import com.fennovel.common.base.BaseView;
import com.trello.rxlifecycle3.LifecycleTransformer;

public interface IScanCodeAddDeviceView extends BaseView {

    <T> LifecycleTransformer<T> bindLifecycle();

    void bindDeviceSuccess();

    void bindDeviceFailed(int code, String msg);

    void applyForBindingSuccess();

    void applyForBindingFailed(int code, String msg);

}

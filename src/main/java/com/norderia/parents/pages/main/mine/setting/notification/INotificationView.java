/*
 * Declares no methods of its own beyond those inherited from BaseView.
 */
package com.norderia.parents.pages.main.mine.setting.notification;

import com.fennovel.common.base.BaseView;

public interface INotificationView extends BaseView {
}

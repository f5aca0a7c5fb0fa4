/*
 * Declares no members; all of its behaviour comes from BasePresenter.
 */
package com.norderia.parents.pages.main.mine.setting.notification;

import com.fennovel.common.base.BasePresenter;

public class NotificationPresenter extends BasePresenter {
}

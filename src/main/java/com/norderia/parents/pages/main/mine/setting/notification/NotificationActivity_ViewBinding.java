/*
 * Connects NotificationActivity to its layout by looking up two views by id and storing them in
 * the activity's fields. The one-argument constructor searches the window's decor view, so the
 * activity's content must already be set when the binding is created. unbind reverses the
 * assignment, and calling unbind a second time is an error.
 */
package com.norderia.parents.pages.main.mine.setting.notification;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class NotificationActivity_ViewBinding implements Unbinder {
    private NotificationActivity target;

    @UiThread
    public NotificationActivity_ViewBinding(NotificationActivity target) {
        // The decor view is the root of the whole window, so both ids are found wherever they sit
        // in the content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted field name appears in that error message.
        target.tvNotificationStatus = Utils.findRequiredViewAsType(source, R.id.tv_notification_status, "field 'tvNotificationStatus'", TextView.class);
        target.rlNotificationBar = Utils.findRequiredViewAsType(source, R.id.rl_notification_bar, "field 'rlNotificationBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationActivity target = this.target;
        // The target reference is cleared, so only the first unbind succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotificationStatus = null;
        target.rlNotificationBar = null;
    }
}

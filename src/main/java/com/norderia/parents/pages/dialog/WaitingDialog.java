/*
 * Keeps at most one waiting dialog open through a shared instance. show first dismisses whatever
 * dialog the instance holds, then builds and shows a new one at 70 percent of the screen width
 * with the given message, and returns it. setMessage changes the text of the open dialog and does
 * nothing once dismiss has cleared the field.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;
import android.widget.TextView;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;

public class WaitingDialog {

    private BaseDialog dialog;
    private static WaitingDialog instance;

    private WaitingDialog() {
    }

    public static WaitingDialog getInstance() {
        if (instance == null) {
            synchronized (WaitingDialog.class) {
                if (instance == null) {
                    instance = new WaitingDialog();
                }
            }
        }
        return instance;
    }

    public BaseDialog show(Context context, String message) {
        // Dismissing first stops a second show from leaving the earlier dialog open with no
        // reference left to close it.
        dismiss();
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_waiting)
                .setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.7))
                .setText(R.id.tv_waiting_message, message)
                .setCanceledOrTouchOutside(false)
                .show();
        // The returned dialog is the same object that a later dismiss call closes.
        return dialog;
    }

    public void setMessage(CharSequence message) {
        if (dialog != null) {
            // The view is looked up on every call instead of being cached, because each show
            // creates a new dialog.
            TextView tvMessage = dialog.findViewById(R.id.tv_waiting_message);
            if (tvMessage != null) {
                tvMessage.setText(message);
            }
        }
    }

    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}

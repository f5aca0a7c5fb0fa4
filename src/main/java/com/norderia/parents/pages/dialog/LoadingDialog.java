/*
 * Singleton loading dialog that shows a message at 70% of the screen width with outside-touch
 * cancelling off. show builds and displays a new dialog on each call, and dismiss closes the last
 * one built.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;

public class LoadingDialog {
    private static LoadingDialog instance = null;


    private LoadingDialog() {}


    public static LoadingDialog getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog.class) {
                if (instance == null) {
                    instance = new LoadingDialog();
                }
            }
        }
        return instance;
    }

    private BaseDialog dialog;


    public BaseDialog show(Context context, String message) {
        double width = (double) context.getResources().getDisplayMetrics().widthPixels;
        // The cast truncates: a 720 px screen gives 504 and a 1080 px screen gives 756.
        int dialogWidth = (int) (width * 0.7);

        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_loading)
                .setWidth(dialogWidth)
                .setText(R.id.tv_loading_message, message)
                .setCanceledOrTouchOutside(false)
                .show();
        return dialog;
    }


    /**
     * Null check plus reset, so repeated dismiss calls do nothing.
     */
    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

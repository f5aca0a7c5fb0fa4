/*
 * Singleton permission prompt built on the shared common dialog layout. It shows a fixed title,
 * caller-supplied content, and cancel and authorize labels whose clicks go to the caller's
 * negative and positive listeners. The last dialog shown is kept so dismiss can close it and clear
 * the reference.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;

public class PermissionDialog {
    private static PermissionDialog instance = null;


    private PermissionDialog() {}


    public static PermissionDialog getInstance() {
        if (instance == null) {
            synchronized (PermissionDialog.class) {
                if (instance == null) {
                    instance = new PermissionDialog();
                }
            }
        }
        return instance;
    }

    private BaseDialog dialog;

    public void showPermissionDialog(Context context, String content, DialogInterface.OnClickListener negativeClickListener, DialogInterface.OnClickListener positiveListener) {
        double width = (double) context.getResources().getDisplayMetrics().widthPixels;
        // 70% of the screen width, truncated by the cast: 1080 px gives 756.
        int dialogWidth = (int) (width * 0.7);

        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_common)
                .setWidth(dialogWidth)
                .setCanceledOrTouchOutside(false)
                .setText(R.id.tv_dialog_common_title, context.getResources().getString(R.string.dialog_permission_title))
                .setText(R.id.tv_dialog_common_content, content)
                .setText(R.id.tv_dialog_common_left, context.getResources().getString(R.string.cancel))
                .setText(R.id.tv_dialog_common_right, context.getResources().getString(R.string.authorize))
                .setOnClickListener(R.id.tv_dialog_common_left, negativeClickListener)
                .setOnClickListener(R.id.tv_dialog_common_right, positiveListener)
                .show();
    }


    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

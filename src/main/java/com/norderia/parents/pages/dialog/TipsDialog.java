/*
 * Shows a two-button confirmation dialog at 80 percent of the screen width through one shared
 * instance. Each showTipsDialog call builds and shows a new BaseDialog and stores it in the single
 * dialog field, replacing any earlier reference, so dismiss closes only the most recent one. The
 * shorter overload takes the button labels from the cancel and confirm string resources. Button
 * clicks go straight to the caller's listeners. The dialog is built with
 * setCanceledOrTouchOutside(false), so a listener or dismiss is expected to close it.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;

public class TipsDialog {

    private BaseDialog dialog;
    private static TipsDialog instance;

    private TipsDialog() {
    }

    /**
     * Creates the shared instance on first use; the second check inside the lock keeps two threads
     * that both passed the first test from each creating one.
     */
    public static TipsDialog getInstance() {
        if (instance == null) {
            synchronized (TipsDialog.class) {
                if (instance == null) {
                    instance = new TipsDialog();
                }
            }
        }
        return instance;
    }

    public void showTipsDialog(Context context, String title, String content, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        showTipsDialog(context, title, content, context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.confirm), leftListener, rightListener);
    }

    /**
     * Width example: on a screen 1080 pixels wide, 1080 * 0.8 = 864.0, which the cast turns into
     * 864 pixels.
     */
    public void showTipsDialog(Context context, String title, String content, String left, String right, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_common)
                .setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8))
                .setCanceledOrTouchOutside(false)
                .setText(R.id.tv_dialog_common_title, title)
                .setText(R.id.tv_dialog_common_content, content)
                .setText(R.id.tv_dialog_common_left, left)
                .setText(R.id.tv_dialog_common_right, right)
                .setOnClickListener(R.id.tv_dialog_common_left, leftListener)
                .setOnClickListener(R.id.tv_dialog_common_right, rightListener)
                .show();

    }

    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}

/*
 * Shows warning dialogs through a shared instance, including one that sends the user to this app's
 * system settings page. showPermissionWarningDialog takes the title and button labels from string
 * resources and supplies both click actions. It then hands off to showWarningDialog, which builds
 * and shows a two-button dialog at 70 percent of the screen width. Each show replaces the stored
 * dialog reference, so dismiss closes only the latest one.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;

public class WarningDialog {

    private BaseDialog dialog;
    private static WarningDialog instance;

    private WarningDialog() {
    }

    public static WarningDialog getInstance() {
        if (instance == null) {
            synchronized (WarningDialog.class) {
                if (instance == null) {
                    instance = new WarningDialog();
                }
            }
        }
        return instance;
    }

    public void showPermissionWarningDialog(Context context, String content) {
        // The left button cancels the dialog; the lambda's dialog parameter is the clicked
        // DialogInterface and hides the field of the same name.
        showWarningDialog(context, context.getResources().getString(R.string.dialog_warning_title), content, context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.dialog_warning_go_to), (dialog, which) -> {
            dialog.cancel();
        }, (dialog, which) -> {
            //跳转到应用详情页面
            Intent intent = new Intent();
            // NEW_TASK is set because the context may not be an Activity, and Android requires
            // this flag to start an activity from a context that is not one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The data Uri pairs the "package" scheme with this app's package name, which tells
            // the details-settings action which app's page to open.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
            // The dialog is closed after the settings page is launched, so it is no longer showing
            // when the user returns.
            dialog.dismiss();
        });
    }

    public void showWarningDialog(Context context, String title, String content, String left, String right, DialogInterface.OnClickListener leftListener, DialogInterface.OnClickListener rightListener) {
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_common)
                .setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.7))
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

/*
 * Presents a version-update progress view with a message, a progress bar and a percent label. The
 * constructor builds the dialog and looks up the three views once. The setters then update those
 * views, and each does nothing if its view is missing from the layout. The percent text is set
 * apart from the bar, so callers keep setMax, setProgress and setPercent in step themselves. Both
 * cancel and dismiss drop the dialog reference, after which show does nothing.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;

public class UpdateProgressDialog {

    private BaseDialog dialog;
    private TextView tvUpdateMessage;
    private ProgressBar progressBar;
    private TextView tvUpdatePercent;

    public UpdateProgressDialog(Context context) {
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_version_update_progress)
                .setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.7))
                .setCanceledOrTouchOutside(false)
                .create();

        tvUpdateMessage = dialog.findViewById(R.id.tv_version_update_message);
        progressBar = dialog.findViewById(R.id.pb_version_update_progress);
        tvUpdatePercent = dialog.findViewById(R.id.tv_version_update_percent);
    }

    public void setMessage(String message) {
        if (tvUpdateMessage != null) {
            tvUpdateMessage.setText(message);
        }
    }

    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void setPercent(int percent) {
        if (tvUpdatePercent != null) {
            // Example: 42 becomes the text "42%"; no range check is made, so 150 shows "150%".
            tvUpdatePercent.setText(percent + "%");
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Unlike dismiss, this method is not synchronized; both clear the field, so any later call to
     * either one does nothing.
     */
    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

}

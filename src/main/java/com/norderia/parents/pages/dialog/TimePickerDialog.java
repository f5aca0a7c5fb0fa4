/*
 * Wraps a full-width BaseDialog anchored to the bottom of the screen, which holds a TimePicker
 * with done and cancel actions. The constructor builds the dialog from the layout and then calls
 * initView, which finds the picker that setHour and setMinute use. Pressing done reads the
 * picker's hour and minute and passes them, with this wrapper, to the registered listener.
 * Pressing done does not close the dialog, so the listener decides when to call dismiss. Cancel
 * calls dismiss, which drops the dialog reference; show does not check that reference, so each
 * instance serves a single showing.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.tools.NonFastClickListener;
import com.norderia.parents.view.TimePicker;

public class TimePickerDialog {

    private BaseDialog dialog;
    private IOnTimePickerDialogListener onTimePickerDialogListener;
    private TimePicker mTimePicker;

    public TimePickerDialog(Context context, CharSequence title) {
        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_time_picker)
                .setText(R.id.tv_time_picker_title, title)
                .fullWidth()
                .fromBottom(true)
                .setCanceledOrTouchOutside(false)
                .create();
        initView();
    }

    private void initView() {
        AppCompatTextView tvDone = dialog.findViewById(R.id.tv_time_picker_done);
        mTimePicker = dialog.findViewById(R.id.tp_time_picker_picker);
        AppCompatTextView tvCancel = dialog.findViewById(R.id.tv_time_picker_cancel);

        // Listeners are attached only when the views exist in the layout; if the done button or
        // the picker is missing, done does nothing.
        if (tvDone != null && mTimePicker != null) {
            tvDone.setOnClickListener(new NonFastClickListener() {
                @Override
                public void onNonFastClick(View v) {
                    // The values are read at click time, so they reflect where the user left the
                    // picker, not the values passed to setHour or setMinute.
                    int hour = mTimePicker.getHour();
                    int minute = mTimePicker.getMinute();

                    // With no listener set, done has no effect and the dialog stays open.
                    if (onTimePickerDialogListener != null) {
                        onTimePickerDialogListener.onDoneClick(TimePickerDialog.this, hour, minute);
                    }
                }
            });
        }

        if (tvCancel != null) {
            tvCancel.setOnClickListener(new NonFastClickListener() {
                @Override
                public void onNonFastClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void setHour(int hour) {
        // Negative values are skipped, so the picker keeps its current hour; no upper bound is
        // checked here.
        if (hour >= 0) {
            mTimePicker.setHour(hour);
        }
    }

    public void setMinute(int minute) {
        if (minute >= 0) {
            mTimePicker.setMinute(minute);
        }
    }

    public void show() {
        dialog.show();
    }

    /**
     * The null check inside a synchronized method lets repeated calls, from cancel or from the
     * listener, close the dialog only once.
     */
    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void setOnTimePickerDialogListener(IOnTimePickerDialogListener onTimePickerDialogListener) {
        this.onTimePickerDialogListener = onTimePickerDialogListener;
    }

    public interface IOnTimePickerDialogListener {
        void onDoneClick(TimePickerDialog dialog, int hour, int minute);
    }

}

/*
 * Wraps a bind-tips dialog with a message, a name input and two buttons, and reports the user's
 * choice through one listener set after construction. The constructor builds the dialog without
 * showing it and caches its views; show displays it. The left button cancels the dialog, and the
 * cancel listener turns that cancel into onCancelClick. The right button hands the dialog and the
 * name field to onConfirmClick, which has to close the dialog itself.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.tools.NonFastClickListener;

public class BindingTipsDialog {
    private IOnBindingTipsDialogClickListener onBindingTipsDialogClickListener;
    private BaseDialog dialog;
    private TextView mTvDialogBindTipsContent;
    private AppCompatEditText mEdtDialogBindTipsName;
    private TextView mTvDialogBindTipsRight;

    public BindingTipsDialog(Context context) {
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        double width = (double) widthPixels;
        // Width is 70% of the screen, truncated by the cast: 1080 px gives 756, and 1081 px gives
        // 756.7, cut down to 756.
        int dialogWidth = (int) (width * 0.7);

        dialog = new BaseDialog.Builder(context)
                .setContentView(R.layout.dialog_bind_tips)
                .setWidth(dialogWidth)
                .setCanceledOrTouchOutside(false)
                .setOnClickListener(R.id.tv_dialog_bind_tips_left, (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> {
                    // The listener field is read when the cancel fires, not when this lambda is
                    // registered, so a listener set after construction is still called.
                    if (onBindingTipsDialogClickListener != null) {
                        onBindingTipsDialogClickListener.onCancelClick();
                    }
                })
                .create();

        // Later uses null-check these lookups, so a view missing from the layout just skips that
        // step.
        mTvDialogBindTipsContent = dialog.findViewById(R.id.tv_dialog_bind_tips_content);
        mEdtDialogBindTipsName = dialog.findViewById(R.id.edt_dialog_bind_tips_name);
        mTvDialogBindTipsRight = dialog.findViewById(R.id.tv_dialog_bind_tips_right);

        if (mTvDialogBindTipsRight != null) {
            // Confirm does not close the dialog; the listener receives the dialog and the input
            // field so it can read the name and dismiss when done.
            mTvDialogBindTipsRight.setOnClickListener(new NonFastClickListener() {
                @Override
                public void onNonFastClick(View v) {
                    if (onBindingTipsDialogClickListener != null) {
                        onBindingTipsDialogClickListener.onConfirmClick(dialog, mEdtDialogBindTipsName);
                    }
                }
            });
        }
    }

    public void setOnBindingTipsDialogClickListener(IOnBindingTipsDialogClickListener onBindingTipsDialogClickListener) {
        this.onBindingTipsDialogClickListener = onBindingTipsDialogClickListener;
    }

    public void setMessage(CharSequence charSequence) {
        if (mTvDialogBindTipsContent != null) {
            mTvDialogBindTipsContent.setText(charSequence);
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Clears the field after dismissing, so a second dismiss is a no-op and isShowing then returns
     * false.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface IOnBindingTipsDialogClickListener {
        void onConfirmClick(BaseDialog dialog, AppCompatEditText name);

        void onCancelClick();
    }
}

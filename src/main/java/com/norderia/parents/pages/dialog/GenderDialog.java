/*
 * Singleton bottom sheet for choosing between the two gender strings from resources, with the
 * current student's stored value checked up front. Each show inflates a fresh view, builds and
 * shows the dialog, then wires the two rows. Choosing the unchecked row flips both check marks and
 * reports the localized string together with the dialog. The cancel text closes the dialog, but a
 * selection leaves closing to the listener.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.tools.StudentInfoSingleton;

public class GenderDialog {
    private static GenderDialog instance = null;
    private BaseDialog dialog;

    private GenderDialog() {}

    public static GenderDialog getInstance() {
        if (instance == null) {
            synchronized (GenderDialog.class) {
                if (instance == null) {
                    instance = new GenderDialog();
                }
            }
        }
        return instance;
    }

    public BaseDialog show(Context context, IOnGenderItemClickListener itemClickListener) {
        // Inflated here rather than passed as a layout id, so the rows can be found on this view
        // right after show.
        View view = View.inflate(context, R.layout.dialog_gender, null);
        final String male = context.getResources().getString(R.string.man);
        final String female = context.getResources().getString(R.string.female);

        dialog = new BaseDialog.Builder(context)
                .setContentView(view)
                .setCanceledOrTouchOutside(true)
                .fromBottom(true)
                .fullWidth()
                .show();

        LinearLayout maleView = view.findViewById(R.id.ll_gender_boy);
        AppCompatCheckedTextView tvMale = view.findViewById(R.id.tv_gender_boy);
        LinearLayout fMaleView = view.findViewById(R.id.ll_gender_girl);
        AppCompatCheckedTextView tvFemale = view.findViewById(R.id.tv_gender_girl);
        TextView tvCancel = view.findViewById(R.id.tv_gender_cancel);

        // No student yields an empty string, which skips preselection; a stored value matching
        // neither resource string also leaves both checks in their layout state.
        String mGender = StudentInfoSingleton.getSingleton().getStudent() != null ?
                StudentInfoSingleton.getSingleton().getStudent().getSex() : "";
        if (!TextUtils.isEmpty(mGender)) {
            // Compared against the localized resource text, so the stored sex only preselects when
            // it is in the same language as R.string.man and R.string.female.
            if (TextUtils.equals(male, mGender)) {
                tvMale.setChecked(true);
                tvFemale.setChecked(false);
            } else if (TextUtils.equals(female, mGender)) {
                tvMale.setChecked(false);
                tvFemale.setChecked(true);
            }
        }

        maleView.setOnClickListener(v -> {
            // Tapping the already-checked row returns early, so the listener fires only on an
            // actual change.
            if (tvMale.isChecked()) {
                return;
            }
            tvFemale.setChecked(false);
            tvMale.setChecked(true);
            if(itemClickListener != null) {
                // dialog is read from the field at tap time, so it is the most recently shown
                // dialog.
                itemClickListener.onGenderSelected(dialog, male);
            }
        });

        fMaleView.setOnClickListener(v -> {
            if (tvFemale.isChecked()) {
                return;
            }
            tvMale.setChecked(false);
            tvFemale.setChecked(true);
            if(itemClickListener != null) {
                itemClickListener.onGenderSelected(dialog, female);
            }
        });

        tvCancel.setOnClickListener(v -> {
            // Dismisses but keeps the field set, unlike dismiss() below.
            dialog.dismiss();
        });
        // Returned so the caller can also hold and close this dialog directly.
        return dialog;
    }

    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface IOnGenderItemClickListener{
        void onGenderSelected(BaseDialog dialog, String gender);
    }
}

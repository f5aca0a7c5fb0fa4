/*
 * Shows a singleton consent dialog whose body text embeds two tappable links, each opening
 * ClauseActivity with a boolean extra that picks which document it shows. showDialog builds and
 * shows the dialog first, then looks up the content view and replaces its text with a spannable
 * built from five string resources. The cancel and confirm views go straight to the caller's two
 * listeners. The last dialog built is kept in a field so dismiss can close it.
 */
package com.norderia.parents.pages.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.fennovel.common.utils.ActivityUtils;
import com.norderia.parents.R;
import com.norderia.parents.base.dialog.BaseDialog;
import com.norderia.parents.pages.start.clause.ClauseActivity;
import com.norderia.parents.tools.utils.ViewUtil;

public class AgreementDialog {
    /**
     * Created lazily by getInstance on first use and shared afterwards; the second null check
     * inside the lock stops two first callers from each constructing one.
     */
    private static AgreementDialog instance = null;

    public static AgreementDialog getInstance() {
        if (instance == null) {
            synchronized (AgreementDialog.class) {
                if (instance == null) {
                    instance = new AgreementDialog();
                }
            }
        }
        return instance;
    }

    private AgreementDialog() {}

    /**
     * Holds the most recently shown dialog; dismiss clears it so a repeated dismiss does nothing.
     */
    private BaseDialog dialog;

    public void showDialog(Context context, DialogInterface.OnClickListener noAgreeListener, DialogInterface.OnClickListener agreeListener) {
        // Width is 67.2% of the screen width rounded to the nearest pixel: a 1080 px screen gives
        // 725.76, so 726.
        int width = Math.round(ViewUtil.getScreenWidth(context.getResources()) * 0.672f);

        // Built with outside-touch cancelling off; the cancel and confirm views are wired straight
        // to the caller's listeners, so what happens on each choice is decided by caller code.
        dialog = new BaseDialog.Builder(context)
                .setWidth(width)
                .setContentView(R.layout.dialog_agree)
                .setCanceledOrTouchOutside(false)
                .setOnClickListener(R.id.tv_dialog_agree_cancel, noAgreeListener)
                .setOnClickListener(R.id.tv_dialog_agree_confirm, agreeListener)
                .show();

        // Looked up only after show(), so the text below is filled into a dialog that is already
        // on screen.
        AppCompatTextView mTvDialogAgreeContent = (AppCompatTextView) dialog.getView(R.id.tv_dialog_agree_content);

        String firstStr = context.getString(R.string.dialog_agree_content_first);
        String privacyPolicy = context.getString(R.string.start_all_tv_privacy_policy_text);
        String clause = context.getString(R.string.start_all_tv_and_text);
        String userAgreement = context.getString(R.string.start_all_tv_user_agreement_text);
        String finalStr = context.getString(R.string.dialog_agree_content_end);


        // Only the two SpannableStrings carry spans; the other three parts are appended as plain
        // text around them.
        SpannableStringBuilder builderDesc = new SpannableStringBuilder();
        SpannableString privatePolicyStr = new SpannableString(privacyPolicy);
        SpannableString userAgreementStr = new SpannableString(userAgreement);

        ClickableSpan privatePolicyPrivateSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans draw in the same fixed color with no underline, replacing the default
                // link styling that super applied.
                ds.setColor(Color.parseColor("#3D7DFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, ClauseActivity.class);
                // false selects the privacy-policy document in ClauseActivity; the user-agreement
                // span below passes true under the same key.
                intent.putExtra("com.norderia.parents.clause", false);
                ActivityUtils.startActivity(intent);
            }
        };

        ClickableSpan userAgreementStrSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3D7DFF"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, ClauseActivity.class);
                intent.putExtra("com.norderia.parents.clause", true);
                ActivityUtils.startActivity(intent);
            }
        };

        // Each span covers its whole link string, and EXCLUSIVE_EXCLUSIVE keeps it from growing
        // onto the text appended next to it.
        privatePolicyStr.setSpan(privatePolicyPrivateSpan, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userAgreementStr.setSpan(userAgreementStrSpan, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Final text reads: first text, privacy-policy link, clause text, user-agreement link, end
        // text.
        builderDesc.append(firstStr)
                .append(privatePolicyStr)
                .append(clause)
                .append(userAgreementStr)
                .append(finalStr);

        mTvDialogAgreeContent.setText(builderDesc);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        mTvDialogAgreeContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Synchronized null check and reset, so calling dismiss twice or before any show is a no-op.
     */
    public synchronized void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}

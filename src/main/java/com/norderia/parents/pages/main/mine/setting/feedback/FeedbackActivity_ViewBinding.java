/*
 * Butter Knife binding for FeedbackActivity: it looks up the five annotated views by id in a
 * source view and assigns them to the activity's fields. unbind clears those fields and the stored
 * target.
 */
package com.norderia.parents.pages.main.mine.setting.feedback;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norderia.parents.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Without an explicit source, views are looked up in the activity window's decor view, so
        // this must run after the content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is absent from the layout or the view has a
        // different type, so the layout must contain all five views.
        target.rgFeedbackGroup = Utils.findRequiredViewAsType(source, R.id.rg_feedback_group, "field 'rgFeedbackGroup'", RadioGroup.class);
        target.rbtnFeedbackFeedback = Utils.findRequiredViewAsType(source, R.id.rbtn_feedback_feedback, "field 'rbtnFeedbackFeedback'", AppCompatRadioButton.class);
        target.rbtnFeedbackSuggestions = Utils.findRequiredViewAsType(source, R.id.rbtn_feedback_suggestions, "field 'rbtnFeedbackSuggestions'", AppCompatRadioButton.class);
        target.edtFeedbackContent = Utils.findRequiredViewAsType(source, R.id.edt_feedback_content, "field 'edtFeedbackContent'", AppCompatEditText.class);
        target.btnFeedbackSubmit = Utils.findRequiredViewAsType(source, R.id.btn_feedback_submit, "field 'btnFeedbackSubmit'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgFeedbackGroup = null;
        target.rbtnFeedbackFeedback = null;
        target.rbtnFeedbackSuggestions = null;
        target.edtFeedbackContent = null;
        target.btnFeedbackSubmit = null;
    }
}

/*
 * Runs a screen where the user types feedback text, picks one of two categories with radio buttons
 * and submits it. initView reads the stored token. setListener then wires the content watcher, the
 * input filters, the category listener and the submit click. submit shows the shared waiting
 * dialog and passes the token, the trimmed text and the current type to FeedbackPresenter. The
 * presenter answers through uploadSubmitSuccess or uploadSubmitFailed, and both dismiss that
 * dialog again.
 */
package com.norderia.parents.pages.main.mine.setting.feedback;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.tools.utils.EditUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements IFeedbackView, RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.rg_feedback_group)
    RadioGroup rgFeedbackGroup;
    @BindView(R.id.rbtn_feedback_feedback)
    AppCompatRadioButton rbtnFeedbackFeedback;
    @BindView(R.id.rbtn_feedback_suggestions)
    AppCompatRadioButton rbtnFeedbackSuggestions;
    @BindView(R.id.edt_feedback_content)
    AppCompatEditText edtFeedbackContent;
    @BindView(R.id.btn_feedback_submit)
    AppCompatButton btnFeedbackSubmit;
    /**
     * Session token read once in initView and sent unchanged with every submission; it is not
     * refreshed while the screen is open.
     */
    private String token;
    /**
     * Category sent with the feedback; it starts as the first radio button's value and changes
     * only through onCheckedChanged.
     */
    private String type = "problem_feedback";

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_feedback_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        token = Hawk.get("token");
    }

    @Override
    protected void setListener() {
        // The watcher toggles the submit button as the text changes; it is removed again in
        // onDestroy.
        edtFeedbackContent.addTextChangedListener(contentWatcher);
        setProhibitEmojiAndMaxLength(edtFeedbackContent, 100);
        rgFeedbackGroup.setOnCheckedChangeListener(this);
        setOnClick(btnFeedbackSubmit, v -> submit());
    }

    /**
     * 禁止输入 Emoji 及设置Editeview最大输入长度
     *
     * @param editText
     * @param max
     */
    public void setProhibitEmojiAndMaxLength(EditText editText, int max) {
        // setFilters replaces any filters the field already had, so both are set in one array: the
        // emoji filter from EditUtil and a cap of max chars (100 from setListener), counted in
        // UTF-16 chars rather than visible symbols.
        editText.setFilters(new InputFilter[]{EditUtil.getInputFilterProhibitEmoji(), new InputFilter.LengthFilter(max)});
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher, which holds a reference to the submit button.
        edtFeedbackContent.removeTextChangedListener(contentWatcher);
        // The waiting dialog is a shared instance, so it is dismissed here in case a request is
        // still pending when the screen closes.
        WaitingDialog.getInstance().dismiss();
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Unchecked cast of the activity's transformer; the presenter composes it into its request
        // so the subscription follows this screen's lifecycle.
        return (LifecycleTransformer<T>) this.bindToLifecycle();
    }

    @Override
    public void uploadSubmitSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort(getResources().getString(R.string.activity_feedback_submit_successful));
        // Closes the screen only on success; on failure the typed text stays for another try.
        finish();
    }

    @Override
    public void uploadSubmitFailed(int errorCode, String msg) {
        WaitingDialog.getInstance().dismiss();
        // Shows the server message as is; the error code is not displayed.
        ToastUtil.showShort(msg);
    }

    private void submit() {
        // Starts empty so a null Editable yields an empty string; trimming happens only here, so
        // text made only of spaces, which does enable the button, is sent as an empty string.
        String feedback = "";
        if (edtFeedbackContent.getText() != null) {
            feedback = edtFeedbackContent.getText().toString().trim();
        }
        // Shown before the request and dismissed by either presenter callback.
        WaitingDialog.getInstance().show(this, getResources().getString(R.string.dialog_waiting_submitting));
        mPresenter.requestSubmitFeedback(token, feedback, type);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons leave type as it was.
        switch (checkedId) {
            case R.id.rbtn_feedback_feedback:
                type = "problem_feedback";
                break;
            case R.id.rbtn_feedback_suggestions:
                type = "product_suggestion";
                break;
        }
    }

    private TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text, spaces included, enables submit; clearing the box disables it
            // again.
            if (s.length() > 0) {
                btnFeedbackSubmit.setEnabled(true);
            } else {
                btnFeedbackSubmit.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}

/*
 * Screen where the user types a free-text instruction and sends it for the current device.
 * initView reads the stored token and imei and the instruction id passed in the intent, and
 * setListener wires the input watcher and the send button. A tap hands all four values to
 * CustomInstructionPresenter.sendInstruction, which reports back through
 * requestSendInstructionSuccess or requestSendInstructionFailed. Both callbacks only show a toast,
 * so the screen stays open either way.
 */
package com.norderia.parents.pages.main.mine.card.instruction;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class CustomInstructionActivity extends BaseActivity<CustomInstructionPresenter> implements ICustomInstructionView {

    @BindView(R.id.tv_custom_instruction_tips)
    TextView tvCustomInstructionTips;
    @BindView(R.id.edt_custom_instruction_name)
    EditText edtCustomInstructionName;
    @BindView(R.id.btn_custom_instruction_send)
    AppCompatButton btnCustomInstructionSend;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_custom_instruction;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected CustomInstructionPresenter createPresenter() {
        return new CustomInstructionPresenter();
    }

    private String token, imei;
    /**
     * Read from the launching intent and 0 when the extra is absent; it is sent as its decimal
     * string, e.g. 5 becomes "5".
     */
    private int instructionId;

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.adapter_student_card_setting_custom_instruction);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Both values come from Hawk storage and are not checked here; they are passed as they are
        // to the presenter on every send.
        token = Hawk.get("token");
        imei = Hawk.get("imei");
        instructionId = getIntent().getIntExtra("com.norderia.parents.instructionId", 0);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        edtCustomInstructionName.addTextChangedListener(onTextWatcher);

        // The text is trimmed at click time, so " hi " is sent as "hi".
        setOnClick(btnCustomInstructionSend, unused -> mPresenter.sendInstruction(token, imei
                , edtCustomInstructionName.getText().toString().trim(), String.valueOf(instructionId)));
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    private TextWatcher onTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit and enables sending only while the field holds at least one
            // character.
            btnCustomInstructionSend.setEnabled(s.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watcher registered in setListener so it no longer refers to the button.
        edtCustomInstructionName.removeTextChangedListener(onTextWatcher);
    }

    @Override
    public void requestSendInstructionSuccess() {
        ToastUtil.showShort(getResources().getString(R.string.activity_custom_instruction_send_success));
    }

    @Override
    public void requestSendInstructionFailed(int code, String message) {
        // The error code is not used; the server message is appended directly to the localized
        // failure text.
        ToastUtil.showShort(getResources().getString(R.string.activity_custom_instruction_send_failed) + message);
    }
}

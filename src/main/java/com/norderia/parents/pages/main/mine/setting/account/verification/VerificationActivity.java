/*
 * Shows the verification choice screen that the change account button opens: a bold-titled bar and
 * two rows, one opening MessageVerificationActivity and one opening PasswordVerificationActivity.
 * Both are started through ActivityUtils with no extras, so neither target gets any data from this
 * screen. The presenter holds no logic.
 */
package com.norderia.parents.pages.main.mine.setting.account.verification;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.norderia.parents.R;
import com.norderia.parents.pages.main.mine.setting.account.verification.message.MessageVerificationActivity;
import com.norderia.parents.pages.main.mine.setting.account.verification.password.PasswordVerificationActivity;

public class VerificationActivity extends BaseActivity<VerificationPresenter> implements IVerificationView {

    /**
     * Both rows stay null until VerificationActivity_ViewBinding runs, and setListener
     * dereferences them, so binding must happen before setListener.
     */
    @BindView(R.id.rl_verification_password)
    RelativeLayout rlVerificationPassword;
    @BindView(R.id.rl_verification_message)
    RelativeLayout rlVerificationMessage;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_verification;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected VerificationPresenter createPresenter() {
        return new VerificationPresenter();
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        mTitleBar.setTitleText(getResources().getString(R.string.activity_verification_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The title size is set to 16 here, as on the change account screen; the about screen
        // leaves it at its default.
        mTitleBar.getTitleCtv().setTextSize(16f);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // The two listeners are independent, so wiring the message row first has no effect on the
        // password row.
        setOnClick(rlVerificationMessage, o -> ActivityUtils.startActivity(MessageVerificationActivity.class));
        setOnClick(rlVerificationPassword, o -> ActivityUtils.startActivity(PasswordVerificationActivity.class));
    }
}

/*
 * Shows the change account screen: a bold-titled bar, the phone number stored in Hawk under
 * "phone", and a button that opens VerificationActivity. The number is read only in initView, so a
 * change to the stored value while the screen is open is not shown. The presenter holds no logic.
 */
package com.norderia.parents.pages.main.mine.setting.account;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.utils.ActivityUtils;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.main.mine.setting.account.verification.VerificationActivity;

public class ChangeAccountActivity extends BaseActivity<ChangeAccountPresenter> implements IChangeAccountView {

    @BindView(R.id.tv_change_account_phone)
    TextView tvChangeAccountPhone;
    @BindView(R.id.btn_change_account_button)
    AppCompatButton btnChangeAccountButton;
    /**
     * Copy of the stored phone number read in initView; it is used only to fill the label.
     */
    private String phone;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_change_account;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected ChangeAccountPresenter createPresenter() {
        return new ChangeAccountPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_change_account_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16f);


        // Hawk returns null when nothing is stored under this key, and the label then shows empty
        // text.
        phone = Hawk.get("phone");
        tvChangeAccountPhone.setText(phone);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        setOnClick(btnChangeAccountButton, o -> ActivityUtils.startActivity(VerificationActivity.class));
    }
}

/*
 * Lets the user edit the student's SIM number. The field is prefilled from the shared student
 * record. On save the text is checked for emptiness and then with RegexUtil.isValidPhone; errors
 * are shown on the edit text itself. Valid input goes to the presenter with the stored token and
 * imei. Success writes the number into the record if one is loaded, notifies info observers and
 * closes the screen; failure shows a toast.
 */
package com.norderia.parents.pages.main.mine.info;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.tools.StudentInfoSingleton;
import com.norderia.parents.tools.observer.info.InfoObservable;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.view.MineInputItemLayoutView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * @ClassName: BabyPhoneNumberActivity
 * @Description: 宝贝号码
 */
public class BabyPhoneNumberActivity extends BaseActivity<BabyPhoneNumberPresenter> implements IBabyPhoneNumberView {

    //手机号码
    @BindView(R.id.ilv_baby_phone_layout)
    MineInputItemLayoutView ilvBabyPhoneLayout;

    /**
     * Read from Hawk at the end of initView and passed unchanged to each request; either is null
     * if nothing was stored.
     */
    private String token;
    private String imei;

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    /**
     * Receives the number the presenter sent, not one parsed from the response.
     */
    @Override
    public void requestUpdateSuccess(String sim) {
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_info_modify_success));
        // As in initView, a missing student is tolerated here.
        if (StudentInfoSingleton.getSingleton().getStudent() != null) {
            StudentInfoSingleton.getSingleton().getStudent().setSim(sim);
        }
        // Observers are notified even when no student is loaded and nothing was written.
        InfoObservable.getSingleton().notifyObservers();
        finish();
    }

    @Override
    public void requestUpdateFailed(int errCode, String errMsg) {
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_info_modify_failed) + errMsg);
    }

    @Override
    protected BabyPhoneNumberPresenter createPresenter() {
        return new BabyPhoneNumberPresenter();
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_baby_phone;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.main_baby_tv_phone_number_text);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16);
        mTitleBar.getRightCtv().setVisibility(View.VISIBLE);
        mTitleBar.getRightCtv().setText(R.string.save);
        mTitleBar.getRightCtv().setTextSize(14);
        mTitleBar.getRightCtv().setTextColor(ContextCompat.getColor(this, R.color.gray_585A70));
        // Starts empty when no student is loaded.
        String sim = StudentInfoSingleton.getSingleton().getStudent() == null ? "" : StudentInfoSingleton.getSingleton().getStudent().getSim();
        ilvBabyPhoneLayout.setInputText(sim);
        // Cursor goes to the end of the prefilled number.
        ilvBabyPhoneLayout.getEditTextView().setSelection(ilvBabyPhoneLayout.getEditTextView().length());

        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    /**
     * Left empty because saving is handled in onClickRightCtv.
     */
    @Override
    protected void setListener() {

    }

    /**
     * Overrides the base class hook for the title bar's right text. The input is trimmed, so "
     * 12345 " is checked as "12345". An empty or invalid value sets an inline error on the edit
     * text and no request is sent.
     */
    @Override
    public void onClickRightCtv() {
        String sim = ilvBabyPhoneLayout.getInputText().toString().trim();
        if (TextUtils.isEmpty(sim)) {
            ilvBabyPhoneLayout.getEditTextView().setError(getResources().getString(R.string.all_no_null_phone_number));
            return;
        }
        if (!RegexUtil.isValidPhone(sim)) {
            ilvBabyPhoneLayout.getEditTextView().setError(getResources().getString(R.string.all_invalid_phone));
            return;
        }
        mPresenter.requestUpdateBabyPhoneNumber(token, imei, sim);
    }
}

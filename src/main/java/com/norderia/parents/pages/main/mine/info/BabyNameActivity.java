/*
 * Lets the user edit the student's nickname. The input is filled from the shared student record
 * when the screen is built. The save action in the title bar checks the text and hands it, with
 * the stored token and imei, to the presenter. On success the shared record is updated, info
 * observers are notified and the screen closes; on failure only a toast with the server message is
 * shown.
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
import com.norderia.parents.pages.entity.BabyInfoBean;
import com.norderia.parents.tools.StudentInfoSingleton;
import com.norderia.parents.tools.observer.info.InfoObservable;
import com.norderia.parents.tools.utils.RegexUtil;
import com.norderia.parents.tools.utils.ToastUtil;
import com.norderia.parents.view.MineInputItemLayoutView;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * @ClassName: BabyNameActivity
 * @Description: 宝贝昵称
 */
public class BabyNameActivity extends BaseActivity<BabyNamePresenter> implements IBabyNameView {

    //昵称
    @BindView(R.id.ilv_baby_name_layout)
    MineInputItemLayoutView ilvBabyNameLayout;

    /**
     * Read from Hawk in initView and passed unchanged to every save request; either is null if
     * nothing was stored under its key.
     */
    private String token;
    private String imei;

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }

    /**
     * The presenter calls this with the exact nickname it sent, not a value read from the
     * response.
     */
    @Override
    public void requestUpdateSuccess(String name) {
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_info_modify_success));
        BabyInfoBean bean = StudentInfoSingleton.getSingleton().getStudent();
        // An empty nickname makes the display name fall back to the student's own name. A
        // non-empty one, such as "Tom", becomes the display name.
        if (TextUtils.isEmpty(name)) {
            bean.setName(bean.getStudentName());
        } else {
            bean.setName(name);
        }

        // The nickname field is written with the raw value even when it is empty, so the nickname
        // and the display name can differ.
        StudentInfoSingleton.getSingleton().getStudent().setNickName(name);
        // Observers are notified only after both fields are written, so they read the new values.
        InfoObservable.getSingleton().notifyObservers();
        finish();
    }

    @Override
    public void requestUpdateFailed(int errCode, String errMsg) {
        // The server message is appended directly to the localized failure text.
        ToastUtil.showShort(getResources().getString(R.string.activity_baby_info_modify_failed) + errMsg);
    }

    @Override
    protected BabyNamePresenter createPresenter() {
        return new BabyNamePresenter();
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_baby_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(R.string.main_baby_tv_nickname_text);
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.getTitleCtv().setTextSize(16);
        mTitleBar.getRightCtv().setVisibility(View.VISIBLE);
        mTitleBar.getRightCtv().setText(R.string.save);
        mTitleBar.getRightCtv().setTextSize(16);
        mTitleBar.getRightCtv().setTextColor(ContextCompat.getColor(this, R.color.blue_5096FF));

        token = Hawk.get("token");
        imei = Hawk.get("imei");
        // With no student loaded, the field starts empty instead of failing.
        String name = StudentInfoSingleton.getSingleton().getStudent() == null ? "" : StudentInfoSingleton.getSingleton().getStudent().getNickName();
        ilvBabyNameLayout.setInputText(name);
        // Puts the cursor after the prefilled text so typing continues at the end.
        ilvBabyNameLayout.getEditTextView().setSelection(ilvBabyNameLayout.getEditTextView().length());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        setOnClick(mTitleBar.getRightCtv(), v -> {
            // The input is trimmed before checking, so "  Tom " is sent as "Tom". Empty input is
            // checked first, then RegexUtil.isValidName; either failure shows a toast and sends
            // nothing.
            String name = ilvBabyNameLayout.getInputText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showShort(getResources().getString(R.string.all_no_null_name));
                return;
            }
            if (!RegexUtil.isValidName(name)) {
                ToastUtil.showShort(getResources().getString(R.string.all_invalid_name));
                return;
            }
            mPresenter.requestUpdateBabyName(token,imei,name);
        });
    }
}

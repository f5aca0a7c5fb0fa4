/*
 * Shows the about screen: a bold-titled bar with a back icon, a version label, and two rows that
 * each open ClauseActivity with a boolean extra telling it which text to show. AboutPresenter
 * supplies the presenter, and bindLifecycle lets it tie Rx streams to this activity's lifecycle.
 */
package com.norderia.parents.pages.main.mine.setting.about;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.norderia.parents.R;
import com.norderia.parents.pages.start.clause.ClauseActivity;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class AboutActivity extends BaseActivity<AboutPresenter> implements IAboutView {

    /**
     * AboutActivity_ViewBinding fills these three view fields when it runs and sets them back to
     * null in its unbind.
     */
    @BindView(R.id.tv_about_version_text)
    TextView tvAboutVersionText;
    @BindView(R.id.rl_about_user_agreement)
    RelativeLayout rlAboutUserAgreement;
    @BindView(R.id.rl_about_privacy_policy)
    RelativeLayout rlAboutPrivacyPolicy;

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_about_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The version shown is the literal "2.2.8" passed as the format argument of
        // main_about_tv_version_text; nothing on this screen reads the app's installed version.
        tvAboutVersionText.setText(getResources().getString(R.string.main_about_tv_version_text, "2.2.8"));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // true opens the user agreement, false the privacy policy
        setOnClick(rlAboutUserAgreement,o -> {
            Intent intent = new Intent(this, ClauseActivity.class);
            // Both rows send the same extra key and differ only in the boolean value.
            intent.putExtra("com.norderia.parents.clause",true);
            startActivity(intent);
        });
        setOnClick(rlAboutPrivacyPolicy,o -> {
            Intent intent = new Intent(this, ClauseActivity.class);
            intent.putExtra("com.norderia.parents.clause",false);
            startActivity(intent);
        });
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return this.bindToLifecycle();
    }
}

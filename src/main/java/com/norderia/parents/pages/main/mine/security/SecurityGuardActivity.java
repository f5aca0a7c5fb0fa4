/*
 * Hosts the two security-guard tabs in one screen. initView styles the title bar, gives a pager
 * adapter two localized page titles and links the TabLayout to the ViewPager so tabs and pages
 * stay in step. No listeners or startup logic are added, and the presenter declares nothing of its
 * own.
 */
package com.norderia.parents.pages.main.mine.security;

import android.graphics.Typeface;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.fennovel.common.base.BaseActivity;
import com.norderia.parents.R;
import com.norderia.parents.pages.adapter.SecurityGuardPagerAdapter;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class SecurityGuardActivity extends BaseActivity<SecurityGuardPresenter> implements ISecurityGuardView {

    @BindView(R.id.tl_security_guard_tab)
    TabLayout tlSecurityGuardTab;
    @BindView(R.id.vp_security_guard_pager)
    ViewPager vpSecurityGuardPager;

    private SecurityGuardPagerAdapter pagerAdapter;

    @Override
    protected SecurityGuardPresenter createPresenter() {
        return new SecurityGuardPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_security_guard;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_security_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The adapter receives the titles in this order, custom first and school second, so tab
        // positions follow the array index.
        String[] pageTitle = new String[]{
                getResources().getString(R.string.activity_security_guard_custom_title),
                getResources().getString(R.string.activity_security_guard_school_title)
        };
        pagerAdapter = new SecurityGuardPagerAdapter(getSupportFragmentManager(), pageTitle);
        vpSecurityGuardPager.setAdapter(pagerAdapter);
        // This runs after the adapter is set, so TabLayout creates one tab per page, labels each
        // with the adapter's page title and keeps tab and page selection in step.
        tlSecurityGuardTab.setupWithViewPager(vpSecurityGuardPager);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Delegates to the RxLifecycle helper, so presenter streams composed with it are disposed
        // when the activity's lifecycle ends them.
        return bindToLifecycle();
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }
}

/*
 * Screen with one button that sends a resetAlipay request for the watch identified by the stored
 * imei. A tap shows a waiting dialog and hands the stored token and imei to ResetAlipayPresenter.
 * The presenter reports back through resetSuccess or resetFailure, and each of these closes the
 * dialog and shows a toast. bindLifecycle lets the presenter tie its request to this activity's
 * lifecycle.
 */
package com.norderia.parents.pages.main.mine.card.alipay;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.orhanobut.hawk.Hawk;
import com.norderia.parents.R;
import com.norderia.parents.pages.dialog.WaitingDialog;
import com.norderia.parents.tools.NonFastClickListener;
import com.norderia.parents.tools.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * <p>
 * 说    明：重置支付宝密码页面
 */
public class ResetAlipayActivity extends BaseActivity<ResetAlipayPresenter> implements IResetAlipayView {
    @BindView(R.id.iv_reset_alipay_icon)
    AppCompatImageView ivResetAlipayIcon;

    @BindView(R.id.tv_reset_alipay_title)
    AppCompatTextView tvResetAlipayTitle;

    @BindView(R.id.btn_reset_alipay_button)
    AppCompatButton btnResetAlipayButton;

    /**
     * Both values are read from Hawk in initView and passed unchanged to each reset request. They
     * are null if Hawk holds no value.
     */
    private String token, imei;

    @Override
    protected ResetAlipayPresenter createPresenter() {
        return new ResetAlipayPresenter();
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_reset_alipay;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitleText(getResources().getString(R.string.activity_reset_alipay_title));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        token = Hawk.get("token");
        imei = Hawk.get("imei");
    }

    @Override
    protected void setListener() {
        btnResetAlipayButton.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                // The dialog is shown before the request starts so that either callback can
                // dismiss it.
                WaitingDialog.getInstance().show(ResetAlipayActivity.this, "正在重置密码...");
                mPresenter.resetAlipayPassword(token, imei);
            }
        });
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Returns the RxLifecycle transformer from the base activity. The presenter composes it
        // into its chain so the request stops delivering results once the activity's lifecycle
        // ends.
        return bindToLifecycle();
    }

    @Override
    public void resetSuccess() {
        WaitingDialog.getInstance().dismiss();
        ToastUtil.showShort("重置成功！");

    }

    @Override
    public void resetFailure(int code, String message) {
        WaitingDialog.getInstance().dismiss();
        // The message is the server's error text from onAppErrorCode and is shown as is.
        ToastUtil.showShort(message);
    }
}

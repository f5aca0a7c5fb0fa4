/*
 * Shows a static confirmation screen from activity_success whose single button closes it. It uses
 * dark status bar text and has no presenter, so nothing is loaded and initView and processLogic
 * stay empty.
 */
package com.norderia.parents.pages.main.mine.administrator.management.add.exit;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.R;
import com.norderia.parents.tools.NonFastClickListener;

public class SuccessActivity extends BaseActivity {

    @BindView(R.id.btn_success_knew)
    AppCompatButton btnSuccessKnew;

    @Override
    protected void setListener() {
        // The tap is handled through NonFastClickListener's onNonFastClick, and finish() returns
        // the user to whichever screen started this one.
        btnSuccessKnew.setOnClickListener(new NonFastClickListener() {
            @Override
            public void onNonFastClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_success;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}

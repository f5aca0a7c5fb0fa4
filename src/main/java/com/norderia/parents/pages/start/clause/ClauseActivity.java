/*
 * Shows one of two web pages in a WebView, chosen by a boolean intent extra, with the title set to
 * match. The WebView client drives the screen state: each page start shows the loading layout, a
 * main-frame error shows the error layout, and a finished load shows the content only if no error
 * was seen. Reloading after an error loads the same address again. No presenter is used.
 */
package com.norderia.parents.pages.start.clause;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.fennovel.common.base.BaseActivity;
import com.fennovel.common.base.BasePresenter;
import com.norderia.parents.R;
import com.norderia.parents.callback.ErrorCallback;
import com.norderia.parents.callback.LoadingCallback;

public class ClauseActivity extends BaseActivity {

    @BindView(R.id.wv_clause_view)
    WebView wvClauseView;

    private String URL;
    /**
     * Set when the current load fails; reset on each page start so that a retry can succeed.
     */
    private boolean isError;


    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // When the extra is missing it defaults to false, which selects the second address and the
        // privacy policy title.
        boolean isClause = getIntent().getBooleanExtra("com.norderia.parents.clause", false);
        URL = isClause ? "http://203.0.113.10:8879/protocol.html" : "http://203.0.113.10:8879/service.html";

        mTitleBar.setTitleText(isClause ? getResources().getString(R.string.activity_clause_title_terms_of_server) : getResources().getString(R.string.activity_clause_privacy_policy));
        mTitleBar.setLeftDrawable(R.drawable.icon_pageback);
        mTitleBar.getTitleCtv().setTextColor(ContextCompat.getColor(this, R.color.black_32343C));
        mTitleBar.getTitleCtv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = wvClauseView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);//显示缩放按钮
        // Pages are always fetched from the network, so a failure shows the error layout instead
        // of a cached copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A fixed text scale keeps the page layout independent of the system font size setting.
        settings.setTextZoom(100);
        settings.setSupportZoom(false);
        wvClauseView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showLayout(LoadingCallback.class);
                isError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished is also called after a failed load, so the flag keeps the error
                // layout from being replaced.
                if (!isError) {
                    showSuccess();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 the request-based overload handles errors; its super call forwards
                // main-frame errors to this method, so returning here avoids handling them twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
                isError = true;
                showLayout(ErrorCallback.class);
            }

            @TargetApi(android.os.Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors from subresources such as images or scripts are ignored; only a failed
                // main document counts.
                if (request.isForMainFrame()) {
                    isError = true;
                    showLayout(ErrorCallback.class);
                }
            }
        });
        wvClauseView.loadUrl(URL);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activit_clause;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected void onNetReload(View v) {
        super.onNetReload(v);
        wvClauseView.loadUrl(URL);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}

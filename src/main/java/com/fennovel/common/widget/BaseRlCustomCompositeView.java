/*
 * Abstract base for composite views built on a RelativeLayout: the constructor inflates the
 * subclass layout into this view, binds its views, and reads styled attributes in two passes
 * before calling the initView, processLogic and setListener hooks in that fixed order. The click
 * helpers attach throttled click handlers that run on the main thread.
 */
package com.fennovel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 自定义组合控件
 */
public abstract class BaseRlCustomCompositeView extends RelativeLayout {

    public BaseRlCustomCompositeView(Context context) {
        this(context, null);
    }

    public BaseRlCustomCompositeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRlCustomCompositeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout as this view's children, so the
        // returned view is this layout.
        View rootView = View.inflate(context, getLayoutId(), this);
        // Binding happens before any hook runs, so the bound fields are ready in every hook.
        ButterKnife.bind(this, rootView);
        // Each attribute index is passed to initAttr(int, TypedArray) before defaults are applied
        // from the whole array.
        initAttrs(context, attrs);
        initDefaultAttrs(context, attrs);
        initView();
        processLogic();
        setListener();
    }

    private void initAttrs(Context context, AttributeSet attributeSet) {
        // With the default empty array from getAttrs, no attributes are read and the index count
        // is zero.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, getAttrs());
        // getIndexCount counts only attributes that have a value, so unset ones never reach
        // initAttr.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            initAttr(typedArray.getIndex(i), typedArray);
        }
        typedArray.recycle();
    }

    private void initDefaultAttrs(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, getAttrs());
        initAttr(typedArray);
        typedArray.recycle();
    }

    protected int[] getAttrs() {
        return new int[]{};
    }

    /**
     * 初始化布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化默认属性
     */
    protected void initAttr(TypedArray typedArray) {

    }

    /**
     * 初始化属性
     */
    protected void initAttr(int attr, TypedArray typedArray) {

    }

    /**
     * 初始化布局和View
     */
    protected abstract void initView();

    /**
     * 初始化数据和逻辑
     */
    protected abstract void processLogic();

    /**
     * 初始化监听器
     */
    protected abstract void setListener();

    /**
     * 防止View连续点击，点击间隔为500ms
     *
     * @param viewId   添加点击事件的view
     * @param consumer 点击事件回调
     */
    @SuppressLint("CheckResult")
    protected void setOnClick(@IdRes int viewId, Consumer<Unit> consumer) {
        setOnClick(findViewById(viewId), consumer);
    }

    /**
     * 防止View连续点击，点击间隔为500ms
     *
     * @param view     添加点击事件的view
     * @param consumer 点击事件回调
     */
    @SuppressLint("CheckResult")
    protected void setOnClick(View view, Consumer<Unit> consumer) {
        // throttleFirst passes the first click and drops the rest for 500 ms: clicks at 0, 200 and
        // 600 ms deliver only 0 and 600.
        RxView.clicks(view).throttleFirst(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }
}

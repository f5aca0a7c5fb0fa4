/*
 * Composite title bar that inflates layout_title_bar through its base class, binds a status bar
 * spacer, a left control, the title, two right controls and a divider, and forwards their clicks
 * to an optional Delegate. initView runs inside the super constructor and assigns the view fields;
 * setListener reads those fields, so it relies on initView having run first. The setters change
 * text, icons and visibility, and setting left or right text or an icon also makes that control
 * visible. setBackgroundResourcesHeight sizes the spacer so content can sit below a transparent
 * status bar.
 */
package com.fennovel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.fennovel.common.R;

/**
 * 自定义标题栏：状态栏背景 + 左侧控件、标题、右侧两个控件 + 底部分割线
 */
public class TitleBar extends BaseRlCustomCompositeView {
    /**
     * Its height is set in pixels by setBackgroundResourcesHeight, usually to the status bar
     * height.
     */
    private View mStatusBarBackground;
    private CheckedTextView mLeftCtv;
    private CheckedTextView mTitleCtv;
    private CheckedTextView mRightCtv;
    private CheckedTextView mRightSecondaryCtv;
    private View mDividerView;
    /**
     * Null until setDelegate; until then clicks on the four controls do nothing.
     */
    private Delegate mDelegate;

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold all six ids looked up in initView; findViewById returns null for a
        // missing id, and the setters that use that field would then throw.
        return R.layout.layout_title_bar;
    }

    @Override
    protected void initView() {
        // Fields are assigned here, inside the super constructor; they have no initialisers, so
        // these values are kept once the subclass constructor continues.
        mStatusBarBackground = findViewById(R.id.title_bar_status_bar);
        mLeftCtv = findViewById(R.id.title_bar_left_ctv);
        mTitleCtv = findViewById(R.id.title_bar_title_ctv);
        mRightCtv = findViewById(R.id.title_bar_right_ctv);
        mRightSecondaryCtv = findViewById(R.id.title_bar_right_secondary_ctv);
        mDividerView = findViewById(R.id.title_bar_divider);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        // The delegate is read at click time, so it may be set after construction.
        setOnClick(mLeftCtv, o -> {
            if (mDelegate != null) {
                mDelegate.onClickLeftCtv();
            }
        });
        setOnClick(mTitleCtv, o -> {
            if (mDelegate != null) {
                mDelegate.onClickTitleCtv();
            }
        });
        setOnClick(mRightCtv, o -> {
            if (mDelegate != null) {
                mDelegate.onClickRightCtv();
            }
        });
        setOnClick(mRightSecondaryCtv, o -> {
            if (mDelegate != null) {
                mDelegate.onClickRightSecondaryCtv();
            }
        });
    }

    /**
     * 设置点击代理
     */
    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 设置标题
     */
    public void setTitleText(CharSequence text) {
        mTitleCtv.setText(text);
    }

    /**
     * 设置标题
     */
    public void setTitleText(@StringRes int resId) {
        // Resolves the string resource and hands it to the CharSequence overload, so both paths
        // set the same view.
        setTitleText(getResources().getString(resId));
    }

    /**
     * 设置左侧文字
     */
    public void setLeftText(CharSequence text) {
        mLeftCtv.setText(text);
        // Setting text also shows the left control, so a layout that hides it by default shows it
        // once text is given.
        mLeftCtv.setVisibility(VISIBLE);
    }

    /**
     * 设置左侧图标（显示在文字起始侧）
     */
    public void setLeftDrawable(@DrawableRes int resId) {
        // The relative variant puts the icon on the start side, the left in left-to-right layouts
        // and the right in right-to-left; the zeros clear the other three sides.
        mLeftCtv.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        mLeftCtv.setVisibility(VISIBLE);
    }

    /**
     * 设置右侧文字，并显示右侧控件
     */
    public void setRightText(CharSequence text) {
        mRightCtv.setText(text);
        mRightCtv.setVisibility(VISIBLE);
    }

    /**
     * 设置右侧图标（显示在文字结束侧），并显示右侧控件
     */
    public void setRightDrawable(@DrawableRes int resId) {
        // The icon goes in the third slot, the end side, and the zeros clear any start, top or
        // bottom icon.
        mRightCtv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0);
        mRightCtv.setVisibility(VISIBLE);
    }

    /**
     * The getters expose the controls for changes the setters do not cover, such as checked state
     * or text colour.
     */
    public CheckedTextView getLeftCtv() {
        return mLeftCtv;
    }

    public CheckedTextView getTitleCtv() {
        return mTitleCtv;
    }

    public CheckedTextView getRightCtv() {
        return mRightCtv;
    }

    public CheckedTextView getRightSecondaryCtv() {
        return mRightSecondaryCtv;
    }

    /**
     * 状态栏背景，沉浸式渐变模式下用作状态栏占位
     */
    public View getStatusBarBackground() {
        return mStatusBarBackground;
    }

    /**
     * 设置状态栏背景高度
     *
     * @param height 状态栏高度 px
     */
    public void setBackgroundResourcesHeight(int height) {
        // The params are changed in place and set again, since setLayoutParams is what makes the
        // view lay out with the new height.
        ViewGroup.LayoutParams params = mStatusBarBackground.getLayoutParams();
        params.height = height;
        mStatusBarBackground.setLayoutParams(params);
    }

    /**
     * 设置分割线显隐性
     */
    public void setDividerViewVisibility(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        mDividerView.setVisibility(visibility);
    }

    /**
     * 设置右侧按钮可见性
     *
     * @param enabled true：显示，false：隐藏
     */
    public void enabledRightButton(boolean enabled) {
        // GONE rather than INVISIBLE, so a hidden button gives up its space in the bar.
        mRightCtv.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * 设置右侧第二个按钮可见性
     *
     * @param enabled true：显示，false：隐藏
     */
    public void enableRightSecondaryButton(boolean enabled) {
        mRightSecondaryCtv.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * 设置右侧所有按钮可见性
     *
     * @param enabled true：显示，false：隐藏
     */
    public void toggleAllRightButton(boolean enabled) {
        // Both right controls get the same state, for example false hides both.
        enabledRightButton(enabled);
        enableRightSecondaryButton(enabled);
    }

    /**
     * 标题栏点击代理
     */
    public interface Delegate {
        /**
         * 点击左侧控件
         */
        void onClickLeftCtv();

        /**
         * 点击标题
         */
        void onClickTitleCtv();

        /**
         * 点击右侧控件
         */
        void onClickRightCtv();

        /**
         * 点击右侧第二个控件
         */
        void onClickRightSecondaryCtv();
    }
}

/*
 * An EditText that shows a clear icon in its end drawable slot and empties the text when a touch
 * is released over that icon. The icon and its size are loaded once when the view is built. Focus
 * changes show the icon when the field is focused and has text, and hide it on blur, but only
 * while no error is set. A non-null setError also shows it. isCleanDrawableVisibility records the
 * last state, so touch handling only hit-tests while the icon is shown.
 */
package com.norderia.parents.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.norderia.parents.R;

public class CleanableEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    /**
     * Intrinsic size of the clear icon, used as the tap area; both stay 0 if the drawable failed
     * to load.
     */
    private int mCleanDrawableWidth, mCleanDrawableHeight;
    private Drawable mCleanDrawable;
    private boolean isCleanDrawableVisibility = false;

    public CleanableEditText(Context context) {
        super(context);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CleanableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each constructor calls this.
     */
    private void init() {
        //使用默认的清除图片作为DrawableRight
        mCleanDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_search_close);
        if (mCleanDrawable != null) {
            mCleanDrawableWidth = mCleanDrawable.getIntrinsicWidth();
            mCleanDrawableHeight = mCleanDrawable.getIntrinsicHeight();
        }

        // The view is its own focus listener, so any other listener set later replaces the icon
        // toggling.
        setOnFocusChangeListener(this);
    }

    public void setCleanDrawable(boolean isVisibility) {
        // Only the end slot changes; the current left, top and bottom drawables are passed back as
        // they are.
        Drawable d = isVisibility ? mCleanDrawable : null;
        //注意:后边的mCleanDrawable 就是 有输入字符后产生的x
        setCompoundDrawablesRelativeWithIntrinsicBounds(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                d,//根据是否可见决定是否显示
                getCompoundDrawables()[3]);
        isCleanDrawableVisibility = isVisibility;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isCleanDrawableVisibility) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                // x must fall strictly inside the icon width to the left of the right padding, and
                // y inside an icon-high band centred vertically. Example: width 300, paddingRight
                // 20, icon 40×40 and height 100 give x in (240, 280) and y in (30, 70).
                boolean a = event.getX() > getWidth() - getPaddingRight() - mCleanDrawableWidth && event.getX() < getWidth() - getPaddingRight();// 判断是否有点击到叉号这几个像素  仅供参考
                boolean b = event.getY() > (getHeight() - mCleanDrawableHeight) / 2 && event.getY() < (getHeight() + mCleanDrawableHeight) / 2;//判断是否有点击叉号的这几个像素  仅供参考
                if (a && b) setText("");
            }
        }
        // The event always reaches the superclass, so cursor and selection handling still run
        // after a clear tap.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // While an error is showing, focus changes leave the end drawable as it is.
        if (getError() != null) {
            return;
        }
        // Gaining focus with empty text changes nothing, so a hidden icon stays hidden.
        if (hasFocus && getText() != null) {
            if (getText().length() > 0) {
                setCleanDrawable(true);
            }
        } else {
            setCleanDrawable(false);
        }
    }

    @Override
    public void setError(CharSequence error, Drawable icon) {
        // A non-null error shows the clear icon before the framework error is applied; passing
        // null only reaches the superclass.
        if (error != null) {
            setCleanDrawable(true);
        }
        super.setError(error, icon);
    }
}

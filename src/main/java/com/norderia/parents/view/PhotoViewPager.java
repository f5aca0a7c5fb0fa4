/*
 * A ViewPager whose only change is that an IllegalArgumentException while intercepting a touch is
 * treated as "don't intercept".
 */
package com.norderia.parents.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片预览用 ViewPager：缩放图片时多指手势可能让 ViewPager 拿到越界的触点索引，此时忽略该事件
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Returning false leaves the event with the child, so the pinch goes on instead of the
            // exception escaping.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // "pointerIndex out of range" while a child handles a pinch.
            return false;
        }
    }
}

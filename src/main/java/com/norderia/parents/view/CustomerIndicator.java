/*
 * Draws one rounded bar per ViewPager page in a row, with the current page's bar wider than the
 * rest. setWithViewPager reads the page count, sizes the view and subscribes to page changes.
 * Those callbacks store the position and scroll offset and request a redraw, and onDraw lays out
 * every bar from those two values. With animation on, the extra width slides from the current bar
 * to the next as the pager scrolls; with it off, the wide bar jumps when a page is selected.
 */
package com.norderia.parents.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.fennovel.common.utils.SizeUtils;
import com.norderia.parents.R;

public class CustomerIndicator extends LinearLayout {
    private Paint mPaint;
    private int itemCount = 0; // 指示器数量
    private float selectedWidth = 0;//当选中指示器时  的 宽度
    private float radius = 6; // 普通状态  原点的半径
    private float spacing = 10; // 指示器间 的间距

    private int currentPosition = 0; // 当前选中的位置
    /**
     * Fraction of the way to the next page, from onPageScrolled. It stays 0 when animation is off,
     * since only the scroll callback writes it.
     */
    private float nextPositionOffset = 0; // 选中指示器的偏移量

    /**
     * Reused for every bar, so drawing allocates nothing.
     */
    private RectF rectF = new RectF();
    private int defaultColor = Color.WHITE;


    /**
     * Sets the pixel defaults of 10dp selected width, 6dp bar size and 5dp gap. The XML attributes
     * fall back to these, so the constructor runs init before obtainStyledAttributes.
     */
    private void init() {
        //dp 转 px
        selectedWidth = SizeUtils.dp2px(10);
        radius = SizeUtils.dp2px(6);
        spacing = SizeUtils.dp2px(5);

        //抗锯齿
        mPaint = new Paint();
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //正常状态颜色
        mPaint.setColor(defaultColor);
        //实心填充
        mPaint.setStyle(Paint.Style.FILL);
        // A LinearLayout skips onDraw unless this flag is cleared.
        setWillNotDraw(false);
    }


    private void obtainStyledAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CustomerIndicator, defStyleAttr, 0);
        //当选中指示器时  的 宽度    radius 应小于 selectedWidth
        selectedWidth = typedArray.getDimension(R.styleable.CustomerIndicator_ci_selectedWidth, selectedWidth);
        //普通状态 原点的半径
        radius = typedArray.getDimension(R.styleable.CustomerIndicator_ci_radius, radius);
        // 指示器间的间距
        spacing = typedArray.getDimension(R.styleable.CustomerIndicator_ci_spacing, spacing);
        needAnimation = typedArray.getBoolean(R.styleable.CustomerIndicator_ci_animation, true);
        typedArray.recycle();
    }

    public CustomerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
        obtainStyledAttributes(attrs, defStyleAttr);

    }

    public CustomerIndicator(Context context) {
        this(context, null);
    }

    public CustomerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setWithViewPager(ViewPager viewPager) {
        // The adapter must be set first, and the view must already have layout params, because
        // they are changed in place.
        if (viewPager.getAdapter() == null) throw new IllegalArgumentException("viewpager adapter not be null");
        this.itemCount = viewPager.getAdapter().getCount();

        //更新显示的宽度
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The width fits n-1 normal bars with their gaps plus one wide bar, and radius serves as
        // both bar width and height. Example: 4 pages, radius 18, spacing 15 and selectedWidth 30
        // give 3*33+30 = 129 px.
        layoutParams.width = (int) ((itemCount - 1) * (radius + spacing) + selectedWidth);
        layoutParams.height = (int) radius;

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (needAnimation) {
                    currentPosition = position;
                    nextPositionOffset = positionOffset;
                    invalidate();
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (!needAnimation) {
                    currentPosition = position;
                    invalidate();
                }
            }
        });


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or before a pager is attached.
        if (isInEditMode() || itemCount == 0) return;
        float left, right;

        for (int i = 0; i < itemCount; i++) {
            if (i < currentPosition) {
                // 左边已经绘制的点
                left = i * (radius + spacing);
                right = left + radius;
            } else if (i == currentPosition) {
                // 当前选中的点
                left = i * (radius + spacing);
                // The bar spans radius plus the extra width scaled by (1 - offset). That is the
                // full selectedWidth at offset 0, shrinking toward radius as the offset nears 1.
                right = left + radius + (selectedWidth - radius) * (1 - nextPositionOffset);
            } else if (i == currentPosition + 1) {
                // 选中点的下一个点
                left = (i - 1) * (radius + spacing) + radius + (selectedWidth - radius) * (1 - nextPositionOffset) + spacing;
                right = i * (radius + spacing) + selectedWidth;
            } else {
                // 右边未绘制的点
                left = (i - 1) * (radius + spacing) + (selectedWidth + spacing);
                right = radius + left;
            }
            rectF.top = 0;
            rectF.left = left;
            rectF.right = right;
            rectF.bottom = radius;
            // The corner radius is half the bar height, so normal bars render as circles and the
            // wide one as a pill.
            canvas.drawRoundRect(rectF, radius / 2f, radius / 2f, mPaint);
        }
    }

    //动画加载的开关
    private boolean needAnimation = true;
}

/*
 * Gives every RecyclerView item the same left, top, right and bottom spacing, stored in dp and
 * converted to pixels with the screen density each time offsets are requested. The item at adapter
 * position 0 also gets paddingTop added to its top spacing. The one-argument constructor uses 16,
 * 0, 16 and 8 dp with no extra top padding.
 */
package com.norderia.parents.pages.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 对 RecyclerView 设置通用分割样式
 **/
public class CommonDecoration extends RecyclerView.ItemDecoration {
    // RecyclerView 顶部占位（单位：dp）
    private int paddingTop = 0;
    // Item 左间距（单位：dp）
    private int left;
    // Item 上间距（单位：dp）
    private int top;
    // Item 右间距（单位：dp）
    private int right;
    // Item 底间距（单位：dp）
    private int bottom;
    // Context 对象
    private Context mContext;

    /**
     * 对 RecyclerView 设置通用分割样式
     * **/
    public CommonDecoration(Context context) {
        this(context, 16, 0, 16, 8);
    }

    /**
     * 对 RecyclerView 设置通用分割样式
     * **/
    public CommonDecoration(Context context, int left, int top, int right, int bottom) {
        this(context, left, top, right, bottom, 0);
    }

    /**
     * 对 RecyclerView 设置通用分割样式
     * @param paddingTop : RecyclerView 顶部占位（单位：dp）
     * **/
    public CommonDecoration(Context context, int left, int top, int right, int bottom, int paddingTop) {
        this.mContext = context;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.paddingTop = paddingTop;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 获取item的位置
        int pos = parent.getChildAdapterPosition(view);
        // 首项占位字段处理
        if (pos == 0) {
            // For example, paddingTop 10 and top 4 at density 2.0 give (10 + 4) * 2 = 28 px above
            // the first item.
            outRect.top = (int) dp2px(paddingTop + top);
        } else {
            outRect.top = (int) dp2px(top);
        }
        // 除去占位字段，设置outRect
        outRect.left = (int) dp2px(left);
        outRect.right = (int) dp2px(right);
        outRect.bottom = (int) dp2px(bottom);
    }

    // 将dp转化成px
    private float dp2px(int px) {
        // The argument is a dp value. The int casts in getItemOffsets truncate the product, so 5
        // dp at density 1.5 gives 7.5, which becomes 7 px.
        return px * mContext.getResources().getDisplayMetrics().density;
    }
}

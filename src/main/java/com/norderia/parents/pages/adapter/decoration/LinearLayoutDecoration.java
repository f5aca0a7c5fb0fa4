/*
 * Sets item spacing in dp for a linear RecyclerView, with separate values for the first and last
 * item along the list's direction. getItemOffsets adds nothing when the adapter is missing or its
 * empty view is showing. Otherwise it passes the rect to measureVertical or measureHorizontal
 * according to the orientation field. Vertical lists use first and last in place of top and bottom
 * at the ends; horizontal lists use them in place of left and right. The adapter is cast to
 * BaseQuickAdapter, so it must be one.
 */
package com.norderia.parents.pages.adapter.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * RecyclerView 线性布局的分割样式
 **/
public class LinearLayoutDecoration extends RecyclerView.ItemDecoration {
    // 列表布局的方向
    private int orientation = LinearLayout.VERTICAL;
    // 列表首个 Item 的上间距（单位：dp，仅竖向布局有效，横向布局使用左间距）
    private int first = 0;
    // 列表尾个 Item 的下间距（单位：dp，仅竖向布局有效，横向布局使用右间距）
    private int last = 0;
    // Item 左间距（单位：dp）
    private int left = 0;
    // Item 上间距（单位：dp）
    private int top = 0;
    // Item 右间距（单位：dp）
    private int right = 0;
    // Item 底间距（单位：dp）
    private int bottom = 0;
    // Context 对象
    private Context mContext;

    /**
     * RecyclerView 线性布局的分割样式
     **/
    public LinearLayoutDecoration(Context context) {
        this(context, 0, 0, 0, 0);
    }

    /**
     * RecyclerView 线性布局的分割样式
     * @param orientation : 线性布局默认方向
     * **/
    public LinearLayoutDecoration(Context context, int orientation) {
        // The zero-spacing constructor runs first because a this(...) call must open a
        // constructor. The orientation is assigned after it, which overrides the VERTICAL default.
        this(context, 0, 0, 0, 0);
        this.orientation = orientation;
    }

    /**
     * RecyclerView 线性布局的分割样式
     * **/
    public LinearLayoutDecoration(Context context, int left, int top, int right, int bottom) {
        this(context, left, top, right, bottom, 0);
    }

    /**
     * RecyclerView 线性布局的分割样式
     * @param first : 列表首个 Item 的上间距（单位：dp，仅竖向布局有效，横向布局使用左间距）
     * **/
    public LinearLayoutDecoration(Context context, int left, int top, int right, int bottom, int first) {
        this.mContext = context;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // No constructor sets last, so the trailing item gets 0 dp at its end until setLast is
        // called.
        this.first = first;
    }

    /**
     * 线性布局默认方向，仅支持 {@link LinearLayout#VERTICAL VERTICAL} 和
     * {@link LinearLayout#HORIZONTAL HORIZONTAL}
     * */
    public void setOrientation(int orientation) {
        // getItemOffsets treats any value other than LinearLayout.VERTICAL as horizontal.
        this.orientation = orientation;
    }

    /**
     * 设置列表首个 Item 的上间距（单位：dp，仅竖向布局有效，横向布局使用左间距）
     * */
    public void setFirst(int first) {
        this.first = first;
    }

    /**
     * 设置列表尾个 Item 的下间距（单位：dp，仅竖向布局有效，横向布局使用右间距）
     * */
    public void setLast(int last) {
        this.last = last;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // 取出 BaseQuickAdapter 的内容避免对空布局栏目进行设置
        BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) parent.getAdapter();
        // With the empty view showing, the rect keeps what the superclass set, so the empty layout
        // gets no added spacing.
        if (null == baseQuickAdapter || baseQuickAdapter.hasEmptyView()) {
            return;
        }

        // 获取item的总个数
        int itemCount = state.getItemCount();
        // 获取item的位置
        int currPosition = parent.getChildAdapterPosition(view);

        // The item count comes from the RecyclerView.State of the current layout pass, and the
        // position comes from the view, so first and last are judged against the adapter and not
        // against the children currently on screen.
        if (orientation == LinearLayout.VERTICAL) {
            // 通用设置
            measureVertical(outRect, itemCount, currPosition);
        } else {
            // 通用设置
            measureHorizontal(outRect, itemCount, currPosition);
        }
    }

    /**
     * 竖向布局上间距的情况
     * */
    private void measureVertical(Rect rect, int count, int pos) {
        // 首项占位字段处理
        if (pos == 0) {
            // For example, first set to 12 dp at density 2.0 gives position 0 a 24 px top gap;
            // every other item gets top times 2.
            rect.top = Math.round(dp2px(first));
        } else {
            rect.top = Math.round(dp2px(top));
        }
        // 尾部占位字段处理
        if (pos == count - 1) {
            // In a one-item list, position 0 is also count - 1, so that item gets first above it
            // and last below it.
            rect.bottom = Math.round(dp2px(last));
        } else {
            rect.bottom = Math.round(dp2px(bottom));
        }
        // In a vertical list, the side spacing is the same for every item.
        rect.left = Math.round(dp2px(left));
        rect.right = Math.round(dp2px(right));
    }

    /**
     * 横向布局左间距的情况
     * */
    private void measureHorizontal(Rect rect, int count, int pos) {
        // 首项占位字段处理
        if (pos == 0) {
            // This mirrors the vertical case with the axes swapped: first takes the place of left
            // on position 0.
            rect.left = Math.round(dp2px(first));
        } else {
            rect.left = Math.round(dp2px(left));
        }
        // 尾部占位字段处理
        if (pos == count - 1) {
            // last takes the place of right on the final item, so a single item gets both first
            // and last.
            rect.right = Math.round(dp2px(last));
        } else {
            rect.right = Math.round(dp2px(right));
        }
        rect.top = Math.round(dp2px(top));
        rect.bottom = Math.round(dp2px(bottom));
    }

    // dp转换为px
    private float dp2px(int px) {
        // The callers round with Math.round, so 5 dp at density 1.5 gives 7.5, which becomes 8 px.
        return px * mContext.getResources().getDisplayMetrics().density;
    }
}

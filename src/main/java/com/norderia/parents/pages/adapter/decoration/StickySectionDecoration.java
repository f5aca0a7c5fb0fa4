/*
 * Draws sticky group headers over a RecyclerView whose items are grouped by a title string from an
 * IOnGroupingCallback. getItemOffsets reserves the header height plus the divider above the first
 * item of each group and leaves a fixed gap below its last item. onDrawOver paints a header for
 * each group that has a child on screen: a background, a bold title and a short colored underline.
 * The topmost header stays pinned at the top and is pushed up as its group's last item scrolls
 * out. setOnGroupingCallback must be called before items are laid out, because getItemOffsets
 * calls the callback without a null check.
 */
package com.norderia.parents.pages.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norderia.parents.R;
import com.norderia.parents.tools.utils.ViewUtil;

/**
 * RecyclerView 悬停分组效果样式
 **/
public class StickySectionDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "StickySectionDecoration";
    private Context mContext;
    /**
     * Header height in px: the font height plus the vertical text offset above and below it.
     */
    private int mHeaderHeight;
    private int mDividerHeight;
    /**
     * Gap in px below a group's last item. onDrawOver also uses it to decide when the pinned
     * header starts moving up.
     */
    private int mLastViwInGroupBottom;
    private TextPaint mHeaderTextPaint;
    private Paint mHeaderBgPaint;
    private Paint mHeaderUnderLinePaint;
    private Paint.FontMetrics mFontMetrics;
    private float mHeaderTitleTextSize;
    // 头部文字X坐标偏移量
    private float mHeaderTextOffsetX;
    // 头部文字Y坐标偏移量
    private float mHeaderTextOffsetY;
    /**
     * Supplies the group title for an adapter position. Items with equal titles at neighbouring
     * positions form one group.
     */
    private IOnGroupingCallback mCallback;

    public interface IOnGroupingCallback {
        /**
         * StickySectionDecoration 的回调方法
         * @param position : 当前 Item 的索引位置
         * @return 用于 Item 分组的字符串
         **/
        String getGroupTitle(int position);
    }

    /**
     * 初始化相关函数
     * **/
    public StickySectionDecoration(Context context) {
        this.mContext = context;

        // 设置头部字母中心X坐标偏移量(DP)
        mHeaderTextOffsetX = dp2px(16);

        // 设置头部字母中心Y坐标偏移量(DP)
        mHeaderTextOffsetY = dp2px(8);

        // 设置头部字体大小(DP)
        mHeaderTitleTextSize = dp2px(18);

        // 每组之间的分隔高度(DP)
        mDividerHeight = (int) dp2px(12);

        // 组内最后一个 view 的底部高度(DP)
        mLastViwInGroupBottom = (int) dp2px(42);

        // 头部文本的画笔
        mHeaderTextPaint = new TextPaint();
        // 设置画笔的颜色
        mHeaderTextPaint.setColor(Color.BLACK);
        // 画笔的字体大小
        mHeaderTextPaint.setTextSize(mHeaderTitleTextSize);
        // 字体加粗
        mHeaderTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // 启用抗锯齿
        mHeaderTextPaint.setAntiAlias(true);

        // 头部背景的画笔
        mHeaderBgPaint = new Paint();
        // 设置背景的颜色
        mHeaderBgPaint.setColor(ContextCompat.getColor(mContext, R.color.gray_F2F4F8));
        mHeaderBgPaint.setAntiAlias(true);

        // 头部装饰下划线的画笔
        mHeaderUnderLinePaint = new Paint();
        mHeaderUnderLinePaint.setColor(ContextCompat.getColor(mContext, R.color.blue_5496FF));

        // 头部的总高度
        mHeaderHeight = (int) (ViewUtil.getFontHeight(mHeaderTextPaint) + mHeaderTextOffsetY * 2 + 0.5);

        // 头部字体的度量
        mFontMetrics = mHeaderTextPaint.getFontMetrics();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 获取 item 的位置
        int currPosition = parent.getChildAdapterPosition(view);
        // 获取 item 的总个数
        int count = state.getItemCount();
        // 每个 item 的左间距
        outRect.left = (int) dp2px(16);
        // 每个 item 的右间距
        outRect.right = (int) dp2px(16);
        // A view being removed has no adapter position; returning here keeps -1 away from the
        // group checks and their callback lookups.
        if (currPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // 当项目为分组的第一项时
        if (isFirstViewInGroup(currPosition)) {
            // 上间距的距离为分割线的高度与头部高度之和
            outRect.top = mHeaderHeight + mDividerHeight;
        } else {
            // 上间距的距离为分割线的高度
            outRect.top = mDividerHeight;
        }

        // 当项目为分组的最后一项时
        if (isLastViewInGroup(currPosition, count)) {
            // 下间距的距离为设置的最后一个 view 的底部高度
            outRect.bottom = mLastViwInGroupBottom;
        } else {
            // 下间距的距离为0
            outRect.bottom = 0;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // 绘制区域的左侧坐标
        int left = parent.getPaddingLeft();
        // 绘制区域的右侧坐标
        int right = parent.getWidth() - parent.getPaddingRight();
        // 获取当前视图树中现有的 view 个数
        int childCount = parent.getChildCount();
        // 获取 RecyclerView 组件中的条目数据个数
        int itemCount = state.getItemCount();

        // 利用回调保证头部绘制和当前条目分组回调不为空
        if (mCallback == null) {
            return;
        }

        // 当前条目分组的标题字符串
        String title;
        // 上一个条目分组的标题字符串
        String prevTitle = "";
        // Children are visited in layout order. prevTitle starts empty, so the first child with a
        // non-empty title draws a header. After that, a header is drawn only where a child's title
        // differs from the last drawn one.
        for (int i = 0; i < childCount; i++){
            View view = parent.getChildAt(i);
            // 获取 RecyclerView 组件的每个条目所对应的适配器位置索引
            int position = parent.getChildAdapterPosition(view);
            // A skipped child leaves prevTitle unchanged, so the next child is compared with the
            // last drawn title.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // 当前 item 所属于的 group 名称
            title = mCallback.getGroupTitle(position);
            // 利用标题差异决定是否需要绘制
            if (!title.equals(prevTitle)) {
                // 头部下边的 y 坐标
                int headerYTop = Math.max(mHeaderHeight, view.getTop() - mDividerHeight);
                // 组内最后一个 item 下方区域的底部 y 坐标
                int headerYBottom = view.getBottom() + mLastViwInGroupBottom;
                // 当前 item 为组内最后一个且即将滚出屏幕时，头部随之上推
                if (isLastViewInGroup(position, itemCount) && headerYBottom < headerYTop) {
                    // Math.max pins the header bottom at mHeaderHeight while the group's first
                    // item is partly scrolled off; a group further down gets its header in the top
                    // gap reserved by getItemOffsets. For example, with a header height of 56 and
                    // a bottom gap of 84: a last item ending at -40 gives 44, which is below 56,
                    // so the header bottom moves to 44 and the header slides up 12 px.
                    headerYTop = headerYBottom;
                }
                // 根据给定的文本信息绘制头部
                drawHeaderRect(canvas, mCallback.getGroupTitle(position), left, headerYTop - mHeaderHeight,
                        right, headerYTop);
                // prevTitle is updated only when a header is drawn, so the remaining visible
                // children of that group draw nothing.
                prevTitle = title;
            }
        }
    }

    /**
     * 根据给定的文本信息绘制头部
     **/
    private void drawHeaderRect(Canvas c, String title, int left, int top, int right, int bottom) {
        // 绘制背景矩形
        c.drawRect(left, top, right, bottom, mHeaderBgPaint);
        // 绘制文本
        c.drawText(title, left + mHeaderTextOffsetX, bottom - mFontMetrics.descent - mHeaderTextOffsetY,
                mHeaderTextPaint);

        // 绘制装饰下划线
        RectF rectF = new RectF();
        // The title's baseline sits at bottom minus the descent minus the Y offset, so its
        // descenders end 8 dp above the header's bottom edge. The underline below it is 4 dp tall
        // and 20 dp wide, starts at the same X offset as the title and ends on the bottom edge.
        rectF.left = left + mHeaderTextOffsetX;
        rectF.top = bottom - dp2px(4);
        rectF.right = rectF.left + dp2px(20);
        rectF.bottom = bottom;
        c.drawRect(rectF, mHeaderUnderLinePaint);
    }

    // 将 dp 转为为 px
    private float dp2px(int dp) {
        // Multiplies the dp value by the display density; callers that cast to int truncate the
        // result.
        return dp * mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * 判断是否是同组内的第一个 item
     **/
    private boolean isFirstViewInGroup(int position) {
        // Position 0 always starts a group without calling the callback. Other positions compare
        // with TextUtils.equals, so two null titles count as the same group.
        if (position == 0)
            return true;

        // 获取当前索引所在的分组名称
        String prevGroupName = mCallback.getGroupTitle(position);
        // 获取上一个索引所在的分组名称
        String preGroupName = mCallback.getGroupTitle(position - 1);
        // 返回
        return !TextUtils.equals(preGroupName, prevGroupName);
    }

    /**
     * 判断是否是同组内的最后一个 item
     **/
    private boolean isLastViewInGroup(int position, int count) {
        // 获取当前索引所在的分组名称
        String currGroupName = mCallback.getGroupTitle(position);
        // For an inner position, the item is last in its group when the next title differs.
        // Otherwise the result is true only at exactly count - 1; for example, with a count of 5,
        // position 4 returns true without looking up position 5.
        if (position + 1 < count) {
            // 获取下一个索引所在的分组名称
            String nextGroupName = mCallback.getGroupTitle(position + 1);
            return !nextGroupName.equals(currGroupName);
        } else return position == count - 1;
    }

    /**
     * RecyclerView 悬停分组效果样式 的监听方法
     * **/
    public void setOnGroupingCallback(IOnGroupingCallback callback) {
        // The callback is only stored here. Offsets and headers use it the next time the list lays
        // out or draws.
        this.mCallback = callback;
    }
}

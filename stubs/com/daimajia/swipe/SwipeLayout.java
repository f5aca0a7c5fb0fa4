// Small replacement for the AndroidSwipeLayout library: swipe-to-reveal row. The last child is the
// surface; the first child is the bottom view, laid at the right edge under the surface and shown
// by dragging the surface to the left. Released past half (or flung left) it opens, else closes.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    /** Left of the surface: 0 when closed, minus the bottom view's width when open. */
    private int surfaceLeft;
    private Status status = Status.Close;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    /**
     * The attributes are passed only to FrameLayout. Unlike the library, this stub reads no swipe
     * attributes such as drag edge or show mode, so the bottom view always sits at the right edge.
     */
    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return swipeEnabled && child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getDragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-getDragDistance(), Math.min(0, left));
            }

            // Vertical movement is always clamped to 0. The library can also swipe from the top or
            // bottom edge, but this stub cannot.
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return 0;
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                moveSurface(left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
                    listener.onHandRelease(SwipeLayout.this, xvel, yvel);
                }
                boolean open = xvel < -dragHelper.getMinVelocity()
                        || (xvel <= dragHelper.getMinVelocity() && surfaceLeft < -getDragDistance() / 2);
                dragHelper.settleCapturedViewAt(open ? -getDragDistance() : 0, 0);
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public Status getOpenStatus() {
        return status;
    }

    public void open() {
        open(true);
    }

    public void open(boolean smooth) {
        slideTo(true, smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        slideTo(false, smooth);
    }

    private void slideTo(boolean open, boolean smooth) {
        View surface = getSurfaceView();
        if (smooth && surface != null && isLaidOut()) {
            if (dragHelper.smoothSlideViewTo(surface, open ? -getDragDistance() : 0, 0)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Before the first layout the bottom width is unknown; onLayout places the surface
            // from the status.
            dragHelper.abort();
            surfaceLeft = open ? -getDragDistance() : 0;
            updateStatus(open ? Status.Open : Status.Close);
            requestLayout();
        }
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    /** Records the dragged surface position. */
    private void moveSurface(int left) {
        surfaceLeft = left;
        updateStatus(left == 0 ? Status.Close : (left <= -getDragDistance() ? Status.Open : Status.Middle));
    }

    /** Tells the listeners how the status changed (every move while in the middle). */
    private void updateStatus(Status newStatus) {
        Status previous = status;
        status = newStatus;
        if (previous == status && status != Status.Middle) {
            return;
        }
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (previous == Status.Close && status != Status.Close) {
                listener.onStartOpen(this);
            } else if (previous == Status.Open && status != Status.Open) {
                listener.onStartClose(this);
            }
            listener.onUpdate(this, surfaceLeft, 0);
            if (status == Status.Open && previous != Status.Open) {
                listener.onOpen(this);
            } else if (status == Status.Close && previous != Status.Close) {
                listener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        View bottomView = getBottomView();
        if (bottomView != null) {
            bottomView.layout(width - bottomView.getMeasuredWidth(), 0, width, height);
        }
        View surface = getSurfaceView();
        if (surface != null) {
            if (status == Status.Open) {
                surfaceLeft = -getDragDistance();
            } else if (status == Status.Close) {
                surfaceLeft = 0;
            }
            surface.layout(surfaceLeft, 0, width + surfaceLeft, height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}

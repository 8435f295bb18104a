/*
 * Stand-in for com.chauthai.swipereveallayout.SwipeRevealLayout (swipe-reveal-layout 1.4).
 * Why: the library is not served (it was on JCenter only).
 * What it does: a row of two children, the first the secondary view that sits at the right edge
 * behind the second, the main view. Dragging the main view to the left (ViewDragHelper) reveals
 * the secondary view; on release it settles open or closed. open/close (animated or not),
 * isClosed and setLockDrag (no dragging) are the calls the code uses. Only the right drag
 * edge of the real layout is supported, the one the code's rows use.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {

    /** Told when the layout has settled open or closed (used by ViewBinderHelper). */
    interface SwipeListener {
        void onSettled(SwipeRevealLayout layout, boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private View mainView;
    private View secondaryView;
    private boolean opened;
    private boolean lockDrag;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    /**
     * The state changes as soon as open or close is called, so during an animated close this
     * already returns true; the real layout keeps a closing state, which is not closed, until the
     * slide settles.
     */
    public boolean isClosed() {
        return !opened;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    private int openLeft() {
        return getPaddingLeft() - (secondaryView != null ? secondaryView.getWidth() : 0);
    }

    private void moveTo(boolean open, boolean animation) {
        boolean changed = opened != open;
        opened = open;
        if (mainView != null) {
            int left = open ? openLeft() : getPaddingLeft();
            if (animation && ViewCompat.isLaidOut(this)) {
                dragHelper.smoothSlideViewTo(mainView, left, mainView.getTop());
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                dragHelper.abort();
                mainView.offsetLeftAndRight(left - mainView.getLeft());
            }
        }
        // The listener is told as soon as the move starts, even when the move animates; in the
        // real layout, listeners hear of opened or closed only once the drag helper comes to rest.
        if (changed && swipeListener != null) {
            swipeListener.onSettled(this, open);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pickChildren();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        pickChildren();
    }

    private void pickChildren() {
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            width = Math.max(width, child.getMeasuredWidth());
            height = Math.max(height, child.getMeasuredHeight());
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        if (secondaryView != null) {
            secondaryView.layout(right - secondaryView.getMeasuredWidth(), top,
                    right, top + secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            int left = opened ? openLeft() : getPaddingLeft();
            mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onInterceptTouchEvent(event);
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (lockDrag) {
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

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return !lockDrag && child == mainView;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(openLeft(), Math.min(getPaddingLeft(), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return secondaryView != null ? secondaryView.getWidth() : 0;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int middle = (getPaddingLeft() + openLeft()) / 2;
            boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < middle);
            moveTo(open, true);
        }
    }
}

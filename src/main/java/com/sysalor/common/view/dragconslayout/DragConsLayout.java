/*
 * Lets the user drag the layout's first child up and down inside its bounds while the second child
 * is repositioned to stay directly beneath it, forming a sliding panel. A ViewDragHelper gets the
 * touch stream from onInterceptTouchEvent and onTouchEvent and clamps each move to the parent. On
 * release, or through setExpand, it starts a slide to the top edge or the bottom edge, and
 * computeScroll advances that slide frame by frame. The children are picked up in onFinishInflate,
 * so the XML must declare at least two children.
 */
package com.sysalor.common.view.dragconslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * 基于ConstraintLayout布局的可拖拽布局
 */
public class DragConsLayout extends ConstraintLayout {

    /**
     * Set from child indexes 0 and 1 in onFinishInflate. Only topView can be captured, and
     * bottomView only follows it.
     */
    public View topView;
    public View bottomView;
    public OnExpandListener expandListener;

    /**
     * Becomes true after an upward release or setExpand(true). onTouchEvent reads it to decide
     * whether to keep touches that land outside topView.
     */
    public boolean expanded = false;

    public DragConsLayout(Context context) {
        this(context, null);
    }

    public DragConsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragConsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViewDragHelper dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        // Keeps the child fully inside the parent horizontally. With a 1000 px wide parent and a
        // 300 px child, left is held to 0..700, so 800 becomes 700 and -20 becomes 0.
        @Override
        public int clampViewPositionHorizontal(@NonNull View child,
                                               int left,
                                               int dx) {
            if (left < 0) {
                left = 0;
            } else if (left > getMeasuredWidth() - child.getMeasuredWidth()) {
                left = getMeasuredWidth() - child.getMeasuredWidth();
            }
            return left;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        // Applies the same clamp vertically. With a 1600 px parent and a 400 px topView, the
        // lowest allowed top is 1200, which is the collapsed position.
        @Override
        public int clampViewPositionVertical(@NonNull View child,
                                             int top,
                                             int dy) {
            if (top < 0) {
                top = 0;
            } else if (top > getMeasuredHeight() - child.getMeasuredHeight()) {
                top = getMeasuredHeight() - child.getMeasuredHeight();
            }
            return top;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView,
                                          int left,
                                          int top,
                                          int dx,
                                          int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // Lays bottomView out by hand right under topView at the same left. With topView at
            // top 1200 and height 400, bottomView starts at 1600, just below the parent's bottom
            // edge.
            if (changedView == topView) {
                bottomView.layout(left,
                        top + topView.getMeasuredHeight(),
                        left + bottomView.getMeasuredWidth(),
                        top + topView.getMeasuredHeight() + bottomView.getMeasuredHeight());
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild,
                                   float xvel,
                                   float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // Only an upward fling, meaning a negative y velocity, expands the panel. A release
            // with zero velocity collapses it.
            if (yvel < 0) {
                dragHelper.smoothSlideViewTo(topView, 0, 0);// 向上划到顶部
            } else {
                dragHelper.smoothSlideViewTo(topView,
                        0,
                        getMeasuredHeight() - topView.getMeasuredHeight());// 向下滑
            }
            ViewCompat.postInvalidateOnAnimation(DragConsLayout.this);
            // The listener is told the target state right away, while the slide is still running.
            expanded = yvel < 0;
            if (expandListener != null) {
                expandListener.onExpand(expanded);
            }
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == topView && topView.getVisibility() != View.INVISIBLE;
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
        }
    });

    @Override
    public void computeScroll() {
        super.computeScroll();
        // continueSettling moves the view one step and returns true until the slide ends, so the
        // invalidation is posted again on every frame.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        topView = getChildAt(0);
        bottomView = getChildAt(1);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec,
                                int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureChild(topView, widthMeasureSpec, heightMeasureSpec);
        measureChild(bottomView, widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        dragHelper.processTouchEvent(event);
        // 按下点不在顶部视图上且面板未展开时，交给父类处理
        if (event.getAction() == MotionEvent.ACTION_DOWN && dragHelper.findTopChildUnder((int) event.getX(),
                (int) event.getY()) != topView) {
            if (!expanded) return super.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Uses the same targets as a release, and calls the listener even when the state does not
     * change.
     */
    public void setExpand(boolean expanded) {
        this.expanded = expanded;
        if (this.expanded) {
            dragHelper.smoothSlideViewTo(topView, 0, 0);// 向上划
        } else {
            dragHelper.smoothSlideViewTo(topView, 0,
                    getMeasuredHeight() - topView.getMeasuredHeight());// 向下滑
        }
        ViewCompat.postInvalidateOnAnimation(this);
        if (expandListener != null) {
            expandListener.onExpand(this.expanded);
        }
    }

    public void setOnExpandListener(OnExpandListener expandListener) {
        this.expandListener = expandListener;
    }
}

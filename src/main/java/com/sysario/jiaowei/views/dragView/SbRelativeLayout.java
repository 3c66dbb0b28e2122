/*
 * Both touch callbacks share one state: the down point and starting top, in the parent's
 * coordinates, and the dragging flag. A vertical drag begins once travel passes the touch slop
 * along the dominant axis. From then on the parent may not intercept, and each move clamps the new
 * top, lays the panel out there and passes the bounds to the listener.
 */
package com.sysario.jiaowei.views.dragView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Panel that the user drags up and down. A vertical drag anywhere on it (horizontal swipes are
 * left to its children, e.g. a pager) moves its top edge with the finger, kept inside the parent
 * with at least MIN_VISIBLE_DP of the panel showing, and reports the new bounds on each move.
 */
public class SbRelativeLayout extends RelativeLayout {

    public interface TouchListener {
        void backTouchState(int left, int top, int right, int bottom);
    }

    private static final int MIN_VISIBLE_DP = 48;

    private TouchListener touchListener;
    private final int touchSlop;
    private boolean dragging;
    private float downX;
    private float downY;
    private int downTop;

    public SbRelativeLayout(Context context) {
        this(context, null);
    }

    public SbRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SbRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Returns true, taking the gesture from the children, only after checkDragStart has chosen a
     * vertical drag; until then children such as a pager get every event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    /**
     * Always returns true so the panel keeps getting moves even when no child took the down; downs
     * that reach the panel directly start the gesture here too.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    // Example: a down at parent y 300 with the top at 200, and the finger now at
                    // parent y 340, gives dragTo(240).
                    dragTo(downTop + Math.round(parentY(ev) - downY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    /** Positions in the parent's coordinates, which do not change as the panel moves. */
    private float parentY(MotionEvent ev) {
        return ev.getY() + getTop();
    }

    private void startGesture(MotionEvent ev) {
        dragging = false;
        downX = ev.getX() + getLeft();
        downY = parentY(ev);
        downTop = getTop();
    }

    private void checkDragStart(MotionEvent ev) {
        if (dragging) {
            return;
        }
        float dx = Math.abs(ev.getX() + getLeft() - downX);
        float dy = Math.abs(parentY(ev) - downY);
        // A drag starts only when vertical travel exceeds touchSlop and also exceeds horizontal
        // travel, so a swipe with dx 30 and dy 20 stays with the children.
        if (dy > touchSlop && dy > dx) {
            dragging = true;
            // Start from the current finger position so the panel does not jump by the slop.
            downY = parentY(ev);
            downTop = getTop();
            if (getParent() != null) {
                // Keeps an enclosing scroller from taking over the rest of the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void dragTo(int top) {
        View parent = (View) getParent();
        if (parent != null && parent.getHeight() > 0) {
            // At density 2.0 the strip is 96 px, so in a parent 1000 px tall the top is capped at
            // 904.
            int minVisible = Math.round(MIN_VISIBLE_DP * getResources().getDisplayMetrics().density);
            top = Math.min(top, parent.getHeight() - minVisible);
        }
        // Applied after the cap, so when the parent is shorter than the strip the top ends at 0.
        top = Math.max(top, 0);
        int height = getHeight();
        layout(getLeft(), top, getRight(), top + height);
        if (touchListener != null) {
            touchListener.backTouchState(getLeft(), top, getRight(), top + height);
        }
    }
}

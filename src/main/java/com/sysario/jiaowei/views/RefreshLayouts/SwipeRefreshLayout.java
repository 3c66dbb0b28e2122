/*
 * Wraps a list in a frame that turns a pull at the top into a refresh and an upward swipe at the
 * end into a load. dispatchTouchEvent sees every event and decides the load on release.
 * onInterceptTouchEvent and onTouchEvent share the pointer and baseline fields, take the gesture
 * once startDragging approves a pull, and move the list through moveTarget. pullOffset is written
 * only by moveTarget and is read when drawing and when another pointer takes over.
 */
package com.sysario.jiaowei.views.RefreshLayouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Pull-down refresh and pull-up load-more around a single list (its first child).
 * <p>
 * Refresh: a downward drag that starts while the list is at its top moves the list down by half
 * the finger's travel (after the touch slop); released at REFRESH_TRIGGER_DP or more, the layout
 * enters the refreshing state and calls onRefresh() once, until setRefreshing(false).
 * <p>
 * Load: a gesture that ends more than the touch slop above where it started, with the list showing
 * its last item, calls onLoad() once and enters the loading state until setLoading(false). While
 * setLoadNoFull(true) (the default), a list that does not fill the view does not load.
 * <p>
 * Both calls are made synchronously on ACTION_UP.
 */
public class SwipeRefreshLayout extends FrameLayout {

    /**
     * Checked in canRefresh and canLoad; DISABLED matches neither, so both gestures are off.
     */
    public enum Mode {
        /** pull-down refresh only */
        PULL_FROM_START,
        /** pull-up load only */
        PULL_FROM_END,
        BOTH,
        DISABLED
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * The list moves half the finger's travel. Dividing by this rate turns the offset back into
     * finger distance when a pointer takes over.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * findPointerIndex returns -1 for this id, so moves after a release or cancel are ignored.
     */
    private static final int INVALID_POINTER = -1;
    /** list offset at release that starts a refresh */
    private static final int REFRESH_TRIGGER_DP = 64;
    /** furthest the list follows the finger */
    private static final int MAX_PULL_DP = 128;
    /** list offset while refreshing, the spinner sits in this gap */
    private static final int HEADER_DP = 48;
    /**
     * Height of the loading strip, which is drawn over the bottom of the list instead of moving
     * it.
     */
    private static final int FOOTER_DP = 40;
    private static final int SPINNER_RADIUS_DP = 12;

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private Mode mode = Mode.BOTH;
    private boolean loadNoFull = true;
    /**
     * refreshing and loading block each other: canRefresh needs !loading and canLoad needs
     * !refreshing.
     */
    private boolean refreshing;
    private boolean loading;
    private int[] colors = new int[]{0xFF33B5E5, 0xFF99CC00, 0xFFFFBB33, 0xFFFF4444};

    /**
     * The same slop gates both the start of a pull and the upward travel that counts as a load
     * gesture.
     */
    private final int touchSlop;
    /**
     * Converts the dp constants to pixels, e.g. REFRESH_TRIGGER_DP 64 at density 3 is 192 px.
     */
    private final float density;

    // pull-down gesture
    private boolean beingDragged;
    private int activePointerId = INVALID_POINTER;
    /**
     * Baseline for the slop test. startDragging keeps moving it to the finger while a refresh is
     * not yet possible.
     */
    private float initialDownY;
    /**
     * Finger y at which the pull offset is zero.
     */
    private float initialMotionY;
    /** current downward offset of the list */
    private float pullOffset;

    // whole gesture, for pull-up
    private float gestureDownY;

    /**
     * Shared by the spinner and the footer; every draw sets style and colour before using it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /**
     * Spinner colours, as colour resource ids.
     */
    public void setColor(int colorRes1, int colorRes2, int colorRes3, int colorRes4) {
        // The arguments must be colour resource ids; a raw colour value fails the resource lookup.
        colors = new int[]{getResources().getColor(colorRes1), getResources().getColor(colorRes2),
                getResources().getColor(colorRes3), getResources().getColor(colorRes4)};
        invalidate();
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * true: no load-more while the list does not fill the view; false: load-more there too.
     */
    public void setLoadNoFull(boolean loadNoFull) {
        this.loadNoFull = loadNoFull;
    }

    /**
     * Shows or hides the refresh spinner. Does not call onRefresh().
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        // Jumps straight to the 48 dp header offset, or back to 0, without animation; 48 dp is 96
        // px at density 2.
        moveTarget(refreshing ? HEADER_DP * density : 0);
    }

    /**
     * Shows or hides the load-more footer. Does not call onLoad().
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        // Only redraws, because the footer is painted over the list and nothing moves.
        invalidate();
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            // An empty list counts as being at its top. Otherwise the list can scroll up when its
            // first row is not item 0 or sits above the top padding.
            return list.getChildCount() > 0 && (list.getFirstVisiblePosition() > 0
                    || list.getChildAt(0).getTop() < list.getPaddingTop());
        }
        return target != null && target.canScrollVertically(-1);
    }

    private boolean isAtBottom() {
        View target = getTarget();
        if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            // An empty list counts as being at its bottom, and the last item only needs to be
            // partly visible.
            return list.getChildCount() == 0 || list.getLastVisiblePosition() >= list.getCount() - 1;
        }
        return target == null || !target.canScrollVertically(1);
    }

    /** The list's rows all fit inside it. */
    private boolean isNotFull() {
        View target = getTarget();
        if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            int childCount = list.getChildCount();
            // An empty list counts as not full, so while loadNoFull is set it never loads.
            if (childCount == 0) {
                return true;
            }
            // A full fit means item 0 is first, the last item is shown, and the first row's top
            // and the last row's bottom both lie inside the padding.
            return list.getFirstVisiblePosition() == 0
                    && list.getLastVisiblePosition() >= list.getCount() - 1
                    && list.getChildAt(0).getTop() >= list.getPaddingTop()
                    && list.getChildAt(childCount - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        return target == null || (!target.canScrollVertically(-1) && !target.canScrollVertically(1));
    }

    private boolean canRefresh() {
        // Needs a refresh listener, pull-down allowed by mode, no refresh or load running, and the
        // list at its top.
        return isEnabled() && onRefreshListener != null && !refreshing && !loading
                && (mode == Mode.BOTH || mode == Mode.PULL_FROM_START) && !canChildScrollUp();
    }

    private boolean canLoad() {
        return isEnabled() && onLoadListener != null && !loading && !refreshing
                && (mode == Mode.BOTH || mode == Mode.PULL_FROM_END)
                && isAtBottom() && (!loadNoFull || !isNotFull());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Read before super: dispatching to a child may offset the event.
        float y = ev.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            gestureDownY = y;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // Checked after super so that the list has already handled the release. Example: down at
        // 800, up at 770, slop 24 gives 30 > 24, so a load is tried. This test runs on every UP,
        // so a load can start even when the list consumed the gesture.
        if (action == MotionEvent.ACTION_UP && gestureDownY - y > touchSlop && canLoad()) {
            // Set before the call, so a listener that calls setLoading(false) from inside onLoad
            // really ends the load state.
            setLoading(true);
            onLoadListener.onLoad();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning beingDragged makes the frame take the gesture from the list; later events then
        // go to onTouchEvent.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                beingDragged = false;
                initialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    // The tracked pointer is gone, or was never set, so nothing is taken.
                    return false;
                }
                startDragging(ev.getY(index));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                activePointerId = INVALID_POINTER;
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            // A DOWN reaches here only when no child consumed it, e.g. on an empty list, so the
            // baseline is set again.
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);
                beingDragged = false;
                initialDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                startDragging(y);
                if (beingDragged) {
                    moveTarget(pullOffsetAt(y));
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The new pointer takes over; rebase so the list does not jump.
                int index = ev.getActionIndex();
                initialMotionY = ev.getY(index) - pullOffset / DRAG_RATE;
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP: {
                if (beingDragged) {
                    beingDragged = false;
                    // The move that started the drag was taken by onInterceptTouchEvent and never
                    // reached here, so the release position decides.
                    int index = ev.findPointerIndex(activePointerId);
                    // If the pointer cannot be found, the last offset drawn is used.
                    finishPull(index < 0 ? pullOffset : pullOffsetAt(ev.getY(index)));
                }
                activePointerId = INVALID_POINTER;
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    // A cancelled pull snaps back without refreshing.
                    moveTarget(0);
                }
                activePointerId = INVALID_POINTER;
                return false;
        }
        return true;
    }

    /**
     * A list child asks for this once it scrolls. It is passed on to the parents but not applied
     * here, so a pull can still start when the list reaches its top during the same gesture.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (getTarget() instanceof AbsListView) {
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
            }
            return;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Example: initialDownY 500, slop 24 and y 530 give 30 > 24, so initialMotionY becomes 524.
     * Then pullOffsetAt(530) = (530 - 524) * 0.5 = 3, so the offset starts near zero instead of
     * jumping by the slop.
     */
    private void startDragging(float y) {
        if (beingDragged) {
            return;
        }
        if (!canRefresh()) {
            // Measure the pull from where the list can no longer scroll up.
            initialDownY = y;
            return;
        }
        if (y - initialDownY > touchSlop) {
            initialMotionY = initialDownY + touchSlop;
            beingDragged = true;
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == activePointerId) {
            // Another pointer takes over and the baseline is rebased. For example, an offset of 60
            // px with the new finger at 700 gives initialMotionY 700 - 120 = 580, so
            // pullOffsetAt(700) stays 60.
            int newIndex = index == 0 ? 1 : 0;
            initialMotionY = ev.getY(newIndex) - pullOffset / DRAG_RATE;
            activePointerId = ev.getPointerId(newIndex);
        }
    }

    private float pullOffsetAt(float y) {
        // Clamped to the range 0 to 128 dp. Dragging back above the start gives 0, and at density
        // 2 a finger travel of 600 px gives 300, capped to 256.
        return Math.max(0, Math.min((y - initialMotionY) * DRAG_RATE, MAX_PULL_DP * density));
    }

    private void finishPull(float offset) {
        // Example at density 3: an offset of 192 px or more starts a refresh; anything less, or no
        // listener, slides the list back to 0.
        if (offset >= REFRESH_TRIGGER_DP * density && onRefreshListener != null) {
            setRefreshing(true);
            onRefreshListener.onRefresh();
        } else {
            moveTarget(0);
        }
    }

    private void moveTarget(float offset) {
        pullOffset = offset;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        boolean animate = false;
        if (pullOffset > 0) {
            drawSpinner(canvas, getWidth() / 2f, pullOffset / 2f,
                    Math.min(SPINNER_RADIUS_DP * density, pullOffset / 2f - 3 * density));
            // While the list is only being dragged, the redraw comes from moveTarget's invalidate
            // instead.
            animate = refreshing;
        }
        if (loading) {
            float top = getHeight() - FOOTER_DP * density;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF2F2F2);
            canvas.drawRect(0, top, getWidth(), getHeight(), paint);
            paint.setColor(0xFF333333);
            paint.setTextSize(14 * density);
            paint.setTextAlign(Paint.Align.LEFT);
            float textX = getWidth() / 2f - 20 * density;
            float textY = top + FOOTER_DP * density / 2f + 5 * density;
            canvas.drawText("正在加载…", textX, textY, paint);
            drawSpinner(canvas, textX - 16 * density, top + FOOTER_DP * density / 2f, 8 * density);
            animate = true;
        }
        if (animate) {
            // Requests the next frame, so the spinner keeps turning until there is neither a
            // refresh with an offset nor a load.
            postInvalidateOnAnimation();
        }
    }

    /**
     * While pulling, the arc grows with the pull; while refreshing or loading it turns and steps
     * through the colours.
     */
    private void drawSpinner(Canvas canvas, float cx, float cy, float radius) {
        if (radius <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (refreshing || loading) {
            long now = SystemClock.uptimeMillis();
            // The colour changes every 750 ms and cycles through the array.
            paint.setColor(colors[(int) (now / 750 % colors.length)]);
            // The start angle moves 0.36° per ms, one full turn per second, behind a fixed 270°
            // arc.
            canvas.drawArc(oval, now % 1000 * 0.36f, 270, false, paint);
        } else {
            paint.setColor(colors[0]);
            // The arc covers the fraction of the trigger distance, starting from 12 o'clock. For
            // example, at density 2 an offset of 64 px out of 128 draws a half circle.
            float progress = Math.min(1f, pullOffset / (REFRESH_TRIGGER_DP * density));
            canvas.drawArc(oval, -90, 360 * progress, false, paint);
        }
    }
}

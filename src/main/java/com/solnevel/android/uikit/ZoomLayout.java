/*
 * Zooms and pans its first child. setScale scales the content view around a pivot chosen from its
 * layout gravity, then recomputes the scroll limits from how far the scaled content exceeds the
 * padded area, keeping the relative scroll position. Panning scrolls this layout itself through
 * scrollClamped, which both computeScroll and setScale use to stay within those limits and to
 * report the new position. After a size change, onSizeChanged flags a relayout, and the next
 * onLayout recomputes the pivot and, once, the scale limits. Touch events go to a gesture detector
 * and a scale detector, and computeScroll applies OverScroller positions frame by frame.
 */
package com.solnevel.android.uikit;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

public class ZoomLayout extends FrameLayout {

    private boolean fitToContainer;
    private OverScroller scroller;
    private ScaleGestureDetector scaleDetector;
    private boolean needsRelayout;
    /**
     * Pivot in this layout's coordinates, found as the content's left or top plus the pivot
     * offset; pivotOffsetX and pivotOffsetY hold the same point relative to the content view.
     */
    private float pivotX;
    private float pivotY;
    /**
     * In onLayout, minScale is lowered to this value when it is larger, except when the starting
     * scale is taken from minScale.
     */
    private float defaultScale;
    private float minScale;
    private float maxScale;
    /**
     * When set and scale is still negative at relayout, the content starts at minScale.
     */
    private boolean useMinAsInitial;

    /**
     * Last known size, used to detect size changes
     */
    private int lastWidth;
    private int lastHeight;
    private boolean scrolling;
    private float pivotOffsetX;
    private float pivotOffsetY;
    /**
     * Scroll limits for this layout. They follow gravity and can be negative; for example,
     * centered content 200 px wider than the view allows -100 to 100.
     */
    private float maxScrollX;
    private float minScrollX;
    private float maxScrollY;
    private float minScrollY;
    /**
     * Current scale factor, applied to both axes of the content view.
     */
    private float scale;
    private GestureDetectorCompat gestureDetector;

    private ZoomLayoutListener gestureListener;

    /**
     * Derives the pivot from the content's layout gravity: left or top gives 0, center gives half
     * the size, and right or bottom gives the full size. Masking drops the relative-direction
     * flag, so START and END map to LEFT and RIGHT, and any other value, such as unset gravity,
     * leaves the offset at 0. Both offsets are reset first so that a value from an earlier gravity
     * does not linger.
     */
    private void updatePivot() {
        pivotOffsetX = pivotOffsetY = 0f;

        int horizontalGravity = ((LayoutParams)getContentView().getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int verticalGravity = ((LayoutParams)getContentView().getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
        switch (horizontalGravity) {
            case Gravity.LEFT:
                pivotOffsetX = 0;
                break;
            case Gravity.CENTER_HORIZONTAL:
                pivotOffsetX = getContentView().getWidth() / 2f;
                break;
            case Gravity.RIGHT:
                pivotOffsetX = getContentView().getWidth();
                break;
        }
        pivotX = getContentView().getLeft() + pivotOffsetX;
        getContentView().setPivotX(pivotOffsetX);
        switch (verticalGravity) {
            case Gravity.TOP:
                pivotOffsetY = 0;
                break;
            case Gravity.CENTER_VERTICAL:
                pivotOffsetY = getContentView().getHeight() / 2f;
                break;
            case Gravity.BOTTOM:
                pivotOffsetY = getContentView().getHeight();
                break;
        }
        pivotY = getContentView().getTop() + pivotOffsetY;
        getContentView().setPivotY(pivotOffsetY);
    }

    /**
     * Adds the delta to the current scroll and clamps each axis to its limits; for example, at
     * scrollX 40 with dx 100 and maxScrollX 120, the result is 120. Scrolls and notifies the
     * listener only when the position actually changes.
     */
    private void scrollClamped(int dx, int dy) {
        int newDeltaX = getScrollX() + dx;
        int newDeltaY = getScrollY() + dy;
        if (newDeltaX > maxScrollX) {
            newDeltaX = (int)maxScrollX;
        } else if (newDeltaX < minScrollX) {
            newDeltaX = (int)minScrollX;
        }
        if (newDeltaY > maxScrollY) {
            newDeltaY = (int) maxScrollY;
        } else if (newDeltaY < minScrollY) {
            newDeltaY = (int) minScrollY;
        }
        if (newDeltaX != getScrollX() || newDeltaY != getScrollY()) {
            scrollTo(newDeltaX, newDeltaY);
            if (gestureListener != null) {
                gestureListener.onScrollChanged(newDeltaX, newDeltaY);
            }
        }
    }

    /**
     * Amount by which the scaled content exceeds the padded width, negative when the content fits.
     * For example, 500 px content at scale 2 in an 800 px inner width gives 200.
     */
    private int getScrollRangeX() {
        int horizontalScrollRange = getWidth() - getPaddingRight() - getPaddingLeft();
        int scaledChildWidth = getChildScaledWidth();
        int scrollRange = scaledChildWidth - horizontalScrollRange;

        return scrollRange;
    }

    private int getScrollRangeY() {
        int verticalScrollRange = getHeight() - getPaddingBottom() - getPaddingTop();
        int scaledChildHeight = getChildScaledHeight();
        int scrollRange = scaledChildHeight - verticalScrollRange;

        return scrollRange;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // OverScroller reports absolute positions; turning them into deltas lets scrollClamped
        // still enforce the limits.
        if (scroller.computeScrollOffset()) {
            int oldX = getScrollX();
            int oldY = getScrollY();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                int dx = x - oldX;
                int dy = y - oldY;
                scrollClamped(dx, dy);
            }

            // Posting another animation frame keeps computeScroll running until the scroller
            // finishes.
            if (!scroller.isFinished()) {
                invalidateZoom();
            }
        }
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Wrap-content dimensions are measured unconstrained
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();

        final int childWidthMeasureSpec;
        final int childHeightMeasureSpec;
        // Measuring a wrap-content dimension as UNSPECIFIED lets the child grow larger than this
        // layout, which gives the scaled content room to scroll. Other dimensions get the usual
        // spec, with padding, margins and used space removed.
        if (lp.width == LayoutParams.WRAP_CONTENT) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        } else {
            childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                    getPaddingLeft() + getPaddingRight()
                            + lp.leftMargin + lp.rightMargin
                            + widthUsed, lp.width);
        }

        if (lp.height == LayoutParams.WRAP_CONTENT) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        } else {
            childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin
                            + lp.bottomMargin
                            + heightUsed, lp.height);
        }

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The pivot is refreshed on every layout because the content's size and position may have
        // changed.
        updatePivot();
        // Scale limits are recomputed only once per size change, as flagged by onSizeChanged,
        // which runs before onLayout in the same layout pass.
        if (needsRelayout) {
            if (fitToContainer) {
                // The fit scale is the smaller of the two ratios so the whole content fits. For
                // example, an 800x600 inner area and 1600x900 content give 0.5 and 0.667, so
                // minScale becomes 0.5.
                float widthScale = (float) (getWidth() - getPaddingStart() - getPaddingEnd()) / getContentView().getWidth();
                float heightScale = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / getContentView().getHeight();
                minScale = Math.min(widthScale, heightScale);
            }
            // A negative scale marks a scale not yet chosen. Otherwise minScale is lowered to
            // defaultScale if needed, and the current scale is raised to at least minScale.
            if (useMinAsInitial && scale < 0) {
                scale = minScale;
            } else {
                minScale = Math.min(minScale, defaultScale);
                scale = Math.max(scale, minScale);
            }
            setScale(scale);
            if (gestureListener != null) gestureListener.onScale(scale);
            needsRelayout = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Comparing against the stored size skips calls in which the size did not really change.
        if (lastWidth != getWidth() || lastHeight != getHeight()) {
            needsRelayout = true;
            lastWidth = getWidth();
            lastHeight = getHeight();
            invalidateZoom();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an exact ACTION_UP ends the scrolling state.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrolling = false;
        }
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
        // Returning true claims the whole gesture, so later move and up events keep arriving here
        // and both detectors see every one of them.
        return true;
    }

    /**
     * Applies the scale to the content view, then rebuilds the scroll limits. With overflow, the
     * limits follow gravity: left or top allows 0 to range, center allows -range/2 to range/2, and
     * right or bottom allows -range to 0. With no overflow, both limits are 0, which pulls the
     * scroll back to 0.
     */
    public void setScale(float scale) {
        this.scale = scale;
        getContentView().setScaleX(this.scale);
        getContentView().setScaleY(this.scale);
        int scrollRangeX = getScrollRangeX();
        int scrollRangeY = getScrollRangeY();
        float newMaxScrollX = Math.max(scrollRangeX, 0);
        float newMaxScrollY = Math.max(scrollRangeY, 0);
        float newMinScrollX = 0;
        float newMinScrollY = 0;
        int horizontalMargin = ((LayoutParams)getContentView().getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int verticalMargin = ((LayoutParams)getContentView().getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (scrollRangeX > 0) {
            switch (horizontalMargin) {
                case Gravity.LEFT:
                    newMaxScrollX = scrollRangeX;
                    newMinScrollX = 0;
                    break;
                case Gravity.CENTER_HORIZONTAL:
                    newMaxScrollX = scrollRangeX / 2f;
                    newMinScrollX = -scrollRangeX / 2f;
                    break;
                case Gravity.RIGHT:
                    newMaxScrollX = 0;
                    newMinScrollX = -scrollRangeX;
                    break;
            }
        }
        if (scrollRangeY > 0) {
            switch (verticalMargin) {
                case Gravity.TOP:
                    newMaxScrollY = scrollRangeY;
                    newMinScrollY = 0;
                    break;
                case Gravity.CENTER_VERTICAL:
                    newMaxScrollY = scrollRangeY / 2f;
                    newMinScrollY = -scrollRangeY / 2f;
                    break;
                case Gravity.BOTTOM:
                    newMaxScrollY = 0;
                    newMinScrollY = -scrollRangeY;
                    break;
            }
        }
        // Keep the relative scroll position within the new scroll range
        if (this.maxScrollX >= 0) {
            // The position is kept as a fraction of the old range and mapped onto the new one. For
            // example, scrollX 50 in -100..100 is 0.75, which maps to 100 in -200..200, so the
            // delta passed on is 50.
            float portionX = ((float) getScrollX() - this.minScrollX) / (this.maxScrollX - this.minScrollX);
            int destScrollX = (int)((newMaxScrollX - newMinScrollX) * portionX + newMinScrollX - getScrollX());
            float portionY = ((float) getScrollY() - this.minScrollY) / (this.maxScrollY - this.minScrollY);
            int destScrollY = (int)((newMaxScrollY - newMinScrollY) * portionY + newMinScrollY - getScrollY());
            // The new limits are stored before scrollClamped so that the clamp uses them.
            this.maxScrollX = newMaxScrollX;
            this.minScrollX = newMinScrollX;
            this.maxScrollY = newMaxScrollY;
            this.minScrollY = newMinScrollY;
            scrollClamped(destScrollX, destScrollY);
        }
        this.maxScrollX = newMaxScrollX;
        this.minScrollX = newMinScrollX;
        this.maxScrollY = newMaxScrollY;
        this.minScrollY = newMinScrollY;
        invalidateZoom();
    }

    /**
     * The content is the first child, and the scale and scroll code assumes it exists.
     */
    private View getContentView() {
        return getChildAt(0);
    }

    /**
     * Schedules a redraw on the next animation frame, which also runs computeScroll.
     */
    private void invalidateZoom() {
        ViewCompat.postInvalidateOnAnimation(this);
    }

    private int getChildScaledHeight() {
        return (int)(getContentView().getHeight() * scale);
    }

    /**
     * Scaled size, truncated to whole pixels.
     */
    private int getChildScaledWidth() {
        return (int)(getContentView().getWidth() * scale);
    }

    public float getDefaultScale() {
        return defaultScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getScale() {
        return scale;
    }

    /**
     * These setters only store the value; none of them rescales the content immediately.
     */
    public void setDefaultScale(float defaultScale) {
        this.defaultScale = defaultScale;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public void setZoomLayoutGestureListener(ZoomLayoutListener listener) {
        gestureListener = listener;
    }

    protected ZoomLayout() {
        super(null);
    }

    public interface ZoomLayoutListener {
        /**
         * Called by the layout when the scale is applied
         * @param newScale actual scale of content
         */
        void onScale(float newScale);

        /**
         * Called by the layout when the scroll position changes
         * @param newScrollX new horizontal scroll position
         * @param newScrollY new vertical scroll position
         */
        void onScrollChanged(int newScrollX, int newScrollY);
    }

}

/*
 * Image view that the user drags around inside its parent and that slides to a side edge when
 * released. ACTION_DOWN records the raw touch point and the parent's size. ACTION_MOVE shifts the
 * view by the raw delta after a 5-pixel threshold, clamped inside the parent minus the four
 * insets. ACTION_UP animates x to an edge chosen by hoverType: 1 means left, 2 means right, and
 * any other value picks the nearer half. The same insets also set the smallest allowed layout
 * margins in setLayoutParams.
 */
package com.solnevel.android.uikit;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * 屏幕可拖动的悬浮按钮
 */
@SuppressLint("AppCompatCustomView")
public class HoverImageButton extends ImageView {

    private static final String TAG = "HoverImageButton";
    /**
     * Raw screen coordinates of the last applied move, so deltas are not affected by the view's
     * own movement.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * Parent size captured on ACTION_DOWN; it stays 0 before the first press, and ACTION_MOVE then
     * refuses to drag.
     */
    private int parentHeight;
    private int parentWidth;
    /**
     * Set once a gesture passes the move threshold; it is reset on ACTION_DOWN and makes isAtEdge
     * return false.
     */
    private boolean dragging;
    private int hoverType;// 按钮显示的位置 1.左边 2.右边 其他.左右来回
    private int leftInset;
    private int topInset;
    private int rightInset;
    private int bottomInset;

    private void snapToLeft() {
        // Animates the x property from its current value to leftInset over 300 ms.
        ObjectAnimator at = ObjectAnimator.ofFloat(this, "x", this.getX(), leftInset);
        at.setInterpolator(new DecelerateInterpolator());
        at.setDuration(300L);
        at.start();
    }

    private void snapToRight() {
        // xBy takes an offset, so the view ends at parentWidth - width - rightInset; for example,
        // with width 1080, view 120, x 300 and inset 24 it moves by 636 to 936.
        this.animate()
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(300L)
                .xBy(parentWidth - this.getWidth() - this.getX() - rightInset)
                .start();
    }

    /**
     * Compares float x against the edge exactly, so a view resting a fraction of a pixel away does
     * not count as at the edge.
     */
    private boolean isAtEdge() {
        if (dragging) {
            return false;
        }
        switch (hoverType) {
            case 2:
                return getX() == parentWidth - this.getWidth() - rightInset;
            case 1:
                return getX() == leftInset;
            default:
                return getX() == leftInset || getX() == parentWidth - this.getWidth() - rightInset;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.setPressed(true);
                dragging = false;
                // Stops ancestors such as scroll containers from taking over the gesture while the
                // view is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastRawX = rawX;
                lastRawY = rawY;
                if (getParent() != null) {
                    ViewGroup container = (ViewGroup) getParent();
                    parentHeight = container.getHeight();
                    parentWidth = container.getWidth();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A view resting at its edge skips the snap and keeps its pressed state, and the
                // return below hands the event to super for click handling.
                if (isAtEdge()) {
                    break;
                }
                this.setPressed(false);
                if (hoverType == 2) {
                    snapToRight();
                } else if (hoverType == 1) {
                    snapToLeft();
                } else {
                    // Compares the screen x of the release with half the parent width; with width
                    // 1080, releasing at 540 or more snaps right.
                    if (rawX >= parentWidth / 2) {
                        snapToRight();
                    } else {
                        snapToLeft();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (parentHeight <= 0 || parentWidth == 0) {
                    dragging = false;
                    break;
                }
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;

                // 判断是否为拖动操作
                if (!dragging && Math.abs(dx) <= 5 && Math.abs(dy) <= 5) {
                    dragging = false;
                    // lastRaw is not updated here, so small moves add up from the down point until
                    // one axis moves more than 5 px.
                    break;
                }
                dragging = true;

                float nextX = this.getX() + dx;
                float nextY = this.getY() + dy;

                // Clamp example: parent width 1080, view width 120 and rightInset 24 give a
                // maximum x of 936.
                if (nextX < leftInset) {
                    nextX = leftInset;
                } else if (nextX > parentWidth - this.getWidth() - rightInset) {
                    nextX = parentWidth - this.getWidth() - rightInset;
                }
                if (nextY < topInset) {
                    nextY = topInset;
                } else if (nextY + this.getHeight() + bottomInset > parentHeight) {
                    nextY = parentHeight - this.getHeight() - bottomInset;
                }
                this.setX(nextX);
                this.setY(nextY);

                lastRawX = rawX;
                lastRawY = rawY;
                Log.d(TAG, "dx: " + dx + ", dy: " + dy + ", mIsDrag: " + dragging);
                break;
            default:
        }
        // Whenever the view is away from its edge, including during a drag, it consumes the event
        // itself, so clicks reach super only while the view rests at the edge.
        return !isAtEdge() || super.onTouchEvent(event);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Raises margins to at least the insets: the left margin only for type 1, the right only
        // for type 2, and top and bottom always. For type 2 a negative rightInset shifts the view
        // right instead, so -20 gives translationX 20.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
            if (hoverType == 1) {
                if (marginLayoutParams.leftMargin < leftInset) {
                    marginLayoutParams.leftMargin = leftInset;
                }
            }
            if (hoverType == 2) {
                if (rightInset > 0) {
                    if (marginLayoutParams.rightMargin < rightInset) {
                        marginLayoutParams.rightMargin = rightInset;
                    }
                } else if (rightInset < 0) {
                    this.setTranslationX(-rightInset);
                }
            }
            if (marginLayoutParams.topMargin < topInset) {
                marginLayoutParams.topMargin = topInset;
            }
            if (marginLayoutParams.bottomMargin < bottomInset) {
                marginLayoutParams.bottomMargin = bottomInset;
            }
        }
        super.setLayoutParams(params);
    }

    /**
     * The type is only stored; it affects the next release and the next setLayoutParams call, not
     * the margins already set.
     */
    public void setHoverType(int type) {
        hoverType = type;
    }

    protected HoverImageButton() {
        super(null);
    }
}

package bounce;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

/**
 * Moves the children of a layout with a short bounce: a pull shifts every child by an amount
 * derived from the pull values (at most diffY pixels each way) and springs it back to rest.
 */
public final class BounceHelper {

    private static final long DURATION_MS = 400L;

    private final ViewGroup layout;
    private float diffY;
    private int width;
    private int height;
    private ValueAnimator animator;

    public BounceHelper(ViewGroup layout) {
        this.layout = layout;
    }

    /** The largest shift, in pixels, a pull may give a child. */
    public void setDiffY(float dy) {
        diffY = Math.abs(dy);
    }

    public void onSizeChanged(int w, int h) {
        width = w;
        height = h;
    }

    /** A new layout puts the children back at rest. */
    public void onLayoutChanged(boolean changed) {
        if (changed) {
            stop();
            shift(0f, 0f);
        }
    }

    /**
     * Shifts the children sideways by startY and down by targetY (both clamped to diffY and to
     * the layout's size), then lets them bounce back.
     */
    public void pull(float startY, float targetY) {
        if (diffY <= 0f || layout.getChildCount() == 0) {
            return;
        }
        float limitX = width > 0 ? Math.min(diffY, width / 2f) : diffY;
        float limitY = height > 0 ? Math.min(diffY, height / 2f) : diffY;
        final float dx = clamp(startY, limitX);
        final float dy = clamp(targetY, limitY);
        stop();
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            shift(dx * f, dy * f);
        });
        animator.start();
    }

    /** The children draw themselves; nothing is drawn over them. */
    public void draw(Canvas canvas) {
    }

    private void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void shift(float x, float y) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setTranslationX(x);
            child.setTranslationY(y);
        }
    }

    private static float clamp(float value, float limit) {
        return Math.max(-limit, Math.min(limit, value));
    }
}

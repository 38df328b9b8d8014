/*
 * Adds a full-window view to the activity's decor view and draws it as a dim layer with a clear
 * hole over the target view. GuideBuilder supplies every setting, and GuideOverlay reads them
 * through the enclosing Guide's config. Each layout recomputes the hole from window positions and
 * stacks the steps' views under it. Drawing dims the layer and then clears the hole. A released
 * touch can click the target and dismiss the guide. show and dismiss share the overlay field,
 * which makes show do nothing while an overlay is up.
 */
package com.solnevel.android.lottery.view.guide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A built coach mark. show() lays a dimming overlay over the activity's window with a hole
 * around the target and the steps' hints below it; a touch dismisses it when asked.
 */
public class Guide {

    /**
     * The builder itself is kept. The overlay reads alpha and the steps once when it is built, and
     * reads the target, padding, shape and touch flags at each layout, draw or touch.
     */
    private final GuideBuilder config;
    private GuideOverlay overlay;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        // Only one overlay at a time, and none for an activity that is already finishing.
        if (overlay != null || activity.isFinishing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new GuideOverlay(activity);
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        // Removes the overlay only if it is still attached. The field is cleared either way, so
        // the next show adds a fresh overlay.
        if (overlay != null && overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    @SuppressLint("ViewConstructor")
    private final class GuideOverlay extends FrameLayout {

        private final Paint dimPaint = new Paint();
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF hole = new RectF();

        GuideOverlay(Context context) {
            super(context);
            // FrameLayout skips onDraw by default; without this the dim layer would never be
            // drawn.
            setWillNotDraw(false);
            // Gives the overlay its own off-screen layer, so the CLEAR paint erases only this
            // view's dim pixels and the activity below shows through the hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            dimPaint.setColor(Color.argb(config.alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // One child per step, in the order the steps were added; onLayout stacks them top to
            // bottom in that order.
            for (GuideStep step : config.components) {
                addView(step.createView(context), new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
            }
        }

        private void updateHole() {
            int[] target = new int[2];
            int[] self = new int[2];
            config.targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            // Converts the padding from dp to px and applies it on every side. For example, 8 dp
            // at density 2 adds 16 px, turning a 100x40 target into a 132x72 hole.
            float padding = config.targetPadding * getResources().getDisplayMetrics().density;
            // Subtracting the overlay's own window position puts the target into the overlay's
            // coordinates.
            float left = target[0] - self[0] - padding;
            float top = target[1] - self[1] - padding;
            hole.set(left, top, left + config.targetView.getWidth() + 2 * padding,
                    top + config.targetView.getHeight() + 2 * padding);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // The hole is updated only here, so drawing and touch use the target's position as of
            // the last layout.
            updateHole();
            // Hints go below the hole, kept inside the screen.
            float y = hole.bottom;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // The hint starts at the hole's left edge unless it would run off the right side,
                // and then it is pushed back, never past 0. For example, with a width of 1080, a
                // 400 px hint and hole.left of 800, x is 680.
                float x = Math.max(0, Math.min(hole.left, getWidth() - child.getWidth()));
                child.setX(x);
                child.setY(y);
                y += child.getHeight();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
            if (config.targetShape == GuideBuilder.SHAPE_CIRCLE) {
                // The circle uses the larger side, so a 132x72 hole becomes a circle of radius 66
                // around the same centre.
                float radius = Math.max(hole.width(), hole.height()) / 2f;
                canvas.drawCircle(hole.centerX(), hole.centerY(), radius, clearPaint);
            } else {
                canvas.drawRect(hole, clearPaint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the release acts. Down and move events are still consumed by the return below.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (config.targetOverlay && hole.contains(event.getX(), event.getY())) {
                    config.targetView.performClick();
                }
                if (config.dismissOnTouch) {
                    dismiss();
                }
            }
            // Consumes every touch, so nothing under the overlay receives raw touches. The target
            // is reached only through performClick on release.
            return true;
        }
    }
}

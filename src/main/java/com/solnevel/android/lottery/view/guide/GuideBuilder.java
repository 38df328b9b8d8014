package com.solnevel.android.lottery.view.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a coach-mark Guide that dims the screen except around a target view and shows the
 * added steps' hints next to it.
 */
public class GuideBuilder {

    /** Target shape: 0 = rectangle, 1 = circle. */
    public static final int SHAPE_RECTANGLE = 0;
    public static final int SHAPE_CIRCLE = 1;

    View targetView;
    int alpha = 150;
    int targetPadding;
    int targetShape = SHAPE_RECTANGLE;
    boolean dismissOnTouch = true;
    boolean targetOverlay;
    final List<GuideStep> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /** Alpha of the dimming layer, 0-255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    /** Extra space around the target's bounds, in dp. */
    public GuideBuilder setTargetPadding(int targetPadding) {
        this.targetPadding = targetPadding;
        return this;
    }

    public GuideBuilder setTargetShape(int targetShape) {
        this.targetShape = targetShape;
        return this;
    }

    public GuideBuilder setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        return this;
    }

    /** Whether touches on the target pass through to it (false: the whole overlay takes them). */
    public GuideBuilder setTargetOverlay(boolean targetOverlay) {
        this.targetOverlay = targetOverlay;
        return this;
    }

    public GuideBuilder addComponent(GuideStep step) {
        components.add(step);
        return this;
    }

    public Guide build() {
        if (targetView == null) {
            throw new IllegalStateException("No target view");
        }
        return new Guide(this);
    }
}

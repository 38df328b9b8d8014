/*
 * Wraps a FrameLayout around a BounceHelper, handing it the view, the canvas in onDraw, and every
 * layout and size change; pull and setDiffY pass straight through to the same helper.
 */
package com.solnevel.android.usercenter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bounce.BounceHelper;

/**
 * 说明：增加上下拉动画效果的FrameLayout
 */
public class BounceLayout extends FrameLayout {

    private final BounceHelper bounceHelper;

    public BounceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BounceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default, so without this bounceHelper.draw would never run.
        setWillNotDraw(false);
        bounceHelper = new BounceHelper(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before the children are dispatched, so whatever the helper paints sits above
        // the background but beneath the child views.
        bounceHelper.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        bounceHelper.onLayoutChanged(changed);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounceHelper.onSizeChanged(w, h);
    }

    public void pull(float startY, float targetY) {
        bounceHelper.pull(startY, targetY);
    }

    public void setDiffY(float dy) {
        bounceHelper.setDiffY(dy);
    }
}

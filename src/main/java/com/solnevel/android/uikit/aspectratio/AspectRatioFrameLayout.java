/*
 * Sizing happens only in the measure pass: when the parent bounds the width and leaves the height
 * open, the height is replaced by an exact size taken from the width and the ratio. A
 * setAspectRatio call with a new value starts a new layout pass so the change shows.
 */
package com.solnevel.android.uikit.aspectratio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FrameLayout whose height follows its width: height = width * aspectRatio (height over width,
 * 16:9 by default). A ratio of 0 or less leaves the measure as it is.
 */
public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * 9 / 16 = 0.5625, so a width of 320 px gives a height of 180 px.
     */
    private static final float DEFAULT_RATIO = 9f / 16f;

    private float aspectRatio = DEFAULT_RATIO;

    public AspectRatioFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Height over width. */
    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        // An equal value skips requestLayout, so setting the same ratio again costs no layout
        // pass.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width has no size to scale, and an EXACTLY height is already fixed by the
        // parent, so both fall through to the normal measure.
        if (aspectRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Children are then measured against this EXACTLY height; for example, a width of 1080
            // × 0.5625 = 607.5 rounds to 608.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width * aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

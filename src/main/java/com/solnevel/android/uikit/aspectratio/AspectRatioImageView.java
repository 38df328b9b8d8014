/*
 * Works like the aspect-ratio frame layout, but its measure pass also overrides a height that the
 * parent fixed exactly. A changed ratio requests a new layout pass.
 */
package com.solnevel.android.uikit.aspectratio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height follows its width: height = width * aspectRatio (height over width,
 * square by default). A ratio of 0 or less leaves the measure as it is.
 */
public class AspectRatioImageView extends AppCompatImageView {

    /**
     * A ratio of 1 makes the height equal to the width after rounding.
     */
    private float aspectRatio = 1f;

    public AspectRatioImageView(@NonNull Context context) {
        this(context, null);
    }

    public AspectRatioImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Height over width. */
    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Unlike the frame layout, this also replaces an EXACTLY height. Only an UNSPECIFIED
        // width, which has no size to scale, is left as it is.
        if (aspectRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, a width of 300 at ratio 1.5 gives an exact height of 450 px.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width * aspectRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

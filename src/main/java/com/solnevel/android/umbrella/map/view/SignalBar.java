/*
 * Draws a five-segment level meter: all five bars in a background colour first, then the part of
 * the min..max range reached by progress over them, in one of three colours. Each setter stores
 * its value and calls invalidate, so the bars are redrawn on the next frame. The gap between bars
 * is 2 dp, converted to pixels once in the constructor.
 */
package com.solnevel.android.umbrella.map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util.AppUtils;

public class SignalBar extends View {
    private int spacing;
    private Paint paint;

    private float max = 100f;
    private float min = 0f;
    private float progress = 0f;

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        this.min = min;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public SignalBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignalBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Gap in pixels, fixed at construction; four gaps separate the five bars.
        spacing = AppUtils.dpToPx(context, 2.0f);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Background: five bars separated by the spacing
        float barWidth = (width - (spacing * 4)) / 5.0f;
        // With a 100 px width and 4 px gaps, each bar is (100 - 16) / 5 = 16.8 px wide. When the
        // gaps alone fill the view, the background is skipped.
        if (barWidth > 0) {
            paint.setColor(0xFFECEDED);
            for (int i = 0; i < 5; i++) {
                float left = (i == 0) ? 0 : (i * (barWidth + spacing));
                canvas.drawRect(left, 0, left + barWidth, height, paint);
            }
        }

        // p is progress as a fraction of the range: 50 in 0..100 gives 0.5, which passes the 0.4
        // check but not 0.6, so it takes the middle colour.
        float p = (this.progress - this.min) / (this.max - this.min);
        if(p <= 0.4) {
            paint.setColor(0xFFFF5555);
        } else if(p <= 0.6) {
            paint.setColor(0xFFFFCE00);
        } else {
            paint.setColor(0xFF82C785);
        }

        // Scaling by five turns the fraction into bar units: 0.5 gives 2.5, so index is 2 and two
        // bars are filled whole.
        float pp = (p * 5);
        int index = (int) pp;
        for (int i = 0; i < index; i++) {
            float left = (i == 0) ? 0 : i * (barWidth + spacing);
            canvas.drawRect(left, 0, left + barWidth, height, paint);
        }

        // Partially filled bar for the fractional remainder
        float pt = pp - (float) index;
        // The next bar starts at index × (bar + gap). In the 2.5 example it starts at 41.6 px and
        // is filled 0.5 × 16.8 = 8.4 px wide.
        float left = (index == 0) ? 0 : (index * (barWidth + spacing));
        canvas.drawRect(left, 0, left + (pt * barWidth), height, paint);
    }
}

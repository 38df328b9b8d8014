/*
 * Draws a round countdown badge: a white filled disc, a 4dp round-capped arc that starts at the
 * top and sweeps clockwise by the current angle, and a label centred in the disc. Callers push new
 * values through setProgress, which stores the angle and text and invalidates the view so the next
 * onDraw repaints all three layers from those fields.
 */
package com.solnevel.android.news.view;

import font.FontLoader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.icons.DimensionUtils;

import com.solnevel.lottery.R;

public class CountDownProgressView extends View {
    private Paint backgroundPaint;
    private Paint progressPaint;

    private TextPaint textPaint;

    private String text;
    private float sweepAngle;
    private float startAngle;
    private float strokeWidth;

    public CountDownProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        strokeWidth = DimensionUtils.dpToPx(context, 4);
        // Canvas angles start at 3 o'clock and run clockwise, so -90 puts the start of the arc at
        // 12 o'clock.
        startAngle = -90;

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(Color.parseColor("#FFCE00"));

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(FontLoader.getTypeface(context));
        textPaint.setTextSize(DimensionUtils.dpToPx(context, 12));
        textPaint.setColor(context.getResources().getColor(R.color.countDownText));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Starting with an empty string means a draw before the first setProgress shows no text
        // instead of passing null to drawText.
        text = "";
    }

    /**
     * @param value 需要传递一个0到360之间的数字
     */
    public void setProgress(float value, String text) {
        // The value goes to drawArc unchanged, in degrees, with no clamping: 180 fills half the
        // ring and 360 fills all of it.
        sweepAngle = value;
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the width, so the disc only fits inside the view when the width is
        // not larger than the height.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f, backgroundPaint);

        // A stroke is centred on its path, so the arc's bounds are inset by half the stroke width;
        // with an 8px stroke the oval sits 4px inside each edge and the outer half of the ring is
        // not clipped.
        float left = strokeWidth / 2;
        float top = strokeWidth / 2;
        float right = getWidth() - strokeWidth / 2;
        float bottom = getHeight() - strokeWidth / 2;
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, false, progressPaint);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // This shifts the baseline so the middle of the glyph box lands on the view centre; with
        // top -14 and bottom 4 it gives (4 + 14) / 2 - 4 = 5, so the baseline sits 5px below the
        // centre.
        float distance = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f + distance, textPaint);
    }
}

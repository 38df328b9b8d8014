package com.solnevel.android.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.Random;

/**
 * One 4D number slot of a live draw, drawn on a canvas. setResult shows a drawn number (rolling
 * random digits first when asked), or, while the number is not drawn yet, the "$$$$"
 * placeholders, optionally with a rolling hint overlay. Subclasses change the look through the
 * protected hooks.
 */
public class FourDSlotView extends View {

    private static final long FRAME_MILLIS = 80L;

    protected final Paint digitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The digits on show: the drawn number, or rolling digits while animating; null for none. */
    @Nullable
    protected String digits;

    @Nullable
    private String result;
    /** elapsedRealtime until which random digits roll; 0 when not rolling. */
    private long rollUntil;
    /** elapsedRealtime from which the hint overlay rolls, and until which. */
    private long hintFrom;
    private long hintUntil;
    private final Random random = new Random();
    private final Runnable frame = this::nextFrame;

    public FourDSlotView(Context context) {
        this(context, null);
    }

    public FourDSlotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        digitPaint.setTextAlign(Paint.Align.CENTER);
        digitPaint.setTextSize(getTextSize());
        digitPaint.setTypeface(loadTypeface(context));
        dividerPaint.setColor(Color.parseColor("#33FFFFFF"));
        dividerPaint.setStrokeWidth(dp(1));
        setBackgroundColor(getBackgroundColor());
    }

    protected int getBackgroundColor() {
        return Color.parseColor("#2F2A77");
    }

    protected float getTextSize() {
        return dp(32);
    }

    protected boolean hasFixedHeight() {
        return true;
    }

    protected Typeface loadTypeface(Context context) {
        return Typeface.create(Typeface.MONOSPACE, Typeface.BOLD);
    }

    protected boolean shouldDrawDividers() {
        return true;
    }

    protected int getStaticHintColor() {
        return Color.parseColor("#4A45A8");
    }

    protected int getHintsOverlayColor() {
        return Color.parseColor("#8A85FF");
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * @param number   the drawn number, or null while it is not drawn
     * @param first    with a number: how long random digits roll before it shows (0 = at once);
     *                 without: the delay before the hint overlay starts
     * @param second   without a number: how long the hint overlay rolls (0 = no overlay)
     */
    public void setResult(@Nullable String number, long first, long second) {
        removeCallbacks(frame);
        result = number;
        long now = SystemClock.elapsedRealtime();
        rollUntil = 0;
        hintFrom = 0;
        hintUntil = 0;
        if (number != null) {
            if (first > 0) {
                rollUntil = now + first;
            }
        } else if (second > 0) {
            hintFrom = now + Math.max(0, first);
            hintUntil = hintFrom + second;
        }
        nextFrame();
    }

    private void nextFrame() {
        long now = SystemClock.elapsedRealtime();
        if (result != null) {
            if (now < rollUntil) {
                digits = randomDigits();
                postDelayed(frame, FRAME_MILLIS);
            } else {
                digits = result;
            }
        } else {
            digits = null;
            if (hintUntil > 0 && now < hintUntil) {
                postDelayed(frame, now < hintFrom ? hintFrom - now : FRAME_MILLIS);
            }
        }
        invalidate();
    }

    private boolean isHinting() {
        long now = SystemClock.elapsedRealtime();
        return result == null && hintUntil > 0 && now >= hintFrom && now < hintUntil;
    }

    private String randomDigits() {
        return String.format(Locale.US, "%04d", random.nextInt(10000));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!hasFixedHeight()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics metrics = digitPaint.getFontMetrics();
        int height = (int) Math.ceil(metrics.descent - metrics.ascent + dp(16));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics metrics = digitPaint.getFontMetrics();
        float startX = getPaddingLeft();
        float startY = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2f;
        if (digits != null) {
            drawDigits(canvas, startX, startY);
        } else {
            drawPlaceholders(canvas, startX, startY, dividerPaint);
            if (isHinting()) {
                digitPaint.setColor(getHintsOverlayColor());
                canvas.drawText(randomDigits(), canvas.getWidth() / 2f, startY, digitPaint);
            }
        }
    }

    /** Draws "$$$$" in the static hint colour, with dividers between the four cells if wanted. */
    protected void drawPlaceholders(Canvas canvas, float startX, float startY, Paint paintDivider) {
        digitPaint.setColor(getStaticHintColor());
        canvas.drawText("$$$$", canvas.getWidth() / 2f, startY, digitPaint);
        if (shouldDrawDividers()) {
            float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / 4f;
            for (int i = 1; i < 4; i++) {
                float x = startX + cell * i;
                canvas.drawLine(x, dp(8), x, getHeight() - dp(8), paintDivider);
            }
        }
    }

    protected void drawDigits(Canvas canvas, float startX, float startY) {
        digitPaint.setColor(Color.WHITE);
        canvas.drawText(digits, canvas.getWidth() / 2f, startY, digitPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rollUntil > 0 || hintUntil > 0) {
            removeCallbacks(frame);
            nextFrame();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }
}

/*
 * Restyles FourDSlotView by overriding its hooks: transparent background, 24 dp text, no fixed
 * height, no dividers, a typeface from FontLoader, and its own hint colours. The four digits are
 * drawn as a single string centred across the canvas, with "$$$$" as the placeholder and the
 * result in white.
 */
package com.solnevel.android.lottery.view;

import font.FontLoader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.util.AppUtils;

public class FourDBlinkView extends FourDSlotView {

    public FourDBlinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    @Override
    protected float getTextSize() {
        return AppUtils.dpToPx(getContext(), 24);
    }

    @Override
    protected boolean hasFixedHeight() {
        return false;
    }

    @Override
    protected Typeface loadTypeface(Context context) {
        return FontLoader.loadTypeface(context);
    }

    @Override
    protected boolean shouldDrawDividers() {
        return false;
    }

    @Override
    protected int getStaticHintColor() {
        return Color.parseColor("#333333");
    }

    @Override
    protected int getHintsOverlayColor() {
        return Color.parseColor("#5C53E9");
    }

    @Override
    protected void drawPlaceholders(Canvas canvas, float startX, float startY, Paint paintDivider) {
        // Both draw methods ignore startX, draw with the inherited digitPaint, and place the
        // string at half the canvas width.
        canvas.drawText("$$$$", canvas.getWidth() / 2, startY, digitPaint);
    }

    @Override
    protected void drawDigits(Canvas canvas, float startX, float startY) {
        digitPaint.setColor(Color.WHITE);
        canvas.drawText(digits, canvas.getWidth() / 2, startY, digitPaint);
    }
}

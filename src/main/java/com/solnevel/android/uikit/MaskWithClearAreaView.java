/*
 * Covers the whole view with maskColor and cuts a transparent rounded hole where the clear area
 * lies. updateClearArea and setClearArea store the hole, grown by padding, and request a redraw.
 * onDraw paints into an offscreen layer so that CLEAR erases mask pixels only. Until a clear area
 * is set, the whole view is masked; maskColor starts at 0, which is fully transparent.
 */
package com.solnevel.android.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class MaskWithClearAreaView extends View {

    private int cornerRadius;

    /**
     * Stays null until the first updateClearArea; while null, onDraw paints the mask without a
     * hole.
     */
    private RectF clearArea;
    private Paint paint = new Paint();
    private int maskColor;

    public MaskWithClearAreaView(Context context) {
        super(context);
    }

    public MaskWithClearAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Padding grows each side outward: rect (10,20,110,70) with padding 4 gives (6,16,114,74), and
     * a negative padding shrinks it. The same RectF is reused after the first call.
     */
    public void updateClearArea(Rect rect, int padding) {
        if (this.clearArea == null) {
            this.clearArea = new RectF();
        }
        this.clearArea.left = rect.left - padding;
        this.clearArea.top = rect.top - padding;
        this.clearArea.right = rect.right + padding;
        this.clearArea.bottom = rect.bottom + padding;
        invalidate();
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing into a separate layer means CLEAR turns layer pixels transparent, instead of
        // erasing whatever the view is drawn over.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        canvas.drawColor(maskColor);
        if (this.clearArea != null) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            canvas.drawRoundRect(clearArea, cornerRadius, cornerRadius, paint);
            // Resets the transfer mode so that later use of this shared paint draws normally.
            paint.setXfermode(null);
        }
        canvas.restoreToCount(layer);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setMaskColor(@ColorInt int color) {
        this.maskColor = color;
        invalidate();
    }

    public void setClearArea(Rect clearArea) {
        updateClearArea(clearArea, 0);
    }
}

/*
 * Frame layout that paints its own background: a rounded rectangle that is filled and outlined,
 * then hatched with parallel 45-degree lines clipped to the rounded shape. The three colours come
 * from XML attributes and fall back to the field defaults. The paints, path and rectangle are
 * allocated once in the constructor and reused on every draw.
 */
package com.solnevel.android.lottery.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.icons.DimensionUtils;

import com.solnevel.lottery.R;

public class DiagonalLineFrameLayout extends FrameLayout {

    private RectF bounds;
    private Paint borderPaint;
    private Paint linePaint;
    private Path clipPath;

    private int borderColor = 0xfff3f3f3;

    /**
     * 0 is fully transparent, so without a fillColor attribute no fill shows.
     */
    private int fillColor = 0;
    private int lineColor = 0xfff6f6f6;

    private float cornerRadius;

    private float lineSpacing;

    public DiagonalLineFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiagonalLineFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DiagonalLineFrameLayout,
                defStyleAttr, 0);

        // Field initializers run before this body, so each getColor falls back to the value
        // assigned above.
        borderColor = array.getColor(R.styleable.DiagonalLineFrameLayout_borderColor, borderColor);
        fillColor = array.getColor(R.styleable.DiagonalLineFrameLayout_fillColor, fillColor);
        lineColor = array.getColor(R.styleable.DiagonalLineFrameLayout_lineColor, lineColor);

        array.recycle();

        // A ViewGroup skips onDraw by default; without this call the background would not be
        // painted.
        setWillNotDraw(false);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStrokeWidth(DimensionUtils.dpToPx(getContext(), 1));
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(DimensionUtils.dpToPx(getContext(), 0.5f));
        linePaint.setStyle(Paint.Style.STROKE);
        bounds = new RectF();
        cornerRadius = DimensionUtils.dpToPx(getContext(), 4f);
        lineSpacing = DimensionUtils.dpToPx(getContext(), 5f);
        clipPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getWidth();
        bounds.bottom = getHeight();
        // The same paint serves for both fill and outline, so its colour and style are reset on
        // every pass.
        borderPaint.setColor(fillColor);
        borderPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint);
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Lines drawn after this point stay inside the rounded corners.
        canvas.clipPath(clipPath);
        // 45-degree lines starting on the top edge, then those starting left of the view
        float spacing = lineSpacing;
        float start = 0;
        while (start < bounds.right) {
            canvas.drawLine(start, 0, start + bounds.bottom, bounds.bottom, linePaint);
            start += spacing;
        }
        // Lines that start left of the view still cross its left edge. With width 100, height 20
        // and spacing 10, the first loop draws from x values 0 to 90, and this loop draws only
        // from -10, since -20 is not greater than -20.
        start = -spacing;
        while (start > -bounds.height()) {
            canvas.drawLine(start, 0, start + bounds.bottom, bounds.bottom, linePaint);
            start -= spacing;
        }
    }
}

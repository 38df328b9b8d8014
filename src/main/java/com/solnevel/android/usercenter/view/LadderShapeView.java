/*
 * Builds its trapezoid path in onLayout from the current width, height, ladderHeight and
 * direction, and onDraw only fills that cached path, so the shape follows every relayout while
 * drawing does no path work.
 */
package com.solnevel.android.usercenter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnevel.lottery.R;

/**
 * LadderShapeView fills a trapezoid with a single color: the top edge spans the full width and
 * one bottom corner is raised by ladderHeight. With direction 0 the bottom left corner is raised,
 * otherwise the bottom right corner.
 */
public class LadderShapeView extends View {
    private final Path shapePath;

    private final Paint fillPaint;

    private float ladderHeight;

    private int direction;

    public LadderShapeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After reset the path starts at (0,0), since lineTo without moveTo begins at the origin.
        // With direction 0, width 100, height 40 and ladderHeight 10, the points are (0,0),
        // (100,0), (100,40), (0,30). Math.max clamps a ladderHeight above the height to y 0,
        // giving a triangle.
        shapePath.reset();
        if(direction == 0){
            shapePath.lineTo(getWidth(), 0);
            shapePath.lineTo(getWidth(), getHeight());
            shapePath.lineTo(0, Math.max(0, getHeight() - ladderHeight));
            shapePath.close();
        }else{
            shapePath.lineTo(getWidth(), 0);
            shapePath.lineTo(getWidth(), Math.max(0, getHeight() - ladderHeight));
            shapePath.lineTo(0, getHeight());
            shapePath.close();
        }
    }

    public LadderShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public LadderShapeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        int fillColor = 0;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LadderShapeView);
            fillColor = array.getColor(R.styleable.LadderShapeView_fillColor, 0);
            ladderHeight = array.getDimensionPixelOffset(R.styleable.LadderShapeView_ladderHeight, 0);
            // The attribute defaults to 1 (right corner raised), but without attrs the field stays
            // 0 and the fill color stays 0, transparent.
            direction = array.getInt(R.styleable.LadderShapeView_direction, 1);
            array.recycle();
        }

        shapePath = new Path();
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(shapePath, fillPaint);
    }
}

/*
 * Draws a two-row check-in track: an open rounded outline runs along the top, down the right side
 * and back along the bottom, a second path is painted over it to show progress, and each stop gets
 * a dot, a point value, a day label and a gift icon. Stops in points sit left to right on the top
 * row, and stops in checkedPoints sit right to left on the bottom row, spread evenly between the
 * side paddings on every draw. onMeasure sets the width and derives the track height from it, and
 * onDraw reads that height, so measurement must come before drawing. The lists, indices and
 * coordinate arrays must all be filled before a draw; the only input onDraw skips is a null or
 * empty points list.
 */
package com.solnevel.android.usercenter.point.view;

import ag.FontLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.usercenter.point.model.DatePoint;
import com.solnevel.lottery.R;

import java.util.List;

import app.icons.DimensionUtils;

public class CheckInProgressView extends View {

    /**
     * Both paths are reset and rebuilt on every onDraw instead of being allocated there.
     */
    private Path backgroundPath;
    private Path progressPath;
    private Paint linePaint;

    private List<DatePoint> points;
    private SparseArray<DatePoint> checkedPoints;
    /**
     * currentDay indexes points and lastCheckedPosition indexes checkedPoints. Each one sets where
     * the progress path ends, and labels at or before it are highlighted.
     */
    private int currentDay;
    private int lastCheckedPosition;

    private int maxWidth;
    /**
     * Starts at 100dp, but onMeasure replaces it with a value derived from the width. extraHeight
     * keeps the initial 158dp minus 100dp gap for the space outside the track.
     */
    private int trackHeight;
    private int baseHeight;
    private int extraHeight;
    private int startPadding;
    private int endPadding;
    private int labelOffset;
    private int topMargin;
    private int iconInset;
    private float iconSize;

    private float strokeWidth;
    private float dotStrokeWidth;

    private CornerPathEffect cornerEffect;
    private Paint textPaint;

    private RectF firstIconRect;
    private RectF lastIconRect;

    /**
     * Flat x,y pairs in the layout Canvas.drawPoints takes: item i uses slots 2i and 2i+1. Each
     * array needs at least two floats per item in its list, and any extra pairs are still drawn as
     * dots.
     */
    private float[] firstPointCoords;
    private float[] lastPointCoords;

    /**
     * A stop's day number is its indexOf position in this list plus one, so a stop that is not in
     * the list is labelled 0D.
     */
    private List<DatePoint> dates;

    private Bitmap uncheckedIcon;
    private Bitmap checkedIcon;
    private Paint iconPaint;

    public CheckInProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPath = new Path();
        progressPath = new Path();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DimensionUtils.dpToPx(getContext(), 11f));
        textPaint.setTypeface(FontLoader.getTypeface(getContext()));
        textPaint.setTextAlign(Paint.Align.CENTER);

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        maxWidth = DimensionUtils.dpToPx(getContext(), 247f);
        baseHeight = DimensionUtils.dpToPx(getContext(), 158f);
        trackHeight = DimensionUtils.dpToPx(getContext(), 100f);
        extraHeight = baseHeight - trackHeight;

        startPadding = DimensionUtils.dpToPx(getContext(), 20f);
        endPadding = DimensionUtils.dpToPx(getContext(), 36f);
        labelOffset = DimensionUtils.dpToPx(getContext(), 4f);
        topMargin = DimensionUtils.dpToPx(getContext(), 16f);
        iconSize = DimensionUtils.dpToPx(getContext(), 24f);

        strokeWidth = DimensionUtils.dpToPx(getContext(), 12f);
        dotStrokeWidth = DimensionUtils.dpToPx(getContext(), 6f);
        cornerEffect = new CornerPathEffect(DimensionUtils.dpToPx(getContext(), 21f));
        iconInset = DimensionUtils.dpToPx(getContext(), 8f);
        firstIconRect = new RectF();
        lastIconRect = new RectF();
        // Decoded once here and reused on every draw.
        uncheckedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gift_unchecked);
        checkedIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_gift_checked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(points == null || points.isEmpty()) return;

        float availableWidth = getWidth() - startPadding - endPadding;
        // Example: a width of 300px with paddings of 20px and 36px leaves 244px. Five points give
        // a step of 61px, so x runs 20, 81, 142, 203, 264. A single point gets step 0 and sits at
        // startPadding.
        float step = points.size() > 1 ?  availableWidth / (points.size() - 1) : 0;
        float lastAvailableWidth = getWidth() - startPadding - endPadding;
        float lastStep = checkedPoints.size() > 1 ? lastAvailableWidth / (checkedPoints.size() - 1) : 0;

        for(int i = 0; i < points.size(); i++) {
            firstPointCoords[i * 2] = startPadding + i * step;
            // The y value lies on the centre line of the top stroke, which is drawn at
            // strokeWidth/2.
            firstPointCoords[i * 2 + 1] = strokeWidth / 2f;
        }

        for(int i = 0; i < checkedPoints.size(); i++) {
            // Start from in reverse
            lastPointCoords[i * 2] = getWidth() - endPadding - i * lastStep;
            // The y value lies on the centre line of the bottom stroke. With the numbers above,
            // bottom-row x runs 264, 203, 142 and so on from the right edge.
            lastPointCoords[i * 2 + 1] = trackHeight - strokeWidth / 2f;
        }


        // Moves everything down by topMargin plus iconSize, so the top-row icons placed above the
        // track stay inside the view. The translation is never undone, so every later coordinate
        // is relative to the track's top edge.
        canvas.translate(0f, topMargin + iconSize);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        linePaint.setColor(Color.parseColor("#FFD900"));
        backgroundPath.reset();
        // The outline has no left edge: it goes top edge, right side, bottom edge. Insetting by
        // half the stroke keeps the whole stroke inside the view, and cornerEffect rounds the two
        // right corners.
        backgroundPath.moveTo(strokeWidth /2f, strokeWidth /2f);
        backgroundPath.lineTo(getWidth() - strokeWidth /2f, strokeWidth /2f);
        backgroundPath.lineTo(getWidth() - strokeWidth /2f, trackHeight - strokeWidth /2f);
        backgroundPath.lineTo(strokeWidth /2f, trackHeight - strokeWidth /2f);
        linePaint.setPathEffect(cornerEffect);
        canvas.drawPath(backgroundPath, linePaint);

        linePaint.setColor(Color.parseColor("#FF7E55"));
        progressPath.reset();
        progressPath.moveTo(strokeWidth /2f, strokeWidth /2f);
        // While currentDay is on the top row, progress stops near that stop's dot, shifted by
        // iconInset less half the stroke. Otherwise it wraps round the right side and onto the
        // bottom row.
        if(currentDay < points.size()) {
            progressPath.lineTo(firstPointCoords[currentDay * 2] - strokeWidth / 2f + iconInset, firstPointCoords[currentDay * 2 + 1]);
        } else {
            progressPath.lineTo(getWidth() - strokeWidth / 2f, strokeWidth / 2f);
            progressPath.lineTo(getWidth() - strokeWidth / 2f, trackHeight - strokeWidth / 2f);

            // At the last bottom stop, which is the leftmost one, progress fills the whole bottom
            // edge. Otherwise it stops near the dot at lastCheckedPosition, mirrored across the
            // dot compared with the top row.
            if(lastCheckedPosition == checkedPoints.size() - 1) {
               progressPath.lineTo(strokeWidth / 2f, trackHeight - strokeWidth / 2f);
            } else {
                progressPath.lineTo(lastPointCoords[lastCheckedPosition * 2] + strokeWidth / 2f - iconInset, lastPointCoords[lastCheckedPosition * 2 + 1]);
            }
        }

        canvas.drawPath(progressPath, linePaint);

        // The round cap is still set, so each coordinate pair is drawn as a circular dot
        // dotStrokeWidth wide, on top of both paths.
        linePaint.setStrokeWidth(dotStrokeWidth);
        linePaint.setColor(Color.WHITE);
        canvas.drawPoints(firstPointCoords, linePaint);
        canvas.drawPoints(lastPointCoords, linePaint);

        // Draw texts
        for(int i = 0; i < points.size(); i++) {

            textPaint.setColor(Color.parseColor(i <= currentDay ? "#FF7E55" : "#888B91"));
            DatePoint point = points.get(i);
            // drawText places text on its baseline. The value sits labelOffset above the stroke's
            // top edge, and the day label sits one font spacing below its bottom edge.
            canvas.drawText(point.getPoint() + "", firstPointCoords[i * 2], firstPointCoords[i * 2 + 1] - strokeWidth / 2f - labelOffset, textPaint);
            canvas.drawText((dates.indexOf(point) + 1) + "D", firstPointCoords[i * 2], firstPointCoords[i * 2 + 1] + strokeWidth / 2f + textPaint.getFontSpacing(), textPaint);

            // Draw icon
            firstIconRect.left = firstPointCoords[i * 2] - iconSize / 2f;
            // The icon box is iconSize square, centred on the stop, with its bottom topMargin
            // above the stroke. For the top row this falls in the band cleared by the canvas
            // translation.
            firstIconRect.top = firstPointCoords[i * 2 + 1] - strokeWidth / 2f - topMargin - iconSize;
            firstIconRect.right = firstPointCoords[i * 2] + iconSize / 2f;
            firstIconRect.bottom = firstPointCoords[i * 2 + 1] - strokeWidth / 2f - topMargin;
            canvas.drawBitmap(point.isChecked() ? checkedIcon : uncheckedIcon, null, firstIconRect, iconPaint);
        }

        for(int i = 0; i < checkedPoints.size(); i++) {

            // Bottom-row labels are highlighted up to lastCheckedPosition. The icon below follows
            // each point's own checked flag, not its position.
            textPaint.setColor(Color.parseColor(i <= lastCheckedPosition ? "#FF7E55" : "#888B91"));
            DatePoint point = checkedPoints.valueAt(i);
            canvas.drawText(point.getPoint() + "", lastPointCoords[i * 2], lastPointCoords[i * 2 + 1] - strokeWidth / 2f - labelOffset, textPaint);
            canvas.drawText((dates.indexOf(point) + 1) + "D", lastPointCoords[i * 2], lastPointCoords[i * 2 + 1] + strokeWidth / 2f + textPaint.getFontSpacing(), textPaint);

            // Draw icon
            lastIconRect.left = lastPointCoords[i * 2] - iconSize / 2f;
            lastIconRect.top  = lastPointCoords[i * 2 + 1] - strokeWidth / 2f - topMargin - iconSize;
            lastIconRect.right = lastPointCoords[i * 2] + iconSize / 2f;
            lastIconRect.bottom = lastPointCoords[i * 2 + 1] - strokeWidth / 2f - topMargin;
            canvas.drawBitmap(point.isChecked() ? checkedIcon : uncheckedIcon, null, lastIconRect, iconPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // EXACTLY keeps the given width, AT_MOST caps it at maxWidth, and UNSPECIFIED uses
        // maxWidth.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(maxWidth, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                widthSize = maxWidth;
                break;
        }

        // Track height scales with the width: for example, 500px gives (int) 202.43 = 202px. The
        // height spec is ignored, and the fixed extraHeight is added to this height.
        trackHeight = (int) (widthSize * 0.4048583f);
        setMeasuredDimension(widthSize, trackHeight + extraHeight);
    }
}

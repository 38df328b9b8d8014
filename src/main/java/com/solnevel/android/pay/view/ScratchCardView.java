/*
 * Draws a scratch-off mask over whatever lies behind the view and lets the user erase it with
 * finger strokes, reporting how much has been erased. onSizeChanged builds an offscreen mask
 * bitmap, a rounded rectangle inside the padding plus an optional watermark. Touch events clear
 * stroke segments from it with a CLEAR paint, and onDraw paints the bitmap. When a stroke ends, or
 * on every segment if enabled, updateProgress copies the mask's inner pixels into a shared array
 * under lock and wakes a background ProgressTask that counts fully transparent pixels. The task
 * publishes the rounded percentage to the listener and, on reaching maxPercent, disables
 * scratching and reports completion once.
 */
package com.solnevel.android.pay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.solnevel.lottery.R;

public class ScratchCardView extends View {
    private Paint maskPaint;
    private Paint bitmapPaint;
    /**
     * ARGB copy of the mask inside the padding, written on the main thread and counted in
     * ProgressTask; reallocated each time a mask is created.
     */
    private int[] pixels;
    private BitmapDrawable watermark;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    /**
     * Last point drawn to; 0 in either coordinate means unset, which finishStroke restores.
     */
    private float lastX;
    private float lastY;
    private Path erasePath;
    /**
     * Minimum movement in pixels along either axis before eraseTo draws a segment.
     */
    private int touchSlop;
    private Paint erasePaint;
    //Corner radius
    private int cornerRadius;
    //Erased percentage at which the scratch counts as completed.
    private int maxPercent = 70;
    //Whether to update the progress every time you erase it。
    private boolean updateEraseAlways;
    private EraseStatusListener eraseListener;
    /**
     * The running counter task, or null when none; a live task is reused through requestRecalc
     * instead of starting a second one.
     */
    private ProgressTask eraseTask;
    /**
     * Last percentage published by the task.
     */
    private int progress;
    /**
     * Set once when the threshold is reached; cleared only by resetScratch.
     */
    private boolean completed;
    private boolean scratchEnabled = true;
    /**
     * Guards the pixel array shared between the main thread and the asynchronous task thread
     */
    private final Object lock = new Object();

    public ScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.ScratchCardView);
        applyAttributes(mArray);
    }

    /**
     * Build a mask bitmap.
     *
     * @param viewWidth  board width
     * @param viewHeight board height
     */
    private void createMaskBitmap(int viewWidth, int viewHeight) {
        // The bitmap spans the whole view, but only the rectangle inside the padding is painted,
        // so the padding stays transparent.
        maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);

        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(),
                viewWidth - getPaddingRight(), viewHeight - getPaddingBottom());

        maskCanvas.drawRoundRect(rect, cornerRadius, cornerRadius, maskPaint);
        if (watermark != null) {
            watermark.setBounds(((int) rect.left), (int) rect.top, (int) rect.right, (int) rect.bottom);
            watermark.draw(maskCanvas);
        }

        //Initialization of statistic pixel array.
        int maskWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        int maskHeight = viewHeight - getPaddingTop() - getPaddingBottom();
        // Holds only the inner area, e.g. a 300x200 view with 10 px padding on every side gives
        // 280x180 = 50400 entries; updateProgress fills it from the same offset and size.
        pixels = new int[maskWidth * maskHeight];
    }

    /**
     * Remove the mask in the specified position.
     *
     * @param x x coordinates
     * @param y y coordinates
     */
    private void eraseTo(float x, float y) {
        // A zero coordinate counts as no previous point, so the first move adopts the current
        // position instead of measuring from 0.
        if (lastX == 0 && x != 0) {
            lastX = x;
        }

        if (lastY == 0 && y != 0) {
            lastY = y;
        }

        int dx = (int) Math.abs(x - lastX);
        int dy = (int) Math.abs(y - lastY);

        // Moves below touchSlop on both axes are ignored, e.g. with a slop of 8 a move of 5 by 3
        // pixels draws nothing and keeps the old anchor.
        if (dx >= touchSlop || dy >= touchSlop) {
            lastX = x;
            lastY = y;

            if (erasePath.isEmpty()) {
                erasePath.moveTo(lastX, lastY);
            } else {
                erasePath.lineTo(x, y);
            }

            // Each segment is drawn alone and the path then restarts at the new point, so it never
            // accumulates; round caps hide the joins between segments.
            maskCanvas.drawPath(erasePath, erasePaint);
            erasePath.reset();
            erasePath.moveTo(lastX, lastY);

            if (updateEraseAlways) {
                updateProgress();
            }
        }
    }

    /**
     * Read properties within Xml.
     */
    private void applyAttributes(TypedArray mArray) {
        // Defaults: an opaque grey mask, -1 for no watermark (the value setWatermark tests), no
        // rounding, a 60 px eraser and a 70 percent threshold.
        int maskColor = mArray.getColor(R.styleable.ScratchCardView_scratchMaskColor, 0xffcccccc);
        int watermarkId = mArray.getResourceId(R.styleable.ScratchCardView_scratchWatermark, -1);
        cornerRadius = mArray.getDimensionPixelOffset(R.styleable.ScratchCardView_scratchCornerRadius, 0);
        int eraserSize = mArray.getDimensionPixelOffset(R.styleable.ScratchCardView_scratchEraserSize, 60);
        maxPercent = mArray.getInt(R.styleable.ScratchCardView_scratchMaxPercent, 70);
        // All attribute reads happen before recycle, after which the TypedArray must not be used.
        mArray.recycle();
        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setDither(true);
        // Each paint is created before its setter runs, since setMaskColor and setEraserSize write
        // to maskPaint and erasePaint.
        setMaskColor(maskColor);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        setWatermark(watermarkId);
        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        // CLEAR sets touched pixels to fully transparent, value 0, which is exactly what
        // ProgressTask counts as erased.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        setEraserSize(eraserSize);
        erasePath = new Path();
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    private int measureSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY and AT_MOST both keep the offered size, so wrap_content fills the available
        // space; UNSPECIFIED yields 0.
        switch (mode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                size = Math.max(0, size);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                size = 0;
        }
        return size;
    }

    private void notifyProgress() {
        if (eraseListener != null) {
            eraseListener.onProgress(progress);
        }
    }

    private void startErase(float x, float y) {
        erasePath.reset();
        erasePath.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void finishStroke() {
        // Zeroing marks the anchor unset for the next stroke, and a count follows every lifted or
        // cancelled finger.
        lastX = lastY = 0;
        erasePath.reset();
        updateProgress();
    }

    /**
     * Update the pixel array of the mask and compute the erased percentage within a sub-thread.
     */
    private void updateProgress() {
        int realWidth = getRealWidth();
        int realHeight = getRealHeight();
        // The copy is made under the lock the task holds while counting, so the two never overlap;
        // it needs a mask already built by onSizeChanged.
        synchronized (lock) {
            maskBitmap.getPixels(pixels, 0, realWidth, getPaddingLeft(), getPaddingTop(),
                    realWidth, realHeight);
        }

        // A live task only gets a flag and rescans on its next poll; a new task starts only after
        // the previous one has finished or been cancelled.
        if (eraseTask == null) {
            eraseTask = new ProgressTask();
            eraseTask.execute(realWidth, realHeight);
        } else {
            eraseTask.requestRecalc();
        }
    }

    /**
     * Cancel execution of the erase calculation thread.
     */
    public void cancelTask() {
        if (eraseTask != null) {
            // Cancelling with interruption lets the task's loop stop at its next isCancelled
            // check; clearing the field makes the next update start a fresh task.
            eraseTask.cancel(true);
            eraseTask = null;
        }
    }

    /**
     * Remove the whole mask.
     */
    public void clearMask() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // The new bitmap starts transparent and drawing with the CLEAR paint keeps it so; pixels,
        // progress and completed are left untouched, so no listener hears of it.
        maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);
        Rect rect = new Rect(0, 0, viewWidth, viewHeight);

        maskCanvas.drawRect(rect, erasePaint);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the mask is drawn, at the view origin; erased areas show whatever is behind the
        // view.
        canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes from measureSize replace whatever super.onMeasure set.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Any size change builds a fresh mask, discarding the erasing done so far.
        createMaskBitmap(w, h);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scratchEnabled) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture while a stroke is in progress;
                // released again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                startErase(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                eraseTo(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                finishStroke();
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Reset
     */
    public void resetScratch() {
        completed = false;
        setScratchEnabled(true);
        // Builds a new mask and pixel array at the current size; a mask colour or watermark set
        // since the last creation takes effect here.
        createMaskBitmap(getWidth(), getHeight());
        invalidate();
    }

    /**
     * Set watermark.
     *
     * @param watermark The resource id
     */
    public void setWatermark(int watermark) {
        // -1 means no watermark. The drawable is drawn only in createMaskBitmap, so a change shows
        // after the next size change or resetScratch.
        if (watermark == -1) {
            this.watermark = null;
            return;
            
        }

        Bitmap watermarkBitmap = BitmapFactory.decodeResource(getResources(), watermark);
        this.watermark = new BitmapDrawable(getResources(), watermarkBitmap);
    }

    /**
     * @return The real effective height of the mask.
     */
    private int getRealHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * @return The real effective width of the mask.
     */
    private int getRealWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * return if scratch completed.
     */
    public boolean isCompleted() {
        return completed;
    }

    /**
     * Set the listener.
     */
    public void setEraseStatusListener(EraseStatusListener mListener) {
        this.eraseListener = mListener;
    }

    /**
     * Set the size of the eraser
     */
    public void setEraserSize(int size) {
        // Applies to segments drawn afterwards; areas already cleared keep their width.
        erasePaint.setStrokeWidth(size);
    }

    /**
     * Set whether the progress is updated when erasing.
     */
    public void setIsUpdateEraseAlways(boolean always) {
        this.updateEraseAlways = always;
    }


    /**
     * Set the color of the mask.
     */
    public void setMaskColor(int maskColor) {
        // Affects only the next mask built.
        maskPaint.setColor(maskColor);
    }

    /**
     * Set the erased percentage at which the scratch counts as completed.
     */
    public void setMaxPercent(int percent) {
        // Values outside 1..100 are ignored, e.g. 0 or 150 keep the current threshold;
        // ProgressTask reads the field after each count.
        if (percent > 100 || percent <= 0) {
            return;
        }

        this.maxPercent = percent;
    }

    public void setScratchEnabled(boolean scratchEnabled) {
        this.scratchEnabled = scratchEnabled;
    }

    /**
     * Long-lived background counter: it polls every 100 ms, rescanning whenever recalcPending is
     * set, until it is cancelled or the erased share reaches maxPercent.
     */
    private class ProgressTask extends AsyncTask<Integer, Integer, Boolean> {

        private int percent;
        /**
         * Starts true so the first poll counts at once; set again from the main thread by
         * requestRecalc.
         */
        private boolean recalcPending = true;

        @Override
        protected Boolean doInBackground(Integer... params) {
            int pixelWidth = params[0];
            int pixelHeight = params[1];
            float totalPixelCount = (float) (pixelWidth * pixelHeight);
            Log.d("ScratchCardView", pixelWidth + "x" + pixelHeight
                    + ", totalPixelCount: " + totalPixelCount + ", Pixels.length: " + pixels.length);
            // When the passed area exceeds the array, the task returns true without counting,
            // which onPostExecute treats as completion.
            if (totalPixelCount > pixels.length) {
                Log.d("ScratchCardView", "totalPixelCount > mPixels.length");
                return true;
            }

            while (!isCancelled()) {
                if (recalcPending) {
                    float erasePixelCount = 0;
                    percent = 0;
                    recalcPending = false;

                    synchronized (lock) {
                        // Only erased pixels reach the inner checks; at every 100th index among
                        // them the scan tests for cancellation or a newer request and leaves
                        // early, and the loop then scans again.
                        for (int i = 0; i < totalPixelCount; i++) {
                            if (pixels[i] == 0) {
                                erasePixelCount++;

                                if (i % 100 == 0) {
                                    if (isCancelled()) {
                                        return false;
                                    }

                                    if (recalcPending) {
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    Log.d("ScratchCardView", "erasePixelCount: " + erasePixelCount);
                    if (erasePixelCount >= 0 && totalPixelCount > 0) {
                        // E.g. 35280 zero pixels out of 50400 gives 70.0, rounded to 70, which
                        // meets the default threshold and ends the task with true.
                        float percentFloat = (erasePixelCount * 100) / totalPixelCount;
                        percent = Math.round(percentFloat);
                        publishProgress(percent);
                    }

                    if (percent >= maxPercent) {
                        return true;
                    }
                }
                
                try {
                    // Pause between polls; an interrupt from cancel(true) is printed and the loop
                    // then sees isCancelled.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return false;
        }

        public void requestRecalc() {
            recalcPending = true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread, so the listener is called there.
            progress = values[0];
            notifyProgress();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Clearing the field lets a later updateProgress start a new task; the completed check
            // limits onScratchComplete to a single call.
            eraseTask = null;
            if (result && !completed) {
                setScratchEnabled(false);
                completed = true;

                if (eraseListener != null) {
                    eraseListener.onScratchComplete(ScratchCardView.this);
                }
            }
        }
    }

    /**
     * Receives rounded percentages from 0 to 100 and, once, the view when the threshold is
     * reached.
     */
    public interface EraseStatusListener {
        void onProgress(int percent);
        void onScratchComplete(View scratchCardView);
    }
}

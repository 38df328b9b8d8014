/*
 * Draws a 3×4 keypad of digits, an "R" key and a delete icon straight onto a canvas, and turns
 * touches into key events. onMeasure sets the height from the width. onDraw runs initLayout on its
 * first pass to work out cell sizes, column centres and text baselines, and drawGrid paints the
 * keys from those values. On touch down, hitTest maps the point to a key code and stores the hit
 * cell's rectangle and text position, which onDraw uses to paint a pressed highlight; on touch up
 * the code goes to the listener and reset clears the press. Two flags grey out the digit keys and
 * the R key separately.
 */
package com.solnevel.android.lottery.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.common2.LotteryDialogHelper;
import lottery.R;

public class ChooseFourDNumberView extends View {

    public ChooseFourDNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Paint paint;
    /**
     * Cell size without the 2 px gaps. The constant offsets 2, 4, 6 and 8 used throughout are the
     * gaps above the first to fourth row, and 2 and 4 are the gaps before the second and third
     * column.
     */
    private float cellWidth;
    private float cellHeight;
    /**
     * Size of the delete bitmap in pixels, used to centre it across its cell and to lift it above
     * the last row's baseline.
     */
    private float iconWidth;
    private float iconHeight;
    private Bitmap bitmap;
    /**
     * False until initLayout has run for the current size and bitmap; onSizeChanged and
     * onDetachedFromWindow clear it so that the next onDraw recomputes.
     */
    private boolean initialized;

    /* 记录每格中心的值（含边框）*/
    private float[] columnCenters = new float[3];   // 列中心
    private float[] rowBaselines = new float[4];    // 每行文字基线

    /**
     * Set by onTouchEvent from hitTest and read both by onDraw, to choose which highlight to
     * paint, and by the touch-up dispatch; reset puts it back to the miss code -2.
     */
    private int selectedNumber;
    /**
     * True from touch down until touch up or cancel, and onDraw paints a highlight only while it
     * is set.
     */
    private boolean pressed;
    /**
     * Text position of the hit cell, copied from columnCenters and rowBaselines; reset sets both
     * to 0, and onDraw treats a zero as no hit.
     */
    private float hitCenterX;
    private float hitCenterY;
    /**
     * Rectangle of the hit cell, painted grey behind the pressed key.
     */
    private float highlightLeft;
    private float highlightTop;
    private float highlightRight;
    private float highlightBottom;

    /**
     * Both start enabled. When false, those keys are drawn in light grey, get no highlight and
     * fire no callback.
     */
    private boolean numberClickable = true;
    private boolean rClickable = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columnWidth = width / 3;
        // 每格高度 = 列宽 / 2.3
        int height = (int) (columnWidth / 2.3F * 4F + 6F);
        // Both dimensions are forced to EXACTLY, so the parent's height spec is ignored; e.g.
        // width 1080 gives columnWidth 360 and height (int)(360 / 2.3 × 4 + 6) = 632.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }

    // 返回点击的数字，10 为 R，-1 为删除，-2 为未命中
    private int hitTest(float x, float y) {
        // Finds the column first, from x inside one of three column bands with the gaps left out,
        // then the row from y. Each hit stores hitCenterX/Y and the highlight rectangle for
        // onDraw. The keys are laid out 1 2 3 / 4 5 6 / 7 8 9 / R 0 delete.
        if (x >= 2 && x <= 2 + this.cellWidth) {
            hitCenterX = this.columnCenters[0];
            if (y >= 2 && y <= 2 + this.cellHeight) {
                hitCenterY = this.rowBaselines[0];
                highlightLeft = 0;
                highlightTop = 2;
                highlightRight = 2 + cellWidth;
                highlightBottom = 2 + cellHeight;
                return 1;
            } else if (y >= 4 + this.cellHeight && y <= 4 + this.cellHeight * 2) {
                highlightLeft = 0;
                highlightTop = 4 + this.cellHeight;
                highlightRight = 2 + this.cellWidth;
                highlightBottom = 4 + this.cellHeight * 2;
                hitCenterY = this.rowBaselines[1];
                return 4;
            } else if (y >= 6 + this.cellHeight * 2 && y <= 6 + this.cellHeight * 3) {
                highlightLeft = 0;
                highlightTop = 6 + cellHeight * 2;
                highlightRight = 2 + cellWidth;
                highlightBottom = 6 + cellHeight * 3;
                hitCenterY = this.rowBaselines[2];
                return 7;
            } else if (y >= 8 + this.cellHeight * 3 && y <= 8 + this.cellHeight * 4) {
                highlightLeft = 0;
                highlightTop = 8 + cellHeight * 3;
                highlightRight = 2 + cellWidth;
                highlightBottom = 8 + cellHeight * 4;
                hitCenterY = this.rowBaselines[3];
                return 10;
            } else
                return -2;
        } else if (x >= 4 + this.cellWidth && x <= 4 + this.cellWidth * 2) {
            hitCenterX = this.columnCenters[1];
            if (y >= 2 && y <= 2 + this.cellHeight) {
                hitCenterY = this.rowBaselines[0];
                highlightLeft = 2 + cellWidth;
                highlightTop = 2;
                highlightRight = 4 + cellWidth * 2;
                highlightBottom = 2 + cellHeight;
                return 2;
            } else if (y >= 4 + this.cellHeight && y <= 4 + this.cellHeight * 2) {
                highlightLeft = 2 + cellWidth;
                highlightTop = 4 + cellHeight;
                highlightRight = 4 + cellWidth * 2;
                highlightBottom = 4 + cellHeight * 2;
                hitCenterY = this.rowBaselines[1];
                return 5;
            } else if (y >= 6 + this.cellHeight * 2 && y <= 6 + this.cellHeight * 3) {
                highlightLeft = 2 + cellWidth;
                highlightTop = 6 + cellHeight * 2;
                highlightRight = 4 + cellWidth * 2;
                highlightBottom = 6 + cellHeight * 3;
                hitCenterY = this.rowBaselines[2];
                return 8;
            } else if (y >= 8 + this.cellHeight * 3 && y <= 8 + this.cellHeight * 4) {
                highlightLeft = 2 + cellWidth;
                highlightTop = 8 + cellHeight * 3;
                highlightRight = 4 + cellWidth * 2;
                highlightBottom = 8 + cellHeight * 4;
                hitCenterY = this.rowBaselines[3];
                return 0;
            }
        } else if (x >= 6 + this.cellWidth * 2 && x <= 6 + this.cellWidth * 3) {
            hitCenterX = this.columnCenters[2];
            if (y >= 2 && y <= 2 + this.cellHeight) {
                hitCenterY = this.rowBaselines[0];
                highlightLeft = 4 + cellWidth * 2;
                highlightTop = 2;
                highlightRight = 6 + cellWidth * 3;
                highlightBottom = 2 + cellHeight;
                return 3;
            } else if (y >= 4 + this.cellHeight && y <= 4 + this.cellHeight * 2) {
                highlightLeft = 4 + cellWidth * 2;
                highlightTop = 4 + cellHeight;
                highlightRight = 6 + cellWidth * 3;
                highlightBottom = 4 + cellHeight * 2;
                hitCenterY = this.rowBaselines[1];
                return 6;
            } else if (y >= 6 + this.cellHeight * 2 && y <= 6 + this.cellHeight * 3) {
                highlightLeft = 4 + cellWidth * 2;
                highlightTop = 6 + cellHeight * 2;
                highlightRight = 6 + cellWidth * 3;
                highlightBottom = 6 + cellHeight * 3;
                hitCenterY = this.rowBaselines[2];
                return 9;
            } else if (y >= 8 + this.cellHeight * 3 && y <= 8 + this.cellHeight * 4) {
                highlightLeft = 4 + cellWidth * 2;
                highlightTop = 8 + cellHeight * 3;
                highlightRight = 6 + cellWidth * 3;
                highlightBottom = 8 + cellHeight * 4;
                hitCenterY = this.rowBaselines[3];
                return -1;
            }
        }
        // Touches in the gaps between columns, to the right of the grid, or in a row gap of column
        // 1 or 2 end here.
        return -2;
    }

    /**
     * Paints the twelve key backgrounds, then the labels centred on columnCenters at rowBaselines,
     * then the delete icon. Text size and alignment are set again on every call because onDraw
     * resets the paint at its end.
     */
    private void drawGrid(Canvas canvas) {
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 2, this.cellWidth, 2 + this.cellHeight, paint);
        canvas.drawRect(2 + this.cellWidth, 2, 2 + this.cellWidth * 2, 2 + this.cellHeight, paint);
        canvas.drawRect(4 + this.cellWidth * 2, 2, 4 + this.cellWidth * 3, 2 + this.cellHeight, paint);

        canvas.drawRect(0, 4 + this.cellHeight, this.cellWidth, 4 + this.cellHeight * 2, paint);
        canvas.drawRect(2 + this.cellWidth, 4 + this.cellHeight, 2 + this.cellWidth * 2, 4 + this.cellHeight * 2, paint);
        canvas.drawRect(4 + this.cellWidth * 2, 4 + this.cellHeight, 4 + this.cellWidth * 3, 4 + this.cellHeight * 2, paint);

        canvas.drawRect(0, 6 + this.cellHeight * 2, this.cellWidth, 6 + this.cellHeight * 3, paint);
        canvas.drawRect(2 + this.cellWidth, 6 + this.cellHeight * 2, 2 + this.cellWidth * 2, 6 + this.cellHeight * 3, paint);
        canvas.drawRect(4 + this.cellWidth * 2, 6 + this.cellHeight * 2, 4 + this.cellWidth * 3, 6 + this.cellHeight * 3, paint);

        canvas.drawRect(0, 8 + this.cellHeight * 3, this.cellWidth, 8 + this.cellHeight * 4, paint);
        canvas.drawRect(2 + this.cellWidth, 8 + this.cellHeight * 3, 2 + this.cellWidth * 2, 8 + this.cellHeight * 4, paint);
        // The delete cell gets a grey background instead of the white used for the other keys.
        paint.setColor(Color.parseColor("#D1D5DB"));
        canvas.drawRect(4 + this.cellWidth * 2, 8 + this.cellHeight * 3, 4 + this.cellWidth * 3, 8 + this.cellHeight * 4, paint);

        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.four_d_keyboard_text_size));
        paint.setTextAlign(Paint.Align.CENTER);

        // Digit labels turn light grey when digits are not clickable; the R label follows
        // rClickable on its own.
        if (numberClickable)
            paint.setColor(Color.parseColor("#383E47"));
        else
            paint.setColor(Color.parseColor("#CDCED0"));
        canvas.drawText("1", columnCenters[0], rowBaselines[0], paint);
        canvas.drawText("2", columnCenters[1], rowBaselines[0], paint);
        canvas.drawText("3", columnCenters[2], rowBaselines[0], paint);

        canvas.drawText("4", columnCenters[0], rowBaselines[1], paint);
        canvas.drawText("5", columnCenters[1], rowBaselines[1], paint);
        canvas.drawText("6", columnCenters[2], rowBaselines[1], paint);

        canvas.drawText("7", columnCenters[0], rowBaselines[2], paint);
        canvas.drawText("8", columnCenters[1], rowBaselines[2], paint);
        canvas.drawText("9", columnCenters[2], rowBaselines[2], paint);

        canvas.drawText("0", columnCenters[1], rowBaselines[3], paint);
        if (rClickable)
            paint.setColor(Color.parseColor("#383E47"));
        else
            paint.setColor(Color.parseColor("#CDCED0"));
        canvas.drawText("R", columnCenters[0], rowBaselines[3], paint);

        // The icon's left edge sits half its width left of the column centre and its top 1.1 icon
        // heights above the row baseline, so it rests just above the last row's text line.
        canvas.drawBitmap(bitmap, columnCenters[2] - iconWidth / 2F, rowBaselines[3] - iconHeight * 1.1F, paint);
    }

    /**
     * Needs the laid-out width and height, so onDraw calls it lazily instead of the constructor;
     * e.g. a 1080 × 632 view gives cellWidth = (1080 − 4) / 3 ≈ 358.7 and cellHeight = (632 − 8) /
     * 4 = 156.
     */
    private void initLayout() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_keyboard_delete);
        // Convert the drawable to a bitmap.
        bitmap = LotteryDialogHelper.INSTANCE.drawableToBitmap(drawable);

        iconWidth = bitmap.getWidth();
        iconHeight = bitmap.getHeight();

        // Takes off the two 2 px column gaps and the four 2 px row gaps.
        cellWidth = (viewWidth - 4) / 3;
        cellHeight = (viewHeight - 8) / 4;

        // The text size has to be set before the font metrics are read, because the baselines
        // depend on it.
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.four_d_keyboard_text_size));
        paint.setStrokeWidth(2);

        Paint.FontMetrics fm = paint.getFontMetrics();
        // fm.top is negative and fm.bottom positive, so subtracting their halves moves the
        // baseline down from the cell centre and centres the glyph box; e.g. top −40 and bottom 10
        // put the baseline 15 px below the centre.
        float halfAscent = fm.top / 2F;
        float halfDescent = fm.bottom / 2F;

        // 计算每列中心（已加边框）
        columnCenters[0] = cellWidth / 2;
        // Each centre is the cell's left edge plus half a cell: column 1 starts at cellWidth + 2
        // and column 2 at 2 × cellWidth + 4.
        columnCenters[1] = cellWidth * 3 / 2 + 2;
        columnCenters[2] = cellWidth * 5 / 2 + 4;

        // 计算每行基线（已加边框）
        rowBaselines[0] = cellHeight / 2 + 2 - halfAscent - halfDescent;
        rowBaselines[1] = cellHeight * 3 / 2 + 4 - halfAscent - halfDescent;
        rowBaselines[2] = cellHeight * 5 / 2 + 6 - halfAscent - halfDescent;
        rowBaselines[3] = cellHeight * 7 / 2 + 8 - halfAscent - halfDescent;

        initialized = true;
    }

    /**
     * Runs after touch up or cancel, sets the key to the miss code and redraws without the
     * highlight.
     */
    private void reset() {
        hitCenterX = 0;
        hitCenterY = 0;
        selectedNumber = -2;
        pressed = false;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycling frees the bitmap's pixels, and clearing initialized makes the next onDraw load
        // it again through initLayout, so a view attached again does not draw a recycled bitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            initialized = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Makes initLayout recompute the cell geometry for the new size on the next draw.
        initialized = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized)
            initLayout();

        drawGrid(canvas);
        // Nothing more is drawn unless a key is pressed with a recorded position; a zero centre
        // comes from reset or a miss.
        if (!pressed || hitCenterX <= 0 || hitCenterY <= 0)
            return;

        System.out.println("点击的number：" + selectedNumber + ", 是否可被点击：" + numberClickable + ", R是否可被点击:" + rClickable);
        switch (selectedNumber) {
            // The delete key is highlighted whatever the clickable flags are, and its icon is
            // drawn again over the grey rectangle.
            case -1:
                paint.setColor(Color.parseColor("#CDCED0"));
                canvas.drawRect(highlightLeft, highlightTop, highlightRight, highlightBottom, paint);
                canvas.drawBitmap(bitmap, columnCenters[2] - iconWidth / 2F, rowBaselines[3] - iconHeight * 1.1F, paint);
                break;
            // R and digit highlights are skipped while those keys are disabled, so a disabled key
            // shows no pressed state.
            case 10: {
                if (rClickable) {
                    paint.setColor(Color.parseColor("#CDCED0"));
                    canvas.drawRect(highlightLeft, highlightTop, highlightRight, highlightBottom, paint);
                    paint.setColor(Color.WHITE);
                    canvas.drawText("R", hitCenterX, hitCenterY, paint);
                }
                break;
            }
            default: {
                if (numberClickable) {
                    paint.setColor(Color.parseColor("#CDCED0"));
                    canvas.drawRect(highlightLeft, highlightTop, highlightRight, highlightBottom, paint);
                    paint.setColor(Color.WHITE);
                    canvas.drawText(String.valueOf(selectedNumber), hitCenterX, hitCenterY, paint);
                }
                break;
            }
        }
        // Returns to a plain anti-aliased paint with stroke width 2; drawGrid sets colour, size
        // and alignment again on the next draw.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on touch down is what lets the view receive the matching up or
            // cancel.
            case MotionEvent.ACTION_DOWN:
                selectedNumber = hitTest(event.getX(), event.getY());
                pressed = true;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // An up with no down recorded on this view is ignored.
                if (!pressed)
                    return false;
                if (clickListener != null) {
                    // Delete fires whatever the flags are, R and digits fire only while enabled,
                    // and a miss fires nothing.
                    switch (selectedNumber) {
                        case -2:
                            break;
                        case -1:
                            clickListener.onDeleteClicked();
                            break;
                        case 10:
                            if (rClickable)
                                clickListener.onNumberClicked("R");
                            break;
                        default:
                            if (numberClickable)
                                clickListener.onNumberClicked(String.valueOf(selectedNumber));
                            break;
                    }
                }
                reset();
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
        }
        return false;
    }

    /**
     * Redraws so the label colours follow the new state.
     */
    public void setNumberClickable(boolean numberClickable) {
        this.numberClickable = numberClickable;
        invalidate();
    }

    public void setRClickable(boolean rClickable) {
        this.rClickable = rClickable;
        invalidate();
    }

    public boolean isNumberClickable() {
        return numberClickable;
    }

    public boolean isRClickable() {
        return rClickable;
    }

    /**
     * The listener may be null; touches are then drawn but not reported.
     */
    public void setOnClickNumberListener(FourDNumberClickListener listener) {
        this.clickListener = listener;
    }

    private FourDNumberClickListener clickListener;

    /**
     * Called on touch up: onNumberClicked gets "0" to "9" or "R", and onDeleteClicked gets the
     * delete key.
     */
    public interface FourDNumberClickListener {
        void onNumberClicked(String key);
        void onDeleteClicked();
    }
}

/*
 * Replaces normal EditText drawing with a frame split into length cells and one filled dot for
 * each entered character. onSizeChanged works out cell width, dot centres and the frame bounds
 * from the view size. onTextChanged records the character count, notifies the completion listener
 * when the count equals length, and redraws. The selection is pushed to the end, so editing only
 * happens at the tail.
 */
package com.solnevel.android.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Draws a framed row of length cells (six, as a PIN has), with one dot per entered character in
 * place of the text itself.
 */
public class PasswordInputView extends AppCompatEditText {
    public interface OnCompleteListener {
        void onComplete(String password);
    }

    private Paint paint = new Paint();
    private RectF boundsRect = new RectF();
    private int borderColor;
    private int borderWidth;
    private int length = 6;
    private int filledCount;
    private int cellWidth;
    private int dividerColor;
    private int dividerWidth;
    private int height;
    private float firstDotCenterX;
    private float dotCenterY;
    private int dotColor;
    private int dotSize;
    private OnCompleteListener completeListener;

    /**
     * Draws the outline, then length - 1 vertical dividers at multiples of cellWidth. The dividers
     * run from borderWidth to height - borderWidth, so they stop inside the border. A width of 300
     * gives cellWidth 50 and dividers at 50, 100, 150, 200 and 250.
     */
    private void drawFrame(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float)borderWidth);
        paint.setColor(borderColor);
        canvas.drawRect(boundsRect, paint);
        paint.setStrokeWidth((float)dividerWidth);
        paint.setColor(dividerColor);
        int countDivider = 0;
        while (countDivider < length - 1) {
            countDivider++;
            float lineX = (float)(cellWidth * countDivider);
            float startY = (float)borderWidth;
            float stopY = (float)(height - borderWidth);
            canvas.drawLine(lineX, startY, lineX, stopY, paint);
        }
    }

    /**
     * Dot i is centred at firstDotCenterX * (1 + 2i), the middle of cell i. With cellWidth 50 the
     * centres are 25, 75, 125, and so on. The radius is dotSize / 2 using integer division.
     */
    private void drawDots(Canvas canvas) {
        paint.setStrokeWidth((float)dotSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(dotColor);
        for (int i = 0; i < filledCount; i++) {
            float centerX = firstDotCenterX;
            canvas.drawCircle(centerX + i * 2 * centerX, dotCenterY, (float)(dotSize / 2), paint);
        }
    }

    /**
     * super.onDraw is not called, so neither the text nor the cursor is drawn.
     */
    protected void onDraw(Canvas canvas) {
        drawFrame(canvas);
        drawDots(canvas);
    }

    /**
     * A collapsed selection is moved to the end, so a tap cannot place the caret in the middle of
     * the text.
     */
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selStart == selEnd) {
            this.setSelection(this.getText().length());
        }
    }

    /**
     * The integer divisions drop remainders: w = 301 with length 6 gives cellWidth 50 and
     * firstDotCenterX 25. The frame is inset by half the border width because a stroke is centred
     * on the rectangle edge; without the inset, half of it would be clipped.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.height = h;
        this.cellWidth = w / length;
        this.firstDotCenterX = (float)(w / length / 2);
        this.dotCenterY = (float)(h / 2);
        boundsRect.set(
                (float)(borderWidth / 2),
                (float)(borderWidth / 2),
                (float)(w - borderWidth / 2),
                (float)(h - borderWidth / 2)
        );
    }

    /**
     * The listener fires on each change that leaves exactly length characters, so deleting the
     * sixth character and typing it again notifies a second time.
     */
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        filledCount = text.toString().length();
        if (filledCount == this.length) {
            if (this.completeListener != null) {
                this.completeListener.onComplete(this.getPassword());
            }
        }
        invalidate();
    }

    /**
     * Turning off focus keeps the system keyboard from opening, so the text can be filled from an
     * on-screen pad instead.
     */
    public void setSystemKeyboardEnable(boolean enable) {
        this.setFocusable(enable);
        this.setFocusableInTouchMode(enable);
    }

    /**
     * The text is trimmed before it is returned.
     */
    public String getPassword() {
        return this.getText().toString().trim();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

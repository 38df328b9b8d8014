/*
 * Draws a column of letters over the view's height and turns touches into letter callbacks and a
 * letter hint. The touch handler maps the finger's y position to an index into LETTERS. It reports
 * the letter to the listener only when the index changes, and shows the letter in the hint
 * TextView. Lifting or cancelling the touch clears the selection and hides the hint. onDraw splits
 * the height into equal slots in the same LETTERS order, so the drawn letters and the hit test
 * line up.
 */
package com.solnevel.android.core.countryselection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.util.AppUtils;

/**
 * A vertical index of letters for the country list.
 *
 */

public class CountryLetterView extends View {

    private TextView hintView;
    private Paint paint = new Paint();
    /**
     * -1 means no touch is in progress. It is reset on lift, so the next touch reports its first
     * letter even if that letter is the same as before.
     */
    private int selectedIndex = -1; //index of the current selected letter
    private OnTouchLetterChangedListener listener;

    public CountryLetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The empty entries at both ends pad the column. They are passed to the listener but never
     * shown in the hint.
     */
    public static String[] LETTERS = new String[]{"", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", ""};

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        // The 7-pixel shift matches the 7-pixel baseline offset in onDraw. Example: a height of
        // 560 and y of 93 give (100 / 560) * 28 = 5, which is "E".
        final int selectedIndex = (int) ((y + 7.0F) / getHeight() * LETTERS.length);
        final OnTouchLetterChangedListener listener = this.listener;

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                this.selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(Color.parseColor("#33000000"));
                if (oldSelectedIndex != selectedIndex) {
                    if (selectedIndex >= 0 && selectedIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[selectedIndex]);
                        }
                        if (hintView != null && !TextUtils.isEmpty(LETTERS[selectedIndex])) {
                            hintView.setText(LETTERS[selectedIndex]);
                            hintView.setVisibility(View.VISIBLE);
                        }

                        this.selectedIndex = selectedIndex;
                        invalidate();
                    }
                }
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: for example, 560 / 28 gives 20 pixels per slot, and letter i's
        // baseline then sits at 20 * i + 13.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#419BF9"));
            paint.setTextSize(AppUtils.dpToPx(getContext(), 10.0F));
            float x = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float y = singleHeight * i + singleHeight - 7;
            canvas.drawText(LETTERS[i], x, y, paint);
            // reset clears the color and text size, so both are set again at the top of each pass.
            paint.reset();
        }

    }

    public interface OnTouchLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.hintView = textView;
    }
}

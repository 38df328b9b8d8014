/*
 * Rebuilds a row of round number balls each time setData is called, with one fixed-size TextView
 * per string in the model's numbers. Each ball's colour is chosen from the model's matched set and
 * its additional and last numbers. Unreadable entries are tested first, so they are outlined even
 * when matched.
 */
package com.solnevel.android.lottery.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.lottery.model.LotteryNumberModel;

/**
 * One line of Toto numbers as balls. With matches shown, numbers drawn in the result are filled
 * (the additional number in its own colour); numbers the scan could not read ("?") are outlined.
 */
public class LotteryNumberView extends LinearLayout {

    private static final int COLOR_MATCHED = Color.parseColor("#E53935");
    private static final int COLOR_ADDITIONAL = Color.parseColor("#FB8C00");
    private static final int COLOR_PLAIN = Color.parseColor("#EEEEEE");

    public LotteryNumberView(Context context) {
        this(context, null);
    }

    public LotteryNumberView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setData(LotteryNumberModel model) {
        // Clears the previous balls so repeated calls do not stack up. A null model or null number
        // list leaves the row empty.
        removeAllViews();
        if (model == null || model.getNumbers() == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // 28 dp squares made round by the OVAL shape, with a 4 dp gap; at density 3 that is 84 px
        // balls and a 12 px gap.
        int size = Math.round(28 * density);
        int margin = Math.round(4 * density);
        for (String number : model.getNumbers()) {
            TextView ball = new TextView(getContext());
            ball.setText(number);
            ball.setGravity(Gravity.CENTER);
            ball.setTypeface(Typeface.DEFAULT_BOLD);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            // An exact string match, so "7" and "07" count as different numbers.
            boolean matched = model.getMatchedNumbers() != null && model.getMatchedNumbers().contains(number);
            // A matched ball takes the additional colour when it equals either the model's
            // additional number or its last number.
            boolean additional = matched && (number.equals(model.getAdditionalNumber()) || number.equals(model.getLastNumber()));
            // Tested before matched, so an entry such as "1?" is drawn as red text on white with a
            // ring at least 1 px wide, even if it is in the matched set.
            if (number.contains("?")) {
                background.setColor(Color.WHITE);
                background.setStroke(Math.max(1, Math.round(density)), COLOR_MATCHED);
                ball.setTextColor(COLOR_MATCHED);
            } else if (matched) {
                background.setColor(additional ? COLOR_ADDITIONAL : COLOR_MATCHED);
                ball.setTextColor(Color.WHITE);
            } else {
                background.setColor(COLOR_PLAIN);
                ball.setTextColor(Color.BLACK);
            }
            ball.setBackground(background);
            LayoutParams params = new LayoutParams(size, size);
            // The margin is only on the end side, so the last ball also leaves a trailing gap.
            params.setMarginEnd(margin);
            addView(ball, params);
        }
    }
}

/*
 * Shows the latest Toto draw as a card: a heading with the draw id and time, and the drawn numbers
 * in a fixed row of seven text views. The heading gets a coloured today label when the draw falls
 * on the current day. The views come from an inflated layout and are looked up once. setData
 * writes the heading with setText before appending any label, so repeated calls do not stack
 * labels.
 */
package com.solnevel.android.lottery.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.DateFormatter;
import com.solnevel.android.lottery.model.LotteryDrawToto;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import format.DrawTextFormatter;

public class LatestTotoResultView extends LinearLayout {

    TextView drawInfoView;
    /**
     * Seven slots in display order, filled by index from the draw's numbers.
     */
    List<TextView> numberViews;

    public LatestTotoResultView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.latest_toto_result, this);

        drawInfoView = findViewById(R.id.draw_info);
        final LinearLayout numbersContainer = findViewById(R.id.numbers_container);
        numberViews = new ArrayList<>();
        numberViews.add(findViewById(R.id.toto_number_1));
        numberViews.add(findViewById(R.id.toto_number_2));
        numberViews.add(findViewById(R.id.toto_number_3));
        numberViews.add(findViewById(R.id.toto_number_4));
        numberViews.add(findViewById(R.id.toto_number_5));
        numberViews.add(findViewById(R.id.toto_number_6));
        numberViews.add(findViewById(R.id.toto_number_7));
    }

    public void setData(final LotteryDrawToto draw) {
        final Calendar now = Calendar.getInstance(TimeZone.getDefault());
        final Calendar when = Calendar.getInstance(TimeZone.getDefault());
        // A draw time that cannot be parsed gives 0, so the calendar holds the epoch.
        when.setTimeInMillis(draw.getDrawTimeMillis());

        drawInfoView.setText(getContext().getString(R.string.draw_number_time,
                String.valueOf(draw.getDrawId() != null ? draw.getDrawId() : 0),
                DrawTextFormatter.formatDrawTime(getContext(), when.getTime())));

        // Mark draws that happened on the current day
        if ((Math.abs(now.getTimeInMillis() - when.getTimeInMillis()) < DateFormatter.DAY * 2L
                && now.get(Calendar.DAY_OF_MONTH) == when.get(Calendar.DAY_OF_MONTH))) {
            // Reached only when the times are less than DateFormatter.DAY * 2 apart and share a
            // day of month. The day check alone would also match far-off dates with that day
            // number.
            final Spannable spannable = new SpannableString(" (" + getContext().getString(R.string.label_today) + ")");
            spannable.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(getContext(), R.color.lottery_highlight)),
                    0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            drawInfoView.append(spannable);
        }

        // More than seven numbers throws IndexOutOfBoundsException; with fewer, the remaining
        // slots keep their previous text.
        for (int i = 0; i < draw.getNumbers().size(); i++) {
            numberViews.get(i).setText(draw.getNumbers().get(i));
        }
    }
}

/*
 * Shows the latest 4D draw as a card: a heading with the draw id and time, and the leading number
 * of each of the first three prizes. The heading gets a coloured today label when the draw falls
 * on the current day. Child views come from an inflated layout and are looked up once in
 * initViews. setData can be called again, since setText replaces the heading before any label is
 * appended.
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
import com.solnevel.android.lottery.model.LotteryDrawFourD;
import com.solnevel.lottery.R;

import java.util.Calendar;
import java.util.TimeZone;

import format.DrawTextFormatter;

public class Latest4dResultView extends LinearLayout {

    TextView drawInfoView;
    TextView firstPrizeView;
    TextView secondPrizeView;
    TextView thirdPrizeView;

    public Latest4dResultView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        setOrientation(VERTICAL);
        inflate(context, R.layout.latest_4d_result, this);

        drawInfoView = findViewById(R.id.draw_info);
        firstPrizeView = findViewById(R.id.first_prize);
        secondPrizeView = findViewById(R.id.second_prize);
        thirdPrizeView = findViewById(R.id.third_prize);
    }

    public void setData(final LotteryDrawFourD draw) {
        final Calendar now = Calendar.getInstance(TimeZone.getDefault());
        final Calendar when = Calendar.getInstance(TimeZone.getDefault());
        // A draw whose time cannot be parsed gets 0 here, so the calendar holds the epoch.
        when.setTimeInMillis(draw.getDrawTimeMillis());

        drawInfoView.setText(getContext().getString(R.string.draw_number_time,
                String.valueOf(draw.getDrawId() != null ? draw.getDrawId() : 0),
                DrawTextFormatter.formatDrawTime(getContext(), when.getTime())));

        // Mark draws that happened on the current day
        if ((Math.abs(now.getTimeInMillis() - when.getTimeInMillis()) < DateFormatter.DAY * 2L
                && now.get(Calendar.DAY_OF_MONTH) == when.get(Calendar.DAY_OF_MONTH))) {
            // Reached only when the two times are less than DateFormatter.DAY * 2 apart and share
            // a day of month. The day check alone would also match far-off dates with the same day
            // number.
            final Spannable spannable = new SpannableString(" (" + getContext().getString(R.string.label_today) + ")");
            spannable.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(getContext(), R.color.lottery_highlight)),
                    0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            drawInfoView.append(spannable);
        }

        // Needs at least three prizes, each with at least one number; fewer throws
        // IndexOutOfBoundsException.
        firstPrizeView.setText(draw.getPrizes().get(0).getNumbers().get(0));
        secondPrizeView.setText(draw.getPrizes().get(1).getNumbers().get(0));
        thirdPrizeView.setText(draw.getPrizes().get(2).getNumbers().get(0));
    }
}

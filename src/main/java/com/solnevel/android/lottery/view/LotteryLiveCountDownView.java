/*
 * Shows an hours:minutes:seconds countdown in three boxed text views split by two colons, driven
 * by a Runnable that posts itself again. setData turns either broadcast type into a status and a
 * delay in milliseconds. start turns that into an absolute end time on the elapsedRealtime clock,
 * and tick redraws and reschedules until that time passes. endAt is the state shared by start,
 * tick and the attach and detach hooks: zero means idle, and re-attaching resumes the loop only
 * when it is non-zero.
 */
package com.solnevel.android.lottery.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solnevel.android.restfulapi.lottery.model.BroadcastFourD;
import com.solnevel.android.restfulapi.lottery.model.BroadcastToto;

import java.util.Locale;

/**
 * Countdown of a live draw page: hours, minutes and seconds until the draw starts, one box per
 * unit. It counts down from the broadcast's drawIn (milliseconds) while the broadcast waits
 * (status 1) and shows 00:00:00 in any other state.
 */
public class LotteryLiveCountDownView extends LinearLayout {

    /**
     * The only status that lets counting begin; a null or any other status shows 00:00:00.
     */
    private static final int STATUS_WAITING = 1;

    private final TextView hoursText;
    private final TextView minutesText;
    private final TextView secondsText;
    private final TextView[] separators = new TextView[2];

    /** elapsedRealtime at which the countdown reaches zero; 0 when not counting. */
    private long endAt;
    /**
     * removeCallbacks only cancels the same Runnable instance that postDelayed queued, so every
     * post and every cancel must use this one field.
     */
    private final Runnable tick = this::tick;

    public LotteryLiveCountDownView(Context context) {
        this(context, null);
    }

    public LotteryLiveCountDownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The order of the addView calls fixes the row as hours, colon, minutes, colon, seconds.
        // setColors below relies on both separators already being set.
        hoursText = addUnit();
        separators[0] = addSeparator();
        minutesText = addUnit();
        separators[1] = addSeparator();
        secondsText = addUnit();
        setColors(Color.parseColor("#5D58DA"), Color.parseColor("#2D2978"));
        // Shows 00:00:00 until setData supplies a waiting broadcast.
        show(0L);
    }

    private TextView addUnit() {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setGravity(Gravity.CENTER);
        // Vertical padding is half the horizontal: at density 2 that is 12 px left and right and 6
        // px top and bottom.
        int padding = dp(6);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    private TextView addSeparator() {
        TextView text = new TextView(getContext());
        text.setText(":");
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setPadding(dp(4), 0, dp(4), 0);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, so 6 dp at density 1.5 becomes 9 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * The unit boxes are filled with boxColor; the separators are drawn in separatorColor.
     */
    public void setColors(int boxColor, int separatorColor) {
        // Each call builds a new rounded drawable for each box, replacing the backgrounds set by
        // an earlier call.
        for (TextView unit : new TextView[]{hoursText, minutesText, secondsText}) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(boxColor);
            background.setCornerRadius(dp(4));
            unit.setBackground(background);
        }
        for (TextView separator : separators) {
            separator.setTextColor(separatorColor);
        }
    }

    public void setData(@Nullable BroadcastFourD broadcast) {
        // A null broadcast passes two nulls, which start treats as "not counting" and resets to
        // zeros.
        start(broadcast != null ? broadcast.getStatus() : null, broadcast != null ? broadcast.getDrawIn() : null);
    }

    public void setData(@Nullable BroadcastToto broadcast) {
        start(broadcast != null ? broadcast.getStatus() : null, broadcast != null ? broadcast.getDrawIn() : null);
    }

    private void start(@Nullable Integer status, @Nullable Long drawIn) {
        // Cancels any pending tick first, so repeated setData calls never leave two loops posting
        // at once.
        removeCallbacks(tick);
        // A missing status, a status other than waiting, or a missing, zero or negative delay
        // stops the countdown.
        if (status == null || status != STATUS_WAITING || drawIn == null || drawIn <= 0) {
            endAt = 0;
            show(0L);
            return;
        }
        // drawIn is relative to now. Anchoring it to elapsedRealtime keeps the end fixed while
        // ticks arrive late and when the wall clock is changed.
        endAt = SystemClock.elapsedRealtime() + drawIn;
        // Draws at once and schedules the following tick.
        tick();
    }

    private void tick() {
        long left = endAt - SystemClock.elapsedRealtime();
        // endAt of 0 covers a tick that runs after start has already stopped the countdown. left
        // <= 0 ends the countdown on zeros without posting again.
        if (endAt == 0 || left <= 0) {
            endAt = 0;
            show(0L);
            return;
        }
        // show rounds up, so the digits change exactly as left crosses a multiple of 1000. For
        // example, with left 4250 it shows 5 seconds, and the next tick comes 250 ms later at
        // 4000, which shows 4.
        show(left);
        // Next tick on the next whole second.
        postDelayed(tick, left % 1000 == 0 ? 1000 : left % 1000);
    }

    private void show(long millis) {
        // Ceiling division, so 00:00:00 appears only at the very end: 1 ms shows 00:00:01, and
        // 3725000 ms is 3725 s, shown as 01:02:05. Hours are not wrapped, so 100 hours or more
        // shows three digits.
        long seconds = (millis + 999) / 1000;
        hoursText.setText(String.format(Locale.US, "%02d", seconds / 3600));
        minutesText.setText(String.format(Locale.US, "%02d", (seconds / 60) % 60));
        secondsText.setText(String.format(Locale.US, "%02d", seconds % 60));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancelled the posted tick. tick recomputes from endAt, so time that passed
        // while detached is skipped rather than replayed, and an expired countdown shows zeros.
        if (endAt != 0) {
            tick();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while the view is off the window, so no posted Runnable stays queued for
        // it.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}

/*
 * Runs a reading-time countdown for a goal and then claims its reward. A CountDownTimer drives
 * CountDownProgressView, and the timer only starts while the host AppCompatActivity is resumed;
 * lifecycle callbacks pause it, restart it and cancel it. When the countdown completes,
 * RewardManager is asked for the reward: on success the amount appears with an expanding icon and
 * rising text, and the view hides 3s after the animation ends. On an error, a dialog appears and
 * the view hides after 3s.
 */
package com.solnevel.android.news.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solnevel.android.restfulapi.news.model.GoalReward;
import com.solnevel.android.restfulapi.news.model.GoalRewardResult;
import com.solnevel.lottery.R;

import java.util.Locale;

import app.helper.DialogHelper;
import app.icons.DimensionUtils;

import logging.Logger;

import app.util.AppUtils;

import reward.RewardManager;

public class NewsReadingTimeView extends FrameLayout implements Animator.AnimatorListener, DefaultLifecycleObserver {
    private CountDownProgressView progressView;
    private ExpandAnimationImageView rewardIcon;
    private TextView rewardText;

    private CountDownTimer timer;
    /**
     * Counted within the current run only, from the seconds this run started with.
     */
    private int elapsedSeconds;
    /**
     * The seconds left at the last tick; a later start resumes from it, and 0 means start from the
     * full duration.
     */
    private int remainingSeconds;
    private boolean timerRunning;
    /**
     * Once set, it stops the one-second self-cancel in onTick from happening again; only
     * resetTimer clears it.
     */
    private boolean thresholdReached;
    /**
     * Set in onFinish; after that, starting, pausing and resetting all do nothing.
     */
    private boolean finished;
    private boolean reportOnly;

    private Activity hostActivity;
    /**
     * Follows the host lifecycle; startTimer returns at once while this is false.
     */
    private boolean resumed;
    /**
     * Set by every pauseTimer call; onResume restarts the timer only when this is true.
     */
    private boolean pendingResume;

    private int durationSeconds;
    private int goalId;

    public NewsReadingTimeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timerRunning = false;
        }
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.news_news_reading_time_view, this, true);
        progressView = view.findViewById(R.id.countDownProgress);
        rewardIcon = view.findViewById(R.id.rewardIcon);
        rewardText = view.findViewById(R.id.rewardText);

        // Only an AppCompatActivity host gets the observer; otherwise onResume never runs, resumed
        // stays false and the timer never starts.
        hostActivity = AppUtils.activityOf(view);
        if (hostActivity instanceof AppCompatActivity) {
            ((AppCompatActivity) hostActivity).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        resumed = false;

        pauseTimer();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resumed = true;

        if (pendingResume) {
           startTimer();
        }
    }

    public void pauseTimer() {
        pendingResume = true;
        // Only a live timer with time left is cancelled; remainingSeconds is kept so the next
        // start continues from it.
        if (!finished && timerRunning && remainingSeconds > 0 && timer != null) {
            cancelTimer();
        }
    }

    public void resetTimer() {
        if (!finished && timer != null) {
            // Setting remainingSeconds to 0 makes the next start run the full duration again and
            // re-arms the one-second stop.
            cancelTimer();
            remainingSeconds = 0;
            thresholdReached = false;
        }
    }

    public void startReading(int goalId, int durationSeconds) {
        startReading(goalId, durationSeconds, false);
    }

    public void startReading(int goalId, int durationSeconds, boolean reportOnly) {
        // A non-positive goal id or duration is ignored; the values are stored so later restarts
        // can reuse them.
        if (goalId > 0 && durationSeconds > 0) {
            this.goalId = goalId;
            this.durationSeconds = durationSeconds;
            this.reportOnly = reportOnly;
            startTimer();
        }
    }

    public void startTimer() {
        if (!resumed || finished || timerRunning || goalId <= 0 || durationSeconds <= 0) {
            return;
        }
        progressView.setVisibility(VISIBLE);
        rewardIcon.setVisibility(INVISIBLE);
        rewardText.setVisibility(GONE);
        // For example, with a 30s duration paused at 12 seconds left, the new timer runs for
        // 12000ms.
        int totalSeconds = remainingSeconds <= 0 ? durationSeconds : remainingSeconds;
        timerRunning = true;
        // The 80ms tick interval keeps the arc moving smoothly between whole seconds.
        timer = new CountDownTimer(totalSeconds * 1000L, 80) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds plus one, so 12500ms shows 13 and 900ms shows 1.
                remainingSeconds = (int) (millisUntilFinished / 1000L) + 1;
                int totalMilliSeconds = durationSeconds * 1000;
                // Progress is measured against the full duration, not this run, so a resumed run
                // continues the arc: 12000ms left of 30s gives 0.6, which is 216 degrees.
                float progress = (totalMilliSeconds - millisUntilFinished) / (float)totalMilliSeconds;
                float angle = 360 * progress;
                // Pads single digits to two characters, so 7 shows as "07".
                String text = (remainingSeconds < 10 ? "0" : "") + remainingSeconds;
                Logger.debug("time=" + remainingSeconds + ", sweepAngle=" + angle + ", millisUntilFinished=" + millisUntilFinished);
                progressView.setProgress(angle, text);

                elapsedSeconds = totalSeconds - remainingSeconds;
                // Unless reportOnly is set, the first tick with at least one elapsed second
                // cancels the timer. The countdown then waits at that point until startTimer is
                // called again.
                if (!reportOnly && !thresholdReached && elapsedSeconds >= 1) {
                    thresholdReached = true;
                    cancelTimer();
                }
            }
            @Override
            public void onFinish() {
                finished = true;
                timerRunning = false;
                // onFinish clears timerRunning itself because cancelTimer is not called on natural
                // completion.
                RewardManager.getInstance().requestReward(hostActivity, 1, String.valueOf(goalId), new RewardManager.RewardCallback() {
                    @Override
                    public void onReward(GoalRewardResult reward) {
                        GoalReward goalReward = reward.getReward();
                        progressView.setVisibility(GONE);
                        // The amount is truncated to an int, and Locale.US keeps ASCII digits, so
                        // 5.0 shows as "+5".
                        rewardText.setText(String.format(Locale.US, "+%d", (int) goalReward.getRewardAmount()));
                        rewardIcon.setVisibility(VISIBLE);
                        rewardText.setVisibility(VISIBLE);
                        rewardIcon.setAnimationDuration(1000).startExpandAnimation();
                        // This view is the animator listener, so onAnimationEnd schedules hiding
                        // the view 3s after the 1s rise.
                        rewardText.animate()
                                .translationY(-DimensionUtils.dpToPx(getContext(), 37))
                                .setDuration(1000)
                                .setListener(NewsReadingTimeView.this)
                                .start();
                    }
                    @Override
                    public void onError() {
                        // The view hides 3s later while the error dialog is shown.
                        postDelayed(() -> dismiss(), 3000);
                        DialogHelper.showError(getContext());
                    }
                    private void dismiss() {
                        setVisibility(GONE);
                    }
                });
            }
        }.start();
    }

    private void hideView() {
        setVisibility(GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        postDelayed(() -> hideView(), 3000);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * Cancelling stops further ticks, so no reward request fires after the host is destroyed.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        cancelTimer();
    }
}

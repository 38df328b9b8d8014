/*
 * Seek bar that plays scripted progress through chained ValueAnimators. start() shows it and runs
 * four accelerating phases: 0→20% of max in 500 ms, 20→60% in 2000 ms, 60→80% in 4000 ms, and
 * 80→90% in 10000 ms. The end callback of each phase starts the next one, and the last phase
 * leaves the bar at 90%. completeThen cancels whichever phase is running, animates to max in 500
 * ms, waits 200 ms, hides the view, and then calls its listener. All of this shares one animator
 * field, which each phase start, each completion and detaching cancel first.
 */
package com.solnevel.android.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

public class FakeProgressView extends AppCompatSeekBar {

    private ValueAnimator animator;

    public FakeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FakeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 执行辅助进度条动画
     *
     * @param start    起始progress值
     * @param end      结束progress值
     * @param duration 动画执行时间
     * @param listener 结束后回调
     */
    private void animateProgress(int start, int end, int duration, @Nullable AnimationEndListener listener) {
        // Each call replaces the field, so only the newest animator can be cancelled.
        animator = ValueAnimator.ofObject(new IntEvaluator(), start, end);
        animator.setDuration(duration);
        animator.addUpdateListener(this::onAnimatedValue);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * 取消动画
     */
    private void cancelAnimation() {
        if (animator != null) {
            // Listeners are removed first because cancel() also fires onAnimationEnd, which would
            // otherwise start the next phase or hide the view.
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * 响应动画变化的数值
     *
     * @param animation 动画数值
     */
    private void onAnimatedValue(ValueAnimator animation) {
        // IntEvaluator yields an Integer, which is read through Number to set the progress.
        setProgress(((Number) animation.getAnimatedValue()).intValue());
    }

    public void start() {
        setVisibility(VISIBLE);
        startPhase1();
    }

    /**
     * 隐藏起来
     *
     * @param listener 隐藏完成后回调
     */
    private void hideThen(AnimationEndListener listener) {
        setVisibility(GONE);
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }

    public void complete() {
        completeThen(null);
    }

    public void completeThen(@Nullable AnimationEndListener listener) {
        // When the bar is already at max, the method returns without animating or hiding, and the
        // listener is not called.
        if (getProgress() >= getMax()) {
            return;
        }
        cancelAnimation();
        AnimationEndListener lis = () -> hideDelayed(listener);
        animateProgress(getProgress(), getMax(), 500, lis);
    }

    /**
     * 延迟一会，再隐藏
     *
     * @param listener 隐藏完成后回调
     */
    private void hideDelayed(AnimationEndListener listener) {
        postDelayed(() -> hideThen(listener), 200);
    }

    private void startPhase1() {
        cancelAnimation();
        AnimationEndListener lis = this::onPhase1Done;
        // The int cast truncates: with max 100 this runs 0→20, and with max 7 it runs 0→1.
        animateProgress(0, (int) (getMax() * 0.2), 500, lis);
    }

    private void onPhase1Done() {
        startPhase2();
    }

    private void startPhase2() {
        cancelAnimation();
        AnimationEndListener lis = this::onPhase2Done;
        animateProgress((int) (getMax() * 0.2), (int) (getMax() * 0.6), 2000, lis);
    }

    private void onPhase2Done() {
        startPhase3();
    }

    private void startPhase3() {
        cancelAnimation();
        AnimationEndListener lis = this::onPhase3Done;
        animateProgress((int) (getMax() * 0.6), (int) (getMax() * 0.8), 4000, lis);
    }

    private void onPhase3Done() {
        startPhase4();
    }

    private void startPhase4() {
        cancelAnimation();
        AnimationEndListener lis = FakeProgressView::onPhase4Done;
        animateProgress((int) (getMax() * 0.8), (int) (getMax() * 0.9), 10000, lis);
    }

    /**
     * Nothing follows the last phase, so the bar stays at 90% until completeThen is called.
     */
    private static void onPhase4Done() {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the running phase so that no progress updates or phase chaining happen after the
        // view leaves the window.
        cancelAnimation();
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}

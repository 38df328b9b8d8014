/*
 * A banner that slides in by animating its own scroll offset from -height to 0, stays for 3
 * seconds, then slides back out. The Status field controls the sequence DISMISSED, SHOWING, SHOW,
 * DISMISSING, DISMISSED: a show starts only from DISMISSED, and a dismissal only from SHOW.
 * Callers set the type and message, then call show. The close button or the delayed hideRunnable
 * start the animated dismissal, and hideImmediately skips the animation. The message and close
 * button are visible only while the banner is fully shown.
 */
package com.solnevel.android.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.icons.DimensionUtils;

import com.solnevel.lottery.R;

public class SolnevelToast extends RelativeLayout {

    RelativeLayout contentLayout;
    TextView messageView;
    ImageView closeButton;

    public SolnevelToast(Context context) {
        super(context);
        initViews();
    }

    /**
     * The view starts DISMISSED, so the first show is accepted.
     */
    private Status status = SolnevelToast.Status.DISMISSED;

    /**
     * Posted 3000 ms after the show animation ends. The close button and hideImmediately remove
     * it, so it does not dismiss the banner a second time.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            SolnevelToast.this.hideContent();
            SolnevelToast.this.animateDismiss();
        }
    };

    /**
     * The view's selected state is the only thing that tells WARNING apart from SUCCESS here; both
     * the message and its container are set.
     */
    private void applyType(Type type) {
        if (Type.WARNING == type) {
            this.messageView.setSelected(true);
            this.contentLayout.setSelected(true);
        } else {
            this.messageView.setSelected(false);
            this.contentLayout.setSelected(false);
        }
    }

    private void animateDismiss() {
        if (status == Status.SHOW) {
            status = SolnevelToast.Status.DISMISSING;
            // Animates the scroll offset from 0 to -height over 280 ms, moving the content fully
            // out of the view's bounds. The height is read when the animation starts.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new FloatEvaluator(), 0, -getHeight());
            valueAnimator.setDuration(280);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    Object animatedValue = animation.getAnimatedValue();
                    int newValue = ((Number) animatedValue).intValue();
                    SolnevelToast.this.scrollTo(0, newValue);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Going back to DISMISSED is what lets a later show run.
                    SolnevelToast.this.status = Status.DISMISSED;
                }
            });
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.start();
        }
    }

    private enum Status {
        SHOWING,
        SHOW,
        DISMISSING,
        DISMISSED
    }

    public enum Type {
        WARNING,
        SUCCESS
    }

    private void hideContent() {
        this.messageView.setVisibility(INVISIBLE);
        this.closeButton.setVisibility(INVISIBLE);
    }

    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.solnevel_toast, this, true);
        this.contentLayout = (RelativeLayout) this.findViewById(R.id.toast_content);
        this.messageView = (TextView) this.findViewById(R.id.toast_message);
        this.closeButton = (ImageView) this.findViewById(R.id.toast_close);

        // Starts GONE. The posted step moves the content a full screen height out of bounds before
        // making the view visible, so the content is not seen until animateShow slides it in.
        this.setVisibility(View.GONE);
        this.post(new Runnable() {
            @Override
            public void run() {
                SolnevelToast.this.scrollTo(0, -DimensionUtils.getScreenSize(SolnevelToast.this.getContext()).y);
                SolnevelToast.this.setVisibility(View.VISIBLE);
            }
        });
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Cancels the pending auto-hide before dismissing. If tapped while the banner is
                // still sliding in, animateDismiss ignores the tap, and the end of the show
                // animation still reveals the content and schedules the auto-hide.
                SolnevelToast.this.removeCallbacks(SolnevelToast.this.hideRunnable);
                SolnevelToast.this.hideContent();
                SolnevelToast.this.animateDismiss();
            }
        });
    }

    private void showContent() {
        this.messageView.setVisibility(VISIBLE);
        this.closeButton.setVisibility(VISIBLE);
    }

    private void animateShow() {
        if (status == Status.DISMISSED) {
            status = SolnevelToast.Status.SHOWING;
            // Slides from -height to 0 over 280 ms. When it ends, status becomes SHOW, the content
            // is revealed and the 3000 ms auto-hide is scheduled.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new FloatEvaluator(), -getHeight(), 0);
            valueAnimator.setDuration(280L);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator animation) {
                    Object animatedValue = animation.getAnimatedValue();
                    int newValue = ((Number) animatedValue).intValue();
                    SolnevelToast.this.scrollTo(0, newValue);
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    SolnevelToast.this.status = SolnevelToast.Status.SHOW;
                    SolnevelToast.this.showContent();
                    SolnevelToast.this.postDelayed(SolnevelToast.this.hideRunnable, 3000L);
                }
            });
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.start();
        }
    }

    /**
     * Has an effect only in SHOW state: it jumps straight to the hidden offset with no animation
     * and cancels the auto-hide.
     */
    public void hideImmediately() {
        if (status == Status.SHOW) {
            removeCallbacks(hideRunnable);
            hideContent();
            scrollTo(0, -getHeight());
            status = SolnevelToast.Status.DISMISSED;
        }
    }

    /**
     * Returns this so that a call can be chained with show().
     */
    public SolnevelToast setMessageRes(@NonNull Type type, @StringRes int res) {
        this.applyType(type);
        this.messageView.setText(res);
        return this;
    }

    public SolnevelToast setMessageText(@NonNull Type type, String content) {
        this.applyType(type);
        this.messageView.setText(content);
        return this;
    }

    public void show() {
        if (status != Status.DISMISSED) {
            return;
        }
        // Posting lets pending work, such as a layout pass, run before animateShow reads
        // getHeight. animateShow checks the status again, so repeated show calls before the post
        // runs start only one animation.
        this.post(new Runnable() {
            @Override
            public void run() {
                SolnevelToast.this.animateShow();
            }
        });
    }
}

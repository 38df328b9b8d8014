/*
 * A horizontal row of star images that lets the user pick a rating by touch, or lets code set one.
 * The stars come from a fixed layout, and attributes set their size, gap and enabled state. Touch
 * and setRating both store the count in rating and then redraw every star through
 * setRatingInternal. All filled stars use the icon for the current tier. Touch notifies the
 * listener only when the count changes, but setRating notifies it on every call.
 */
package com.solnevel.android.review.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Dimension;
import androidx.annotation.IntRange;

import com.solnevel.lottery.R;

public class SolnevelRatingBar extends LinearLayout {
    public interface OnRatingChangedListener {
        void onRatingChanged(@IntRange(from = 0, to = 5) int rating);
    }

    @IntRange(from = 0, to = 5)
    private int rating;
    private int starPadding;
    private int starSize;

    OnRatingChangedListener listener;

    public SolnevelRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // Inflation must come before updateStarLayoutParams and setRating, because both walk the
        // inflated children.
        inflate(context, R.layout.solnevelRatingBar, this);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SolnevelRatingBar);
        starSize = array.getDimensionPixelSize(R.styleable.SolnevelRatingBar_starSize,
                getResources().getDimensionPixelSize(R.dimen.rating_star_size));
        starPadding = array.getDimensionPixelSize(R.styleable.SolnevelRatingBar_starPadding,
                getResources().getDimensionPixelSize(R.dimen.rating_star_padding));
        setEnabled(array.getBoolean(R.styleable.SolnevelRatingBar_enabled, true));
        array.recycle();
        updateStarLayoutParams();
        // No listener is attached during construction, so this only draws every star empty and
        // fires no callback.
        setRating(0);
    }

    private void updateStarLayoutParams() {
        // The first star has no left margin, and every later star gets starPadding on its left.
        // For example, five stars of size 24 with padding 4 take 5*24 + 4*4 = 136 px. One params
        // object is shared by all stars after the first.
        LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(starSize, starSize);
        LinearLayout.LayoutParams boxLayoutParams =
                new LinearLayout.LayoutParams(starSize, starSize);
        boxLayoutParams.leftMargin = starPadding;
        for (int n = 0; n < getChildCount(); ++n) {
            if (n == 0) {
                getChildAt(n).setLayoutParams(firstParams);
            } else {
                getChildAt(n).setLayoutParams(boxLayoutParams);
            }
        }
    }

    // Filled stars take an icon that depends on the overall rating; the rest show the empty icon.
    private void setRatingInternal(@IntRange(from = 0, to = 5) int rating) {
        // For example, rating 3 gives stars 0 to 2 the medium icon and stars 3 and 4 the empty
        // icon. Ratings 1–2 use the low icon and 4–5 the high icon.
        for (int n = 0; n < getChildCount(); ++n) {
            if (n < rating) {
                switch (rating) {
                    case 1:
                    case 2:
                        ((ImageView) getChildAt(n)).setImageResource(R.drawable.rating_low);
                        break;
                    case 3:
                        ((ImageView) getChildAt(n)).setImageResource(R.drawable.rating_medium);
                        break;
                    case 4:
                    case 5:
                        ((ImageView) getChildAt(n)).setImageResource(R.drawable.rating_high);
                        break;
                }
            } else {
                ((ImageView) getChildAt(n)).setImageResource(R.drawable.rating_empty);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar ignores the rating logic and falls back to default view touch handling.
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        float x = event.getX();
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // Stops a scrolling parent from taking the gesture while the user drags across the
            // stars. The block is lifted again on UP or CANCEL.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        // The rating is the number of stars whose left edge lies before the touch point.
        int result = 0;
        // With star left edges at 0, 28, 56, 84 and 112, a touch at x=60 passes three edges and
        // gives 3. A touch at x=0 passes none and gives 0.
        for (int m = 0; m < getChildCount(); m++) {
            if (x > getChildAt(m).getLeft()) {
                result = m + 1;
            }
        }

        // The listener fires only on a real change. The stars are still redrawn for every event.
        if (rating != result) {
            rating = result;
            if (listener != null) {
                listener.onRatingChanged(result);
            }
        }

        setRatingInternal(result);
        // Consuming every event, including DOWN, makes the view keep receiving the MOVE and UP
        // events of the gesture.
        return true;
    }

    public void setRating(@IntRange(from = 0, to = 5) int rating) {
        // Out-of-range input is clamped, so 7 becomes 5 and -1 becomes 0. The listener is then
        // called even if the value did not change.
        this.rating = Math.min(5, Math.max(0, rating));
        if (null != listener) {
            listener.onRatingChanged(this.rating);
        }
        setRatingInternal(this.rating);
    }

    public void setRatingBarHeight(@Dimension int height) {
        // The height is used for both the width and the height of every star. New params are
        // applied, then a layout pass is requested so they take effect.
        starSize = height;
        updateStarLayoutParams();
        requestLayout();
    }

    public void setRatingPadding(@Dimension int padding) {
        starPadding = padding;
        updateStarLayoutParams();
        requestLayout();
    }

    @IntRange(from = 0, to = 5)
    public int getRating() {
        return rating;
    }

    public void setOnRatingChangedListener(OnRatingChangedListener listener) {
        this.listener = listener;
    }
}

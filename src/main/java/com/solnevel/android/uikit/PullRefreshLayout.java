/*
 * Implements a vertical pull-to-refresh container. The constructor inflates a header and a content
 * frame into this layout, and onFinishInflate moves the view declared in XML into the content
 * frame. As a nested-scrolling parent, it grows the header by the downward scroll that its child
 * leaves unconsumed, up to twice triggerHeight. While the header grows, updateProgressAlpha fades
 * in the indicator and swaps to the loading drawable once the trigger height is reached. When the
 * scroll stops, the header either settles at triggerHeight, marks the layout refreshing and calls
 * the listener, or animates back to zero. setRefreshing reaches the same two end states from code,
 * and no new pull starts while refreshing is true.
 */
package com.solnevel.android.uikit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.NestedScrollingParent;

import app.icons.DimensionUtils;

import com.solnevel.lottery.R;

public class PullRefreshLayout extends LinearLayout implements NestedScrollingParent {
    private final ImageView progressView;
    private final FrameLayout contentContainer;
    private final FrameLayout headerContainer;
    private int backgroundColor;
    private int tintColor;
    /**
     * Header height in pixels at which a release starts a refresh. It is also the unit for
     * animation duration and indicator alpha, and comes from prlTriggerHeight with a default of
     * 72dp.
     */
    private int triggerHeight;
    /**
     * Upper bound for the pulled header height, set to twice triggerHeight in the constructor.
     */
    private int maxHeight;
    /**
     * True from the moment a refresh starts until setRefreshing(false). While it is true,
     * onStartNestedScroll refuses new pulls.
     */
    private boolean refreshing;
    /**
     * Whether the indicator currently shows the loading drawable, so setLoadingView swaps images
     * only on a change.
     */
    private boolean loading;
    /**
     * Created on the first height animation and reused afterwards.
     */
    private ValueAnimator animator;
    private OnRefreshListener listener;

    /**
     * Animates the header from its current height to finalHeight at 300 ms per triggerHeight of
     * distance. For example, with triggerHeight 200 px, going from 300 to 200 takes 150 ms, and a
     * zero distance gives a zero duration.
     */
    private void animateHeight(int finalHeight) {
        if (animator == null) {
            animator = new ValueAnimator();
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(this::applyAnimatedHeight);
        } else {
            // Cancelling first keeps the previous run from writing heights that compete with the
            // new one.
            animator.cancel();
        }

        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        animator.setIntValues(params.height, finalHeight);
        animator.setDuration(
            (long) (Math.abs((float) params.height - finalHeight) / triggerHeight * 300.0F)
        );
        animator.start();
    }

    /**
     * On each frame, writes the interpolated height into the header's layout params and sets them
     * again so the header is laid out anew, then updates the indicator for that height.
     */
    private void applyAnimatedHeight(@NonNull ValueAnimator animation) {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = (Integer) animation.getAnimatedValue();
        headerContainer.setLayoutParams(params);
        updateProgressAlpha(params.height);
    }

    /**
     * Sets the header height to zero at once, without animation; setEnabled(false) uses this.
     */
    private void resetHeight() {
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        params.height = 0;
        headerContainer.setLayoutParams(params);
    }

    /**
     * Below triggerHeight, the alpha grows linearly with height in integer math; for example, 100
     * px of 200 gives 255*100/200 = 127. At or above triggerHeight, alpha is full and the loading
     * drawable is shown.
     */
    private void updateProgressAlpha(int newHeight) {
        if (newHeight >= triggerHeight) {
            progressView.setImageAlpha(255);
            setLoadingView(true);
        } else {
            progressView.setImageAlpha(255 * newHeight / triggerHeight);
            setLoadingView(false);
        }
    }

    /**
     * Swaps between the indicator and loading drawables only when the state changes, so the
     * loading animation is not restarted on every scroll step. The loading drawable is started
     * only if it implements Animatable.
     */
    private void setLoadingView(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (loading) {
            progressView.setImageResource(R.drawable.pull_refresh_loading);
            Drawable drawable = progressView.getDrawable();
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).start();
            }
        } else {
            progressView.setImageResource(R.drawable.pull_refresh_indicator);
        }
    }

    @Override
    public void addView(View child) {
        // Refuses another child once more than two are attached; each addView overload below
        // applies the same check before delegating.
        if (getChildCount() > 2) {
            throw new IllegalStateException("PullRefreshLayout can host only one direct child");
        }
        super.addView(child);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Move the child declared in XML (after header and content) into the content container
        final View child = getChildAt(2);
        if (child != null) {
            // The child is removed first because a view that still has a parent cannot be added to
            // another; its own layout params are kept for the content frame.
            removeView(child);
            final ViewGroup.LayoutParams params = child.getLayoutParams();
            contentContainer.addView(child, params);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // A negative dyUnconsumed is downward drag that the scrolling child could not use.
        // Subtracting it grows the header; for example, -30 on a 100 px header gives 130, capped
        // at maxHeight.
        if (dyUnconsumed < 0) {
            ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
            if ((params.height -= dyUnconsumed) > maxHeight) {
                params.height = maxHeight;
            }
            headerContainer.setLayoutParams(params);
            updateProgressAlpha(params.height);
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        int currentHeight = headerContainer.getLayoutParams().height;
        // Only a height strictly above triggerHeight starts a refresh; a height exactly at
        // triggerHeight or below collapses to zero.
        if (currentHeight > triggerHeight) {
            animateHeight(triggerHeight);
            refreshing = true;
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            animateHeight(0);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            resetHeight();
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts only vertical nested scrolls, and only while enabled and not already refreshing.
        return isEnabled() && (axes & View.SCROLL_AXIS_VERTICAL) != 0 && !refreshing;
    }

    /**
     * Starting a refresh animates the header to triggerHeight and notifies the listener just as a
     * pull does; ending one animates the header back to zero. A call with the current state does
     * nothing, so the listener is not notified twice.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing == refreshing) {
            return;
        }
        if ((this.refreshing = refreshing)) {
            animateHeight(triggerHeight);
            if (listener != null) {
                listener.onRefresh();
            }
        } else {
            animateHeight(0);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (getChildCount() > 2) {
            throw new IllegalStateException("PullRefreshLayout can host only one direct child");
        }
        super.addView(child, index);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (getChildCount() > 2) {
            throw new IllegalStateException("PullRefreshLayout can host only one direct child");
        }
        super.addView(child, width, height);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (getChildCount() > 2) {
            throw new IllegalStateException("PullRefreshLayout can host only one direct child");
        }
        super.addView(child, params);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getChildCount() > 2) {
            throw new IllegalStateException("PullRefreshLayout can host only one direct child");
        }
        super.addView(child, index, params);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(@NonNull Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public PullRefreshLayout(@NonNull Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // Inflating with this as root attaches the inflated views ahead of any child declared in
        // XML, which onFinishInflate relies on when it takes index 2.
        LinearLayout.inflate(context, R.layout.pull_refresh_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        headerContainer = findViewById(R.id.pullRefreshHeader);
        progressView = findViewById(R.id.pullRefreshProgress);
        contentContainer = findViewById(R.id.pullRefreshContent);
        // Reads the custom attributes, falling back to color resources and a 72dp trigger height;
        // the TypedArray must be recycled after use.
        final TypedArray array = context.obtainStyledAttributes(attr, R.styleable.PullRefreshLayout);
        backgroundColor = array.getColor(R.styleable.PullRefreshLayout_prlBackgroundColor,
                ContextCompat.getColor(getContext(), R.color.pullRefreshBackground));
        tintColor = array.getColor(R.styleable.PullRefreshLayout_prlTintColor,
                ContextCompat.getColor(getContext(), R.color.pullRefreshTint));
        triggerHeight = array.getDimensionPixelSize(R.styleable.PullRefreshLayout_prlTriggerHeight,
                DimensionUtils.dpToPx(context, 72));
        array.recycle();
        maxHeight = triggerHeight * 2;
        headerContainer.setBackgroundColor(backgroundColor);
        // The tint applies to whatever drawable the indicator shows, so both the indicator and
        // loading images use tintColor.
        progressView.setImageTintList(ColorStateList.valueOf(tintColor));
    }

    public OnRefreshListener getOnRefreshListener() {
        return listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }
}

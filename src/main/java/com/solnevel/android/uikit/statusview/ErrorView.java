/*
 * Shows a white error screen from the view_error layout with an icon and a title, and asks the
 * caller to retry when the user taps anywhere on it. The retry listener is stored by
 * setRetryListener or its alias, and dispatchClick reads it on each tap, so a listener set after
 * construction still takes effect. Setters return this for chaining.
 */
package com.solnevel.android.uikit.statusview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import callback.ErrorRetryListener;

import com.solnevel.lottery.R;

public class ErrorView extends ConstraintLayout {

    private ErrorRetryListener retryListener;

    private ImageView icon;
    private TextView titleView;

    public ErrorView(@NonNull Context context) {
        this(context, null);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ErrorView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Must precede the lookups below, which search the children this call attaches.
        inflate(context, R.layout.view_error, this);

        setBackgroundColor(Color.WHITE);

        icon = findViewById(R.id.icon);
        titleView = findViewById(R.id.text);

        // The whole view is the click target, not only the icon or text.
        setOnClickListener(this::dispatchClick);
    }

    private void dispatchClick(View v) {
        // Taps before any listener is set are ignored.
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    public ErrorView setIconRes(@DrawableRes int drawableResId) {
        icon.setImageResource(drawableResId);
        return this;
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public ErrorView setRetryListener(@NonNull ErrorRetryListener retryListener) {
        this.retryListener = retryListener;
        return this;
    }

    /** The same as setRetryListener (some screens use this name). */
    public ErrorView setOnRetryListener(@NonNull ErrorRetryListener retryListener) {
        return setRetryListener(retryListener);
    }

    public ErrorView setTitleRes(@StringRes int stringResId) {
        titleView.setText(stringResId);
        return this;
    }
}

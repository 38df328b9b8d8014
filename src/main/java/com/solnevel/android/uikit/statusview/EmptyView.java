/*
 * Displays a white placeholder with an icon and a title from the view_empty layout, and turns a
 * tap anywhere on it into an onRetry call when a listener is held. Its setters return the view
 * itself so calls chain, e.g. setIconRes(r).setTitleRes(s).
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

public class EmptyView extends ConstraintLayout {

    private ImageView icon;
    private TextView titleView;

    private ErrorRetryListener listener;

    public EmptyView(@NonNull Context context) {
        this(context, null);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors all end here, passing 0 for any style attribute or style resource
     * they were not given.
     */
    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflating first is required: the findViewById lookups below only find the icon and text
        // once the layout's children are attached to this view.
        inflate(context, R.layout.view_empty, this);

        setBackgroundColor(Color.WHITE);

        icon = findViewById(R.id.icon);
        titleView = findViewById(R.id.text);

        setOnClickListener(this::dispatchClick);
    }

    /**
     * With no listener the tap is swallowed without effect.
     */
    private void dispatchClick(View v) {
        if (listener != null) {
            listener.onRetry();
        }
    }

    public EmptyView setIconRes(@DrawableRes int drawableResId) {
        icon.setImageResource(drawableResId);
        return this;
    }

    public EmptyView setTitleRes(@StringRes int stringResId) {
        titleView.setText(stringResId);
        return this;
    }

    public EmptyView setTitle(CharSequence text) {
        titleView.setText(text);
        return this;
    }
}

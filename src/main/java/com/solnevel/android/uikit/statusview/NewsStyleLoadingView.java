package com.solnevel.android.uikit.statusview;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.icons.FlagLayoutIds;

/**
 * Built from code only. Without a (Context, AttributeSet) constructor it cannot be declared in XML
 * layouts.
 */
public class NewsStyleLoadingView extends FrameLayout {

    public NewsStyleLoadingView(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), FlagLayoutIds.view_news_style_loading, this);
    }
}

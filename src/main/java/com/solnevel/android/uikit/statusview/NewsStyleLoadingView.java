/*
 * A FrameLayout that only holds the contents of the view_news_style_loading layout, inflated into
 * itself when created in code.
 */
package com.solnevel.android.uikit.statusview;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.solnevel.lottery.R;

public class NewsStyleLoadingView extends FrameLayout {

    public NewsStyleLoadingView(@NonNull Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), R.layout.view_news_style_loading, this);
    }
}

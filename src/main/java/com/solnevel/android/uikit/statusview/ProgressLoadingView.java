package com.solnevel.android.uikit.statusview;

import android.widget.FrameLayout;

/**
 * Constructible only by subclasses or same-package code, through the protected no-argument
 * constructor.
 */
public class ProgressLoadingView extends FrameLayout {

    protected ProgressLoadingView() {
        super(null);
    }
}

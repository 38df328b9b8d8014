/*
 * An empty FrameLayout with no behaviour of its own, constructible from layout XML attributes.
 */
package com.solnevel.android.uikit.statusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProgressLoadingView extends FrameLayout {

    public ProgressLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

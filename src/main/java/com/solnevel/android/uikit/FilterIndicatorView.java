/*
 * Frame layout that shows a number badge. A count of zero or below hides the badge; otherwise the
 * count appears as text.
 */
package com.solnevel.android.uikit;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;

/**
 * 带数字的View
 */
public class FilterIndicatorView extends FrameLayout {

    /**
     * Must be assigned before setFilterCount is called.
     */
    TextView countView;

    public void setFilterCount(@IntRange(from = 0, to = 99) int count) {
        // Only the annotation limits the upper bound; 150 would be shown as "150".
        if (count <= 0) {
            countView.setVisibility(GONE);
        } else {
            countView.setText(String.valueOf(count));
            countView.setVisibility(VISIBLE);
        }
    }

    protected FilterIndicatorView() {
        super(null);
    }
}

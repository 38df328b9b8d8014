/*
 * LinearLayoutManager whose smooth scrolls use a custom scroller. The target item is aligned to
 * the start edge vertically, and the scroll duration stops growing after 2000 pixels, so long
 * jumps take no longer than a 2000-pixel scroll.
 */
package com.solnevel.android.base.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {
    private class SnappingScroller extends LinearSmoothScroller {
        private static final int MAX_TIME = 2000;

        SnappingScroller(Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return super.calculateSpeedPerPixel(displayMetrics);
        }

        /**
         * Clamps the distance before the base timing: a 5000-pixel scroll is timed as if it were
         * 2000 pixels, while a 300-pixel scroll keeps its own time.
         */
        @Override
        protected int calculateTimeForScrolling(int dx) {
            final int time;
            if(dx > MAX_TIME) {
                time = MAX_TIME;
            } else {
                time = dx;
            }
            return super.calculateTimeForScrolling(time);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer manager so the scroller knows in which direction the target
            // position lies.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Vertical scrolls end with the target's top edge at the list's top; horizontal
            // snapping keeps the base behaviour.
            return SNAP_TO_START;
        }
    }

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new SnappingScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}

/*
 * Scroll container that lets touches pass through one child marked with a tag string, and that
 * scrolls itself ahead of a nested RecyclerView. onInterceptTouchEvent sets the touchEnabled flag
 * for each event, and onTouchEvent reads that flag to handle or drop the event. onNestedPreScroll
 * decides, for each scroll step, whether this container or the inner list moves.
 */
package com.solnevel.android.umbrella.map.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.lottery.R;

public class TransparentNestedScrollView extends NestedScrollView {
    /**
     * Written in onInterceptTouchEvent before onTouchEvent reads it; it is false while the event
     * lies over the pass-through view.
     */
    boolean touchEnabled;

    /**
     * The list counts as at its top only when item 0 is the first visible item and its top edge
     * sits at 0. The list's layout manager must be a LinearLayoutManager.
     */
    static private boolean isListAtTop(RecyclerView list) {
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();

        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
        if(firstVisibleItemPosition != 0) {
            return false;
        }

        View firstItemView = manager.findViewByPosition(0);
        return firstItemView.getTop() == 0;
    }

    /**
     * True once the view can no longer scroll downward.
     */
    static private boolean isAtBottom(NestedScrollView view) {
        return !view.canScrollVertically(1);
    }

    public TransparentNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransparentNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Reset for every intercepted event, so a drop decision lasts only until the next event
        // outside the tagged view.
        touchEnabled = true;

        // Touches inside the tagged view are neither intercepted nor handled here
        View handleView = findViewWithTag(getContext().getString(R.string.pass_through_view_tag));
        if (handleView == null) {
            return super.onInterceptTouchEvent(ev);
        }

        Rect rect = new Rect();
        handleView.getHitRect(rect);

        // The touch point is offset by the current scroll before the hit test, so the test still
        // matches after the container has scrolled.
        if (!rect.contains((int) ev.getX() + getScrollX(), (int) ev.getY() + getScrollY())) {
            return super.onInterceptTouchEvent(ev);
        }

        // Returning false leaves the event with the child, and onTouchEvent will drop it because
        // of this flag.
        touchEnabled = false;
        return false;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        RecyclerView rv = (RecyclerView) target;

        // If the finger drags down while the list is already at its top, or drags up while this
        // container can still scroll down, the container moves by dy and reports all of it
        // consumed, so the list stays put. Otherwise the default nested handling applies.
        if((dy < 0 && isListAtTop(rv))
                || (dy > 0 && !isAtBottom(TransparentNestedScrollView.this))) {
            scrollBy(0, dy);
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (touchEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }
}

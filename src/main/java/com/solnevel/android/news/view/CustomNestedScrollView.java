/*
 * A NestedScrollView whose touch scrolling can be switched off with setScrollEnabled. While it is
 * disabled, both touch hooks return false, so the view neither intercepts gestures from its
 * children nor consumes touches itself.
 */
package com.solnevel.android.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {
    private boolean scrollEnabled = true; // 默认允许滚动

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning false here lets child views keep receiving the whole gesture while scrolling is
     * disabled.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScrollEnabled()) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScrollEnabled()) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }


    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    /**
     * The flag is read on each incoming touch event, so a change applies from the next event
     * onward.
     */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}

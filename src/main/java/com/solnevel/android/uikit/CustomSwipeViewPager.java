/*
 * Lets touch reach the ViewPager only when swiping is enabled; otherwise both touch handling and
 * interception return false, so a page swipe never starts and the events go to other views.
 */
package com.solnevel.android.uikit;

import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomSwipeViewPager extends ViewPager {
    /**
     * False by default, so swiping stays off until setSwipeEnabled(true) is called.
     */
    private boolean swipeEnabled;

    public void setSwipeEnabled(boolean isTouch) {
        this.swipeEnabled = isTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    protected CustomSwipeViewPager() {
        super(null);
    }
}

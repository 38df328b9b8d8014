/*
 * A ViewPager whose touch paging can be switched off and whose page-change scroll duration can be
 * replaced. While allowUserScrollable is false, both touch hooks return false without calling the
 * parent, so swipes are neither intercepted nor handled, while page changes made from code still
 * go through.
 */
package com.solnevel.android.uikit.banner;

import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import scroll.DurationScroller;

public class BannerViewPager extends ViewPager {
    private boolean allowUserScrollable;

    public BannerViewPager(Context ctx){
        super(ctx);
        allowUserScrollable = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(allowUserScrollable) return super.onInterceptTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(allowUserScrollable) return super.onTouchEvent(ev);
        return false;
    }

    public void setPageChangeDuration(int ms){
        try {
            // Replaces ViewPager's private scroller by reflection with a DurationScroller built
            // from ms; any failure, such as the field being absent, is only printed and the old
            // scroller stays.
            Field viewpager = ViewPager.class.getDeclaredField("mScroller");
            viewpager.setAccessible(true);

            DurationScroller scroller = new DurationScroller(getContext(), ms);
            viewpager.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAllowUserScrollable(boolean allow){
        allowUserScrollable = allow;
    }
}

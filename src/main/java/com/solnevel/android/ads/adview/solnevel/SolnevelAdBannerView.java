/*
 * Pages through ad item views in a ViewPager2 and advances one page every 5000 ms, wrapping from
 * the last page back to the first. Auto-scroll starts in setAdViews only when there are at least
 * two views. A user drag stops it, and it restarts 5000 ms after the pager settles. pause and
 * destroy remove the pending step, and resume reposts it when more than one page exists.
 */
package com.solnevel.android.ads.adview.solnevel;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.solnevel.lottery.R;

import logging.Logger;

import java.util.List;

/**
 * Native banner view
 */
public class SolnevelAdBannerView extends FrameLayout {
    private ViewPager2 viewPager;
    private NativeAdListAdapter adapter;
    //----------------------------------------------------------------------------------------------
    private boolean userDragging;
    /**
     * With 3 pages, moving from page 2 gives next 3, which reaches the count, so it wraps to 0.
     * Each run reposts itself, so the loop continues until the callback is removed.
     */
    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int currentItem = viewPager.getCurrentItem();
            int nextItem = currentItem + 1;
            if (nextItem >= adapter.getItemCount()) {
                nextItem = 0;
            }
            viewPager.setCurrentItem(nextItem, true);
            postDelayed(autoScrollRunnable, 5000);
        }
    };

    public SolnevelAdBannerView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        FrameLayout.inflate(getContext(), R.layout.ad_banner_view, this);
        viewPager = findViewById(R.id.view_pager);
        adapter = new NativeAdListAdapter();
        viewPager.setAdapter(adapter);
    }

    public void destroy() {
        Logger.info("SolnevelAdBannerView destroyed");
        removeCallbacks(autoScrollRunnable);
    }

    public void pause() {
        Logger.info("SolnevelAdBannerView paused");
        removeCallbacks(autoScrollRunnable);
    }

    public void resume() {
        Logger.info("SolnevelAdBannerView resumed");
        // With one page or none there is nothing to scroll to, so no step is posted.
        if (adapter != null && adapter.getItemCount() > 1) {
            removeCallbacks(autoScrollRunnable);
            postDelayed(autoScrollRunnable, 5000);
        }
    }

    public void updatePadding(int left, int right) {
        int originStart = getPaddingStart();
        int originTop = getPaddingTop();
        int originEnd = getPaddingEnd();
        int originBottom = getPaddingBottom();
        // Padding goes on this frame itself. Top and bottom are kept, and nothing changes when
        // start and end already match.
        if (left != originStart || right != originEnd) {
            setPaddingRelative(left, originTop, right, originBottom);
        }
    }

    public void setAdViews(List<SolnevelNativeAdView> adViews) {
        adapter.setAds(adViews);
        if (adViews.size() > 1) {
            // The callback stops auto-scroll on a drag and restarts it once the pager goes idle
            // after that drag. Going idle after an automatic page change leaves the already posted
            // step alone, because userDragging is false then.
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        removeCallbacks(autoScrollRunnable);
                        userDragging = true;

                    } else if (state == ViewPager2.SCROLL_STATE_IDLE && userDragging) {
                        userDragging = false;
                        postDelayed(autoScrollRunnable, 5000);
                    }
                }
            });
            // Removing first keeps an earlier pending step from running alongside the new one.
            removeCallbacks(autoScrollRunnable);
            postDelayed(autoScrollRunnable, 5000);
        }
    }

    public String getColor() {
        return adapter.getFirstAdId();
    }
}

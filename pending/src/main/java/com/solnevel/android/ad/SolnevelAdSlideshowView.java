package com.solnevel.android.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import resources.Id;
import resources.Layout;
import util.ScreenUtil;

public class SolnevelAdSlideshowView extends FrameLayout implements LifecycleObserver {

    /**
     * Pages through ad views, advancing every 5000 ms while more than one view is shown.
     */
    private final ViewPager2 pager;
    private final AdSlideAdapter adapter;
    private int loadedCount = 0;
    private boolean userScrolling;

    public SolnevelAdSlideshowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolnevelAdSlideshowView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Find the LifecycleOwner behind the context
        LifecycleOwner owner = ScreenUtil.findLifecycleOwner(context);
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        } else if (!ScreenUtil.isLifecycleOptional()) {
            throw new RuntimeException("The context of SolnevelAdSlideshowView does not implement LifecycleOwner.");
        }

        inflate(getContext(), Layout.solnevelAdSlideshowView, this);
        pager = findViewById(Id.viewPager);
        adapter = new AdSlideAdapter();
        pager.setAdapter(adapter);
    }

    /**
     * Advances one page and wraps to the start. With 3 items at index 2, it moves to 0. Each run
     * posts itself again, so the chain continues until removeCallbacks.
     */
    private final Runnable autoScroller = new Runnable() {

        @Override
        public void run() {
            int currentIndex = pager.getCurrentItem() + 1;
            if (currentIndex >= adapter.getItemCount()) {
                currentIndex = 0;
            }
            pager.setCurrentItem(currentIndex, true);
            postDelayed(autoScroller, 5000L);
        }
    };

    /**
     * Auto-scroll runs only for more than one view. Dragging stops the timer, and it restarts 5000
     * ms after the drag settles to idle.
     */
    private void startSlideshow(List<SolnevelAdView> views) {
        // A slideshow from an earlier loadAds stops its timer, so only one chain runs.
        removeCallbacks(autoScroller);
        adapter.setViews(views);
        if (views.size() > 1) {
            pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

                @Override
                public void onPageScrollStateChanged(int state) {
                    super.onPageScrollStateChanged(state);

                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        removeCallbacks(autoScroller);
                        userScrolling = true;
                    } else if (state == ViewPager2.SCROLL_STATE_IDLE && userScrolling) {
                        userScrolling = false;
                        postDelayed(autoScroller, 5000L);
                    }

                }
            });
            removeCallbacks(autoScroller);
            postDelayed(autoScroller, 5000L);
        }
    }

    /**
     * Failures and successes both count. The slideshow starts once the count equals the number of
     * non-null sources in config, with failed views removed from the list first.
     */
    public void loadAds(@NonNull AdConfig config) {
        if (config.getSources() != null && config.getSources().size() > 0) {
            List<SolnevelAdView> views = new ArrayList<>(config.getSources().size());
            loadedCount = 0;
            int sourceCount = 0;
            for (AdSource s : config.getSources()) {
                if (s != null) {
                    sourceCount ++;
                }
            }
            final int expectedCount = sourceCount;
            for (AdSource source : config.getSources()) {
                if (source != null) {
                    SolnevelAdView adView = new SolnevelAdView(getContext());
                    views.add(adView);
                    adView.setAdListener(new SolnevelAdView.AdListener() {
                        @Override
                        public void onAdFailed(SolnevelAdView ad) {
                            loadedCount ++;
                            views.remove(ad);

                            if (loadedCount == expectedCount) {
                                startSlideshow(views);
                            }
                        }

                        @Override
                        public void onAdLoaded(SolnevelAdView ad) {
                            loadedCount ++;

                            if (loadedCount == expectedCount) {
                                startSlideshow(views);
                            }
                        }
                    });
                    adView.loadAd(source);
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        Logger.debug("SolnevelAdSlideshowView destroy");

        // Stops the auto-scroll chain so it cannot run after the owner is destroyed.
        removeCallbacks(autoScroller);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Logger.debug("SolnevelAdSlideshowView pause");

        removeCallbacks(autoScroller);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        Logger.debug("SolnevelAdSlideshowView resume");

        // Restarts the timer only when there is something to page between.
        if (adapter != null && adapter.getItemCount() > 1) {
            removeCallbacks(autoScroller);
            postDelayed(autoScroller, 5000L);
        }
    }
}

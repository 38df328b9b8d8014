package com.solnevel.android.ad;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.solnevel.android.ad.ads.AdController;
import com.solnevel.android.ad.ads.TypeFiveAd;
import com.solnevel.android.ad.ads.TypeSevenAd;
import com.solnevel.android.ad.ads.TypeThirteenAd;
import com.solnevel.android.ad.ads.TypeThreeAd;
import com.solnevel.android.ad.ads.TypeOneAd;
import com.solnevel.android.ad.ads.TypeTwoAd;
import com.solnevel.android.ad.ads.TypeTwelveAd;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import java.util.ArrayList;
import java.util.List;

import adpool.AdPool;
import logging.Logger;
import resources.Attr;
import util.ScreenUtil;

/**
 * 廣告的 View
 */

public class SolnevelAdCellView extends FrameLayout implements LifecycleObserver {

    /**
     * Extra drawable state merged in while dark mode is on. onCreateDrawableState reserves one
     * extra slot for it.
     */
    private static final int[] DARK_MODE_STATE = {Attr.stateDarkMode};

    private AdController currentAd;
    private AdSource adSource;
    private List<AdSource> sources;
    private int sourceIndex;
    private boolean shown, loading, darkMode;
    private long timeCreated;
    /**
     * pendingSourceApiId is set when createAd starts a source. It is copied to currentSourceApiId
     * only in onLoaded, so currentSourceApiId names the source that actually loaded and stays null
     * until the first success.
     */
    private String pendingSourceApiId, currentSourceApiId;
    private final List<CellListener> listeners;

    private final AdController.AdEventListener adEventListener = new AdController.AdEventListener() {

        @Override
        public void onReloading() {
            for (CellListener listener : listeners) {
                listener.onAdReloading(SolnevelAdCellView.this);
            }
        }

        @Override
        public void onLoaded() {
            currentSourceApiId = pendingSourceApiId;
            loading = false;
            // The cell stays GONE from loadAd until a source succeeds.
            setVisibility(View.VISIBLE);
            for (CellListener listener : listeners) {
                listener.onAdLoaded(SolnevelAdCellView.this);
            }
        }

        @Override
        public void onFailed() {
            // Falls back to the next source in the list built by buildSourceList. With 3 sources,
            // the third failure makes sourceIndex 3, which is >= 3, so the cell hides and
            // listeners get a single onAdFailed.
            sourceIndex ++;
            if (sourceIndex >= sources.size()) {
                setVisibility(View.GONE);
                loading = false;
                for (CellListener listener : listeners) {
                    listener.onAdFailed(SolnevelAdCellView.this);
                }
            } else {
                // Drops the failed ad's view before the next controller adds its own, so only one
                // ad view is a child at a time.
                removeAllViews();
                currentAd = createAd(sources.get(sourceIndex));
            }
        }

        @Override
        public void onShown() {
            shown = true;
            for (CellListener listener : listeners) {
                listener.onAdShown(SolnevelAdCellView.this);
            }
        }

        @Override
        public void onClicked() {
            for (CellListener listener : listeners) {
                listener.onAdClicked(SolnevelAdCellView.this);
            }
        }
    };

    public SolnevelAdCellView(@NonNull Context context) {
        this(context, null);
    }

    public SolnevelAdCellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolnevelAdCellView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Find the LifecycleOwner behind the context
        Context parent = context;
        LifecycleOwner owner = null;
        // Walks the ContextWrapper chain, since the view may get a wrapper whose base context is
        // the LifecycleOwner. The walk stops at the first owner, or at a context that is not a
        // wrapper.
        do {
            if (parent instanceof LifecycleOwner) {
                owner = (LifecycleOwner) parent;
                break;
            }

            if (parent instanceof ContextWrapper) {
                parent = ((ContextWrapper) parent).getBaseContext();
            } else {
                parent = null;
            }
        } while (parent != null);

        // Without an owner, pause, resume and destroy are never delivered. That is only allowed
        // when ScreenUtil.isLifecycleOptional() returns true.
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        } else if (!ScreenUtil.isLifecycleOptional()) {
            throw new RuntimeException("The context of SolnevelAdView does not implement LifecycleOwner.");
        }

        // Attach listener
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (currentAd != null) {
                    currentAd.onAttached();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (currentAd != null) {
                    currentAd.onDetached();
                }
            }
        });

        listeners = new ArrayList<>();
    }

    /**
     * The first entry copies type, api id, sub type and extra from source, leaving out its sub
     * sources. Valid sub sources follow in their given order, and invalid ones are dropped. The
     * result may be empty.
     */
    private List<AdSource> buildSourceList(AdSource source) {
        List<AdSource> sourceList = new ArrayList<>();

        AdSource nonRecursiveSource = new AdSource();
        nonRecursiveSource.setType(source.getType());
        nonRecursiveSource.setApiId(source.getApiId());
        nonRecursiveSource.setSubType(source.getSubType());
        nonRecursiveSource.setExtra(source.getExtra());
        if (AdManager.isValid(nonRecursiveSource)) {
            sourceList.add(nonRecursiveSource);
        }

        if (source.getSubSources() != null) {
            for (AdSource subSource : source.getSubSources()) {
                if (AdManager.isValid(subSource)) {
                    sourceList.add(subSource);
                }
            }
        }

        return sourceList;
    }

    /**
     * Handles source types 1, 2, 3, 5, 7, 12 and 13. pendingSourceApiId is recorded before the
     * controller reports any event.
     */
    private AdController createAd(AdSource source) {
        pendingSourceApiId = source.getApiId();

        AdController ad = null;

        int type = source.getType();
        switch (type) {
            case 1:
                ad = new TypeOneAd();
                break;

            case 2:
                ad = new TypeTwoAd();
                break;

            case 3:
                ad = new TypeThreeAd();
                break;

            case 5:
                ad = new TypeFiveAd();
                break;

            case 7:
                ad = new TypeSevenAd();
                break;

            case 12:
                ad = new TypeTwelveAd();
                break;

            case 13:
                ad = new TypeThirteenAd();
                break;
        }

        ad.setSource(source);
        ad.setEventListener(adEventListener);
        Pair<View, ViewGroup.LayoutParams> adView = ad.createView(this);
        // The controller may return a view that already has a parent. addView would throw
        // IllegalStateException for such a view, so it is only added when unparented.
        if (adView.first.getParent() == null) {
            if (adView.second == null) {
                addView(adView.first);
            } else {
                addView(adView.first, adView.second);
            }
        }

        return ad;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public String getCurrentSourceApiId() {
        return currentSourceApiId;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    /**
     * Add callback for ad lifecycle
     * @param listener listener
     */
    public void addListener(CellListener listener) {
        listeners.add(listener);
    }

    /**
     * Destroy the ad view.
     */
    public void destroy() {
        // After this, isAdReady() reports true, because no controller is left.
        Logger.debug("SolnevelAdView destroy");
        if (currentAd != null) {
            currentAd.destroy();
            currentAd = null;
        }
    }

    /**
     * 目前廣告是否正在顯示中
     * @return true為正顯示中，false為否
     */
    public boolean isAdShown() {
        return shown;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        if (darkMode) {
            int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, DARK_MODE_STATE);
            return drawableState;
        }
        return super.onCreateDrawableState(extraSpace);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        // Only cells that created a controller are handled. Dark mode is reset and the cell is
        // detached from its parent, so a pooled cell can be added to another parent later.
        if (currentAd != null) {
            setDarkMode(false);

            ViewParent parent = getParent();
            if (parent instanceof ViewManager) {
                ((ViewManager) parent).removeView(this);
            }
            // Ads that are neither ready nor shown, or still loading, go back to the pool
            if (!isAdReady() && !isAdShown() || isLoading()) {
                AdPool.getInstance().recycle(this);
            } else {
                destroy();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        Logger.debug("SolnevelAdView pause");
        if (currentAd != null) {
            currentAd.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        Logger.debug("SolnevelAdView resume");
        if (currentAd != null) {
            currentAd.resume();
        }
    }

    /**
     * Determine whether the ad is ready to be shown.
     * @return true to ready, false to no
     */
    public boolean isAdReady() {
        // No controller counts as ready.
        if (currentAd != null) {
            return currentAd.isReady();
        } else {
            return true;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * An invalid source is ignored silently. Any later call after a valid one throws, as does a
     * call after setAdSource with a non-null source. An empty source list reports onAdFailed
     * synchronously.
     */
    public void loadAd(AdSource source) {
        if (!AdManager.isValid(source)) {
            return;
        }

        if (adSource == null) {
            loading = true;
            timeCreated = System.currentTimeMillis();
            adSource = source;
            sources = buildSourceList(source);

            if (sources.size() > 0) {
                setVisibility(View.GONE);
                sourceIndex = 0;
                currentAd = createAd(sources.get(sourceIndex));
            } else {
                setVisibility(View.GONE);
                loading = false;
                for (CellListener listener : listeners) {
                    listener.onAdFailed(SolnevelAdCellView.this);
                }
            }
        } else {
            throw new RuntimeException("SolnevelAdCellView can load Ad only once.");
        }
    }

    /**
     * Remove callback for lifecycle
     * @param listener listener
     */
    public void removeListener(CellListener listener) {
        listeners.remove(listener);
    }

    /**
     * A non-null value here makes later loadAd calls throw.
     */
    public void setAdSource(AdSource adSource) {
        this.adSource = adSource;
    }

    /**
     * Enable or disable dark mode, default value is false.
     * @param darkMode The darkMode to set.
     */
    public void setDarkMode(boolean darkMode) {
        if (this.darkMode != darkMode) {
            this.darkMode = darkMode;
            refreshDrawableState();
        }
    }

    public static class CellListener {

        /**
         * 廣告載入前的事件
         */
        public void onAdReloading(SolnevelAdCellView ad) {}

        /**
         * 當廣告被允許顯示時會呼叫
         */
        public void onAdShown(SolnevelAdCellView ad) {}

        /**
         * 廣告被點選時會呼叫
         */
        public void onAdClicked(SolnevelAdCellView ad) {}

        /**
         * 當廣告載入成功時會呼叫
         */
        public void onAdLoaded(SolnevelAdCellView ad) {}

        /**
         * 當廣告發生錯誤時會呼叫
         */
        public void onAdFailed(SolnevelAdCellView ad) {}
    }
}

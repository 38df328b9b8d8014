/*
 * Hosts one ad slot that tries a primary ad source and then its available backups in order until
 * one loads, forwarding load, failure, impression and click events to registered CellListeners.
 * load builds the candidate list and creates a controller for the first entry. The shared
 * adEventListener then advances sourceIndex on each failure and creates the next controller, or
 * hides the view and reports failure once the list is used up. Lifecycle resume and pause and
 * window attach and detach are relayed to whichever controller is current. release detaches the
 * view and either destroys the controller or hands the cell to AdCachePool for reuse, based on its
 * finished, impressed and loading flags.
 */
package com.solnevel.android.ads.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import ad.cache.AdCachePool;
import adview.FacebookAdView;
import ads.admob.AdMobAdView;
import app.ads.inmobi.InMobiAdView;
import app.ads.taboola.TaboolaAdView;
import app.huawei.HuaweiAdView;
import com.solnevel.android.ads.adview.solnevel.SolnevelAdController;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.lottery.R;
import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class AdCellView extends FrameLayout implements DefaultLifecycleObserver {

    /**
     * Extra drawable state merged in by onCreateDrawableState while darkMode is set, so state-list
     * drawables can pick dark variants.
     */
    private static final int[] darkModeDrawableState = {R.attr.darkMode};

    /**
     * Controller for the source currently being tried or shown; it is replaced on each fallback
     * and set to null by destroy.
     */
    private AdController ad;
    private boolean loading;
    private boolean loaded;
    private boolean impressed;
    private boolean darkMode;

    private final List<CellListener> listeners = new ArrayList<>();
    private List<AdSource> sources;
    private long timeCreated;
    private int sourceIndex;

    private AdSource adSource;
    /**
     * Set when a controller is created, and copied to currentSourceApiId only when that controller
     * reports a load, so currentSourceApiId names the source actually shown.
     */
    private String pendingSourceApiId;
    private String currentSourceApiId;
    private LifecycleOwner lifecycleOwner;
    /**
     * One instance is given to every controller this cell creates, so each callback acts on
     * whichever source sourceIndex points at.
     */
    private final AdController.AdEventListener adEventListener = new AdController.AdEventListener() {

        @Override
        public void onLoaded() {
            currentSourceApiId = pendingSourceApiId;
            loading = false;
            loaded = true;
            // The cell stays GONE from load until a source succeeds, so an empty slot takes no
            // layout space.
            setVisibility(VISIBLE);
            for (CellListener listener : listeners) {
                listener.onLoaded(AdCellView.this);
            }
        }

        @Override
        public void onFailed() {
            // Once any source has loaded, later failures are forwarded as they are and no fallback
            // is tried.
            if (loaded) {
                for (CellListener listener : listeners) {
                    listener.onFailed(AdCellView.this);
                }
                return;
            }
            // With three candidates, failures move the index from 0 to 1 to 2 and then to 3, which
            // equals the size, so the cell is hidden and onFailed fires.
            sourceIndex++;
            if (sourceIndex >= sources.size()) {
                setVisibility(GONE);
                loading = false;
                for (CellListener listener : listeners) {
                    listener.onFailed(AdCellView.this);
                }
            } else {
                // Drops the failed controller's child views before the next controller calls show
                // on this same container.
                removeAllViews();
                ad = createAdController(sources.get(sourceIndex));
            }
        }

        @Override
        public void onImpression() {
            impressed = true;
            for (CellListener listener : listeners) {
                listener.onImpression(AdCellView.this);
            }
        }

        @Override
        public void onClicked() {
            for (CellListener listener : listeners) {
                listener.onClicked(AdCellView.this);
            }
        }
    };

    public AdCellView(@NonNull Context context) {
        this(context, null);
    }

    public AdCellView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCellView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AdCellView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Attach and detach are relayed to the current controller, read at callback time, so a
        // controller replaced by fallback still gets these events.
        setupAttachListener();
    }

    private void setupAttachListener() {
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (ad!=null) ad.onAttached();
            }
            @Override
            public void onViewDetachedFromWindow(View v) {
                if (ad!=null) ad.onDetached();
            }
        });
    }


    private int width, height;
    /**
     * Only a real change is passed on; the stored size is also applied to every controller created
     * later, so backups get the same dimensions.
     */
    public void setSize(int width, int height) {
        if (width != this.width || height != this.height) {
            this.width = width;
            this.height = height;
            if (ad != null) {
                ad.setSize(width, height);
            }
        }
    }

    public AdController getAd() {
        return ad;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public void setAdSource(AdSource adSource) {
        this.adSource = adSource;
    }

    public String getCurrentSourceApiId() {
        return currentSourceApiId;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public void addListener(CellListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CellListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the primary source followed by its backups, keeping only entries that AdConfigHelper
     * reports as available; the list may be empty.
     */
    private List<AdSource> buildSourceList(AdSource adSource) {
        List<AdSource> ss = new ArrayList<>();
        // The primary is rebuilt from four fields only, so its entry carries no backup list of its
        // own.
        AdSource primarySource = new AdSource();
        primarySource.setSource(adSource.getSource());
        primarySource.setSourceApiId(adSource.getSourceApiId());
        primarySource.setDisplayType(adSource.getDisplayType());
        primarySource.setProperties(adSource.getProperties());
        if (AdConfigHelper.isSourceAvailable(primarySource)) {
            ss.add(primarySource);
        }
        if (adSource.getBackupSources() != null) {
            for (AdSource src : adSource.getBackupSources()) {
                if (AdConfigHelper.isSourceAvailable(src)) {
                    ss.add(src);
                }
            }
        }
        return ss;
    }

    private AdController createAdController(AdSource src) {
        // Recorded before creation so onLoaded can tell which source succeeded.
        this.pendingSourceApiId = src.getSourceApiId();

        AdController adController = null;
        // Source codes 1 to 6 each select one network-specific controller class.
        switch (src.getSource()) {
            case 1:
                adController = new AdMobAdView();
                break;
            case 2:
                adController = new FacebookAdView();
                break;
            case 3:
                adController = new SolnevelAdController();
                break;
            case 4:
                adController = new HuaweiAdView();
                break;
            case 5:
                adController = new InMobiAdView();
                break;
            case 6:
                adController = new TaboolaAdView();
                break;
        }
        adController.setAdSource(src);
        adController.setListener(adEventListener);
        adController.setSize(width, height);
        // show is called last, after source, listener and size are set, so the controller starts
        // with its full configuration.
        adController.show(this);
        return adController;
    }


    /**
     * Starts loading; it can run only once per cell, because adSource is never cleared after it is
     * set here.
     */
    public void load(AdSource source) {
        // An unavailable source returns with no state change and no listener callback.
        if (!AdConfigHelper.isSourceAvailable(source)) return;

        if (adSource != null) {
            throw new RuntimeException("AcmeAdCellView can load Ad only once.");
        }

        loading = true;
        timeCreated = System.currentTimeMillis();
        adSource = source;
        sources = buildSourceList(source);
        // With no usable candidate the cell reports failure right away, from within this call.
        if (sources.size() > 0) {
            setVisibility(GONE);
            sourceIndex = 0;
            ad = createAdController(sources.get(0));
        } else {
            setVisibility(GONE);
            loading = false;
            for (CellListener listener : listeners) {
                listener.onFailed(AdCellView.this);
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        Logger.log("AcmeAdView resume");
        if (ad != null) {
            ad.resume();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        Logger.log("AcmeAdView pause");
        if (ad != null) {
            ad.pause();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        release();
    }

    public void destroy() {
        Logger.log("AcmeAdView destroy");
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isImpressed() {
        return impressed;
    }

    /**
     * A cell with no controller counts as finished.
     */
    public boolean isAdFinished() {
        if (ad != null) {
            return ad.isFinished();
        }
        return true;
    }

    /**
     * Does nothing when there is no controller, so repeated calls after destroy are harmless.
     */
    public void release() {
        if (ad==null) return;

        // Resets dark mode before the cell may be reused by another host.
        setDarkMode(false);

        // Removes the cell from its current parent so it can be added to another container later.
        final ViewParent parent = getParent();
        if (parent instanceof ViewManager) {
            ((ViewManager) parent).removeView(this);
        }

        // Finished or impressed cells that are no longer loading are destroyed; the rest go back to the cache pool.
        if ((isAdFinished() || isImpressed()) && !isLoading()) {
            destroy();
        } else {
            // Before pooling, the old host's listeners and lifecycle observer are dropped so the
            // next host starts clean.
            listeners.clear();
            if (lifecycleOwner != null) {
                lifecycleOwner.getLifecycle().removeObserver(this);
                lifecycleOwner = null;
            }
            AdCachePool.getInstance().recycle(this);
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks the parent for one extra slot so the dark mode attribute fits into the merged
        // array.
        if (darkMode){
            int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(drawableState, darkModeDrawableState);
            return drawableState;
        }
        return super.onCreateDrawableState(extraSpace);
    }

    public void setDarkMode(boolean darkMode) {
        if (this.darkMode != darkMode) {
            this.darkMode = darkMode;
            refreshDrawableState();
        }
    }

    /**
     * Moves the lifecycle observer from any previous owner to the new one, so resume, pause and
     * destroy events come from one owner only.
     */
    public void setLifecycleOwner(@NonNull LifecycleOwner owner) {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        lifecycleOwner = owner;
        owner.getLifecycle().addObserver(this);
    }

    public interface CellListener {
        void onLoaded(@NonNull AdCellView cell);
        default void onImpression(@NonNull AdCellView cell) {}
        default void onClicked(@NonNull AdCellView cell) {}
        void onFailed(@NonNull AdCellView cell);
    }
}

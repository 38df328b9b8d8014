package com.solnevel.android.ad;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solnevel.android.restfulapi.ad.model.AdSource;

import adpool.AdPool;
import util.ScreenUtil;

/**
 * 廣告的 View
 */

public class SolnevelAdView extends FrameLayout implements LifecycleObserver {

    /**
     * Holds one SolnevelAdCellView, either obtained from AdPool or created and loaded here.
     */
    private SolnevelAdCellView cellView;
    private boolean loaded = false, darkMode;
    private AdListener adListener;
    private OnSizeChangedListener sizeChangedListener;
    private SolnevelAdCellView.CellListener cellListener = new SolnevelAdCellView.CellListener() {

        @Override
        public void onAdReloading(SolnevelAdCellView ad) {
            super.onAdReloading(ad);

            if (adListener != null) {
                adListener.onAdReloading(SolnevelAdView.this);
            }
        }

        @Override
        public void onAdLoaded(SolnevelAdCellView ad) {
            super.onAdLoaded(ad);

            if (adListener != null) {
                adListener.onAdLoaded(SolnevelAdView.this);
            }
        }

        @Override
        public void onAdClicked(SolnevelAdCellView ad) {
            super.onAdClicked(ad);

            if (adListener != null) {
                adListener.onAdClicked(SolnevelAdView.this);
            }
        }

        @Override
        public void onAdFailed(SolnevelAdCellView ad) {
            super.onAdFailed(ad);

            if (adListener != null) {
                adListener.onAdFailed(SolnevelAdView.this);
            }
        }

        @Override
        public void onAdShown(SolnevelAdCellView ad) {
            super.onAdShown(ad);

            if (adListener != null) {
                adListener.onAdShown(SolnevelAdView.this);
            }
        }
    };

    public SolnevelAdView(@NonNull Context context) {
        this(context, null);
    }

    public SolnevelAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolnevelAdView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Find the LifecycleOwner behind the context
        Context parent = context;
        // The owner is only checked for. This view registers no observer itself, and the cell
        // handles lifecycle events.
        LifecycleOwner owner = null;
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

        if (!ScreenUtil.isLifecycleOptional() && owner == null) {
            throw new RuntimeException("The context of SolnevelAdView must implement LifecycleOwner.");
        }
    }

    private void dispatchSizeChanged(int w, int h, int oldw, int oldh) {
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged2(w, h, oldw, oldh);
        }
    }

    /**
     * Check if an ad load has been started
     * @return true if loadAd has been called.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Load an ad and display it into the view
     * @param source the source data
     */
    public void loadAd(AdSource source) {
        // An invalid source returns before loaded is set, so loadAd may be called again with a
        // valid one.
        if (!AdManager.isValid(source)) {
            return;
        }

        if (loaded) {
            throw new RuntimeException("SolnevelAdView can load Ad only once.");
        } else {
            // Set before loading starts, so isLoaded() means "loadAd accepted a source", not "ad
            // finished loading".
            loaded = true;
        }

        // Type 3 sources of sub type 12 with items are never taken from the pool
        if (!(source.getType() == 3 && source.getSubType() == 12 && source.getExtra() != null
                && source.getExtra().getItems() != null && !source.getExtra().getItems().isEmpty())) {
            // A pooled cell comes back already loaded, so loadAd is only called on a newly created
            // cell when the pool returns null.
            cellView = AdPool.getInstance().obtain(getContext(), source, false, true);
        }

        if (cellView == null) {
            cellView = new SolnevelAdCellView(getContext());
            cellView.loadAd(source);
        }

        // 增加回呼
        cellView.addListener(cellListener);
        // Dark mode set on this view before loadAd is applied to the cell here.
        cellView.setDarkMode(darkMode);

        // The cell fills this view.
        addView(cellView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public OnSizeChangedListener getOnSizeChangedListener() {
        return sizeChangedListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Posted so the listener runs after the current layout pass rather than inside it. The
        // sizes are captured at the time of the change.
        post(() -> dispatchSizeChanged(w, h, oldw, oldh));
    }

    /**
     * Set the event listener for ad
     * @param listener listener
     */
    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Enable or disable dark mode, default value is false.
     * @param darkMode The darkMode to set.
     */
    public void setDarkMode(boolean darkMode) {
        // The value is kept even without a cell, so loadAd can apply it later.
        if (this.darkMode != darkMode) {
            this.darkMode = darkMode;
            if (cellView != null) {
                cellView.setDarkMode(darkMode);
            }
        }
    }

    /**
     * Set the event listener for resize
     * @param listener listener
     */
    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    public static class AdListener {

        /**
         * 廣告載入前的事件
         */
        public void onAdReloading(SolnevelAdView ad) {}

        /**
         * 當廣告被允許顯示時會呼叫
         */
        public void onAdShown(SolnevelAdView ad) {}

        /**
         * 當廣告被點選時會呼叫
         */
        public void onAdClicked(SolnevelAdView ad) {}

        /**
         * 當廣告載入成功時會呼叫
         */
        public void onAdLoaded(SolnevelAdView ad) {}

        /**
         * 當廣告發生錯誤時會呼叫
         */
        public void onAdFailed(SolnevelAdView ad) {}
    }

    public interface OnSizeChangedListener {
        void onSizeChanged2(int w, int h, int oldw, int oldh);
    }
}

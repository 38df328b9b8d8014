/*
 * A FrameLayout that holds a NativeAd and reports its impression once, the first time the view's
 * on-screen bounds overlap the screen while the ad is marked ready. While the view is attached and
 * no impression has been reported, it checks on every global layout and scroll change. It stops
 * listening once the impression is sent or the view detaches. Code in the package supplies the ad
 * and its readiness through setNativeAd and setAdReady.
 */
package com.solnevel.android.ad.ads;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.ad.ads.nativead.NativeAd;

import screen.ScreenUtil;

public class SolnevelNativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private boolean adReady;

    /**
     * viewRect is refilled on each check. screenRect is set once in the constructor from the
     * screen size and origin.
     */
    private Rect viewRect = new Rect();
    private Rect screenRect = new Rect();
    private boolean impressionReported;

    public SolnevelNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolnevelNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Point screenSize = ScreenUtil.getScreenSize(getContext());
        screenRect.left = 0;
        screenRect.top = 0;
        screenRect.right = screenSize.x;
        screenRect.bottom = screenSize.y;
    }

    /**
     * Any overlap counts, even a sliver. For example, a 100 px tall view whose top sits at screen
     * height minus 1 still intersects. View visibility and alpha are not consulted.
     */
    private boolean isViewVisible() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        viewRect.left = loc[0];
        viewRect.top = loc[1];
        viewRect.right = loc[0] + getWidth();
        viewRect.bottom = loc[1] + getHeight();
        return Rect.intersects(screenRect, viewRect);
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            checkVisibility();
        }
    };

    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkVisibility();
        }
    };

    private void unregisterListeners() {
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);

        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    /**
     * If the view is visible but the ad is not ready, nothing is recorded, and the next layout or
     * scroll event checks again; setAdReady does not trigger a check by itself. The flag is set
     * before tracking, so a later event cannot report a second time.
     */
    void checkVisibility() {
        if (!impressionReported && isViewVisible()) {
            if (adReady) {
                impressionReported = true;
                // The ad must be set whenever adReady is true, because it is dereferenced here.
                nativeAd.trackImpression();
                unregisterListeners();
            }
        }
    }

    NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are added only until the impression is reported, so reattaching afterwards
        // registers nothing.
        if (!impressionReported) {
            getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!impressionReported) {
            unregisterListeners();
        }
    }

    void setAdReady(boolean adReady) {
        this.adReady = adReady;
    }

    void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}

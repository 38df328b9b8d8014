package com.solnevel.android.ads.adview.solnevel;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.AppUtils;

/**
 * 1st party ads native view.
 * This view monitors itself to determine when to log an ad impression.
 */
public class SolnevelNativeAdView extends FrameLayout {

    /**
     * Screen range.
     */
    private final Rect screenRect;

    /**
     * Bounds of this view in screen coordinates.
     */
    private final Rect visibleRect = new Rect();

    /**
     * The nativeAd in this SolnevelNativeAdView.
     */
    private NativeAd nativeAd;

    /**
     * Even if {@link #nativeAd} is not null, {@link #checkImpression()} logs nothing
     * while this field is false.
     */
    private boolean adReady;

    /**
     * Never reset, so a view reports at most one impression, even if setNativeAd is later given
     * another ad.
     */
    private boolean impressionLogged;
    //----------------------------------------------------------------------------------------------

    public SolnevelNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SolnevelNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The display size is read once, at construction, and screenRect keeps it from then on.
        Point point = AppUtils.getDisplaySize(getContext());
        screenRect = new Rect();
        screenRect.left = 0;
        screenRect.top = 0;
        screenRect.right = point.x;
        screenRect.bottom = point.y;
    }
    //----------------------------------------------------------------------------------------------

    private boolean isVisibleOnScreen() {
        //i have to get the location on the entire screen coordinate
        //if I get the location by getLocalVisibleRect(), the result will be the position on its parent.
        int[] location = new int[2];
        // Screen coordinates are needed because screenRect is in display coordinates, not parent
        // coordinates.
        getLocationOnScreen(location);

        visibleRect.left = location[0];
        visibleRect.top = location[1];
        visibleRect.right = location[0] + getWidth();
        visibleRect.bottom = location[1] + getHeight();
        // Any overlap counts, even one pixel. Example: on a 1080x1920 display, a view at y=1910
        // with height 300 overlaps by 10 px and is visible.
        return Rect.intersects(screenRect, visibleRect);
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkImpression;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::checkImpression;

    private void removeListeners() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    /**
     * Layout, scroll and the cover-image callback all call this. The first call that finds the
     * view visible, the ad ready and nothing yet logged reports the impression. nativeAd must be
     * set before adReady becomes true.
     */
    void checkImpression() {
        if (!impressionLogged && isVisibleOnScreen() && adReady) {
            impressionLogged = true;
            nativeAd.reportImpression();
            removeListeners();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are added only while nothing is logged, so a reattached view that has already
        // reported stays silent.
        if (!impressionLogged) {
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!impressionLogged) {
            removeListeners();
        }
    }

    //----------------------------------------------------------------------------------------------

    NativeAd getNativeAd() {
        return nativeAd;
    }

    void setAdReady(boolean adReady) {
        this.adReady = adReady;
    }

    void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}

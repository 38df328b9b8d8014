/*
 * Shows first-party ads for one source inside a container. The source's display type picks the
 * form: a paging banner, a sliding list, or a single native, small native or interstitial view.
 * show builds the matching view hidden, adds it to the container and starts a NativeAdLoader. When
 * ads arrive, the loader listener binds them, makes the view visible and tells the controller's
 * listener. Binding loads the cover image with Glide and lets the impression check pass only once
 * the image is ready. Every clickable part shares one handler that reports the click and opens the
 * ad's URL externally. destroy flags the controller so late results are dropped, stops banner
 * scrolling and releases the loader.
 */
package com.solnevel.android.ads.adview.solnevel;

import com.solnevel.android.ads.adview.AdController;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import com.bumptech.glide.request.target.Target;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.imageview.ShapeableImageView;

import deeplink.DeepLinkRouter;
import app.helper.StatusBarHelper;
import logging.Logger;
import app.resourceids.StyleIds;

import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.solnevel.lottery.R;

/**
 * Ad controller for 1st party ads.
 */
public class SolnevelAdController extends AdController {
    /**
     * Starts true and is cleared only when ads are delivered; isFinished returns it as it is.
     */
    private boolean loading = true;
    private boolean destroyed = false;

    /**
     * Passed as start and end padding to the banner views, both in show and in setSize.
     */
    private int width;
    private int height;

    private ViewGroup container;

    private NativeAdLoader loader;

    private SolnevelAdBannerView bannerView;
    private SolnevelAdBannerSlideView bannerSlideView;
    private SolnevelNativeAdView nativeAdView;

    /**
     * Every loaded ad carries this listener, so impressions from their views also pass through it.
     */
    private final NativeAdListener adLoaderListener = new NativeAdListener() {
        @Override
        public void onImpression(NativeAd ad) {
            Logger.info("Acme Ad is logged an impression.");
            if (listener != null) {
                listener.onImpression();
            }
        }

        @Override
        public void onLoadFailed(int errorid) {
            // Logs the source's fields with the loader's error id, which is 0 for no ads and 2 for
            // a failed request.
            Logger.info("Acme Ad is failed to load. Source=%d, Key=%s, Type=%s, Error=%d",
                    adSource.getSource(), adSource.getSourceApiId(), adSource.getDisplayType(), errorid);
            if (listener != null) {
                listener.onFailed();
            }
        }

        @Override
        public void onClicked(NativeAd ad) {
            Logger.info("Acme Ad is clicked.");
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onAdLoaded(List<NativeAd> ads) {
            // Results arriving after destroy are dropped, so released views are not touched.
            if (destroyed)
                return;

            Logger.info("Acme Ad is loaded.");
            loading = false;
            // Banner types use every ad, while the single-view types use only the first. An empty
            // result goes to onLoadFailed instead, so ads.get(0) has an element. An unrecognised
            // display type matches no case, yet the listener still hears onLoaded.
            switch (adSource.getDisplayType()) {
                case "solnevel_banner":
                    showBanner(ads);
                    break;
                case "solnevel_banner_slide":
                    showBannerSlide(ads);
                    break;
                case "solnevel_native":
                    // setNativeAd must come before binding, because the Glide callback may run
                    // checkImpression, which reports through the view's ad.
                    nativeAdView.setNativeAd(ads.get(0));
                    showNativeAd(ads.get(0));
                    break;
                case "solnevel_native_small":
                    nativeAdView.setNativeAd(ads.get(0));
                    showNativeSmallAd(ads.get(0));
                    break;
                case "solnevel_interstitial":
                    nativeAdView.setNativeAd(ads.get(0));
                    showInterstitial(ads.get(0));
                    break;
            }

            if (listener != null) {
                listener.onLoaded();
            }
        }
    };

    /**
     * Accepts the same five display types that show and onAdLoaded handle.
     */
    public static boolean isSupportedType(String type) {
        return "solnevel_banner".equals(type)
                || "solnevel_banner_slide".equals(type)
                || "solnevel_native".equals(type)
                || "solnevel_native_small".equals(type)
                || "solnevel_interstitial".equals(type);
    }

    /**
     * Fills whichever of the image, title, description, button and sponsor children the layout
     * contains, and returns the shared click listener. The view itself and each child except the
     * sponsor get that listener.
     */
    private View.OnClickListener bindAdView(NativeAd ad, SolnevelNativeAdView adView, RequestOptions options, boolean resize) {
        View.OnClickListener clickListener = v -> onAdClicked(ad, v);
        adView.setOnClickListener(clickListener);

        ShapeableImageView imageView = adView.findViewById(R.id.ad_image);
        if (imageView != null) {
            if (ad.isRoundedCorner()) {
                imageView.setShapeAppearanceModel(
                        ShapeAppearanceModel.builder(imageView.getContext(), StyleIds.rounded_image_shape, 0).build()
                );
            } else {
                imageView.setShapeAppearanceModel(ShapeAppearanceModel.builder().build());
            }

            //clear the previous image
            imageView.setImageDrawable(null);
            // With resize on, the image height follows the ad's aspect ratio at full screen width,
            // capped at half the screen height. For example, on a 1080x1920 screen a 600x300 ad
            // gives ratio 2.0 and h=540, under the cap of 960, so the ratio string "H,0.500000" is
            // used. A 300x900 ad gives h=3240, so the height is fixed at 960 and the ratio is
            // cleared.
            if (resize) {
                //adjust imageview size with edge limitation
                int width = ad.getWidth();
                int height = ad.getHeight();
                // A zero or negative ad size leaves the image's layout params as inflated.
                if (width > 0 && height > 0) {
                    float ratio = (float) width / height;
                    if (Float.compare(ratio, 0.0f) > 0) {
                        // The cast requires the image's parent to be a ConstraintLayout.
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                        int h = (int) (StatusBarHelper.getScreenWidth() / ratio);
                        if (h > StatusBarHelper.getScreenHeight() / 2) {
                            params.height = StatusBarHelper.getScreenHeight() / 2;
                            params.dimensionRatio = null;
                        } else {
                            // Locale.US forces a dot as the decimal separator whatever the device
                            // locale, so ConstraintLayout can parse the ratio.
                            params.dimensionRatio = String.format(Locale.US, "H,%f", 1 / ratio);
                            // A height of 0 lets the dimension ratio decide the height.
                            params.height = 0;
                        }

                        imageView.setLayoutParams(params);
                    }
                }
            }

            // Uses the container's context, so show must have run before any binding.
            Glide.with(container.getContext())
                    .load(ad.getCoverPicture())
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure as usual. A failed
                            // image never marks the view ready, so no impression is reported for
                            // it.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The view is marked ready and then checked at once, because it may
                            // already be on screen with no further layout or scroll event to
                            // trigger the check.
                            adView.setAdReady(true);
                            adView.checkImpression();
                            return false;
                        }
                    })
                    .into(imageView);
            imageView.setOnClickListener(clickListener);
        }

        TextView textView = adView.findViewById(R.id.ad_title);
        if (textView != null) {
            textView.setText(ad.getAdsTitle());
            textView.setOnClickListener(clickListener);
        }

        textView = adView.findViewById(R.id.ad_desc);
        if (textView != null) {
            textView.setText(ad.getAdsDesc());
            textView.setOnClickListener(clickListener);
        }

        TextView button = adView.findViewById(R.id.ad_button);
        if (button != null) {
            button.setText(ad.getButtonText());
            button.setOnClickListener(clickListener);
        }

        textView = adView.findViewById(R.id.ad_sponsor);
        if (textView != null) {
            textView.setText(ad.getSponsor());
        }

        return clickListener;
    }

    private View.OnClickListener bindAdViewNoSize(NativeAd ad, SolnevelNativeAdView adView, RequestOptions options) {
        return bindAdView(ad, adView, options, false);
    }

    /**
     * An unknown type returns null. Each layout's root must be a SolnevelNativeAdView, or the cast
     * throws.
     */
    private SolnevelNativeAdView createNativeAdView(String type) {
        View view;
        switch (type) {
            case "solnevel_native":
                view = LayoutInflater.from(container.getContext()).inflate(
                        R.layout.ad_native, container, false);
                break;

            case "solnevel_native_small":
                view = LayoutInflater.from(container.getContext()).inflate(
                        R.layout.ad_native_small, container, false);
                break;

            case "solnevel_interstitial":
                view = LayoutInflater.from(container.getContext()).inflate(
                        R.layout.ad_interstitial, container, false);
                break;

            default:
                view = null;
                break;
        }
        return (SolnevelNativeAdView) view;
    }

    /**
     * Each banner page or list item gets its own item view, bound with fitCenter and resize on.
     * The parent only supplies layout params; the view is not attached here.
     */
    private SolnevelNativeAdView inflateNativeAdView(ViewGroup parent, NativeAd ad) {
        SolnevelNativeAdView adView = (SolnevelNativeAdView) LayoutInflater.from(parent.getContext()).
                inflate(R.layout.ad_banner_item, parent, false);
        adView.setNativeAd(ad);
        bindAdView(ad, adView, new RequestOptions().fitCenter(), true);
        return adView;
    }

    /**
     * The click is reported first and the loader's listener (this controller's adLoaderListener)
     * is told, and only then is the URL opened.
     */
    private void onAdClicked(NativeAd ad, View anchor) {
        ad.reportClick();
        if (loader.getListener() != null) {
            loader.getListener().onClicked(ad);
        }
        DeepLinkRouter.openUrlExternal(container.getContext(), ad.getUrl());
    }

    /**
     * The banner view must already exist from show. Passing two or more views to it starts
     * auto-scroll.
     */
    private void showBanner(List<NativeAd> ads) {
        bannerView.setVisibility(View.VISIBLE);
        List<SolnevelNativeAdView> adViews = new ArrayList<>(ads.size());
        for (NativeAd ad : ads) {
            adViews.add(inflateNativeAdView(bannerView, ad));
        }
        bannerView.setAdViews(adViews);
    }

    private void showBannerSlide(List<NativeAd> ads) {
        bannerSlideView.setVisibility(View.VISIBLE);
        List<SolnevelNativeAdView> adViews = new ArrayList<>(ads.size());
        for (NativeAd ad : ads) {
            adViews.add(inflateNativeAdView(bannerSlideView, ad));
        }
        bannerSlideView.setAdViews(adViews);
    }

    /**
     * The full native view resizes its image to the ad's ratio and fits it. The small native and
     * interstitial views keep their layout size and center-crop instead.
     */
    private void showNativeAd(NativeAd ad) {
        nativeAdView.setVisibility(View.VISIBLE);
        bindAdView(ad, nativeAdView, new RequestOptions().fitCenter(), true);
    }

    private void showNativeSmallAd(NativeAd ad) {
        nativeAdView.setVisibility(View.VISIBLE);
        bindAdViewNoSize(ad, nativeAdView, new RequestOptions().centerCrop());
    }

    private void showInterstitial(NativeAd ad) {
        nativeAdView.setVisibility(View.VISIBLE);
        bindAdViewNoSize(ad, nativeAdView, new RequestOptions().centerCrop());
    }

    @Override
    public void destroy() {
        // Set first so that an onAdLoaded arriving after this call returns without touching the
        // views.
        destroyed = true;
        if (bannerView != null) {
            bannerView.destroy();
        }

        if (loader != null) {
            loader.release();
        }
    }

    @Override
    public void show(ViewGroup container) {
        // The source must be set before show, since its display type picks the view.
        if (adSource == null)
            throw new RuntimeException("AdSource cannot be null.");

        this.container = container;

        View showView = null;
        switch (adSource.getDisplayType()) {
            case "solnevel_banner":
                bannerView = new SolnevelAdBannerView(this.container.getContext());
                // width and height become the banner's start and end padding.
                bannerView.updatePadding(width, height);
                showView = bannerView;
                break;
            case "solnevel_banner_slide":
                bannerSlideView = new SolnevelAdBannerSlideView(this.container.getContext());
                bannerSlideView.updatePadding(width, height);
                showView = bannerSlideView;
                break;
            case "solnevel_native":
            case "solnevel_native_small":
            case "solnevel_interstitial":
                nativeAdView = createNativeAdView(adSource.getDisplayType());
                showView = nativeAdView;
                break;
        }

        // The view starts hidden and becomes visible only when ads load, so a failed load shows
        // nothing.
        showView.setVisibility(View.GONE);

        Logger.info("Acme Ad is starting to load...");
        loader = new NativeAdLoader();
        loader.setListener(adLoaderListener);
        // When the source already carries ads, loadAd calls back at once, so they are bound before
        // the view is added to the container.
        loader.loadAd(adSource);

        container.addView(showView);
    }

    @Override
    public void pause() {
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void resume() {
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    @Override
    public boolean isFinished() {
        return loading;
    }

    @Override
    public void setSize(int width, int height) {
        // Only a change is applied. The values go to whichever banner view exists, and a native
        // view ignores them.
        if (this.width != width || this.height != height) {
            this.width = width;
            this.height = height;
            if (bannerView != null) {
                bannerView.updatePadding(width, height);
            } else if (bannerSlideView != null) {
                bannerSlideView.updatePadding(width, height);
            }
        }
    }
}

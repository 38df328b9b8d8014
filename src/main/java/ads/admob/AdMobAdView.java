/*
 * Shows one AdMob ad, either an adaptive banner or a native ad inflated from a layout, inside a
 * given container, and forwards load, failure, click and impression events to the inherited
 * listener. show() builds the view, adds it to the container and starts the request. The listener
 * callbacks clear the loading flag, and for native ads the separate forNativeAd callback fills the
 * asset views. A banner impression is reported once, when the ad is both loaded and attached,
 * whichever happens last. Native impressions come from the SDK's own callback. destroy() sets a
 * flag so a native result that arrives later is dropped.
 */
package ads.admob;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.solnevel.android.ads.adview.AdController;
import com.solnevel.lottery.R;

import app.helper.StatusBarHelper;
import app.resourceids.DrawableIds;

import java.util.Locale;

import logging.Logger;

public class AdMobAdView extends AdController {
    private AdView bannerView;
    private NativeAdView nativeAdView;
    private NativeAd nativeAd;


    /**
     * Set by destroy() and checked in onNativeAdLoaded, so an ad delivered after destruction is
     * never stored or shown.
     */
    private boolean destroyed;
    /**
     * True between onAttached and onDetached; a banner impression may only be reported while this
     * is true.
     */
    private boolean visible;
    /**
     * Ensures the banner impression is reported at most once, whether the load or the attach
     * triggers it.
     */
    private boolean impressionLogged;

    // true until an ad has been loaded
    private boolean loading = true;

    /**
     * Used only for banner ads; impressions here are derived from load and attach state, not from
     * the SDK's impression callback.
     */
    private final AdListener bannerListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // Code to be executed when an ad request fails.
            Logger.log("AdMob Ad is failed to load. Source=%d, Key=%s, Type=%s, Error code=%d",
                    adSource.getSource(),
                    adSource.getSourceApiId(),
                    adSource.getDisplayType(),
                    loadAdError.getCode());
            if (listener != null) {
                listener.onFailed();
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Code to be executed when an ad finishes loading.
            Logger.log("AdMob Ad is loaded.");

            loading = false;
            if (listener != null) {
                listener.onLoaded();
            }
            // Covers the case where the view was attached before loading finished; onAttached
            // covers the reverse order, and the flag stops a second report.
            if (visible && !impressionLogged) {
                Logger.log("AdMob Ad is logged an impression.");
                impressionLogged = true;
                if (listener != null) {
                    listener.onImpression();
                }
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // Code to be executed when an ad opens an overlay that covers the screen.
            Logger.log("AdMob Ad is clicked.");
            if (listener != null) {
                listener.onClicked();
            }
        }
    };

    /**
     * Used only for native ads; load success is signalled here, while the ad object itself arrives
     * through onNativeAdLoaded.
     */
    private final AdListener nativeListener = new AdListener() {
        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            Logger.log("AdMob Ad is failed to load. Source=%d, Key=%s, Type=%s, Error code=%d",
                    adSource.getSource(),
                    adSource.getSourceApiId(),
                    adSource.getDisplayType(),
                    loadAdError.getCode());
            if (listener != null) {
                listener.onFailed();
            }
        }

        // Native impressions are taken straight from the SDK, so visible and impressionLogged play
        // no part for native ads.
        @Override
        public void onAdImpression() {
            super.onAdImpression();
            Logger.log("AdMob Ad is logged an impression.");
            if (listener != null) {
                listener.onImpression();
            }
        }


        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // Code to be executed when an ad finishes loading.
            Logger.log("AdMob Ad is loaded.");

            loading = false;
            if (listener != null) {
                listener.onLoaded();
            }
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            // Code to be executed when an ad opens an overlay that covers the screen.
            Logger.log("AdMob Ad is clicked.");
            if (listener != null) {
                listener.onClicked();
            }
        }
    };

    /**
     * Inflates without attaching (false) because show() adds the view itself; any display type
     * other than the two native ones yields null.
     */
    private NativeAdView createNativeView(String displayType, ViewGroup adContainer) {
        NativeAdView originalView;
        switch (displayType) {
            case "native":
                originalView = (NativeAdView) LayoutInflater.from(adContainer.getContext()).inflate(R.layout.native_layout, adContainer, false);
                break;
            case "native_banner":
                originalView = (NativeAdView) LayoutInflater.from(adContainer.getContext()).inflate(R.layout.native_banner_layout, adContainer, false);
                break;

            default:
                originalView = null;
        }
        return originalView;
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive size, e.g. 1080 px at density
     * 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdaptiveSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Use the current orientation's anchored adaptive banner based on the screen width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    /**
     * Lists the three display types handled: "banner" takes the AdView path in show(), and the
     * other two map to layouts in createNativeView.
     */
    public static boolean isSupportedType(String displayType) {
        return "banner".equals(displayType) || "native".equals(displayType) || "native_banner".equals(displayType);
    }

    /**
     * The field is assigned before populating because populateNativeAd and renderStarRating read
     * this.nativeAd rather than only the parameter.
     */
    private void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        if (!destroyed) {
            this.nativeAd = nativeAd;
            populateNativeAd(nativeAd);
        }
    }

    /**
     * The built loader routes the ad object to onNativeAdLoaded and every other event to
     * nativeListener.
     */
    private void loadNativeAd(Context context) {
        Logger.log("AdMob native Ad is starting to load...");
        AdLoader adLoader = new AdLoader.Builder(context, adSource.getSourceApiId())
                .forNativeAd(this::onNativeAdLoaded)
                .withAdListener(nativeListener)
                .build();

        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);
    }

    /**
     * Fills whichever asset views the inflated layout contains; a view that is not found is
     * skipped, so either layout may omit assets.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        // Show the ad view
        nativeAdView.setVisibility(View.VISIBLE);

        // Get the ad assets
        TextView titleView = (TextView) nativeAdView.findViewById(R.id.advertiser);
        TextView cta = (TextView) nativeAdView.findViewById(R.id.callToAction);
        MediaView mediaView = (MediaView) nativeAdView.findViewById(R.id.media);
        CardView mediaViewContainer = (CardView) nativeAdView.findViewById(R.id.mediaContainer);
        CardView iconCardView = (CardView) nativeAdView.findViewById(R.id.iconCard);
        ImageView iconView = (ImageView) nativeAdView.findViewById(R.id.icon);
        TextView bodyView = (TextView) nativeAdView.findViewById(R.id.body);
        LinearLayout ratingLayout = (LinearLayout) nativeAdView.findViewById(R.id.ratingLayout);
        TextView spacer = (TextView) nativeAdView.findViewById(R.id.spacer);

        // Each asset view is registered on nativeAdView so the SDK ties clicks on it to the ad.
        if (cta != null) {
            cta.setText(nativeAd.getCallToAction());
            nativeAdView.setCallToActionView(cta);
        }
        if (mediaView != null) {
            boolean applied = false;
            // Media sizing applies only to the "native" layout; for "native_banner" the media view
            // keeps its layout size.
            if ("native".equals(adSource.getDisplayType())) {
                //============== Begin: set media size
                MediaContent mediaContent = nativeAd.getMediaContent();
                // A zero or negative aspect ratio falls through to the wrap-content path below.
                if (mediaContent != null && Float.compare(mediaContent.getAspectRatio(), 0) > 0) {
                    float aspectRatio = mediaContent.getAspectRatio();
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mediaViewContainer.getLayoutParams();
                    // Example: width 1080 and ratio 1.7778 give 607; with screen height 2000 the
                    // cap is 1000, so the ratio branch is used.
                    int mediaViewHeight = (int) (StatusBarHelper.getScreenWidth() / aspectRatio);
                    // Very tall media are capped at half the screen height, e.g. ratio 0.5 on 1080
                    // wide gives 2160, so height becomes 1000 with no ratio.
                    if (mediaViewHeight > StatusBarHelper.getScreenHeight() / 2) {
                        params.height = StatusBarHelper.getScreenHeight() / 2;
                        params.dimensionRatio = null;
                    } else {
                        // Locale.US keeps a dot as the decimal separator in the ratio string, e.g.
                        // 1 / 1.7778 formats as "H,0.562500".
                        params.dimensionRatio = String.format(Locale.US, "H,%f",
                                1.0f / aspectRatio);
                        // Height 0 lets ConstraintLayout size the height from the ratio instead of
                        // a fixed value.
                        params.height = 0;
                    }
                    mediaViewContainer.setLayoutParams(params);
                    applied = true;
                    // remove listener
                    mediaView.setOnHierarchyChangeListener(null);
                }
                //============== End: set media size
                if (!applied) {
                    // no usable aspect ratio: let the container and the media view wrap their content
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mediaViewContainer.getLayoutParams();
                    // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the container follows the
                    // media's own height.
                    params.height = -2;
                    params.dimensionRatio = null;
                    mediaViewContainer.setLayoutParams(params);

                    // The media view's parent is the CardView container, a FrameLayout, hence
                    // FrameLayout params.
                    FrameLayout.LayoutParams mediaViewParams = (FrameLayout.LayoutParams) mediaView.getLayoutParams();
                    mediaViewParams.height = -2;
                    mediaView.setLayoutParams(mediaViewParams);

                    // let added images keep their aspect ratio
                    mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            // With adjustViewBounds the wrapped image view resizes to keep its
                            // drawable's aspect ratio.
                            if (child instanceof ImageView) {
                                ((ImageView) child).setAdjustViewBounds(true);
                            }
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {

                        }
                    });
                }
            }
            // Registered for every display type as long as the layout has a media view.
            nativeAdView.setMediaView(mediaView);
        }
        // Remembered so the title branch below re-shows the icon only when the ad actually has
        // one.
        boolean showIcon = false;
        if (iconView != null) {
            NativeAd.Image icon = this.nativeAd.getIcon();
            if (icon != null) {
                showIcon = true;
                // When the icon sits in a card, the card's visibility is toggled so its frame
                // shows or hides with it.
                if (iconCardView != null) {
                    iconCardView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                }
                iconView.setImageDrawable(icon.getDrawable());
                nativeAdView.setIconView(iconView);
            } else {
                if (iconCardView != null) {
                    iconCardView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                // Clearing the drawable and registration leaves no icon asset tied to the view
                // when the ad has none.
                iconView.setImageDrawable(null);
                nativeAdView.setIconView(null);
            }
        }
        if (bodyView != null) {
            String body = this.nativeAd.getBody();
            // A null or empty body hides the view and leaves it unregistered.
            if (TextUtils.isEmpty(body)) {
                bodyView.setVisibility(View.GONE);
            } else {
                bodyView.setText(body);
                bodyView.setVisibility(View.VISIBLE);
                nativeAdView.setBodyView(bodyView);
            }
        }
        if (titleView != null) {
            // The title shows the advertiser, falling back to the headline; if both are empty the
            // whole header row is hidden.
            String advertiser = nativeAd.getAdvertiser();
            if (TextUtils.isEmpty(advertiser)) {
                advertiser = nativeAd.getHeadline();
            }
            if (TextUtils.isEmpty(advertiser)) {
                titleView.setVisibility(View.GONE);
                if (iconView != null) {
                    if (iconCardView != null) {
                        iconCardView.setVisibility(View.GONE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }
                if (ratingLayout != null) {
                    ratingLayout.setVisibility(View.GONE);
                }
                // give the spacer view a fixed height
                if (spacer != null) {
                    // The spacer gets fresh params: content width and a fixed height from
                    // R.dimen.spacerHeight.
                    spacer.setLayoutParams(new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, nativeAdView.getContext().getResources().getDimensionPixelSize(R.dimen.spacerHeight)));
                }
            } else {
                titleView.setVisibility(View.VISIBLE);
                if (iconView != null && showIcon) {
                    if (iconCardView != null) {
                        iconCardView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
                titleView.setText(advertiser);
                nativeAdView.setAdvertiserView(titleView);
            }
        }

        // Must run after the title block, which may have hidden the rating row; stars are drawn
        // only while it is visible.
        if (ratingLayout != null && ratingLayout.getVisibility() == View.VISIBLE) {
            renderStarRating();
        }
        // Called last, after every asset view has been registered on the view.
        nativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Rounds the rating down to the nearest half star, e.g. 3.7 gives three full stars and a half
     * on the fourth. Stars not set keep the drawable from the layout.
     */
    private void renderStarRating() {
        Double starRating = nativeAd.getStarRating();
        if (starRating == null) {
            return;
        }
        ImageView ratingImage1 = (ImageView) nativeAdView.findViewById(R.id.star1);
        ImageView ratingImage2 = (ImageView) nativeAdView.findViewById(R.id.star2);
        ImageView ratingImage3 = (ImageView) nativeAdView.findViewById(R.id.star3);
        ImageView ratingImage4 = (ImageView) nativeAdView.findViewById(R.id.star4);
        ImageView ratingImage5 = (ImageView) nativeAdView.findViewById(R.id.star5);

        // The negated comparison also routes NaN here, along with ratings below 0.5; ratings of 5
        // or more reach the final branch.
        if (!(starRating >= 0.5)) {
            // nothing to show
        } else if (starRating < 1) {
            ratingImage1.setImageResource(DrawableIds.starHalf);
        } else if (starRating < 1.5) {
            ratingImage1.setImageResource(DrawableIds.starFull);
        } else if (starRating < 2) {
            ratingImage1.setImageResource(DrawableIds.starFull);
            ratingImage2.setImageResource(DrawableIds.starHalf);
        } else if (starRating < 2.5) {
            ratingImage1.setImageResource(DrawableIds.starFull);
            ratingImage2.setImageResource(DrawableIds.starFull);
        } else if (starRating < 3) {
            ratingImage1.setImageResource(DrawableIds.starFull);
            ratingImage2.setImageResource(DrawableIds.starFull);
            ratingImage3.setImageResource(DrawableIds.starHalf);
        } else if (starRating < 3.5) {
            ratingImage1.setImageResource(DrawableIds.starFull);
            ratingImage2.setImageResource(DrawableIds.starFull);
            ratingImage3.setImageResource(DrawableIds.starFull);
        } else if (starRating < 4) {
            ratingImage1.setImageResource(DrawableIds.starFull);
            ratingImage2.setImageResource(DrawableIds.starFull);
            ratingImage3.setImageResource(DrawableIds.starFull);
            ratingImage4.setImageResource(DrawableIds.starHalf);
        } else if (starRating < 4.5) {
            ratingImage1.setImageResource(DrawableIds.starFull);
            ratingImage2.setImageResource(DrawableIds.starFull);
            ratingImage3.setImageResource(DrawableIds.starFull);
            ratingImage4.setImageResource(DrawableIds.starFull);
        } else if (starRating < 5) {
            ratingImage1.setImageResource(DrawableIds.starFull);
            ratingImage2.setImageResource(DrawableIds.starFull);
            ratingImage3.setImageResource(DrawableIds.starFull);
            ratingImage4.setImageResource(DrawableIds.starFull);
            ratingImage5.setImageResource(DrawableIds.starHalf);
        } else {
            ratingImage1.setImageResource(DrawableIds.starFull);
            ratingImage2.setImageResource(DrawableIds.starFull);
            ratingImage3.setImageResource(DrawableIds.starFull);
            ratingImage4.setImageResource(DrawableIds.starFull);
            ratingImage5.setImageResource(DrawableIds.starFull);
        }
    }

    /**
     * The flag is set first so a native ad still in flight is dropped by onNativeAdLoaded. Only
     * one view is created per show, so at most one view is destroyed.
     */
    @Override
    public void destroy() {
        Logger.log("AdMob destroy()");
        destroyed = true;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
        } else if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    /**
     * adSource must be set before this call. The view is added to the container immediately, while
     * its ad is still loading.
     */
    @Override
    public void show(ViewGroup adContainer) {
        if (adSource == null) {
            throw new IllegalArgumentException("AdSource cannot be null.");
        }

        ViewGroup adView;
        if ("banner".equals(adSource.getDisplayType())) {
            // Standard banner ad
            bannerView = new AdView(adContainer.getContext());
            // The banner size is computed from the current screen width before the request is
            // sent.
            bannerView.setAdSize(getAdaptiveSize(bannerView.getContext()));
            bannerView.setAdUnitId(adSource.getSourceApiId());
            bannerView.setAdListener(bannerListener);

            AdRequest adRequest = new AdRequest.Builder().build();
            bannerView.loadAd(adRequest);

            adView = bannerView;
        } else {
            // Native ad
            nativeAdView = createNativeView(adSource.getDisplayType(), adContainer);
            // Kept invisible until populateNativeAd makes it visible once an ad has arrived.
            nativeAdView.setVisibility(View.INVISIBLE);

            adView = nativeAdView;

            loadNativeAd(adContainer.getContext());
        }

        adContainer.addView(adView);
    }

    /**
     * Dereferences adSource, so it also relies on adSource being set. Only banners report an
     * impression here, and only if already loaded.
     */
    @Override
    public void onAttached() {
        super.onAttached();
        visible = true;
        if ("banner".equals(adSource.getDisplayType()) && !loading && !impressionLogged) {
            Logger.log("AdMob Ad is logged an impression.");
            impressionLogged = true;
            if (listener != null) {
                listener.onImpression();
            }
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        visible = false;
    }

    /**
     * Only the banner AdView has pause and resume; for native ads these only log.
     */
    @Override
    public void pause() {
        Logger.log("AdMob pause()");
        if (bannerView != null) {
            bannerView.pause();
        }
    }

    @Override
    public void resume() {
        Logger.log("AdMob resume()");
        if (bannerView != null) {
            bannerView.resume();
        }
    }

    /**
     * Returns the loading flag directly: true until a load succeeds, and still true after a failed
     * load.
     */
    @Override
    public boolean isFinished() {
        return loading;
    }
}

/*
 * Displays one Facebook Audience Network ad inside a caller-supplied container, either as a banner
 * or as an inflated native or native-banner layout. show() must run first: it stores the
 * container, builds the ad object for the source's display type, starts loading and adds the view
 * at once. One NativeAdListener serves both kinds and forwards impressions, clicks, failures and
 * loads to the controller's listener. For native types a successful load also binds the ad's
 * assets into the layout. destroy() sets a flag that makes later loads a no-op and releases the ad
 * objects.
 */
package adview;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.solnevel.android.ads.adview.AdController;
import com.solnevel.android.ads.utils.AcceptedAdSources;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.helper.StatusBarHelper;
import logging.Logger;

public class FacebookAdView extends AdController {
    /**
     * Shared by banner and native loads. Its callbacks read adSource and container from the
     * enclosing view, so show() has to set them before loading starts.
     */
    private final NativeAdListener adListener = new NativeAdListener() {
        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            Logger.debug("FAN Ad is logged an impression.");

            if (FacebookAdView.this.listener != null) {
                FacebookAdView.this.listener.onImpression();
            }
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Logger.debug("FAN Ad is failed to load. Source=%d, Key=%s, Type=%s, Error=%d, Message=%s", FacebookAdView.this.adSource.getSource(), FacebookAdView.this.adSource.getSourceApiId(), FacebookAdView.this.adSource.getDisplayType(), adError.getErrorCode(), adError.getErrorMessage());
            // The error goes to AcceptedAdSources.recordTooFrequentError with the container's
            // context before the listener hears of the failure.
            AcceptedAdSources.recordTooFrequentError(FacebookAdView.this.container.getContext(), adError);

            if (FacebookAdView.this.listener != null) {
                FacebookAdView.this.listener.onFailed();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // A load that finishes after destroy() is ignored, so nothing is bound and the
            // listener is not told.
            if (FacebookAdView.this.destroyed)
                return;
            Logger.debug("FAN Ad is loaded.");

            // Banner loads need no binding because the AdView was already added to the container
            // in show().
            if ("native".equals(FacebookAdView.this.adSource.getDisplayType()) || "native_banner".equals(FacebookAdView.this.adSource.getDisplayType())) {
                FacebookAdView.this.bindNativeAd();
            }
            if (FacebookAdView.this.listener != null) {
                FacebookAdView.this.listener.onLoaded();
            }

        }

        @Override
        public void onAdClicked(Ad ad) {
            Logger.debug("FAN Ad is clicked.");

            if (FacebookAdView.this.listener != null) {
                FacebookAdView.this.listener.onClicked();
            }
        }
    };
    private AdView bannerView;
    private ViewGroup container;
    /**
     * Set by destroy() and never reset, so onAdLoaded ignores every later load on this instance.
     */
    private boolean destroyed;
    /**
     * Current native or native-banner ad; null before the first native load and after destroy().
     */
    private NativeAdBase nativeAd;
    private NativeAdLayout nativeAdLayout;

    /**
     * Inflates without attaching (attachToRoot false) so show() can hide the layout before adding
     * it. Display types other than the two native ones get null.
     */
    private NativeAdLayout createNativeLayout(String displayType) {
        switch (displayType) {
            case "native_banner":
                return ((NativeAdLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.fan_native_banner_layout, container, false));
            case "native":
                return ((NativeAdLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.fan_native_layout, container, false));
            default:
                return null;
        }
    }

    /**
     * True only for banner, native and native_banner, the display types show() knows how to build.
     */
    public static boolean isSupportedType(String displayType) {
        if (!"banner".equals(displayType) && !"native".equals(displayType) && !"native_banner".equals(displayType))
            return false;
        return true;
    }

    /**
     * Returns early while an earlier ad exists that is not yet loaded. Otherwise a new ad object
     * replaces the field, so the listener and bindNativeAd work on the newest ad.
     */
    private void loadNativeAd() {
        NativeAdBase previousAd = nativeAd;
        if (previousAd != null && !previousAd.isAdLoaded()) {
            Logger.debug("The previous FAN Native Ad loading is not finished. Just wait...");
            return;
        }
        Logger.debug("FAN Native Ad is starting to load...");
        // The class chosen here must match the display type, because bindNativeAd casts nativeAd
        // by the same native_banner test.
        if ("native_banner".equals(adSource.getDisplayType())) {
            nativeAd = new NativeBannerAd(container.getContext(), adSource.getSourceApiId());
        } else {
            nativeAd = new NativeAd(container.getContext(), adSource.getSourceApiId());
        }
        // The shared listener receives this load's result, and MediaCacheFlag.ALL asks the SDK to
        // precache all of the ad's media.
        NativeAdBase.NativeLoadAdConfig config =
                nativeAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build();
        nativeAd.loadAd(config);
    }

    /**
     * Fills the layout from the loaded ad. Every child view is optional, and `clickableViews`
     * collects the views that respond to clicks.
     */
    private void bindNativeAd() {
        NativeAdLayout viewGroup = this.nativeAdLayout;
        // The layout was hidden in show() and becomes visible only once there is an ad to fill it.
        viewGroup.setVisibility(View.VISIBLE);
        LinearLayout adOptionsContainer = (LinearLayout) viewGroup.findViewById(R.id.adOptionsContainer);
        TextView advertiserNameView = (TextView) viewGroup.findViewById(R.id.advertiserName);
        TextView callToActionView = (TextView) viewGroup.findViewById(R.id.callToAction);
        MediaView iconView = (MediaView) viewGroup.findViewById(R.id.adIcon);
        MediaView adMediaView = (MediaView) viewGroup.findViewById(R.id.adMedia);
        CardView cardView = (CardView) viewGroup.findViewById(R.id.mediaCard);
        TextView bodyView = (TextView) viewGroup.findViewById(R.id.adBody);
        List<View> clickableViews = new ArrayList<>();
        if (advertiserNameView != null) {
            advertiserNameView.setText(nativeAd.getAdvertiserName());
        }
        if (callToActionView != null) {
            callToActionView.setText(nativeAd.getAdCallToAction());

            boolean hasCallToAction = nativeAd.hasCallToAction();

            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when there is no call to action.
            callToActionView.setVisibility(hasCallToAction ? View.VISIBLE : View.INVISIBLE);

            if (hasCallToAction) {
                clickableViews.add(callToActionView);
            }
        }

        if (adOptionsContainer != null) {
            // Old options views are removed first, so binding again after a reload does not stack
            // a second AdOptionsView.
            adOptionsContainer.removeAllViews();
            adOptionsContainer.addView(new AdOptionsView(container.getContext(), nativeAd, viewGroup));
        }
        if (adMediaView != null) {
            // Card sizing applies only to a full NativeAd with a media card; native banners leave
            // the card as inflated.
            if (nativeAd instanceof NativeAd && cardView != null) {
                // Ratio is height over width: a carousel uses a fixed 0.8, otherwise the cover
                // image's proportions. It stays 0 when the image is missing or has a zero side.
                float ratio = 0.0F;
                if (((NativeAd) nativeAd).getAdCreativeType() == NativeAd.AdCreativeType.CAROUSEL) {
                    ratio = 0.8F;
                } else {
                    NativeAdBase.Image image = nativeAd.getAdCoverImage();
                    if (image != null && image.getWidth() > 0 && image.getHeight() > 0)
                        ratio = (float) image.getHeight() / image.getWidth();
                }
                ConstraintLayout.LayoutParams cardParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                // cap the media height at half the screen height
                if ((int) (StatusBarHelper.getScreenWidth() * ratio) > StatusBarHelper.getScreenHeight() / 2) {
                    cardParams.height = StatusBarHelper.getScreenHeight() / 2;
                    // Clearing the ratio lets the fixed pixel height apply. For example, ratio 1.0
                    // on a 1080x1920 screen gives 1080 > 960, so the height becomes 960.
                    cardParams.dimensionRatio = null;
                } else {
                    // Example: on a 1080x1920 screen a 1200x628 cover gives ratio 0.523333 and
                    // height 565 <= 960. The card then gets "H,0.523333" with height 0, so
                    // ConstraintLayout derives the height from the width.
                    cardParams.dimensionRatio = String.format(Locale.US, "H,%f", Float.valueOf(ratio));
                    cardParams.height = 0;
                }
                cardView.setLayoutParams(cardParams);
            }
            clickableViews.add(adMediaView);
        }
        // The icon is made clickable only when the layout has no media view; otherwise the media
        // view takes the clicks.
        if (iconView != null && adMediaView == null) {
            clickableViews.add(iconView);
        }
        if (bodyView != null) {
            String bodyText = nativeAd.getAdUntrimmedBodyText();
            // Null or empty body text hides the view with GONE so it leaves no gap.
            if (TextUtils.isEmpty(bodyText)) {
                bodyView.setVisibility(View.GONE);
            } else {
                bodyView.setText(bodyText);
                bodyView.setVisibility(View.VISIBLE);
            }
        }

        // The registration call must match the ad class. Native banners pass adMediaView in their
        // single MediaView slot; full native ads pass media and icon, or only the icon when the
        // layout has no media view.
        if ("native_banner".equals(adSource.getDisplayType())) {
            ((NativeBannerAd) nativeAd).registerViewForInteraction(viewGroup, adMediaView, clickableViews);
        } else if (adMediaView != null) {
            ((NativeAd) nativeAd).registerViewForInteraction(viewGroup, adMediaView, iconView, clickableViews);
        } else {
            ((NativeAd) nativeAd).registerViewForInteraction(viewGroup, iconView, clickableViews);
        }
    }

    @Override
    public void destroy() {
        // Setting the flag makes onAdLoaded ignore any load that completes after this point.
        destroyed = true;
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd.destroy();
            nativeAd = null;
        }
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public boolean isFinished() {
        // Requires show() first. After destroy(), nativeAd is null.
        if ("banner".equals(adSource.getDisplayType())) {
            return bannerView.isAdInvalidated();
        }
        return nativeAd.isAdInvalidated();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show(ViewGroup container) {
        // adSource is inherited from AdController and must be set before show(); a null one fails
        // at once with RuntimeException.
        if (adSource == null) {
            throw new RuntimeException("AdSource cannot be null.");
        }
        this.container = container;
        if ("banner".equals(adSource.getDisplayType())) {
            // The banner uses the fixed-height BANNER_HEIGHT_50 size and is added to the container
            // right away, before its load completes.
            bannerView = new AdView(this.container.getContext(), adSource.getSourceApiId(), AdSize.BANNER_HEIGHT_50);

            AdView.AdViewLoadConfig adViewLoadConfig = bannerView.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build();
            bannerView.loadAd(adViewLoadConfig);
            container.addView(bannerView);
        } else {
            nativeAdLayout = createNativeLayout(adSource.getDisplayType());
            // Kept invisible until bindNativeAd runs, so the container does not show an empty
            // template while loading.
            nativeAdLayout.setVisibility(View.INVISIBLE);
            loadNativeAd();
            container.addView(nativeAdLayout);
        }
    }
}

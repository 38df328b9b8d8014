/*
 * Shows one Huawei ad in a given container, either a banner or a native ad. The display type from
 * adSource chooses the path. show() must run first with adSource set. The banner path creates and
 * loads a BannerView. The native path inflates a hidden template, loads through NativeAdLoader,
 * then binds the assets and reveals the view in bindNativeAd. Load, click, failure and impression
 * events go to the listener. The impressionLogged, visible and loading flags make sure a banner
 * impression is reported once. The destroyed flag makes loads that finish after destroy() do
 * nothing.
 */
package app.huawei;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.nativead.MediaContent;
import com.huawei.hms.ads.nativead.MediaView;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.solnevel.android.ads.adview.AdController;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.lottery.R;

import app.helper.StatusBarHelper;

import logging.Logger;

import java.util.Locale;

public class HuaweiAdView extends AdController {
    /**
     * Set only by destroy(); both load callbacks check it so a late result neither binds nor
     * notifies.
     */
    private boolean destroyed = false;
    /**
     * Starts true and becomes false on the first successful load; onAttached and the banner load
     * path use it to decide whether a banner impression can be reported yet.
     */
    private boolean loading = true;
    /**
     * Shared by the SDK impression callback, the banner load path and onAttached, so onImpression
     * fires at most once per instance.
     */
    private boolean impressionLogged;
    /**
     * Follows onAttached/onDetached so a banner that loads while already on screen can report its
     * impression right away.
     */
    private boolean visible;
    private BannerView bannerView;
    private NativeView nativeView;
    private NativeAd nativeAd;
    private NativeAd previousNativeAd; // Used to destroy the previous ad.
    private ViewGroup container;

    /**
     * Only these three strings are handled by show(); any other value, including null, gives
     * false.
     */
    public static boolean isSupportedType(String displayType) {
        return "banner".equals(displayType)
                || "native".equals(displayType)
                || "native_banner".equals(displayType);
    }

    /**
     * One listener serves both the banner view and the native loader, so click, failure and
     * impression events come here for both kinds; native load results arrive through
     * nativeAdLoadedListener instead.
     */
    private final AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            Logger.log("Huawei Ad is clicked.");
            if (listener != null) listener.onClicked();
        }

        @Override
        public void onAdFailed(int errorCode) {
            Logger.log("Huawei Ad is failed to load. Source=%d, Key=%s, Type=%s, Error=%d",
                    adSource.getSource(), adSource.getSourceApiId(), adSource.getDisplayType(), errorCode);
            if (listener != null) listener.onFailed();
        }

        @Override
        public void onAdImpression() {
            // The SDK may report impressions more than once; only the first reaches the listener.
            if (impressionLogged) return;
            impressionLogged = true;
            Logger.log("Huawei Ad is logged an impression.");
            if (listener != null) listener.onImpression();
        }

        @Override
        public void onAdLoaded() {
            final String displayType = adSource.getDisplayType();
            // For native types this callback does nothing, because onNativeAdLoaded handles them.
            if ("banner".equals(displayType)) {
                // A load that completes after destroy is ignored.
                if (!destroyed) {
                    Logger.log("Huawei Banner Ad is loaded.");
                    loading = false;
                    if (listener != null) listener.onLoaded();

                    // If the view was attached before loading finished, onAttached skipped the
                    // impression because loading was still true, so it is reported here.
                    if (visible && !impressionLogged) {
                        Logger.log("Huawei Ad is logged an impression.");
                        impressionLogged = true;
                        if (listener != null) listener.onImpression();
                    }
                }
            }
        }
    };

    @Override
    public void show(ViewGroup container) {
        // The container is stored because createNativeView and loadNativeAd take their Context
        // from it.
        if (adSource == null) throw new RuntimeException("AdSource cannot be null.");
        this.container = container;
        final View view;
        // Every display type other than "banner" takes the native path.
        if ("banner".equals(adSource.getDisplayType())) {
            bannerView = new BannerView(this.container.getContext());
            bannerView.setAdId(adSource.getSourceApiId());
            bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);
            bannerView.setAdListener(adListener);
            bannerView.loadAd(new AdParam.Builder().build());
            view = bannerView;
        } else {
            nativeView = createNativeView(adSource.getDisplayType());
            // The empty template stays hidden but still takes layout space until bindNativeAd
            // makes it visible.
            nativeView.setVisibility(View.INVISIBLE);
            view = nativeView;
            loadNativeAd();
        }
        // The view is added at once, before any load result arrives.
        container.addView(view);
    }

    /**
     * Inflates without attaching so show() can add the view itself; the root of each layout must
     * be a NativeView for the cast to hold.
     */
    private NativeView createNativeView(String adType) {
        switch (adType) {
            case "native_banner":
                return (NativeView) LayoutInflater.from(container.getContext()).inflate(R.layout.native_banner_ad, container, false);
            case "native":
                return (NativeView) LayoutInflater.from(container.getContext()).inflate(R.layout.native_ad, container, false);
            default:
                return null;
        }
    }

    /**
     * Runs only after a new native ad has loaded, so the old ad is released just before its
     * replacement is bound.
     */
    private void destroyPreviousNativeAd() {
        if (previousNativeAd != null) {
            previousNativeAd.destroy();
            previousNativeAd = null;
        }
    }

    private void onNativeAdLoaded(final NativeAd ad) {
        if (!destroyed) {
            Logger.log("Huawei Native Ad is loaded.");
            loading = false;
            destroyPreviousNativeAd();
            bindNativeAd(ad);
            if (listener != null) listener.onLoaded();
        }
    }

    /**
     * Kept as a field so every loader built by loadNativeAd reports to the same handler.
     */
    private final NativeAd.NativeAdLoadedListener nativeAdLoadedListener =
        ad -> onNativeAdLoaded(ad);

    private void loadNativeAd() {
        Logger.log("FAN Native Ad is starting to load...");
        // Remembers the ad on display so destroyPreviousNativeAd can release it once the new one
        // arrives; on the first load it is null.
        previousNativeAd = nativeAd;
        final NativeAdLoader loader
                = new NativeAdLoader.Builder(container.getContext(), adSource.getSourceApiId())
                .setNativeAdLoadedListener(nativeAdLoadedListener)
                .setAdListener(adListener)
                .build();
        loader.loadAd(new AdParam.Builder().build());
    }

    /**
     * The two layouts need not contain the same views, so each findViewById result may be null and
     * each block below checks for it.
     */
    private void bindNativeAd(final NativeAd ad) {
        nativeAd = ad;
        nativeView.setVisibility(View.VISIBLE);

        final TextView adSourceView = nativeView.findViewById(R.id.adSource);
        final TextView callToActionView = nativeView.findViewById(R.id.callToAction);
        final MediaView mediaView = nativeView.findViewById(R.id.media);
        final androidx.cardview.widget.CardView mediaContainerView = nativeView.findViewById(R.id.mediaContainer);
        final androidx.cardview.widget.CardView iconContainerView = nativeView.findViewById(R.id.iconContainer);
        final ImageView iconView = nativeView.findViewById(R.id.icon);
        final TextView descriptionView = nativeView.findViewById(R.id.description);
        final LinearLayout adsLabelContainer = nativeView.findViewById(R.id.adsLabelContainer);
        final TextView unavailableAdView = nativeView.findViewById(R.id.unavailableAd);

        if (null != callToActionView) {
            callToActionView.setText(ad.getCallToAction());
            nativeView.setCallToActionView(callToActionView);
        }

        if (null != mediaView) {
            // Media sizing applies only to the full "native" layout; the media view is registered
            // for either type.
            if ("native".equals(adSource.getDisplayType())) {
                boolean isAspectRatioHandled = false;
                final MediaContent mediaContent = ad.getMediaContent();
                if (null != mediaContent) {
                    final float aspectRatio = mediaContent.getAspectRatio();
                    // A zero or negative ratio skips this block and uses the wrap-content fallback
                    // below.
                    if (Float.compare(aspectRatio, 0.0f) > 0) {
                        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mediaContainerView.getLayoutParams();
                        // Example: a screen 1080 wide and 1920 high with ratio 1.5 gives 720,
                        // which is not above 960, so the ratio is used; a ratio of 0.5 gives 2160,
                        // so the height is capped at 960.
                        final int mediaHeight = (int) (StatusBarHelper.getScreenWidth() / aspectRatio);
                        if (mediaHeight > StatusBarHelper.getScreenHeight() / 2) {
                            // Limit the height of the media content to half of the screen height.
                            params.height = StatusBarHelper.getScreenHeight() / 2;
                            // The ratio is cleared so that it cannot override the fixed capped
                            // height.
                            params.dimensionRatio = null;
                        } else {
                            // Use the obtained aspect ratio.
                            params.dimensionRatio = String.format(Locale.US, "H,%f", 1 / aspectRatio);
                            // Height 0 lets ConstraintLayout derive the height from the ratio
                            // string, formatted with Locale.US so the decimal separator is a dot.
                            params.height = 0;
                        }
                        mediaContainerView.setLayoutParams(params);

                        // Clear any hierarchy change listener on the media view.
                        mediaView.setOnHierarchyChangeListener(null);
                        isAspectRatioHandled = true;
                    }
                }

                if (!isAspectRatioHandled) {
                    // No usable aspect ratio: fall back to wrap-content heights.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mediaContainerView.getLayoutParams();
                    params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
                    params.dimensionRatio = null;
                    mediaContainerView.setLayoutParams(params);

                    FrameLayout.LayoutParams mediaLayoutParams = (FrameLayout.LayoutParams) mediaView.getLayoutParams();
                    mediaLayoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                    mediaView.setLayoutParams(mediaLayoutParams);
                }
            }
            nativeView.setMediaView(mediaView);
        }

        // Remembered so the ad-source block below does not show again an icon that was hidden for
        // lack of an image.
        boolean isIconAvailable = true;
        if (null != iconView) {
            // nativeAd is the same object as ad here, since it was assigned at the start of this
            // method.
            final Image icon = nativeAd.getIcon();
            if (null == icon) {
                if (null != iconContainerView) {
                    iconContainerView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                iconView.setImageDrawable(null);
                // Unregisters the icon so the NativeView does not track a view that is hidden.
                nativeView.setIconView(null);
                isIconAvailable = false;
            } else {
                if (null != iconContainerView) {
                    iconContainerView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                }
                iconView.setImageDrawable(icon.getDrawable());
                nativeView.setIconView(iconView);
            }
        }

        if (null != descriptionView) {
            final String description = nativeAd.getDescription();
            // A null or empty description hides the view and leaves it unregistered.
            if (TextUtils.isEmpty(description)) {
                descriptionView.setVisibility(View.GONE);
            } else {
                descriptionView.setText(description);
                descriptionView.setVisibility(View.VISIBLE);
                nativeView.setDescriptionView(descriptionView);
            }
        }

        if (adSourceView != null) {
            // Falls back to the ad title; if both are empty, the label row, icon and ads label are
            // hidden and unavailableAdView gets a fixed height from resources.
            String adSourceText = ad.getAdSource();
            if (TextUtils.isEmpty(adSourceText)) {
                adSourceText = ad.getTitle();
            }
            if (TextUtils.isEmpty(adSourceText)) {
                adSourceView.setVisibility(View.GONE);
                if (iconView != null) {
                    if (iconContainerView != null) {
                        iconContainerView.setVisibility(View.GONE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }
                if (null != adsLabelContainer) {
                    adsLabelContainer.setVisibility(View.GONE);
                }

                if (null != unavailableAdView) {
                    unavailableAdView.setLayoutParams(
                            new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
                                    nativeView.getContext().getResources().getDimensionPixelSize(R.dimen.unavailableAdHeight)));
                }
            } else {
                adSourceView.setVisibility(View.VISIBLE);
                // The icon is shown again only if an icon image was found above.
                if (iconView != null && isIconAvailable) {
                    if (iconContainerView != null) {
                        iconContainerView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.VISIBLE);
                    }
                }
                adSourceView.setText(adSourceText);
                nativeView.setAdSourceView(adSourceView);
            }
        }

        // Called last, after every asset view has been registered on the NativeView.
        nativeView.setNativeAd(ad);
    }

    /**
     * Covers a banner that finished loading before it was attached; this reports its impression
     * now that it is on screen.
     */
    @Override
    public void onAttached() {
        super.onAttached();
        visible = true;
        if ("banner".equals(adSource.getDisplayType())
                && !loading
                && !impressionLogged) {
            Logger.log("Huawei Ad is logged an impression.");
            impressionLogged = true;
            if (listener != null) listener.onImpression();
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        visible = false;
    }

    /**
     * Returns the loading flag as it is: true until an ad has loaded, false after that.
     */
    @Override
    public boolean isFinished() {
        return loading;
    }

    /**
     * Only the banner is resumed and paused; native ads are left alone here.
     */
    @Override
    public void resume() {
        if (bannerView != null) bannerView.resume();
    }

    @Override
    public void pause() {
        if (bannerView != null) bannerView.pause();
    }

    @Override
    public void destroy() {
        // Set first so that any load callback arriving during or after teardown is ignored.
        destroyed = true;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        if (bannerView != null) bannerView.destroy();
    }
}

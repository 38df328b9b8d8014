/*
 * Shows one InMobi ad inside a container, either as a banner or as a native ad built from an
 * inflated layout, chosen by the ad source's display type. show() stores the container and starts
 * loading. The banner path adds an InMobiBanner sized from dimension resources. The native path
 * inflates a hidden view, loads an InMobiNative, and renders it once the ad is ready and the
 * container has a nonzero width, from either a global layout listener or the load callback. SDK
 * events go to the inherited listener; a banner impression is reported only when the banner is
 * both loaded and attached.
 */
package app.ads.inmobi;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.image.ImageLoader;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.solnevel.android.ads.adview.AdController;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.lottery.R;

import app.image.overlay.ImageTransformation;
import app.image.transform.IconTransformation;
import logging.Logger;

import java.util.Map;

public class InMobiAdView extends AdController {

    @Override
    public void destroy() {
        destroyed = true;

        if (layoutListener != null) {
            container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }

    @Override
    public boolean isFinished() {
        if ("banner".equals(adSource.getDisplayType())) {
            return bannerLoadPending;
        } else {
            return nativeAd == null || !nativeAd.isReady();
        }
    }

    @Override
    public void show(ViewGroup container) {
        if (adSource == null) {
            throw new RuntimeException("AdSource cannot be null.");
        }

        this.container = container;

        if ("banner".equals(adSource.getDisplayType())) {
            // A source API id that fails to parse becomes placement id 0, for example "abc" gives
            // 0.
            banner = new InMobiBanner(this.container.getContext(), parseLongOrZero(adSource.getSourceApiId()));
            banner.setListener(bannerListener);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    this.container.getContext().getResources().getDimensionPixelSize(
                            R.dimen.ad_inmobi_banner_width),
                    this.container.getContext().getResources().getDimensionPixelSize(
                            R.dimen.ad_inmobi_banner_height),
                    Gravity.CENTER);
            container.addView(banner, layoutParams);
            banner.load();
        } else {
            // createNativeView returns null for any type other than native and native_banner, so
            // the display type must be one that isSupportedAdType accepts.
            nativeView = createNativeView(adSource.getDisplayType());
            nativeView.setVisibility(View.INVISIBLE);   // invisible => not yet rendered.

            loadNativeAd();
            // Kept in a field so renderNativeWhenReady and destroy remove the same listener
            // instance that was added.
            layoutListener = this::renderNativeWhenReady;
            this.container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

            container.addView(nativeView);
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();

        visible = true;
        if ("banner".equals(adSource.getDisplayType())
                && !bannerLoadPending && !impressionLogged) {
            Logger.log("InMobi Banner Ad is logged an impression.");

            impressionLogged = true;
            if (listener != null) {
                listener.onImpression();
            }
        }
    }

    @Override
    public void onDetached() {
        super.onDetached();
        // Clearing this stops a banner load that finishes while detached from reporting an
        // impression.
        visible = false;
    }

    @Override
    public void pause() {
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void resume() {
        if (banner != null) {
            banner.resume();
        }
    }

    /**
     * Long.parseLong throws for null, empty or non-numeric text, and all of these map to 0 after
     * the stack trace is printed; "123" gives 123.
     */
    private long parseLongOrZero(final String value) {
        long longValue;
        try {
            longValue = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            longValue = 0L;
        }
        return longValue;
    }

    /**
     * Inflates with attachToRoot false so show() adds the view itself.
     */
    private View createNativeView(final String adType) {
        switch (adType) {
            case "native":
                return LayoutInflater.from(container.getContext()).inflate(
                        R.layout.inmobi_native_ad, container, false);
            case "native_banner":
                return LayoutInflater.from(container.getContext()).inflate(
                        R.layout.inmobi_native_banner_ad, container, false);
            default:
                return null;
        }
    }

    /**
     * Releases the ad that loadNativeAd replaced; it is called only after the replacement has
     * loaded.
     */
    private void destroyPreviousNativeAd() {
        if (previousNativeAd != null) {
            previousNativeAd.destroy();
            previousNativeAd = null;
        }
    }

    /**
     * Display types this controller can render; the two native types must match those in
     * createNativeView.
     */
    public static boolean isSupportedAdType(final String adType) {
        return "banner".equals(adType)
                || "native".equals(adType)
                || "native_banner".equals(adType);
    }

    /**
     * Runs on every global layout pass. It renders only when the ad is ready, the container has a
     * nonzero width and nothing has been rendered yet, then unregisters itself so later layouts do
     * nothing.
     */
    private void renderNativeWhenReady() {
        final int containerWidth = container.getWidth();
        if (nativeAd != null && nativeAd.isReady()
                && containerWidth > 0 && !nativeRendered) {
            renderNativeAd();
            container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    private void loadNativeAd() {
        // Skips a new request while an earlier ad exists and is not ready. Otherwise the current
        // ad is kept in previousNativeAd so it is destroyed only after the new one loads; on the
        // first call that field becomes null.
        if (nativeAd != null && !nativeAd.isReady()) {
            Logger.log("The previous InMobi Native Ad loading is not finished. Just wait...");
            return;
        }

        Logger.log("InMobi Native Ad is starting to load...");

        previousNativeAd = nativeAd;
        nativeAd = new InMobiNative(container.getContext(), parseLongOrZero(adSource.getSourceApiId()), nativeListener);
        nativeAd.load();
    }

    private void renderNativeAd() {
        // Fills only the optional views the inflated layout contains, each null-checked. Title,
        // button, icon and media area open the landing page on click; the description does not.
        if (nativeRendered) {
            return;
        }

        // Visibility is the rendered marker set up in show(), which hid the view until now.
        nativeView.setVisibility(View.VISIBLE);

        View.OnClickListener clickListener = this::onCtaClicked;

        TextView adTitle = nativeView.findViewById(R.id.ad_title);
        TextView adButton = nativeView.findViewById(R.id.ad_button);
        TextView adDescription = nativeView.findViewById(R.id.ad_description);
        ImageView adIcon = nativeView.findViewById(R.id.ad_icon);
        FrameLayout mediaLayout = nativeView.findViewById(R.id.media_layout);

        if (adTitle != null) {
            adTitle.setText(nativeAd.getAdTitle());
            adTitle.setOnClickListener(clickListener);
        }
        if (adButton != null) {
            adButton.setText(nativeAd.getAdCtaText());
            adButton.setOnClickListener(clickListener);
        }
        if (adDescription != null) {
            adDescription.setText(nativeAd.getAdDescription());
        }
        if (adIcon != null) {
            ImageLoader.with(nativeView.getContext())
                    .fromUrl(nativeAd.getAdIconUrl())
                    .setOverlay(new ImageTransformation())
                    .transform(new IconTransformation())
                    .into(adIcon);
            adIcon.setOnClickListener(clickListener);
        }
        if (mediaLayout != null) {
            // The media view is built for the media layout's current width, so this relies on
            // layout having already run.
            View mediaView = nativeAd.getPrimaryViewOfWidth(nativeView.getContext(), nativeView,
                    mediaLayout, mediaLayout.getWidth());
            mediaLayout.addView(mediaView);

            // After addView to a FrameLayout the child holds FrameLayout.LayoutParams, so this
            // cast holds; gravity left-aligns and vertically centres the media.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                    mediaView.getLayoutParams();
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            mediaView.setLayoutParams(layoutParams);
            mediaLayout.setOnClickListener(clickListener);
        }

        // Set last, so both render callers skip any repeat.
        nativeRendered = true;
    }

    private void onCtaClicked(View v) {
        // Hands click reporting and the landing-page navigation to the current native ad.
        nativeAd.reportAdClickAndOpenLandingPage();
    }

    /**
     * Set only by destroy() and read only by the native load callback.
     */
    private boolean destroyed = false;
    /**
     * True between onAttached and onDetached; it gates the banner impression in the load callback.
     */
    private boolean visible;

    /**
     * Cleared only by a successful banner load; a failed load leaves it true.
     */
    private boolean bannerLoadPending = true;
    /**
     * Prevents both onAttached and the banner load callback from reporting the same impression.
     */
    private boolean impressionLogged;
    private InMobiBanner banner;
    /**
     * Set by show(); the layout listener and the native load callback read it, so they depend on
     * show() having run.
     */
    private ViewGroup container;

    private final BannerAdEventListener bannerListener = new BannerAdEventListener() {
        @Override
        public void onAdClicked(@NonNull InMobiBanner inMobiBanner, Map<Object, Object> map) {
            super.onAdClicked(inMobiBanner, map);

            Logger.log("InMobi Banner Ad is clicked.");
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);

            // The status code is logged as its enum ordinal.
            Logger.log("InMobi Banner Ad is failed to load. Source=%d, Key=%s, Type=%s, Error=%d, Message=%s",
                    adSource.getSource(), adSource.getSourceApiId(), adSource.getDisplayType(),
                    inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
            if (listener != null) {
                listener.onFailed();
            }
        }

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiBanner inMobiBanner, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiBanner, adMetaInfo);

            // Cleared before notifying, so isFinished already returns false inside onLoaded.
            bannerLoadPending = false;

            Logger.log("InMobi Banner Ad is loaded.");
            if (listener != null) {
                listener.onLoaded();
            }

            // Reports the impression here only if already attached; otherwise onAttached reports
            // it when attachment happens.
            if (visible && !impressionLogged) {
                Logger.log("InMobi Banner Ad is logged an impression.");

                impressionLogged = true;
                if (listener != null) {
                    listener.onImpression();
                }
            }
        }
    };

    /**
     * Never cleared in this class, so a controller renders at most one native ad.
     */
    private boolean nativeRendered;
    private InMobiNative nativeAd;
    /**
     * Holds the replaced ad from loadNativeAd until the new ad's load succeeds.
     */
    private InMobiNative previousNativeAd;
    private View nativeView;
    /**
     * Non-null only after the native path of show() has run.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private final NativeAdEventListener nativeListener = new NativeAdEventListener() {
        @Override
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiNative, inMobiAdRequestStatus);

            Logger.log("InMobi Native Ad is failed to load. Source=%d, Key=%s, Type=%s, Error=%d, Message=%s",
                    adSource.getSource(), adSource.getSourceApiId(), adSource.getDisplayType(),
                    inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
            if (listener != null) {
                listener.onFailed();
            }
        }

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiNative, adMetaInfo);
            // After destroy() the load result is dropped without rendering or notifying the
            // listener.
            if (destroyed) {
                return;
            }

            Logger.log("InMobi Native Ad is loaded.");

            destroyPreviousNativeAd();

            // With no width yet, rendering is left to the global layout listener, which fires once
            // layout gives the container a size.
            final int containerWidth = container.getWidth();
            if (containerWidth > 0 && !nativeRendered) {
                renderNativeAd();
            }

            if (listener != null) {
                listener.onLoaded();
            }
        }

        @Override
        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            super.onAdClicked(inMobiNative);

            Logger.log("InMobi Native Ad is clicked.");
            if (listener != null) {
                listener.onClicked();
            }
        }

        @Override
        public void onAdImpressed(@NonNull InMobiNative inMobiNative) {
            // Native impressions come from the SDK's own callback, unlike banners, whose
            // impression is derived from load and attach state.
            super.onAdImpressed(inMobiNative);

            Logger.log("InMobi Native Ad is logged an impression.");
            if (listener != null) {
                listener.onImpression();
            }
        }
    };
}

package ads3;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.solnevel.android.restfulapi.ad.model.AdSource;

import ads.AppOpenAdManager;
import ads2.InterstitialAdLoader;

/**
 * A class that abstracts the interstitial and app open ad loading logics.
 */
public class FullScreenAdLoader {
    private final AdSource adSource;
    private InterstitialAdLoader bannerAd;
    private AppOpenAdManager interstitialAd;
    private Listener listener;

    /**
     * At most one manager is created, and the InterstitialAdLoader check is tried first. If the
     * source matches neither check, both fields stay null and every other method does nothing.
     */
    public FullScreenAdLoader(@NonNull Context context, @NonNull AdSource adSource) {
        this.adSource = adSource;
        if (InterstitialAdLoader.isSupported(adSource)) {
            bannerAd = new InterstitialAdLoader(context);
        } else if (AppOpenAdManager.isAppOpenSource(adSource)) {
            interstitialAd = new AppOpenAdManager(context);
        }
    }

    /***
     * Pause and clear up the managed ad.
     */
    public void pause() {
        // This else-if mirrors the constructor's exclusive choice, so only the manager that was
        // built is touched.
        if (bannerAd != null) {
            bannerAd.release();
        } else if (interstitialAd != null) {
            interstitialAd.clearAd();
        }
    }

    /***
     * Attempt to load an ad from the ad source.
     */
    public void load() {
        if (bannerAd != null) {
            bannerAd.start(adSource);
        } else if (interstitialAd != null) {
            interstitialAd.load(adSource);
        }
    }

    /***
     * Sets a {@link Listener} for all the ad events.
     *
     * @param listener the ad event callback listener
     */
    public void setListener(Listener listener) {
        // The callbacks read this field each time they fire. A later setListener(null) therefore
        // silences events without unregistering the wrappers.
        this.listener = listener;
        if (this.bannerAd != null) {
            this.bannerAd.setListener(new InterstitialAdLoader.InterstitialListener() {
                @Override
                public void onAllFailed(@NonNull InterstitialAdLoader loader) {
                    if (FullScreenAdLoader.this.listener != null) FullScreenAdLoader.this.listener.onAdFailed(FullScreenAdLoader.this);
                }

                @Override
                public void onLoaded(@NonNull InterstitialAdLoader loader) {
                    if (FullScreenAdLoader.this.listener != null) FullScreenAdLoader.this.listener.onAdLoaded(FullScreenAdLoader.this);
                }

                @Override
                public void onShown(@NonNull InterstitialAdLoader loader) {
                    if (FullScreenAdLoader.this.listener != null) FullScreenAdLoader.this.listener.onAdShown(FullScreenAdLoader.this);
                }

                @Override
                public void onDismissed(@NonNull InterstitialAdLoader loader) {
                    if (FullScreenAdLoader.this.listener != null) FullScreenAdLoader.this.listener.onAdClosed(FullScreenAdLoader.this);
                }
            });
        } else if (interstitialAd != null) {
            interstitialAd.setListener(new AppOpenAdManager.Listener() {
                @Override
                public void onShown(@NonNull AppOpenAdManager loader) {
                    if (FullScreenAdLoader.this.listener != null) FullScreenAdLoader.this.listener.onAdShown(FullScreenAdLoader.this);
                }

                @Override
                public void onAllFailed(@NonNull AppOpenAdManager loader) {
                    if (FullScreenAdLoader.this.listener != null) FullScreenAdLoader.this.listener.onAdFailed(FullScreenAdLoader.this);
                }

                @Override
                public void onLoaded(@NonNull AppOpenAdManager loader) {
                    if (FullScreenAdLoader.this.listener != null) FullScreenAdLoader.this.listener.onAdLoaded(FullScreenAdLoader.this);
                }

                @Override
                public void onDismissed(@NonNull AppOpenAdManager loader) {
                    if (FullScreenAdLoader.this.listener != null) FullScreenAdLoader.this.listener.onAdClosed(FullScreenAdLoader.this);
                }
            });
        }
    }

    /***
     * Attempt to show the pre-loaded ad (if any).
     * <p>
     * It will still be displayed regardless of whether any ad listeners has been set.
     *
     * @param activity the {@link Activity}
     */
    public void show(Activity activity) {
        // Runs even when no listener is set. It does nothing if this source built no manager.
        if (this.bannerAd != null) {
            this.bannerAd.show(activity);
        } else if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
    }

    /**
     * Determines whether this loader supports a given ad source.
     *
     * @param source the ad source
     * @return true if supported, false otherwise
     */
    public static boolean isSupported(AdSource source) {
        // Uses the same two checks as the constructor, so true means the constructor will create a
        // manager.
        return InterstitialAdLoader.isSupported(source) || AppOpenAdManager.isAppOpenSource(source);
    }

    /**
     * Every callback receives this FullScreenAdLoader, never the inner manager.
     */
    public interface Listener {
        void onAdLoaded(@NonNull FullScreenAdLoader loader);

        void onAdFailed(@NonNull FullScreenAdLoader loader);

        void onAdShown(@NonNull FullScreenAdLoader loader);

        void onAdClosed(@NonNull FullScreenAdLoader loader);
    }
}

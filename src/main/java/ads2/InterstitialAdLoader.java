/*
 * Loads one interstitial ad from an ordered list made of a main source followed by its backup
 * sources, trying them one at a time until one loads. The numeric source code chooses among five
 * ad SDKs. Every failure path, whether an SDK error, a timeout or an unsupported source, releases
 * the current SDK objects, advances sourceIndex, and then either loads the next source or reports
 * onAllFailed. A successful load records currentAd and reports onLoaded. show() then chooses by
 * currentAd's runtime type, and three of the SDKs are wrapped in AdCountdownOverlay. The expected
 * order is setListener, start, wait for onLoaded, then show; release() discards any load in
 * progress.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.huawei.hms.ads.AdParam;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.ad.model.AdSourceProperties;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAdLoader {

    /**
     * Receives the loader's results. onAllFailed comes once the list is exhausted, onLoaded when a
     * source loads, and onShown and onDismissed are passed on from each SDK's display events.
     */
    public interface InterstitialListener {
        void onAllFailed(@NonNull InterstitialAdLoader loader);

        void onLoaded(@NonNull InterstitialAdLoader loader);

        void onShown(@NonNull InterstitialAdLoader loader);

        void onDismissed(@NonNull InterstitialAdLoader loader);
    }


    private final Context context;
    /**
     * Bound to the main looper, so load timeouts run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialListener listener;

    /**
     * Built by expandSources. Index 0 is a copy of the main source and the backups follow in their
     * given order.
     */
    private List<AdSource> adSources;
    /**
     * The source passed to start(). Its properties supply the timeout, show time and skip flag
     * even when a backup is the one that loaded.
     */
    private AdSource adSource;

    /**
     * Position in adSources of the attempt in progress. Reaching adSources.size() means every
     * source has failed.
     */
    private int sourceIndex = 0;
    /**
     * Advanced by release() so AdMob callbacks from an abandoned load are ignored.
     */
    private int admobGeneration = 0;

    private com.huawei.hms.ads.InterstitialAd huaweiInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.interstitial.InterstitialAd admobInterstitial;
    private com.solnevel.android.ads.interstitial.solnevel.InterstitialAdLoader solnevelInterstitial;


    private com.inmobi.ads.InMobiInterstitial inMobiInterstitial;
    /**
     * Load timeout in milliseconds for each source attempt. Zero or a negative value turns the
     * timeout off. It keeps the previous value when start() gets a source without properties.
     */
    private long timeoutMillis;
    /**
     * The ad that loaded, or null. Its runtime type chooses the branch in show().
     */
    private Object currentAd;

    public InterstitialAdLoader(Context context) {
        this.context = context;
    }

    private final com.solnevel.android.ads.interstitial.solnevel.InterstitialAdLoader.InterstitialAdListener2 solnevelListener = new com.solnevel.android.ads.interstitial.solnevel.InterstitialAdLoader.InterstitialAdListener2() {
        @Override
        public void onLoadFailed(com.solnevel.android.ads.interstitial.solnevel.InterstitialAdLoader solnevelLoader) {
            // Cancels the pending timeout first, so it cannot also fire, advance sourceIndex a
            // second time and skip a source.
            handler.removeCallbacks(timeoutRunnable);
            release();
            sourceIndex++;
            // With a main source and two backups, the size is 3. A failure at index 2 moves the
            // index to 3 and reports onAllFailed.
            if (sourceIndex >= adSources.size()) {
                if (listener != null)
                    listener.onAllFailed(InterstitialAdLoader.this);
            } else {
                loadSource(adSources.get(sourceIndex));
            }
        }

        @Override
        public void onLoaded(com.solnevel.android.ads.interstitial.solnevel.InterstitialAdLoader solnevelLoader) {
            handler.removeCallbacks(timeoutRunnable);
            // Marks the Solnevel loader as the ad to show.
            currentAd = solnevelInterstitial;
            if (listener != null)
                listener.onLoaded(InterstitialAdLoader.this);
        }

        @Override
        public void onImpression(com.solnevel.android.ads.interstitial.solnevel.InterstitialAdLoader solnevelLoader) {
            if (listener != null)
                listener.onShown(InterstitialAdLoader.this);
        }

        @Override
        public void onClosed(com.solnevel.android.ads.interstitial.solnevel.InterstitialAdLoader solnevelLoader) {
            if (listener != null)
                listener.onDismissed(InterstitialAdLoader.this);
        }

        // Left empty, because the shown event is reported from onImpression instead.
        @Override
        public void onShown(com.solnevel.android.ads.interstitial.solnevel.InterstitialAdLoader solnevelLoader) {

        }
    };
    private final com.facebook.ads.InterstitialAdListener facebookListener = new com.facebook.ads.InterstitialAdListener() {
        @Override
        public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
            handler.removeCallbacks(timeoutRunnable);
            release();
            sourceIndex++;
            if (sourceIndex >= adSources.size()) {
                if (listener != null)
                    listener.onAllFailed(InterstitialAdLoader.this);
            } else {
                loadSource(adSources.get(sourceIndex));
            }
        }

        @Override
        public void onAdLoaded(com.facebook.ads.Ad ad) {
            handler.removeCallbacks(timeoutRunnable);
            currentAd = facebookInterstitial;
            if (listener != null)
                listener.onLoaded(InterstitialAdLoader.this);
        }

        @Override
        public void onAdClicked(com.facebook.ads.Ad ad) {

        }

        @Override
        public void onLoggingImpression(com.facebook.ads.Ad ad) {

        }

        @Override
        public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            if (listener != null)
                listener.onShown(InterstitialAdLoader.this);
        }

        @Override
        public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            if (listener != null)
                listener.onDismissed(InterstitialAdLoader.this);
        }
    };
    /**
     * Not handed to the SDK directly. loadSource wraps it and forwards a callback only when the
     * AdMob generation still matches.
     */
    private final InterstitialAdLoadCallback admobCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
            super.onAdLoaded(ad);
            handler.removeCallbacks(timeoutRunnable);
            admobInterstitial = ad;
            currentAd = admobInterstitial;
            admobInterstitial.setImmersiveMode(true);
            // Attached at load time so that AdMob's show and dismiss events reach the listener
            // after show().
            admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    if (listener != null)
                        listener.onShown(InterstitialAdLoader.this);
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    if (listener != null)
                        listener.onDismissed(InterstitialAdLoader.this);
                }
            });
            if (listener != null)
                listener.onLoaded(InterstitialAdLoader.this);
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError e) {
            super.onAdFailedToLoad(e);
            handler.removeCallbacks(timeoutRunnable);
            release();
            sourceIndex++;
            if (sourceIndex >= adSources.size()) {
                if (listener != null)
                    listener.onAllFailed(InterstitialAdLoader.this);
            } else {
                loadSource(adSources.get(sourceIndex));
            }
        }
    };

    private final com.inmobi.ads.listeners.InterstitialAdEventListener inMobiListener = new com.inmobi.ads.listeners.InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(@NonNull com.inmobi.ads.InMobiInterstitial interstitial, @NonNull com.inmobi.ads.AdMetaInfo info) {
            super.onAdLoadSucceeded(interstitial, info);
            // A load abandoned by a timeout or release() is ignored.
            if (interstitial != inMobiInterstitial)
                return;
            handler.removeCallbacks(timeoutRunnable);
            currentAd = interstitial;
            if (listener != null)
                listener.onLoaded(InterstitialAdLoader.this);
        }

        @Override
        public void onAdLoadFailed(@NonNull com.inmobi.ads.InMobiInterstitial interstitial, @NonNull com.inmobi.ads.InMobiAdRequestStatus status) {
            super.onAdLoadFailed(interstitial, status);
            if (interstitial != inMobiInterstitial)
                return;
            // The rest follows the same fall-through pattern as the other SDKs' failure callbacks.
            handler.removeCallbacks(timeoutRunnable);
            release();
            sourceIndex++;
            if (sourceIndex >= adSources.size()) {
                if (listener != null)
                    listener.onAllFailed(InterstitialAdLoader.this);
            } else {
                loadSource(adSources.get(sourceIndex));
            }
        }

        @Override
        public void onAdDismissed(@NonNull com.inmobi.ads.InMobiInterstitial interstitial) {
            super.onAdDismissed(interstitial);
            if (listener != null)
                listener.onDismissed(InterstitialAdLoader.this);
        }

        @Override
        public void onAdDisplayed(@NonNull com.inmobi.ads.InMobiInterstitial interstitial, @NonNull com.inmobi.ads.AdMetaInfo info) {
            super.onAdDisplayed(interstitial, info);
            if (listener != null)
                listener.onShown(InterstitialAdLoader.this);
        }
    };

    /**
     * release() sets this listener back to null on the Huawei ad, so events from an abandoned
     * Huawei load do not reach here.
     */
    private final com.huawei.hms.ads.AdListener huaweiListener = new com.huawei.hms.ads.AdListener() {
        @Override
        public void onAdFailed(int errorCode) {
            super.onAdFailed(errorCode);
            handler.removeCallbacks(timeoutRunnable);
            release();
            sourceIndex++;
            if (sourceIndex >= adSources.size()) {
                if (listener != null)
                    listener.onAllFailed(InterstitialAdLoader.this);
            } else {
                loadSource(adSources.get(sourceIndex));
            }
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            handler.removeCallbacks(timeoutRunnable);
            currentAd = huaweiInterstitial;
            if (listener != null)
                listener.onLoaded(InterstitialAdLoader.this);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
            if (listener != null)
                listener.onShown(InterstitialAdLoader.this);
        }

        @Override
        public void onAdClosed() {
            super.onAdClosed();
            if (listener != null)
                listener.onDismissed(InterstitialAdLoader.this);
        }
    };

    // -------------------------------------------------------------------------
    // ## 工具方法
    // -------------------------------------------------------------------------


    private static long parseLongOrZero(String value) {
        // Returns 0 for null or non-numeric input, so "12a" gives 0. The exception is printed, not
        // thrown.
        long i;
        try {
            i = Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            i = 0;
        }
        return i;
    }

    /**
     * Copies only the main source's source code, API id, display type and properties into a new
     * AdSource, then appends the backup list as given. A null backup list gives a one-element
     * list.
     */
    private List<AdSource> expandSources(AdSource s) {
        List<AdSource> list = new ArrayList<>();
        AdSource main = new AdSource();
        main.setSource(s.getSource());
        main.setSourceApiId(s.getSourceApiId());
        main.setDisplayType(s.getDisplayType());
        main.setProperties(s.getProperties());
        list.add(main);
        List<AdSource> backupSources = s.getBackupSources();
        if (backupSources != null) {
            list.addAll(backupSources);
        }
        return list;
    }

    public static boolean isSupported(AdSource adSource) {
        // Source codes match the switch in loadSource: 1 AdMob, 2 Facebook, 4 Huawei and 5 InMobi
        // need "interstitial". Code 3 (Solnevel) needs "solnevel_interstitial".
        if ("interstitial".equals(adSource.getDisplayType())) {
            return adSource.getSource() == 1 ||
                    adSource.getSource() == 2 ||
                    adSource.getSource() == 5 ||
                    adSource.getSource() == 4;
        } else return "solnevel_interstitial".equals(adSource.getDisplayType()) &&
                adSource.getSource() == 3;
    }


    // -------------------------------------------------------------------------
    // ## 主要方法
    // -------------------------------------------------------------------------


    private final Runnable timeoutRunnable = this::onTimeout;

    /**
     * Runs when timeoutMillis passes with no load callback. release() makes late AdMob and InMobi
     * results from this attempt get ignored before the next source is tried.
     */
    private void onTimeout() {
        release();
        sourceIndex++;
        if (sourceIndex >= adSources.size()) {
            if (listener != null) {
                listener.onAllFailed(this);
            }
        } else {
            loadSource(adSources.get(sourceIndex));
        }
    }

    /**
     * Each attempt clears the previous timeout and posts a new one, so every source gets its own
     * full timeout. Unsupported sources are skipped at once with no timeout, by recursing at most
     * once per remaining entry.
     */
    private void loadSource(AdSource adSource) {
        handler.removeCallbacks(timeoutRunnable);
        if (isSupported(adSource)) {
            if (timeoutMillis > 0) {
                handler.postDelayed(timeoutRunnable, timeoutMillis);
            }
            String apiId = adSource.getSourceApiId();
            switch (adSource.getSource()) {
                case 1:
                    AdRequest.Builder builder = new AdRequest.Builder();
                    // Captures the current generation. For example, if 2 is captured and a
                    // timeout's release() raises it to 3, a late onAdLoaded sees 2 ≠ 3 and is
                    // dropped.
                    final int generation = admobGeneration;
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(context, adSource.getSourceApiId(), builder.build(), new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                            if (generation == admobGeneration)
                                admobCallback.onAdLoaded(ad);
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError e) {
                            if (generation == admobGeneration)
                                admobCallback.onAdFailedToLoad(e);
                        }
                    });
                    break;
                case 2:
                    // A new Audience Network ad object is made for each attempt, and
                    // facebookListener is bound through the load config.
                    facebookInterstitial = new com.facebook.ads.InterstitialAd(context, adSource.getSourceApiId());
                    com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig()
                            .withAdListener(facebookListener)
                            .build();
                    facebookInterstitial.loadAd(loadAdConfig);
                    break;
                case 3:
                    // The source-3 loader receives the whole AdSource instead of just its API id.
                    solnevelInterstitial = new com.solnevel.android.ads.interstitial.solnevel.InterstitialAdLoader(context);
                    solnevelInterstitial.setListener(solnevelListener);
                    solnevelInterstitial.loadAd2(adSource);
                    break;
                case 4:
                    huaweiInterstitial = new com.huawei.hms.ads.InterstitialAd(context);
                    huaweiInterstitial.setAdId(adSource.getSourceApiId());
                    huaweiInterstitial.setAdListener(huaweiListener);
                    AdParam adParam = new AdParam.Builder().build();
                    huaweiInterstitial.loadAd(adParam);
                    break;
                case 5:
                    // InMobi takes a numeric placement id. A non-numeric API id becomes 0.
                    long appId = parseLongOrZero(apiId);
                    inMobiInterstitial = new com.inmobi.ads.InMobiInterstitial(context, appId, inMobiListener);
                    inMobiInterstitial.load();
                    break;
            }
        } else {
            // An unsupported source has no SDK object to release, so only the index moves on.
            sourceIndex++;
            if (sourceIndex >= adSources.size()) {
                if (listener != null) {
                    listener.onAllFailed(this);
                }
            } else {
                loadSource(adSources.get(sourceIndex));
            }
        }
    }

    /**
     * Only the Facebook and Solnevel objects get explicit teardown and Huawei's listener is
     * detached; the others are just dropped. Clearing currentAd makes a later show() do nothing.
     */
    public void release() {
        handler.removeCallbacks(timeoutRunnable);
        admobGeneration++;
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        if (solnevelInterstitial != null) {
            solnevelInterstitial.release();
        }
        if (huaweiInterstitial != null) {
            huaweiInterstitial.setAdListener(null);
        }
        admobInterstitial = null;
        facebookInterstitial = null;
        solnevelInterstitial = null;
        // Setting this to null makes the identity checks in inMobiListener reject late callbacks
        // from the dropped InMobi ad.
        inMobiInterstitial = null;
        huaweiInterstitial = null;
        currentAd = null;
    }

    // -------------------------------------------------------------------------
    // ## 公开方法
    // -------------------------------------------------------------------------


    public void start(@NonNull AdSource adSource) {
        // Keeps the original source for show(), because adSources holds a copy of it.
        this.adSource = adSource;
        adSources = expandSources(adSource);
        if (adSources.size() > 0) {
            if (this.adSource.getProperties() != null) {
                timeoutMillis = this.adSource.getProperties().getLoadTimeout();
            }
            // Each run starts again from the main source.
            sourceIndex = 0;
            loadSource(adSources.get(sourceIndex));
        }
    }

    /**
     * Meant to be called after onLoaded. The show time is in seconds; 8 becomes 8000 ms, and zero
     * or less keeps the 5000 ms default.
     */
    public void show(Activity activity) {
        boolean skipEnabled = false;
        long duration = 5000L;
        AdSourceProperties properties = this.adSource.getProperties();
        if (properties != null) {
            if (this.adSource.getProperties().getShowTime() > 0) {
                duration = this.adSource.getProperties().getShowTime() * 1000L;
            }
            skipEnabled = this.adSource.getProperties().isShowSkip();
        }
        // Dispatches on the type of the loaded ad. With no loaded ad nothing is shown. Solnevel and
        // Huawei ads are shown without the countdown overlay.
        if (currentAd instanceof com.google.android.gms.ads.interstitial.InterstitialAd) {
            // The AdMob, Audience Network and InMobi ads are shown through a new overlay instance
            // that carries the skip flag and duration.
            AdCountdownOverlay.create().setSkipEnabled(skipEnabled).setDuration(duration).showAdmob(activity, admobInterstitial);
        } else if (currentAd instanceof com.facebook.ads.InterstitialAd) {
            AdCountdownOverlay.create().setSkipEnabled(skipEnabled).setDuration(duration).showFacebook(facebookInterstitial);
        } else if (currentAd instanceof com.solnevel.android.ads.interstitial.solnevel.InterstitialAdLoader) {
            solnevelInterstitial.show();
        } else if (currentAd instanceof com.inmobi.ads.InMobiInterstitial) {
            AdCountdownOverlay.create().setSkipEnabled(skipEnabled).setDuration(duration).showInMobi(inMobiInterstitial);
        } else if (currentAd instanceof com.huawei.hms.ads.InterstitialAd) {
            huaweiInterstitial.show(activity);
        }
    }

    /**
     * A null listener is allowed, because every callback site checks for null before calling it.
     */
    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }


}

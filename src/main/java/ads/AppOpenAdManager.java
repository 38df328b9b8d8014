/*
 * Loads one app-open ad by trying a primary ad source and then its backups in order, and shows the
 * ad once one has loaded. load builds the ordered source list and starts loadSource at index 0. A
 * failed load, a timeout or an unsupported entry each advance index and try the next source. When
 * index passes the end, the listener gets onAllFailed. The shared loadAttempt counter tags each
 * request so that results arriving after a timeout are dropped, and the main-looper handler runs
 * the timeout.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import java.util.ArrayList;
import java.util.List;

public class AppOpenAdManager {

    /**
     * onAllFailed fires once index passes the last source, whatever mix of errors, timeouts and
     * skipped entries got it there; onShown and onDismissed come from the content callback
     * attached to each loaded ad.
     */
    public interface Listener {
        void onLoaded(@NonNull AppOpenAdManager adManager);

        void onAllFailed(@NonNull AppOpenAdManager adManager);

        void onDismissed(@NonNull AppOpenAdManager adManager);

        void onShown(@NonNull AppOpenAdManager adManager);
    }

    private final Context                context;
    private       long                   timeoutMillis;
    private       AdSource               source;
    private       List<AdSource>         sources;
    /**
     * Position in sources of the entry being tried; load resets it to 0 and every failure path
     * increments it.
     */
    private       int                    index         = 0;
    /**
     * Incremented when a request starts and again on timeout; a request's callbacks are forwarded
     * only while the value it captured still equals this field.
     */
    private       int                    loadAttempt   = 0;
    /**
     * Bound to the main looper, so timeoutRunnable runs on the main thread.
     */
    private final Handler                handler       = new Handler(Looper.getMainLooper());
    private       Listener               listener;
    private       AppOpenAd              appOpenAd;
    /**
     * Set and cleared together with appOpenAd; show checks this field before using appOpenAd.
     */
    private       Object                 loadedAd;
    private final Runnable               timeoutRunnable;
    private final AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private final FullScreenContentCallback contentCallback;

    public AppOpenAdManager(Context context) {
        this.timeoutRunnable = () -> AppOpenAdManager.this.onTimeout();
        this.loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                super.onAdLoaded(ad);
                handler.removeCallbacks(timeoutRunnable);
                // The contentCallback field is read when this callback runs, after the constructor
                // has assigned it, so it is never null here.
                ad.setFullScreenContentCallback(contentCallback);
                appOpenAd = ad;
                loadedAd = ad;
                if (listener != null) {
                    listener.onLoaded(AppOpenAdManager.this);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                handler.removeCallbacks(timeoutRunnable);
                // A failed source leaves no ad behind, so show stays a no-op until a later source
                // loads.
                clearAd();
                index++;
                if (index >= sources.size()) {
                    if (listener != null) {
                        listener.onAllFailed(AppOpenAdManager.this);
                    }
                    return;
                }
                loadSource(sources.get(index));
            }
        };
        this.contentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                if (listener != null) {
                    listener.onDismissed(AppOpenAdManager.this);
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                if (listener != null) {
                    listener.onShown(AppOpenAdManager.this);
                }
            }
        };
        this.context = context;
    }

    // The primary source (copied) comes first, followed by its backup sources.
    private List<AdSource> copySources(AdSource toCopy) {
        List<AdSource> ret = new ArrayList<>();
        AdSource copied = new AdSource();
        copied.setSource(toCopy.getSource());
        copied.setSourceApiId(toCopy.getSourceApiId());
        copied.setDisplayType(toCopy.getDisplayType());
        copied.setProperties(toCopy.getProperties());
        ret.add(copied);
        if (toCopy.getBackupSources() != null) {
            ret.addAll(toCopy.getBackupSources());
        }
        return ret;
    }

    /**
     * Needs both getSource() equal to 1 and a display type of exactly "app_open"; calling equals
     * on the literal makes a null display type return false rather than throw.
     */
    public static boolean isAppOpenSource(AdSource source) {
        return source.getSource() == 1 && "app_open".equals(source.getDisplayType());
    }

    private void onTimeout() {
        // Invalidates the in-flight request. Example: request started with attempt 1; timeout sets
        // loadAttempt to 2; the next source starts as attempt 3, so a late result from attempt 1
        // is ignored.
        loadAttempt++;
        clearAd();
        index++;
        if (index >= sources.size()) {
            if (listener != null) {
                listener.onAllFailed(AppOpenAdManager.this);
            }
            return;
        }
        loadSource(sources.get(index));
    }

    private void loadSource(AdSource adSource) {
        // Drops any timer left over from the previous source, so at most one timeout is pending.
        handler.removeCallbacks(timeoutRunnable);
        if (isAppOpenSource(adSource)) {
            // A timeout of zero or less posts no timer, and the request then waits for the SDK
            // callbacks alone.
            if (timeoutMillis > 0) {
                handler.postDelayed(timeoutRunnable, timeoutMillis);
            }
            if (adSource.getSource() == 1) {
                AdRequest request = new AdRequest.Builder().build();
                // Captured per request so the anonymous callback below can tell whether it is
                // still the current attempt.
                final int attempt = ++loadAttempt;
                AppOpenAd.load(context, adSource.getSourceApiId(), request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        if (attempt == loadAttempt) {
                            loadCallback.onAdLoaded(ad);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        if (attempt == loadAttempt) {
                            loadCallback.onAdFailedToLoad(loadAdError);
                        }
                    }
                });
            }
        } else {
            // Unsupported source: skip to the next one.
            index++;
            if (index >= sources.size()) {
                if (listener != null) {
                    listener.onAllFailed(AppOpenAdManager.this);
                }
                return;
            }
            // Recursion skips runs of unsupported entries. Example: sources [A, B, C] with B
            // unsupported; A fails, index 1 skips B, index 2 loads C; if C also fails, index 3
            // reaches size 3 and onAllFailed fires.
            loadSource(sources.get(index));
        }
    }

    /**
     * Only drops the references; it does not cancel a pending request or timeout.
     */
    public void clearAd() {
        appOpenAd = null;
        loadedAd = null;
    }

    public void load(@NonNull AdSource adSource) {
        source = adSource;
        sources = copySources(adSource);
        if (sources.size() <= 0) return;
        // Without properties, the timeout from the previous load call (initially 0) stays in
        // effect.
        if (source.getProperties() != null) {
            timeoutMillis = source.getProperties().getLoadTimeout();
        }
        index = 0;
        loadSource(sources.get(index));
    }

    public void show(Activity callerActivity) {
        // Does nothing when no ad is held, for example after clearAd, a failure or a timeout.
        if (loadedAd instanceof AppOpenAd) {
            appOpenAd.show(callerActivity);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

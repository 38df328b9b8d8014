/*
 * Puts a skip overlay with a countdown on top of a full-screen interstitial ad screen from AdMob,
 * Audience Network or InMobi. A show method registers application-wide activity lifecycle
 * callbacks and then shows the ad. The callbacks recognise the ad's activity by its class. When
 * that activity starts, they add the overlay and run a timer that finishes the activity. When it
 * is destroyed, they remove the overlay, stop the timer and unregister themselves. Each create()
 * call gives a fresh instance, so nothing carries over between shows.
 */
package ads2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.inmobi.ads.InMobiInterstitial;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.solnevel.android.core.app.AppApplication;
import com.solnevel.lottery.R;

public class AdCountdownOverlay {

    private boolean skipEnabled;
    /**
     * Total countdown length in milliseconds. It also sets the progress maximum in seconds, so
     * 5000 gives 5.0.
     */
    private long durationMillis = 5000;

    private final Application application;
    /**
     * The class of the ad activity to decorate. A null value means it is not known yet and will be
     * taken from the next ad activity created.
     */
    private Class<?> activityClass;
    /**
     * Becomes non-null on the first decorated start. That is what stops a later onActivityStarted
     * for the same screen from adding a second overlay or timer.
     */
    private FrameLayout container;
    private View overlayView;
    private TextView countdownText;
    private CircularProgressBar progressBar;
    private CountDownTimer countdownTimer;

    private AdCountdownOverlay(Application application) {
        this.application = application;
    }

    public static AdCountdownOverlay create() {
        return new AdCountdownOverlay(AppApplication.getInstance());
    }

    public AdCountdownOverlay setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
        return this;
    }

    public AdCountdownOverlay setDuration(long durationMillis) {
        this.durationMillis = durationMillis;
        return this;
    }

    /**
     * Maps an activity to its ad SDK's activity class. Any other activity gives null, so unrelated
     * screens created before the ad leave activityClass unset.
     */
    private Class<?> resolveActivityClass(Activity activity) {
        if (activity instanceof com.google.android.gms.ads.AdActivity) {
            return com.google.android.gms.ads.AdActivity.class;
        } else if (activity instanceof com.facebook.ads.AudienceNetworkActivity) {
            return com.facebook.ads.AudienceNetworkActivity.class;
        } else if (activity instanceof com.inmobi.ads.rendering.InMobiAdActivity) {
            return com.inmobi.ads.rendering.InMobiAdActivity.class;
        } else {
            return null;
        }
    }

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            // Only the first recognised ad activity fixes the class. Later creations cannot switch
            // it to another SDK's screen.
            if (activityClass == null) {
                activityClass = resolveActivityClass(activity);
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // Ignores every activity other than the ad's own screen, because these callbacks see
            // all activities of the application.
            if (activityClass == null || !activityClass.isInstance(activity)) {
                return;
            }
            if (container != null) {
                return;
            }
            // The overlay and timer are added only when skipping is enabled. Otherwise the ad
            // screen is left as is and only the destroy cleanup runs.
            if (skipEnabled) {
                container = activity.findViewById(android.R.id.content);
                // The overlay is inflated with attachToRoot false and then added by hand, so the
                // activity's content frame holds it above the ad views.
                overlayView = LayoutInflater.from(application).inflate(R.layout.ad_countdown_overlay, container, false);
                container.addView(overlayView);
                countdownText = overlayView.findViewById(R.id.countdown_text);
                progressBar = overlayView.findViewById(R.id.countdown_progress);
                // Tapping anywhere on the overlay closes the ad screen at once.
                overlayView.setOnClickListener(v -> activity.finish());
                progressBar.setProgressMax(durationMillis / 1000f);
                progressBar.setProgress(durationMillis / 1000f);
                // Ticks once per second. With 3400 ms left, seconds is 3, so "3" is shown and the
                // progress drops to 3.
                countdownTimer = new CountDownTimer(durationMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long seconds = millisUntilFinished / 1000;
                        // Skips the update when under a second remains, so "0" is never shown
                        // before onFinish closes the screen.
                        if (seconds > 0 && skipEnabled) {
                            countdownText.setText(String.valueOf(seconds));
                            progressBar.setProgress(seconds);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends, the ad screen is closed automatically.
                        activity.finish();
                    }
                };
                countdownTimer.start();
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            // Only the ad's own screen triggers cleanup. Destroying any other activity leaves the
            // callbacks registered.
            if (activityClass == null || !activityClass.isInstance(activity)) {
                return;
            }
            if (container != null && overlayView != null) {
                container.removeView(overlayView);
            }
            if (countdownTimer != null) {
                // Cancelling stops onFinish from calling finish() on an activity that is already
                // destroyed.
                countdownTimer.cancel();
            }
            // Unregistering here ends this instance's work. It is the only place the callbacks are
            // removed.
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    };

    public void showAdmob(Activity activity, InterstitialAd interstitial) {
        // AdMob gets no fixed class here, so it is resolved from whichever ad activity is created
        // after show(). Registering before showing ensures that creation is seen.
        activityClass = null;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        interstitial.show(activity);
    }

    public void showFacebook(com.facebook.ads.InterstitialAd interstitial) {
        // The Audience Network and InMobi screens are known in advance, so their class is set
        // directly.
        activityClass = com.facebook.ads.AudienceNetworkActivity.class;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        interstitial.show();
    }

    public void showInMobi(InMobiInterstitial interstitial) {
        activityClass = com.inmobi.ads.rendering.InMobiAdActivity.class;
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        interstitial.show();
    }
}

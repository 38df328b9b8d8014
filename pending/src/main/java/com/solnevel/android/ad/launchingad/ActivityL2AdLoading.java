/*
 * Loads the L2 ad described by the intent's AdSource, then shows it or hands it to
 * LaunchingAdManager. A load, a failure and a timeout each end with finish(). A timeout runnable
 * posted on handler closes the screen if loading takes too long, and a successful load removes it.
 * LaunchingAdManager is told when the ad shows, is stored, fails or closes, and records the last
 * L2 ad time on close and failure.
 */
package com.solnevel.android.ad.launchingad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.solnevel.android.ad.LoadingAd;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.AppLifecycle;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.lottery.R;

import display.DisplayUtils;

import logging.Logger;

/**
 * This activity loads and shows the L2 Ad. It finishes when the ad fails to load or the loading
 * times out.
 */
public class ActivityL2AdLoading extends BaseActivity {

    /**
     * Starts loading the L2 Ad.
     *
     * @param adSource L2 Ad data.
     */
    public static void start(Context context, AdSource adSource) {
        Intent intent = new Intent(context, ActivityL2AdLoading.class);
        // NEW_TASK allows starting from a non-activity context; NO_ANIMATION suppresses the
        // transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (adSource != null) {
            intent.putExtra("INTENT_EXTRA_AD_SOURCE", adSource);
        }
        context.startActivity(intent);
    }

    private FrameLayout splashContainer;

    /**
     * Kept as a single instance so the exact runnable posted for the timeout can be removed once
     * the ad loads.
     */
    private final Runnable timeoutRunnable = this::onTimeout;
    private LoadingAd loadingAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_l2_ad_loading);

        AdSource adSource = (AdSource) getIntent().getSerializableExtra("INTENT_EXTRA_AD_SOURCE");
        if (adSource != null) {
            Logger.debug("Start loading the L2 Ad...");
            loadAd(adSource);

            splashContainer = (FrameLayout) findViewById(R.id.splash_container);
            adjustSplashHeight();

            // The timeout defaults to 2000 ms. A positive timeout in the settings replaces it; for
            // example, 3500 gives 3.5 s. Zero or a negative value keeps the default.
            long delayMillis = 2 * 1000;
            if (adSource.getSettings() != null && adSource.getSettings().getTimeout() > 0) {
                delayMillis = adSource.getSettings().getTimeout();
            }
            handler.postDelayed(timeoutRunnable, delayMillis);
        } else {
            // Without ad data there is nothing to load, so no timeout is posted and the activity
            // closes.
            finish();
        }
    }

    /**
     * Sets the splash container's height to 16% of the screen when that is larger than its
     * default height.
     */
    private void adjustSplashHeight() {
        // On a 2000 px tall screen this gives 320 px. It is applied only when larger than the
        // dimension resource, so the container never shrinks below that size.
        int screenHeight = (int) (0.16 * DisplayUtils.getScreenHeight());
        int maxHeight = getResources().getDimensionPixelSize(R.dimen.splash_container_height);
        if (screenHeight > maxHeight) {
            ViewGroup.LayoutParams layoutParams = splashContainer.getLayoutParams();
            layoutParams.height = screenHeight;
            splashContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Back presses are ignored.
     */
    @Override
    public void onBackPressed() {
        // Do nothing.
    }

    private void onTimeout() {
        Logger.debug("Timeout... finish activity.");
        finish();
    }

    private void loadAd(final AdSource l2AdSource) {
        // Destroys any earlier ad before replacing it, so only one LoadingAd and listener stay
        // active.
        if (loadingAd != null) {
            loadingAd.destroy();
        }
        loadingAd = new LoadingAd(this, l2AdSource);
        loadingAd.setListener(adListener);
        loadingAd.load();
    }

    private final LoadingAd.LoadingAdListener adListener = new LoadingAd.LoadingAdListener() {
        @Override
        public void onAdClosed(LoadingAd ad) {
            loadingAd.destroy();
            loadingAd = null;
            // A close records the time just as a failure does below.
            LaunchingAdManager.getInstance().setLastL2AdTime(System.currentTimeMillis());
        }

        @Override
        public void onAdOpened(LoadingAd ad) {
            // Do nothing.
        }

        @Override
        public void onAdLoaded(LoadingAd ad) {
            // Cancels the timeout first, so it cannot call finish() a second time after the load.
            handler.removeCallbacks(timeoutRunnable);

            Logger.debug("L2 Ad is loaded.");
            // The ad is shown only while this activity is not finishing and the app is in the
            // foreground. Otherwise the loaded ad is kept in LaunchingAdManager for later instead
            // of being dropped.
            if (!isFinishing() && !AppLifecycle.getInstance().isInBackground()) {
                LaunchingAdManager.getInstance().onL2AdShowing();
                loadingAd.show(ActivityL2AdLoading.this);
            } else {
                Logger.debug("Store L2 Ad for next usage.");
                LaunchingAdManager.getInstance().setPendingL2Ad(loadingAd);
                LaunchingAdManager.getInstance().onL2AdStored();
            }

            // Finishes in both branches. In the first, the ad has already been shown from this
            // activity.
            finish();
        }

        @Override
        public void onAdFailed(LoadingAd ad) {
            Logger.debug("Failed to load L2 Ad.");
            LaunchingAdManager.getInstance().setL2AdFailed(true);
            LaunchingAdManager.getInstance().setLastL2AdTime(System.currentTimeMillis());
            finish();
        }
    };

}

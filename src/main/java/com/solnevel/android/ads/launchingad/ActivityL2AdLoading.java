/*
 * Loads a full-screen launch ad for the AdSource passed in through start(), and keeps the user on
 * this screen until the load is resolved. onCreate creates the loader with the listener, sizes the
 * ad container and posts timeoutRunnable on the inherited handler. If the ad loads while the
 * screen is visible, it is shown. If the screen is finishing or the app is in the background, the
 * ad is handed to LaunchingAdManager for later. A failed load marks the launch as due and
 * schedules the L4 show, and the timeout also closes the screen.
 */
package com.solnevel.android.ads.launchingad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ads3.FullScreenAdLoader;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.lottery.R;

import app.helper.StatusBarHelper;
import logging.Logger;

/**
 * Blocks the user while the launch L2 ad is loading. The activity finishes once the ad has been
 * loaded, has failed to load, or the load timeout has passed.
 */
public class ActivityL2AdLoading extends BaseActivity
{
    private FullScreenAdLoader l2Ad;

    private FrameLayout adContainer;

    private final FullScreenAdLoader.Listener l2AdListener = new FullScreenAdLoader.Listener()
    {
        @Override
        public void onAdFailed(@NonNull FullScreenAdLoader ad)
        {
            Logger.log("Failed to load L2 Ad.");

            // On failure, the launch is marked as due and the L4 show is scheduled from the
            // current time before the screen closes.
            LaunchingAdManager.getInstance().setLaunchDue(true);
            LaunchingAdManager.getInstance().scheduleL4Show(System.currentTimeMillis());
            finish();
        }

        @Override
        public void onAdLoaded(@NonNull FullScreenAdLoader ad)
        {
            // Removing the pending timeout first stops finishOnTimeout from running again after
            // this callback has already handled the result.
            handler.removeCallbacks(timeoutRunnable);
            Logger.log("L2 Ad is loaded.");
            // Keep the ad for later if this screen is closing or the app is in the background
            if(isFinishing() || AppApplication.getInstance().isInBackground()) {
                Logger.log("Store L2 Ad for next usage.");
                LaunchingAdManager.getInstance().setDelayedAd(l2Ad);
                LaunchingAdManager.getInstance().recordL4Time();
            } else {
                // display the loaded L2 ad + cancel schedule
                LaunchingAdManager.getInstance().cancelL4Show();
                // The ad is shown with this activity as its context before finish() below closes
                // the loading screen.
                l2Ad.show(ActivityL2AdLoading.this);
            }
            finish();
        }

        @Override
        public void onAdShown(@NonNull FullScreenAdLoader adLoader2)
        {

        }

        @Override
        public void onAdClosed(@NonNull FullScreenAdLoader ad)
        {
            // The loader is paused and dropped once its ad is closed, and the next L4 show is
            // scheduled from the close time.
            l2Ad.pause();
            l2Ad = null;
            LaunchingAdManager.getInstance().scheduleL4Show(System.currentTimeMillis());
        }
    };

    @Override
    public boolean isL2AdEnabled() {
        // Returning false reports both launch-ad features as disabled for this screen to
        // BaseActivity.
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    /**
     * The empty body ignores back presses, so the user cannot leave while the ad is loading.
     */
    @Override
    public void onBackPressed()
    {

    }

    public static void start(Context context, AdSource adSource)
    {
        Intent intent = new Intent(context, ActivityL2AdLoading.class);
        // FLAG_ACTIVITY_NEW_TASK lets start() be called with a non-activity Context, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);

        // When adSource is null no extra is added, so onCreate finds none and finishes at once.
        if(adSource != null)
            intent.putExtra("INTENT_EXTRA_AD_SOURCE", adSource);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.l2_ad_loading_activity);

        // The key must match the one written in start().
        AdSource adSource = (AdSource) getIntent().getSerializableExtra("INTENT_EXTRA_AD_SOURCE");
        if(adSource != null)
        {
            Logger.log("Start loading the L2 Ad...");
            loadL2Ad(adSource);

            adContainer = (FrameLayout) findViewById(R.id.ad_container);
            // adContainer must be assigned before resizing, because resizeAdContainer reads its
            // layout params.
            resizeAdContainer();

            // Load timeout from the ad source, 2 seconds by default
            long loadTimeout = 2000;
            // With no properties or a timeout of 0, the wait stays at 2000 ms; a timeout of 5000
            // waits 5000 ms.
            if(adSource.getProperties() != null && adSource.getProperties().getLoadTimeout() > 0L)
                loadTimeout = adSource.getProperties().getLoadTimeout();

            // Give up waiting and finish if the ad has not loaded within the timeout
            handler.postDelayed(timeoutRunnable, loadTimeout);
        }
        else
        {
            finish();
        }
    }

    private final Runnable timeoutRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            finishOnTimeout();
        }
    };

    private void finishOnTimeout() {
        Logger.log("Timeout... finish activity.");
        finish();
    }

    private void resizeAdContainer()
    {
        // On a 2000 px screen this gives 320 px, which is applied only when it exceeds the minimum
        // dimension.
        int screenHeightThird = (int) (StatusBarHelper.getScreenHeight() * 0.16);
        int minimumHeight = getResources().getDimensionPixelSize(R.dimen.launch_ad_container_min_height);

        if(screenHeightThird > minimumHeight)
        {
            ViewGroup.LayoutParams params = adContainer.getLayoutParams();
            params.height = screenHeightThird;
            adContainer.setLayoutParams(params);
        }
    }

    private void loadL2Ad(AdSource adSource)
    {
        // The previous loader is paused before it is replaced; on the first call from onCreate it
        // is still null.
        if(l2Ad != null)
            l2Ad.pause();

        l2Ad = new FullScreenAdLoader(this, adSource);
        l2Ad.setListener(l2AdListener);
        // The listener is set before load() so that no callback is missed.
        l2Ad.load();
    }
}

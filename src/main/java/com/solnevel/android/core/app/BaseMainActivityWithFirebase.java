/*
 * A base main activity that runs startup work in onCreate. It records the launch time and requests
 * the config for the region in the local config. It routes any deep link passed in the "scheme"
 * intent extra and registers the push token. It posts a map preload to the handler and fetches
 * CSS. New intents are routed the same way.
 */
package com.solnevel.android.core.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.maps.MapView;
import com.solnevel.android.base.view.BaseActivity;

import app.helper.WebPageHelper;
import app.notification.PushServiceManager;
import app.services.MobileServiceAvailability;

import deeplink.DeepLinkRouter;

public class BaseMainActivityWithFirebase extends BaseActivity {

    private boolean isSchemeRoot;

    /**
     * Returns true only when the router handled the URI and this activity is the root of its task.
     */
    private boolean shouldOpenScheme() {
        if (getIntent().hasExtra("scheme")) {
            Uri uri = Uri.parse(getIntent().getStringExtra("scheme"));
            boolean isSchemeLaunched = uri != null && DeepLinkRouter.launchUriDefault(this, uri);
            return isSchemeLaunched && isTaskRoot();
        }
        return false;
    }

    /**
     * Creates and destroys a throwaway MapView on the application context for whichever map
     * service type is detected. Exceptions are swallowed, so a map failure does not affect
     * startup.
     */
    private void preloadMap() {
        try {
            // 1: Google map services, 2: Huawei map services
            if (MobileServiceAvailability.getInstance().getServiceType() == 1) {

                MapView mapView = new MapView(getApplicationContext());
                mapView.onCreate(null);
                mapView.onPause();
                mapView.onDestroy();

            } else if (MobileServiceAvailability.getInstance().getServiceType() == 2) {

                com.huawei.hms.maps.MapView mapView = new com.huawei.hms.maps.MapView(getApplicationContext());
                mapView.onCreate(null);
                mapView.onPause();
                mapView.onDestroy();

            }
        } catch (Exception e) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On recreation the extra is removed before any routing, so the same deep link does not
        // open again.
        if (savedInstanceState != null) {// the activity is being recreated, drop the intent extra "scheme"
            getIntent().removeExtra("scheme");
        }

        super.onCreate(savedInstanceState);
        AppApplication.getInstance().recordLaunchTime();
        AppConfigManager.getInstance().fetchConfig(this, AppConfigManager.getInstance().getAppConfig().getRegion());
        isSchemeRoot = shouldOpenScheme();
        PushServiceManager.getInstance().registerPushToken();

        // Posting delays the map work until after onCreate returns.
        handler.post(this::preloadMap);

        WebPageHelper.fetchIncCss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The result is discarded here, so isSchemeRoot keeps the value from onCreate.
        shouldOpenScheme();
    }

}

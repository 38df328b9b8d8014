/*
 * The process-wide Application sets up shared services in a fixed order. It stores itself as a
 * static instance. It tracks whether any activity is started by counting activity start and stop
 * callbacks, and turns the changes into AppStatusEvent posts on the default EventBus. It
 * subscribes to those same events and routes them to empty protected hooks for subclasses. Static
 * AppInitializer entries are called both from attachBaseContext and from onCreate.
 */
package com.solnevel.android.core.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import io.reactivex.plugins.RxJavaPlugins;

import com.solnevel.android.core.event.AppStatusEvent;

import account.AccountManager;
import analytics.Analytics;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import logging.Logger;
import prefs.PreferenceStore;

import app.network.ApiClient;
import app.notification.NotificationHelper;
import app.services.MobileServiceAvailability;
import app.user.UserCache;
import app.util.AppUtils;
import app.util.LocaleUtils;
import app.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {
    /**
     * Every entry is called in list order, once from attachBaseContext and once near the end of
     * onCreate.
     */
    private static final List<AppInitializer> appInitializers = new ArrayList<>();
    /**
     * Counts activities that have started but not yet stopped. Zero means no activity is visible.
     */
    private int activeActivityCount;
    /**
     * Holds whether the last stopped activity stopped for a configuration change. The next start
     * reads it and then clears it, so a stop and start caused by rotation posts no background or
     * foreground event.
     */
    private boolean isActivityChangingConfigurations;

    @Override
    protected void attachBaseContext(Context base) {
        // The context returned by LocaleUtils.wrapContext becomes this application's base context.
        super.attachBaseContext(LocaleUtils.wrapContext(base));
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(this);

        if (appInitializers.size() > 0) {
            for (AppInitializer initializer : appInitializers) {
                initializer.onAttachBaseContext(this, base);
            }
        }
    }

    @Deprecated
    public static AppApplication getInstance() {
        return instance;
    }

    private static AppApplication instance;

    /** The application as a Context; null before onCreate. */
    public static Context getAppContext() {
        return instance;
    }

    /**
     * This is the global RxJava error handler. Errors that no subscriber can receive are only
     * logged, instead of going to the thread's uncaught-exception handler.
     */
    private static void logUnhandledRxError(Throwable e) throws Exception {
        Logger.error(e, "RxJava unhandled error");
    }

    private void initEarly() {
    }

    public long getAppLaunchTime() {
        // If no time is stored, or the stored time is zero, the current time is written and then
        // returned. The two values come from separate currentTimeMillis calls, so they can differ
        // by a few milliseconds.
        Long t = PreferenceStore.from(this).get("APP_LAUNCH_TIME", Long.class);
        if (t == null || t == 0) {
            recordLaunchTime();
            t = System.currentTimeMillis();
        }
        return t;
    }


    public boolean isInBackground() {
        return activeActivityCount == 0;
    }

    @CallSuper
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String uaPrefix = null;
        // The user-agent prefix in the manifest meta-data is required. If the package lookup
        // fails, or the prefix is missing or empty, onCreate throws IllegalArgumentException.
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            uaPrefix = ai.metaData.getString("com.solnevel.android.base.USER_AGENT_PREFIX");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(uaPrefix)) {
            throw new IllegalArgumentException("Cannot find the User Agent Prefix.");
        }
        AppUtils.setUserAgentPrefix(uaPrefix);

        // processes other than the main one get their own WebView data directory
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = AppUtils.getProcessName(this);
            if (!TextUtils.equals(processName, getPackageName())) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        MobileServiceAvailability.init(this);

        NotificationHelper.createNotificationChannels(this);

        PrefsUtils.init(this);

        initEarly();

        initSdks();

        // The local config must be loaded before ApiClient.init, because its region decides the
        // isInChina flag. loadLocalConfig throws if neither the saved file nor the bundled asset
        // can be read.
        AppConfigManager.getInstance().loadLocalConfig(this);

        boolean isInChina = "china".equals(AppConfigManager.getInstance().getAppConfig().getRegion());
        ApiClient.init(this, isInChina);

        RxJavaPlugins.setErrorHandler(AppApplication::logUnhandledRxError);

        UserCache.getInstance().init(this);
        AccountManager.getInstance().init(this);
        Analytics.init(this);
        // Initializers run after the user cache, account manager and analytics are set up.
        if (appInitializers.size() > 0) {
            for (AppInitializer initializer : appInitializers) {
                initializer.onAppCreate(this);
            }
        }

        recordLaunchTime();

        LocaleUtils.applySavedLocale(this);

        // Status codes trace as follows. Going from screen A to screen B starts B before A stops,
        // so the count moves from 1 to 2 and status 3 is posted. Rotating stops A with the
        // configuration-change flag set, so the count drops to 0 and nothing is posted. The new A
        // then starts at a count of 1 with the flag set, so it posts 3 rather than 1.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                activeActivityCount++;
                // 1: app entered foreground, 3: foreground activity changed
                int status = 3;

                // Only the change from 0 to 1 counts as entering the foreground, unless the
                // previous activity stopped for a configuration change.
                if (activeActivityCount == 1 && !isActivityChangingConfigurations) {
                    status = 1;
                }
                isActivityChangingConfigurations = false;

                EventBus.getDefault().post(new AppStatusEvent(status, activity));
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // The flag must be read before the count check below, and it stays set for the
                // onActivityStarted call that follows.
                isActivityChangingConfigurations = activity.isChangingConfigurations();
                activeActivityCount--;
                if (activeActivityCount == 0 && !isActivityChangingConfigurations) {
                    // 2: app entered background
                    EventBus.getDefault().post(new AppStatusEvent(2, null));
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }

        });

        // The events posted by the callbacks above reach onAppStatusEvent on the main thread only
        // after this registration.
        EventBus.getDefault().register(this);
    }

    public void recordLaunchTime() {
        PreferenceStore.from(this).put("APP_LAUNCH_TIME", System.currentTimeMillis(), true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated process environments, never on a production
        // device.
        EventBus.getDefault().unregister(this);
        instance = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppStatusEvent(AppStatusEvent event) {
        if (event.getStatus() == 1)
            onAppEnterForeground(event.getActivity());
        else if (event.getStatus() == 2) {
            onAppEnterBackground();
        } else if (event.getStatus() == 3) {
            onForegroundActivityChanged(event.getActivity());
        }
    }

    /**
     * The three hooks below do nothing here. Subclasses override them to react to the status codes
     * dispatched above.
     */
    protected void onForegroundActivityChanged(@NonNull Activity activity) {
    }

    protected void onAppEnterForeground(@NonNull Activity activity) {
    }

    protected void onAppEnterBackground() {
    }

    @CallSuper
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LocaleUtils.updateConfig(this, newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * Called from onCreate after PrefsUtils.init and before the local config is loaded. Subclasses
     * add their SDK setup here.
     */
    protected void initSdks() {
    }

    /**
     * The application calls onAttachBaseContext before MultiDex-backed classes are used. It calls
     * onAppCreate after the core services exist.
     */
    public interface AppInitializer {

        void onAttachBaseContext(Application application, Context base);

        void onAppCreate(Application application);
    }

}

/*
 * A lazily created singleton holds the current AppConfig. At startup loadLocalConfig reads the
 * config saved in private storage, and falls back to the bundled asset when that file is missing
 * or has no region. requestConfig fetches a fresh config from the server on the IO scheduler. On
 * the main thread it replaces the held config, writes it to private storage and posts an
 * AppConfigEvent saying whether the region changed. Starting a new request first disposes the
 * previous one. A separate preference holds the sync-to-watch flag.
 */
package com.solnevel.android.core.app;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.event.AppConfigEvent;
import com.solnevel.android.restfulapi.common.api.CommonApi;
import com.solnevel.android.restfulapi.common.model.AppConfig;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import app.network.ApiClient;
import app.util.JsonUtils;
import app.util.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import logging.Logger;
import prefs.PreferenceStore;

public class AppConfigManager {

    private static final String PREF_KEY_SYNC_TO_WATCH = "key_sync_to_watch";

    /**
     * saveConfig writes this file to app-private storage, and loadLocalConfig reads it first.
     */
    private static final String APP_CONFIG_FILE = "app_config_2.json";

    private AppConfig appConfig;

    private static AppConfigManager sInstance;

    public static AppConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppConfigManager();
        }
        return sInstance;
    }

    private Disposable mConfigSubscription;

    private AppConfigManager() {
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }


    public Boolean getSyncToWatch(Context context) {
        // Returns null when the flag has never been set.
        return PreferenceStore.from(context).get(PREF_KEY_SYNC_TO_WATCH, Boolean.class);
    }

    public void setSyncToWatch(Context context, Boolean active) {
        PreferenceStore.from(context).put(PREF_KEY_SYNC_TO_WATCH, active, true);
    }

    /**
     * Load the saved config, falling back to the assets file.
     */
    public void loadLocalConfig(Context context) {
        try {
            // Any failure here, such as the missing file on first run or a parse error, is
            // swallowed. The asset fallback below then decides.
            appConfig = JsonUtils.read(new InputStreamReader(context.openFileInput(APP_CONFIG_FILE)),
                    new TypeReference<AppConfig>() {
                    });
        } catch (Exception ignored) {
        }


        // A saved config without a region counts as unusable, so the bundled asset replaces it.
        if (appConfig == null || TextUtils.isEmpty(appConfig.getRegion())) {
            try {
                appConfig = JsonUtils.read(new InputStreamReader(context.getAssets().open("app_config.json")),
                        new TypeReference<AppConfig>() {
                        });
            } catch (Exception ignored) {
            }
        }

        if (appConfig == null) {
            throw new RuntimeException("Cannot load the app config.");
        }
    }

    public void fetchConfig(BaseActivity activity, String region) {
        // Passes 100 retries and a 60,000 ms delay to RetryWithDelay, with no callbacks.
        requestConfig(activity, region, 100, 60 * 1000, null, null);
    }

    public void requestConfig(final BaseActivity activity, final String region, int retryCount, long delayTime, final Runnable onSuccess,
                                 final Runnable onError) {
        // Disposing the earlier subscription ensures only the latest request can save a config or
        // run callbacks.
        cancelLoading();

        Observable<AppConfig> call = ApiClient.getService(CommonApi.class).getSolnevelConfig(region);
        if (retryCount > 0) {
            call = call.retryWhen(new RetryWithDelay(retryCount, delayTime));
        }

        mConfigSubscription = call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> saveConfig(activity, onSuccess, s), e -> onLoadError(onError, e));

        // The subscription goes to the activity's disposeOnDestroy, which ties it to that
        // activity.
        activity.disposeOnDestroy(mConfigSubscription);
    }

    private void saveConfig(final BaseActivity activity, final Runnable onSuccess, AppConfig config) throws Exception {
        // whether the region changed
        boolean changed = !TextUtils.equals(this.appConfig.getRegion(), config.getRegion());
        appConfig = config;
        // The file is written before the event is posted. A write failure propagates to the
        // subscribe error path, so no event is posted and onSuccess does not run.
        JsonUtils.write(new OutputStreamWriter(activity.openFileOutput(APP_CONFIG_FILE, Context.MODE_PRIVATE)), appConfig);
        EventBus.getDefault().post(new AppConfigEvent(appConfig, changed));
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    private static void onLoadError(Runnable onError, Throwable e) throws Exception {
        Logger.log("Failed to load the App Config.");
        if (onError != null) {
            onError.run();
        }
    }

    public void cancelLoading() {
        if (mConfigSubscription != null) {
            mConfigSubscription.dispose();
        }
    }

}

/*
 * Runs a chain of full-screen launch ads over the app's lifetime from one shared instance.
 * Attaching an activity adds a lifecycle observer. Its onCreate starts a session that fetches the
 * L2 and L5 configs, and also the L1 and L3 configs when asked. Each config request runs on the io
 * scheduler and is handled on the main thread. The handler stores a source, and later timers load
 * one shared delayedAd loader and set a per-level ready flag that showDelayedAd checks.
 * Application-wide activity callbacks count started screens: on the first start they call
 * showLaunchAdIfDue and scheduleL5Ad, and when the count drops to zero they call onAppBackground
 * and cancelL5Show. Destroying the attached owner calls reset, which disposes every pending
 * request and timer.
 */
package com.solnevel.android.ads.launchingad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.solnevel.android.ads.utils.AcceptedAdSources;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ads3.FullScreenAdLoader;
import app.network.ApiClient;
import app.util.AppUtils;
import app.util.RetryWithDelay;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

import logging.Logger;

/**
 * Every Rx chain here observes on the main thread, and lifecycle callbacks run there too, so all
 * fields are read and written from that one thread.
 */
public class LaunchingAdManager {

    private static LaunchingAdManager    instance;

    /**
     * Set by attach and used only as the context for the L1 request when onCreate fires with
     * loadOnCreate set.
     */
    private AppCompatActivity            currentActivity;
    private boolean                      loadOnCreate;

    /**
     * Created once the L1 config arrives, and shown as soon as it loads unless the L1 timeout has
     * already fired.
     */
    private FullScreenAdLoader                     l1Ad;
    /**
     * Single loaded ad shared by the L3, L4 and L5 paths. loadDelayedAd stores a loader here only
     * after it has loaded, and showing it clears the field, so at most one delayed ad waits at a
     * time.
     */
    private FullScreenAdLoader                     delayedAd;

    /**
     * Created per session in initSession and nulled in reset. It carries only the L1 timeout post,
     * which removeCallbacksAndMessages(null) cancels when L1 loads or fails.
     */
    private Handler                      handler;

    /**
     * Set by onL1Timeout. Once true, a late L1 load is paused and dropped instead of shown, and a
     * late failure posts no second event.
     */
    private boolean                      timedOut;
    /**
     * Wall-clock time of the last real move to background. A value of 0 means none has happened
     * this session, so showLaunchAdIfDue cannot mark a launch due.
     */
    private long                         lastBackgroundTime;
    /**
     * Minimum time in background, ten minutes by default, before a return to the foreground counts
     * as a new launch.
     */
    private long                         refreshIntervalMillis = 10 * 60 * 1000;
    /**
     * Refreshed on every first activity start. When it is false, a due launch still requests the
     * L4 config but shows nothing, and it keeps launchDue and l2Source for a later start.
     */
    private boolean                      l2Enabled             = true;

    /**
     * Each source is filled by its level's config callback and nulled on error or reset. A null
     * source makes that level's timer or load do nothing.
     */
    private AdSource                     l2Source;
    private AdSource                     l3Source;
    private AdSource                     l4Source;
    private AdSource                     l5Source;

    /**
     * Number of currently started activities. A value of 1 after a start means the app came to the
     * foreground, and 0 after a stop means it left.
     */
    private int                          activityStartCount;
    private boolean                      configurationChanging;                                      // did the last stopped activity stop to be recreated (e.g. rotation)?
    /**
     * Reference point for the L3 delay. It is stamped when L1 closes, has no config or fails its
     * config request, and onL3ConfigLoaded subtracts the time waited since then.
     */
    private long                         l3LoadedTime;
    /**
     * Reference point for the L4 delay, stamped when showLaunchAdIfDue requests the L4 config or
     * when the launch ad closes.
     */
    private long                         l4LoadedTime;
    private boolean                      launchDue;                                                  // is it time to display launch ad after time condition is met?
    /**
     * Each flag is set once the delayed ad has loaded for that level. showDelayedAd needs at least
     * one of them and clears all three after showing.
     */
    private boolean                      l3Ready;
    private boolean                      l4Ready;
    private boolean                      l5Ready;

    private Disposable                          requestDisposable;
    private Disposable                          l1ConfigDisposable;
    private Disposable                          l2ConfigDisposable;
    private Disposable                          l5ConfigDisposable;
    /**
     * A non-null l5TimerDisposable is what makes scheduleL5Ad return early, even after its timer
     * has fired.
     */
    private Disposable                          l3TimerDisposable;
    private Disposable                          l4TimerDisposable;
    private Disposable                          l5TimerDisposable;
    /**
     * Set to true only when showDelayedAd showed an ad while L5 was ready. After that,
     * scheduleL5Ad does nothing for the rest of the session.
     */
    private boolean                      delayedAdShown;

    /**
     * Binds a session to the attached activity: ON_CREATE starts it and ON_DESTROY clears all
     * per-session state.
     */
    private final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {

        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {
            initSession();
            // L1, together with L3, is requested only when attach asked for it. The L2 and L5
            // configs are fetched in either case.
            if (loadOnCreate) {
                requestL1Ad(currentActivity);
            }
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            reset();
        }

    };

    private LaunchingAdManager() {
    }

    /**
     * Creates the instance lazily without locking, so it relies on being called from one thread,
     * as every caller in this class is.
     */
    public static LaunchingAdManager getInstance() {
        if (instance == null)
            instance = new LaunchingAdManager();
        return instance;
    }

    /**
     * Pauses and drops both loaders, clears sources, times and flags, and disposes every request
     * and timer so none of their callbacks run afterwards. activityStartCount and
     * configurationChanging are left alone because they track app-wide activity starts, not one
     * session.
     */
    private void reset() {
        handler = null;
        timedOut = false;
        if (l1Ad != null) {
            l1Ad.pause();
            l1Ad = null;
        }
        if (delayedAd != null) {
            delayedAd.pause();
            delayedAd = null;
        }
        lastBackgroundTime = 0;
        l2Source = null;
        l3Source = null;
        l4Source = null;
        l5Source = null;
        l3LoadedTime = 0;
        l4LoadedTime = 0;
        launchDue = false;
        l3Ready = false;
        l4Ready = false;
        l5Ready = false;
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        if (l1ConfigDisposable != null) {
            l1ConfigDisposable.dispose();
            l1ConfigDisposable = null;
        }
        if (l2ConfigDisposable != null) {
            l2ConfigDisposable.dispose();
            l2ConfigDisposable = null;
        }
        if (l5ConfigDisposable != null) {
            l5ConfigDisposable.dispose();
            l5ConfigDisposable = null;
        }
        if (l3TimerDisposable != null) {
            l3TimerDisposable.dispose();
            l3TimerDisposable = null;
        }
        if (l4TimerDisposable != null) {
            l4TimerDisposable.dispose();
            l4TimerDisposable = null;
        }
        if (l5TimerDisposable != null) {
            l5TimerDisposable.dispose();
            l5TimerDisposable = null;
        }
        delayedAdShown = false;
    }

    /**
     * currentActivity and loadOnCreate are set before addObserver because adding an observer to an
     * already created lifecycle replays ON_CREATE inside that call.
     */
    public void attach(@NonNull AppCompatActivity activity, boolean loadOnCreate) {
        currentActivity = activity;
        this.loadOnCreate = loadOnCreate;
        activity.getLifecycle().addObserver(lifecycleObserver);
    }

    /**
     * Restores the defaults, overriding any earlier setter calls, and creates the Handler before
     * the requests, since the L1 path later posts its timeout on it.
     */
    private void initSession() {
        refreshIntervalMillis = 10 * 60 * 1000;
        l2Enabled             = true;
        handler               = new Handler();

        requestL2Ad();
        requestL5Ad();
    }

    /**
     * A delayedAd without any ready flag stays queued; for example, one handed in through
     * setDelayedAd waits until some level marks itself ready. delayedAdShown is overwritten with
     * l5Ready, so only a show made while L5 was ready blocks further L5 scheduling.
     */
    public void showDelayedAd(Activity activity) {
        if (l3Ready || l4Ready || l5Ready) {
            if (delayedAd != null) {
                delayedAd.show(activity);
                delayedAd      = null;
                delayedAdShown = l5Ready;
                l3Ready        = false;
                l4Ready        = false;
                l5Ready        = false;
            }
        }
    }

    /**
     * Runs on each first activity start. With the default 600000 ms, going to background at t and
     * returning at t+700000 gives 700000 >= 600000, so the launch becomes due; returning at
     * t+300000 does not. The time check only runs once an L2 source is held.
     */
    public void showLaunchAdIfDue(Activity activity) {
        long now = System.currentTimeMillis();
        // if L2-l4 pair has not run, but time condition is met, schedule it
        if (!launchDue && (l2Source != null)) {
            boolean timeConditionMet = (lastBackgroundTime > 0) && ((now - lastBackgroundTime) >= refreshIntervalMillis);
            launchDue = timeConditionMet;
        }
        if (launchDue) {
            // Each due launch fetches the L4 config and stamps l4LoadedTime, so onL4ConfigLoaded
            // measures its delay from this moment.
            requestL4Ad();
            l4LoadedTime = System.currentTimeMillis();
            // With L2 disabled, nothing is shown and launchDue and l2Source are kept, so a later
            // first start can still show the launch ad.
            if (l2Enabled) {
                // delayedAd is ready
                if (delayedAd != null) {
                    // This listener replaces the one set when the ad was loaded, so closing this
                    // ad hands control to scheduleL4Show.
                    delayedAd.setListener(new FullScreenAdLoader.Listener() {

                        @Override
                        public void onAdLoaded(@NonNull FullScreenAdLoader sender) {
                            if (l4TimerDisposable != null) {
                                l4TimerDisposable.dispose();
                                l4TimerDisposable = null;
                            }
                        }

                        @Override
                        public void onAdFailed(@NonNull FullScreenAdLoader sender) {
                        }

                        @Override
                        public void onAdShown(@NonNull FullScreenAdLoader sender) {
                        }

                        @Override
                        public void onAdClosed(@NonNull FullScreenAdLoader sender) {
                            // The L4 delay restarts from the moment the launch ad is closed.
                            scheduleL4Show(System.currentTimeMillis());
                        }

                    });
                    delayedAd.show(activity);
                    // Clearing the slot lets loadDelayedAd load a fresh ad for later levels.
                    delayedAd   = null;
                }
                else {
                    // L2 ad show
                    ActivityL2AdLoading.start(AppApplication.getInstance(), l2Source);
                }
                // Consumed here: another launch needs a new long stay in background and a fresh L2
                // config, which onAppBackground requests.
                launchDue = false;
                l2Source  = null;
            }
        }
    }

    /**
     * The delay is the source's delayShow in seconds, or 15 when properties are missing or
     * delayShow is 0 or less; for example, delayShow 30 loads the L4 ad 30 s after the close.
     * l4Source is moved into a local and nulled, so a second call does nothing until a new L4
     * config arrives.
     */
    void scheduleL4Show(long now) {
        l4LoadedTime = now;
        if (l4Source != null) {
            long interval = (l4Source.getProperties() == null) || (l4Source.getProperties().getDelayShow() <= 0) ? 15 : l4Source.getProperties().getDelayShow();

            AdSource source;
            source    = l4Source;
            l4Source  = null;
            // Disposing first keeps a single L4 timer, including replacing one started by
            // onL4ConfigLoaded.
            if (l4TimerDisposable != null)
                l4TimerDisposable.dispose();
            l4TimerDisposable = Observable.timer(interval, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> onL4ShowTimer(source, data), error -> ignoreL4ShowError(error));
        }
    }

    /**
     * Stamps the time that showLaunchAdIfDue compares against. The L2 request returns early if an
     * L2 source is still held.
     */
    public void onAppBackground() {
        lastBackgroundTime = System.currentTimeMillis();
        requestL2Ad();
    }

    /**
     * L3 is requested first so its source can be ready when the L1 ad closes. The L1 config
     * request errors after 2000 ms and takes the error path, which posts L1AdEvent(4).
     */
    private void requestL1Ad(Activity activity) {
        requestL3Ad();
        l1ConfigDisposable = ApiClient.getService(AdApiRx.class)
                .getModuleAdConfigs("launch", "L1", AcceptedAdSources.buildAcceptSources(AppApplication.getInstance()),
                        AdConfigHelper.getCarrierName(activity))
                .timeout(2000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onL1ConfigLoaded(activity, data), error -> onL1ConfigError(error));
    }

    /**
     * A found source replaces any earlier loader, pausing it first, and arms the L1 timeout; a
     * missing source reports failure at once and starts the L3 clock. L1AdEvent is posted with 1
     * after show is called, 2 from onAdShown, 3 from onAdClosed and 4 on every failure path,
     * including the timeout.
     */
    private void onL1ConfigLoaded(Activity activity, List<AdConfig> sources) throws Exception {
        AdSource source = AdConfigHelper.findAdSource(sources, "launch", "L1");
        if (source != null) {
            if (l1Ad != null) {
                l1Ad.pause();
            }
            l1Ad = new FullScreenAdLoader(activity, source);
            l1Ad.setListener(new FullScreenAdLoader.Listener() {

                @Override
                public void onAdFailed(@NonNull FullScreenAdLoader e) {
                    Logger.debug("Failed to load L1 Ad");
                    // The timeout post is removed first so it cannot fire after a result. If it
                    // already fired, timedOut keeps a second event 4 from being posted.
                    handler.removeCallbacksAndMessages(null);
                    if (!timedOut) {
                        EventBus.getDefault().post(new L1AdEvent(4));
                    }
                }

                @Override
                public void onAdLoaded(@NonNull FullScreenAdLoader e) {
                    handler.removeCallbacksAndMessages(null);
                    if (!timedOut) {
                        // A pending L3 timer from onL3ConfigLoaded is stopped because the L3 delay
                        // restarts when this L1 ad closes.
                        if (l3TimerDisposable != null) {
                            l3TimerDisposable.dispose();
                            l3TimerDisposable = null;
                        }
                        l1Ad.show(activity);
                        EventBus.getDefault().post(new L1AdEvent(1));
                    } else {
                        Logger.debug("L1 Ad loading timeout");
                        l1Ad.pause();
                        l1Ad = null;
                    }
                }

                @Override
                public void onAdClosed(@NonNull FullScreenAdLoader e) {
                    l3LoadedTime = System.currentTimeMillis(); // To get L3 time correctly

                    // For example, delayShow 20 loads the L3 ad 20 s after the close, and missing
                    // or non-positive values give 15 s.
                    if (l3Source != null) {
                        long delaySeconds = (l3Source.getProperties() == null) || (l3Source.getProperties().getDelayShow() <= 0) ? 15 : l3Source.getProperties().getDelayShow();
                        if (l3TimerDisposable != null) {
                            l3TimerDisposable.dispose();
                        }
                        l3TimerDisposable = Observable.timer(delaySeconds, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(data -> onL3Delay(data), error -> ignoreL3Error(error));
                    }

                    EventBus.getDefault().post(new L1AdEvent(3));
                }

                // Has the same effect as markL3Ready and serves as the callback for onL3Delay
                // inside this listener.
                private void setL3Ready() {
                    l3Ready = true;
                }

                private void onL3Delay(Long data) throws Exception {
                    loadDelayedAd(l3Source, this::setL3Ready);
                }

                private void ignoreL3Error(Throwable error) throws Exception {
                    // Nothing to do actually
                }

                @Override
                public void onAdShown(@NonNull FullScreenAdLoader adLoader) {
                    EventBus.getDefault().post(new L1AdEvent(2));
                }

            });
            l1Ad.load();

            // The default L1 wait is 2000 ms. When the source has properties with a positive load
            // timeout, that value replaces it as is.
            long timeout = 2 * 1000;
            if ((source.getProperties() != null) && (source.getProperties().getLoadTimeout() > 0)) {
                timeout = source.getProperties().getLoadTimeout();
            }
            // Whichever comes first decides: a loader callback removes this post, or onL1Timeout
            // sets timedOut and reports failure.
            handler.postDelayed(this::onL1Timeout, timeout);
        } else {
            Logger.debug("No config for L1 Ad");
            l3LoadedTime = System.currentTimeMillis(); // To get L3 time correctly
            EventBus.getDefault().post(new L1AdEvent(4));
        }
        // Only one config result is handled, so the subscription is disposed once it has been
        // processed.
        l1ConfigDisposable.dispose();
    }

    private void onL1Timeout() {
        timedOut = true;
        EventBus.getDefault().post(new L1AdEvent(4));
    }

    /**
     * Being static, it reaches state through getInstance. It handles both the 2000 ms timeout and
     * any request error, and it stamps l3LoadedTime so the L3 delay counts from here.
     */
    private static void onL1ConfigError(Throwable error) throws Exception {
        Logger.debug("L1 config loading timeout");
        getInstance().l3LoadedTime = System.currentTimeMillis(); // To get L3 time correctly
        EventBus.getDefault().post(new L1AdEvent(4));
    }

    /**
     * No request is made while an L2 source is held, since only showLaunchAdIfDue consumes it.
     * Failures go through RetryWithDelay, and an error that still reaches the subscriber is
     * dropped, leaving l2Source null.
     */
    private void requestL2Ad() {
        if (l2Source != null) {
            return;
        }
        if (l2ConfigDisposable != null)
            l2ConfigDisposable.dispose();
        l2ConfigDisposable = ApiClient.getService(AdApiRx.class)
                .getModuleAdConfigs("launch", "L2", AcceptedAdSources.buildAcceptSources(AppApplication.getInstance()),
                        AdConfigHelper.getCarrierName(AppApplication.getInstance()))
                .retryWhen(new RetryWithDelay(3, 15000))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onL2ConfigLoaded(data), error -> ignoreL2ConfigError(error));
    }

    /**
     * A response without an L2 entry leaves l2Source as it was.
     */
    private void onL2ConfigLoaded(List<AdConfig> sources) throws Exception {
        AdSource source = AdConfigHelper.findAdSource(sources, "launch", "L2");
        if (source != null) {
            l2Source = source;
        }
    }

    private static void ignoreL2ConfigError(Throwable error) throws Exception {
    }

    private void requestL4Ad() {
        requestL4Ad(false);
    }

    /**
     * The only call passes reloadOnly as false, so onL4ConfigLoaded starts its timer only while
     * some delay remains.
     */
    private void requestL4Ad(boolean reloadOnly) {
        Logger.debug("Start to request L4 Ad...");
        // requestDisposable is shared by the L3 and L4 config requests. Starting one disposes
        // whichever of them was still pending.
        if (requestDisposable != null)
            requestDisposable.dispose();
        requestDisposable = ApiClient.getService(AdApiRx.class)
                .getModuleAdConfigs("launch", "L4", AcceptedAdSources.buildAcceptSources(AppApplication.getInstance()),
                        AdConfigHelper.getCarrierName(AppApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onL4ConfigLoaded(reloadOnly, data), error -> onL4ConfigError(error));
    }

    private void requestL3Ad() {
        requestL3Ad(false);
    }

    private void requestL3Ad(boolean reloadOnly) {
        Logger.debug("Start to request L3 Ad...");
        if (requestDisposable != null)
            requestDisposable.dispose();
        requestDisposable = ApiClient.getService(AdApiRx.class)
                .getModuleAdConfigs("launch", "L3", AcceptedAdSources.buildAcceptSources(AppApplication.getInstance()),
                        AdConfigHelper.getCarrierName(AppApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onL3ConfigLoaded(reloadOnly, data), error -> onL3ConfigError(error));
    }

    /**
     * The remaining wait is delayShow × 1000 minus the time since l3LoadedTime. For example,
     * delayShow 15 with L1 closed 4000 ms ago gives 15000 − 4000 = 11000 ms. While l3LoadedTime is
     * still 0, the result is negative and no timer starts; the L1 close then starts its own L3
     * timer.
     */
    private void onL3ConfigLoaded(boolean reloadOnly, List<AdConfig> sources) throws Exception {
        Logger.debug("Requesting L3 ad is successful.");
        AdSource source = AdConfigHelper.findAdSource(sources, "launch", "L3");
        if (source != null) {
            l3Source = source;
            long interval = (l3Source.getProperties() == null) || (l3Source.getProperties().getDelayShow() <= 0) ? 15 : l3Source.getProperties().getDelayShow();
            interval *= 1000;
            interval -= (System.currentTimeMillis() - l3LoadedTime);
            if (reloadOnly || (interval > 0)) {
                l3TimerDisposable = Observable.timer(interval, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> onL3Timer(data), error -> ignoreL3TimerError(error));
            }
        }
    }

    /**
     * If an ad already waits in the shared slot, loadDelayedAd marks L3 ready at once without
     * loading.
     */
    private void onL3Timer(Long data) throws Exception {
        loadDelayedAd(l3Source, this::markL3Ready);
    }

    private void markL3Ready() {
        l3Ready = true;
    }

    private static void ignoreL3TimerError(Throwable error) throws Exception {
        // Nothing to do
    }

    private void onL3ConfigError(Throwable error) throws Exception {
        Logger.debug("Failed to request L3 Ad.");
        l3Source = null;
    }

    /**
     * Uses the same arithmetic as L3, measured from l4LoadedTime. For example, delayShow 10 with a
     * response 800 ms after the request gives a 9200 ms timer.
     */
    private void onL4ConfigLoaded(boolean reloadOnly, List<AdConfig> sources) throws Exception {
        Logger.debug("Requesting L4 ad is successful.");
        AdSource source = AdConfigHelper.findAdSource(sources, "launch", "L4");
        if (source != null) {
            l4Source = source;
            long interval = (l4Source.getProperties() == null) || (l4Source.getProperties().getDelayShow() <= 0) ? 15 : l4Source.getProperties().getDelayShow();
            interval *= 1000;
            interval -= (System.currentTimeMillis() - l4LoadedTime);
            if (reloadOnly || (interval > 0)) {
                l4TimerDisposable = Observable.timer(interval, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> onL4Timer(data), error -> ignoreL4TimerError(error));
            }
        }
    }

    private void onL4Timer(Long data) throws Exception {
        loadDelayedAd(l4Source, this::markL4Ready);
    }

    private void markL4Ready() {
        l4Ready = true;
    }

    private static void ignoreL4TimerError(Throwable error) throws Exception {
        // Nothing to do
    }

    /**
     * Uses the source captured by scheduleL4Show, because l4Source was nulled when that timer
     * started.
     */
    private void onL4ShowTimer(AdSource source, Long data) throws Exception {
        loadDelayedAd(source, this::markL4Shown);
    }

    private void markL4Shown() {
        l4Ready = true;
    }

    private static void ignoreL4ShowError(Throwable error) throws Exception {
        // Nothing to do
    }

    private void onL4ConfigError(Throwable error) throws Exception {
        Logger.debug("Failed to request L4 Ad.");
        l4Source = null;
    }

    /**
     * Any earlier L5 request is disposed, so only the latest response schedules L5.
     */
    private void requestL5Ad() {
        Logger.debug("Start to request L5 Ad...");
        if (l5ConfigDisposable != null)
            l5ConfigDisposable.dispose();
        l5ConfigDisposable = ApiClient.getService(AdApiRx.class)
                .getModuleAdConfigs("launch", "L5", AcceptedAdSources.buildAcceptSources(AppApplication.getInstance()),
                        AdConfigHelper.getCarrierName(AppApplication.getInstance()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> onL5ConfigLoaded(data), error -> onL5ConfigError(error));
    }

    private void onL5ConfigLoaded(List<AdConfig> sources) throws Exception {
        Logger.debug("Requesting L5 ad is successful.");
        AdSource source = AdConfigHelper.findAdSource(sources, "launch", "L5");
        if (source != null) {
            l5Source = source;
            scheduleL5Ad();
        }
    }

    /**
     * Called on every first activity start and after the L5 config arrives. It returns early while
     * an L5 timer handle exists, after an L5-ready show, or without an L5 source. The delay is
     * delayShow seconds, or 15 when it is missing or non-positive, so the default gives 15000 ms.
     */
    public void scheduleL5Ad() {
        if ((l5TimerDisposable != null) || delayedAdShown) {
            return;
        }
        if (l5Source == null) {
            return;
        }
        long interval = (l5Source.getProperties() == null) || (l5Source.getProperties().getDelayShow() <= 0) ? 15 : l5Source.getProperties().getDelayShow();
        interval *= 1000;
        if (interval > 0) {
            // The handle stays set after the timer fires, so later calls return early until
            // cancelL5Show clears it on going to background.
            l5TimerDisposable = Observable.timer(interval, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> onL5Timer(data), error -> ignoreL5TimerError(error));
        }
    }

    /**
     * Runs when the app goes to background. Clearing the handle lets the next foreground start
     * begin a fresh L5 timer.
     */
    public void cancelL5Show() {
        if (l5TimerDisposable != null) {
            l5TimerDisposable.dispose();
            l5TimerDisposable = null;
        }
    }

    private void onL5Timer(Long data) throws Exception {
        loadDelayedAd(l5Source, this::setL5Pending);
    }

    private void setL5Pending() {
        l5Ready = true;
    }

    private static void ignoreL5TimerError(Throwable error) throws Exception {
        // Nothing to do
    }

    private void onL5ConfigError(Throwable error) throws Exception {
        Logger.debug("Failed to request L5 Ad.");
        l5Source = null;
    }

    /**
     * Only one delayed ad is kept. If one is already loaded, the caller's ready flag is set at
     * once and that ad serves this level too. No load starts without a source or while the app is
     * in background. A failed load only logs, so the slot stays empty and no flag is set.
     */
    private void loadDelayedAd(AdSource source, Runnable onLoaded) {
        if (delayedAd != null) {
            if (onLoaded != null) {
                onLoaded.run();
            }
            return;
        }
        if ((source == null) || AppApplication.getInstance().isInBackground())
            return;

        Logger.debug("Start to load the delayed Ad (L3, L4 or L5)...");
        FullScreenAdLoader delayedAd = new FullScreenAdLoader(AppApplication.getInstance(), source);
        delayedAd.setListener(new FullScreenAdLoader.Listener() {

            @Override
            public void onAdLoaded(@NonNull FullScreenAdLoader sender) {
                Logger.debug("Load the delayed Ad (L3, L4 or L5) successfully.");
                // Stored only on success, so showDelayedAd never gets a loader that has not
                // loaded.
                LaunchingAdManager.this.delayedAd = sender;
                if (onLoaded != null) {
                    onLoaded.run();
                }

            }

            @Override
            public void onAdFailed(@NonNull FullScreenAdLoader sender) {
                Logger.debug("Failed to load the delayed Ad (L3, L4 or L5).");
            }

            @Override
            public void onAdShown(@NonNull FullScreenAdLoader sender) {

            }

            @Override
            public void onAdClosed(@NonNull FullScreenAdLoader sender) {

            }

        });
        delayedAd.load();
    }

    /**
     * Takes a loader and clears its listener without setting any ready flag. showLaunchAdIfDue can
     * show it directly, but showDelayedAd waits until some level marks itself ready.
     */
    void setDelayedAd(FullScreenAdLoader delayedAd) {
        delayedAd.setListener(null);
        this.delayedAd = delayedAd;
    }

    /**
     * Stops a pending L4 timer, whether onL4ConfigLoaded or scheduleL4Show started it.
     */
    void cancelL4Show() {
        if (l4TimerDisposable != null) {
            l4TimerDisposable.dispose();
            l4TimerDisposable = null;
        }
    }

    /**
     * The callbacks go through getInstance and outlive sessions because reset leaves the start
     * count alone. Registering more than once would count each start several times, so one
     * registration is expected.
     */
    public void registerActivityCallbacks(@NonNull Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // For example, A starts (count 1, launch check), then A opens B, which starts
                // (count 2) before A stops (back to 1), so B gets only the delayed-ad check.
                activityStartCount++;
                // A start right after a stop for a configuration change is the same screen being
                // recreated, not a return to the foreground, so it is not acted on.
                boolean recreated = configurationChanging;
                configurationChanging = false;
                // only the main process drives the launch ads
                if (!recreated && TextUtils.equals(AppUtils.getProcessName(application), application.getPackageName())) {
                    if (activityStartCount == 1) {
                        // Any activity that is not a BaseActivity turns L2 off for this start.
                        boolean l2AdEnabled = activity instanceof BaseActivity && ((BaseActivity) activity).isL2AdEnabled();
                        LaunchingAdManager.getInstance().setL2Enabled(l2AdEnabled);
                        LaunchingAdManager.getInstance().showLaunchAdIfDue(activity);
                        LaunchingAdManager.getInstance().scheduleL5Ad();
                    } else if (activity instanceof BaseActivity && ((BaseActivity) activity).isDelayedAdEnabled()) {
                        LaunchingAdManager.getInstance().showDelayedAd(activity);
                    }
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                activityStartCount--;
                // Recorded on every stop so that the next onActivityStarted can tell a recreation
                // from a real return.
                configurationChanging = activity.isChangingConfigurations();
                // Only a real move to background, meaning the last started activity stopped
                // without a configuration change and in the main process, stamps the background
                // time and cancels the L5 timer.
                if (activityStartCount == 0 && !configurationChanging && TextUtils.equals(AppUtils.getProcessName(application), application.getPackageName())) {
                    LaunchingAdManager.getInstance().onAppBackground();
                    LaunchingAdManager.getInstance().cancelL5Show();
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
            }

        });
    }

    /**
     * initSession resets this to ten minutes, so a value set before a session starts is lost.
     */
    public void setRefreshIntervalMillis(long refreshIntervalMillis) {
        this.refreshIntervalMillis = refreshIntervalMillis;
    }

    public void setL2Enabled(boolean l2Enabled) {
        this.l2Enabled = l2Enabled;
    }

    /**
     * Setting it to true makes the next showLaunchAdIfDue skip the elapsed-time check and run the
     * launch path.
     */
    void setLaunchDue(boolean launchDue) {
        this.launchDue = launchDue;
    }

    /**
     * Moves the point that onL4ConfigLoaded subtracts from to now.
     */
    void recordL4Time(){
        l4LoadedTime = System.currentTimeMillis();
    }

}

/*
 * Produces a NativeAd for an AdSource and reports the result to a NativeAdListener through
 * onAdReady or onAdLoadError. When the source's config already lists advertisings, the first one
 * is checked locally for validity and display period. Otherwise the ad is fetched through AdApiRx
 * on the IO scheduler, with the result handled on the main-thread scheduler. Each load first calls
 * reset, which disposes any pending request and drops the previous ad and source.
 */
package com.solnevel.android.ad.ads.nativead;

import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.ad.model.Advertising;

import iothread.IoScheduler;
import network.ServiceFactory;
import io.reactivex.disposables.Disposable;
import mainthread.MainThreadScheduler;

import java.util.List;

public class AdLoader {
    /**
     * Marks an invalid fetched ad, so onAdLoadFailed can give code 0 instead of the
     * request-failure code 2.
     */
    private static class AdException extends RuntimeException {}

    private NativeAdListener listener;
    private NativeAd nativeAd;
    private Disposable disposable;
    private AdApiRx adApi;
    private AdSource adSource;

    /**
     * Only a valid fetched ad becomes a NativeAd, wired to the kept source and the current
     * listener. An invalid one is raised as AdException instead.
     */
    private void onAdLoaded(Advertising advertising) throws Exception {
        if (advertising.isValid()) {
            nativeAd = new NativeAd(advertising);
            nativeAd.setAdSource(adSource);
            nativeAd.setAdListener(listener);
            if (listener != null) {
                listener.onAdReady(nativeAd);
            }
        } else {
            throw new AdException();
        }
    }

    /**
     * The ad passed to the listener is the field as it stands, which reset has cleared to null at
     * the start of the load.
     */
    private void onAdLoadFailed(Throwable throwable) throws Exception {
        // 0: invalid ad, 2: request failed
        int errorCode = 2;
        if (throwable instanceof AdException) {
            errorCode = 0;
        }
        if (listener != null) {
            listener.onAdLoadError(nativeAd, errorCode);
        }
    }

    /**
     * Disposing the subscription means a request from an earlier load can no longer call back.
     */
    public void reset() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        nativeAd = null;
        adSource = null;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public NativeAdListener getListener() {
        return listener;
    }

    /**
     * A null source is ignored with no listener callback. Otherwise this keeps its own AdSource
     * instance built from the argument.
     */
    public void load(AdSource adSource) {
        if (adSource == null) {
            return;
        }

        reset();
        this.adSource = new AdSource(adSource);

        if (this.adSource.getConfig() != null && this.adSource.getConfig().getAdvertisings() != null && !this.adSource.getConfig().getAdvertisings().isEmpty()) {
            List<Advertising> as = this.adSource.getConfig().getAdvertisings();
            // Only the first advertising is considered; any others in the list are ignored.
            Advertising ad = as.get(0);
            long time = System.currentTimeMillis();
            int errorCode = -1;

            // 0: invalid ad or period, 4: outside the display period, -1: ready
            if (ad.isValid()) {
                // A time-limited ad whose end precedes its start is invalid (0). Otherwise it is
                // ready when not time-limited or when start <= now < end. For example, with start
                // 1000 and end 2000, now = 1999 is ready and now = 2000 gives 4.
                if (ad.isTimeLimited() && ad.getEndTime() < ad.getStartTime()) {
                    errorCode = 0;
                } else if (!ad.isTimeLimited() || (ad.getStartTime() <= time && ad.getEndTime() > time)) {
                    errorCode = -1;
                } else {
                    errorCode = 4;
                }
            } else {
                errorCode = 0;
            }

            // The local path reports synchronously, before load returns. Errors pass a null ad
            // because reset cleared it.
            if (errorCode >= 0) {
                if (listener != null) {
                    listener.onAdLoadError(nativeAd, errorCode);
                }
            } else {
                nativeAd = new NativeAd(ad);
                nativeAd.setAdSource(this.adSource);
                nativeAd.setAdListener(listener);
                if (listener != null) {
                    listener.onAdReady(nativeAd);
                }
            }
        } else {
            // The API service is created on first need and reused by later loads.
            if (adApi == null) {
                adApi = ServiceFactory.create(AdApiRx.class);
            }

            // The subscription is kept so that reset can cancel it if load runs again before the
            // result arrives.
            disposable = adApi.loadAd(adSource.getApiId())
                    .X(IoScheduler.get())
                    .J(MainThreadScheduler.get())
                    .T(this::onAdLoaded, this::onAdLoadFailed);
        }
    }
}

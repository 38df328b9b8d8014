/*
 * Loads the ads for one source and hands them to a listener as NativeAd objects. loadAd copies the
 * source and then takes one of two paths. If the source's properties already hold ads, it wraps
 * them at once; otherwise it requests them from the ad API on the io scheduler and wraps the
 * result on the main thread. An empty result reports error 0 and a failed request reports error 2.
 * release cancels an in-flight request, and loadAd calls it first, so only the latest request can
 * deliver.
 */
package com.solnevel.android.ads.adview.solnevel;

import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.ad.model.Advertising;

import app.network.ApiClient;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Native ads loader class.
 * Used by {@link SolnevelAdController}.
 */
public class NativeAdLoader {
    private NativeAdListener listener;

    private AdSource adSource;
    private Disposable disposable;
    private AdApiRx adApi;
    /**
     * Set while a network request is pending and cleared by both result handlers.
     */
    private boolean loading;

    private void onLoadSuccess(List<Advertising> ads) throws Exception {
        loading = false;
        if (CollectionUtils.isEmpty(ads)) {
            if (listener != null) {
                listener.onLoadFailed(0);
            }
        } else {
            // An empty or null list never reaches this point, so listeners of onAdLoaded always
            // get at least one ad.
            toNativeAds(ads);
        }
    }

    private void onLoadError(Throwable t) throws Exception {
        loading = false;
        if (listener != null) {
            listener.onLoadFailed(2);
        }
    }

    private void toNativeAds(List<Advertising> ads) {
        List<NativeAd> nativeAds = new ArrayList<>();
        for (Advertising ad :
                ads) {
            NativeAd nad = new NativeAd(ad);
            // Every wrapped ad shares the loader's source and listener, so impressions flow back
            // to the listener that received the load result.
            nad.setAdSource(adSource);
            nad.setAdListener(listener);
            nativeAds.add(nad);
        }

        if (listener != null) {
            listener.onAdLoaded(nativeAds);
        }
    }

    public void release() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        adSource = null;
    }

    public void loadAd(AdSource adSource) {
        if (adSource == null) {
            return;
        }

        // Cancels any earlier request so its result cannot reach the listener after this load
        // starts.
        release();

        this.adSource = new AdSource(adSource);

        //if the properties already contain ads, use them directly.
        if (this.adSource.getProperties() != null && !CollectionUtils.isEmpty(this.adSource.getProperties().getAdList())) {
            // On this path the listener is called before loadAd returns.
            toNativeAds(this.adSource.getProperties().getAdList());
        } else {
            //otherwise, load ads from the network first
            if (adApi == null) {
                adApi = ApiClient.getService(AdApiRx.class);
            }

            loading = true;
            NativeAdLoader self = this;
            // The disposable is kept so that release can cancel this request.
            disposable = adApi
                    .loadAd(adSource.getSourceApiId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(self::onLoadSuccess, self::onLoadError);
        }
    }

    public NativeAdListener getListener() {
        return listener;
    }

    public void setListener(NativeAdListener listener) {
        this.listener = listener;
    }
}

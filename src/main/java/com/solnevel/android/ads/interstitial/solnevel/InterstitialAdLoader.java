/*
 * Gets an interstitial ad ready and reports its lifecycle through InterstitialAdListener2. loadAd2
 * either accepts a source that already carries ads, or fetches ads by the source's API id and
 * pre-downloads the first ad's cover picture, and then marks the loader loaded. show() opens the
 * interstitial activity tagged with this loader's request id, and onEvent turns the events that
 * activity posts back into listener calls.
 */
package com.solnevel.android.ads.interstitial.solnevel;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.ad.model.AdSourceProperties;
import com.solnevel.android.restfulapi.ad.model.Advertising;

import app.network.ApiClient;
import app.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads an interstitial source, shows it in SolnevelInterstitialAdActivity and forwards that
 * activity's events to the listener. The constructor registers with EventBus, so release() must be
 * called to unregister.
 */
public class InterstitialAdLoader {
    private Context context;
    private InterstitialAdListener2 listener;
    private AdSource adSource;
    private boolean loaded;
    /**
     * The id is unique per loader and is sent with the activity launch; events with a different id
     * belong to other loaders on the same bus and are ignored.
     */
    private long requestId;
    /**
     * Holds only the latest fetch, which release() disposes.
     */
    private Disposable disposable;

    public InterstitialAdLoader(Context context) {
        this.context = context;
        requestId = BaseActivity.getUniqueId();
        EventBus.getDefault().register(this);
    }

    public void release() {
        // Clearing the listener first means callbacks that are still in flight find no listener.
        setListener(null);
        if (disposable != null) {
            disposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    public interface InterstitialAdListener2 {
        void onClosed(InterstitialAdLoader loader);

        void onLoaded(InterstitialAdLoader loader);

        void onShown(InterstitialAdLoader loader);

        void onLoadFailed(InterstitialAdLoader loader);

        void onImpression(InterstitialAdLoader interstitialAdLoader);
    }

    public void loadAd2(AdSource adSource) {
        // A null source is ignored without any callback. A source whose properties already list
        // ads is loaded at once, and onLoaded runs before this method returns.
        if (adSource != null) {
            if (adSource.getProperties() != null && adSource.getProperties().getAdList() != null && adSource.getProperties().getAdList().size() > 0) {
                this.adSource = adSource;
                loaded = true;
                if (listener != null) {
                    listener.onLoaded(this);
                }
            } else {
                // The request runs on the io scheduler, and both outcomes are delivered on the
                // main thread.
                disposable = ApiClient.getService(AdApiRx.class)
                        .loadAd(adSource.getSourceApiId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ads -> onAdsLoaded(adSource, ads)
                                , err -> onAdsLoadFailed(err)

                        );
            }
        }
    }

    public void show() {
        if (loaded) {
            // Passes preloaded as true so the activity posts no load or failure events, keeps the
            // skip button and does not close on click.
            SolnevelInterstitialAdActivity.start2(context, requestId, adSource, false, true, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SolnevelInterstitialAdActivity.InterstitialAdEvent event) {
        // Type 1 maps to onShown, 2 to onClosed and 3 to onImpression; types 4 and 5 are not
        // forwarded.
        if (event.getAdId() == requestId) {
            if (event.getType() == 1) {
                if (listener != null) {
                    listener.onShown(this);
                }
            } else if (event.getType() == 2) {
                if (listener != null) {
                    listener.onClosed(this);
                }
            } else if (event.getType() == 3) {
                if (listener != null) {
                    listener.onImpression(this);
                }
            }
        }
    }

    public void setListener(InterstitialAdListener2 listener) {
        this.listener = listener;
    }

    private void onAdsLoaded(AdSource adSource, List<Advertising> ads) throws Exception {
        // Only the first ad is kept; an empty list leaves the loader unloaded and calls no
        // listener method.
        if (!CollectionUtils.isEmpty(ads)) {
            Advertising ad = ads.get(0);
            // The download runs on the io scheduler because map executes there after subscribeOn,
            // which keeps the blocking Glide call off the main thread.
            Observable.just(ad.getCoverPicture())
                    .subscribeOn(Schedulers.io())
                    .map(this::loadImageFile)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(imageFile -> onImageReady(adSource, ad, imageFile)
                            , err -> onAdsLoadFailed(err));
        }
    }

    private void onAdsLoadFailed(Throwable e) throws Exception {
        if (this.listener != null) {
            this.listener.onLoadFailed(this);
        }
    }

    private void onImageReady(AdSource adSource, Advertising ad, File file) throws Exception {
        // The stored source is a new AdSource built from the given one, with properties whose ad
        // list holds just the fetched ad; the cover file itself is not stored.
        AdSourceProperties adSourceProperties = adSource.getProperties() != null ? new AdSourceProperties(adSource.getProperties()) : new AdSourceProperties();
        List<Advertising> advertisingList = new ArrayList<>();
        advertisingList.add(ad);
        adSourceProperties.setAdList(advertisingList);
        this.adSource = new AdSource(adSource);
        this.adSource.setProperties(adSourceProperties);
        loaded = true;
        if (listener != null) {
            listener.onLoaded(this);
        }
    }

    private File loadImageFile(String url) throws Exception {
        Future futureTarget =
                Glide.with(context)
                        .downloadOnly()
                        .load(url)
                        .submit();

        try {
            // Blocks until Glide has the file. On failure null is returned, which RxJava's map
            // turns into an error that reaches onAdsLoadFailed.
            return (File) futureTarget.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}

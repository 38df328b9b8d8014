/*
 * Wraps a loaded ad record with the reporting it needs. setAdSource stores the source and, when
 * the source's properties carry additional track configs, builds third-party click and impression
 * URLs from them. reportClick and reportImpression each send a first-party log request with the ad
 * id, the source api id and a fresh 18-character token. When a third-party URL exists, they also
 * request it, rebuilding it from its config so timestamp params are current. Requests run on the
 * io scheduler, and their results reach static handlers on the main thread that only log.
 * setAdSource must come before either report method, since both read the source's api id.
 */
package com.solnevel.android.ads.adview.solnevel;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.solnevel.android.restfulapi.ad.api.AdApiRx;
import com.solnevel.android.restfulapi.ad.model.AdSource;
import com.solnevel.android.restfulapi.ad.model.AdditionalTrackConfig;
import com.solnevel.android.restfulapi.ad.model.AdditionalTrackConfigs;
import com.solnevel.android.restfulapi.ad.model.AdditionalTrackParam;
import com.solnevel.android.restfulapi.ad.model.Advertising;
import com.solnevel.android.restfulapi.common.api.CommonApi;

import analytics.Analytics;
import logging.Logger;
import app.network.ApiClient;

import java.util.Random;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 1st party ad.
 */
public class NativeAd extends Advertising {
    private static final long serialVersionUID = -3209698460503708485L;
    //----------------------------------------------------------------------------------------------

    private AdSource mAdSource;

    //manually configured track urls
    private String mImpressionUrl;
    /**
     * Each URL is non-null only when its config produced a URL. The report methods test these
     * strings, not the configs, to decide whether a third-party request is sent.
     */
    private String mClickUrl;

    //configs the track urls are rebuilt from on each report
    private transient AdditionalTrackConfig mImpressionConfig;
    /**
     * Both configs are transient, so after the ad is serialized and restored only the URL strings
     * survive. The report methods then send the URL as it was built when the source was set, with
     * its original timestamp values.
     */
    private transient AdditionalTrackConfig mClickConfig;

    /**
     * The loader sets this to its own listener. Only reportImpression calls it; the click callback
     * is raised by the controller instead.
     */
    private NativeAdListener mAdListener;

    //----------------------------------------------------------------------------------------------
    /**
     * Apply configured track urls.
     */
    private void applyTrackConfigs(@NonNull AdditionalTrackConfigs configs) {
        // A URL is null when its config is absent, which turns off that third-party report.
        mClickUrl = buildTrackUrl(configs.getClick());
        mImpressionUrl = buildTrackUrl(configs.getImpression());
        // The configs are kept so each report can rebuild its URL rather than reuse the one built
        // here.
        mClickConfig = configs.getClick();
        mImpressionConfig = configs.getImpression();
    }

    /**
     * Build url using the template giving by {@link AdditionalTrackConfig}.
     */
    private String buildTrackUrl(AdditionalTrackConfig config) {
        if (config != null) {
            Uri uri = Uri.parse(config.getUrl());
            // Without a params list the method returns null even when the template URL is set, so
            // such a config yields no third-party request.
            if (uri != null && config.getParams() != null) {
                Uri.Builder builder = uri.buildUpon();
                // Params are appended in list order after any query the template already has; a
                // generation type other than 1 or 2 adds nothing.
                for (AdditionalTrackParam param : config.getParams()) {
                    // 1: fixed value, 2: current timestamp
                    if (param.getGenerationType() == 1) {
                        builder.appendQueryParameter(param.getKey(), param.getValue());
                    } else if (param.getGenerationType() == 2) {
                        // The timestamp is taken when the URL is built, and each report rebuilds
                        // it. For example, a fixed param a=b followed by a timestamp param ts
                        // gives "?a=b&ts=<millis at build time>".
                        builder.appendQueryParameter(param.getKey(), Long.toString(System.currentTimeMillis()));
                    }
                }
                return builder.build().toString();
            }
        }
        // Null here means there is no third-party URL for this config.
        return null;
    }

    /**
     * Builds an 18-character token from the 36 uppercase letters and digits, using a new Random on
     * each call. nextFloat is below 1, so the index is at most 35. Each log request gets its own
     * token.
     */
    private String randomToken() {
        StringBuilder builder = new StringBuilder();
        Random random = new Random();
        while (builder.length() < 18) { // length of the random string.
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt((int) (random.nextFloat() * 36)));
        }
        return builder.toString();
    }

    //----------------------------------------------------------------------------------------------

    public NativeAd(Advertising ad) {
        // Source, track URLs and listener start unset; the loader sets the source and listener
        // right after construction.
        super(ad);
    }
    //----------------------------------------------------------------------------------------------

    public void reportClick() {
        // The first-party log is sent on every call. The subscription is not kept, so the request
        // runs to its end regardless of the view.
        ApiClient.getService(AdApiRx.class).logClick(getId(), mAdSource.getSourceApiId(), randomToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(NativeAd::onLogClickSuccess, NativeAd::onLogClickFailure);

        //log click on 3rd party if configured.
        if (mClickUrl != null) {
            // The URL is rebuilt from the config when one is held, so a timestamp param reflects
            // the click time. The stored URL is used once the transient config is gone.
            ApiClient.getService(CommonApi.class).requestUrl(mClickConfig != null ? buildTrackUrl(mClickConfig) : mClickUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NativeAd::onLogClick3rdSuccess, NativeAd::onLogClick3rdFailure);
        }

        // The analytics event carries the source api id and the title, with an empty string in
        // place of a null title.
        if (mAdSource != null) {
            Bundle bundle = new Bundle();
            bundle.putString("api_id", mAdSource.getSourceApiId());
            bundle.putString("ad_title", getAdsTitle() == null ? "" : getAdsTitle());
            Analytics.logEvent("nad_solnevel", bundle);
        }
    }

    /**
     * SolnevelNativeAdView.checkImpression calls this at most once per view.
     */
    public void reportImpression() {
        // Sent on each call, like the click log; the view's check is what limits this to one
        // impression per view.
        ApiClient.getService(AdApiRx.class).logImpression(getId(), mAdSource.getSourceApiId(), randomToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(NativeAd::onLogImpressionSuccess, NativeAd::onLogImpressionFailure);

        //log impression on 3rd party if configured.
        if (mImpressionUrl != null) {
            ApiClient.getService(CommonApi.class).requestUrl(mImpressionConfig != null ? buildTrackUrl(mImpressionConfig) : mImpressionUrl).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(NativeAd::onLogImpression3rdSuccess, NativeAd::onLogImpression3rdFailure);
        }

        // The listener is told of the impression as soon as both requests are started, whatever
        // their outcome.
        if (mAdListener != null)
            mAdListener.onImpression(this);
    }

    //----------------------------------------------------------------------------------------------

    public void setAdSource(AdSource adSource) {
        // adSource must be non-null, since its properties are read right away. Without track
        // configs, the third-party URLs keep their previous values, which are null for a new ad.
        mAdSource = adSource;

        //apply additional tracks if any
        if (mAdSource.getProperties() != null && mAdSource.getProperties().getAdditionalTrackConfigs() != null) {
            applyTrackConfigs(mAdSource.getProperties().getAdditionalTrackConfigs());
        }
    }

    public void setAdListener(NativeAdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * The api id of the source this ad was loaded for, or null before setAdSource.
     */
    public String getSourceApiId() {
        return mAdSource != null ? mAdSource.getSourceApiId() : null;
    }

    //----------------------------------------------------------------------------------------------

    private static void onLogClickSuccess() throws Exception {
        // These static handlers only log. None retries or informs the listener, so a failed report
        // has no further effect.
        Logger.info("Log click successfully.");
    }

    private static void onLogClickFailure(Throwable throwable) throws Exception {
        Logger.error("Failed to log click.");
    }

    private static void onLogClick3rdSuccess() throws Exception {
        Logger.info("Log 3rd click successfully.");
    }

    private static void onLogClick3rdFailure(Throwable throwable) throws Exception {
        Logger.error("Failed to log 3rd click.");
    }

    private static void onLogImpressionSuccess() throws Exception {
        Logger.info("Log impression successfully.");
    }

    private static void onLogImpressionFailure(Throwable throwable) throws Exception {
        Logger.error("Failed to log impression.");
    }

    private static void onLogImpression3rdSuccess() throws Exception {
        Logger.info("Log 3rd impression successfully.");
    }

    private static void onLogImpression3rdFailure(Throwable throwable) throws Exception {
        Logger.error("Failed to log 3rd impression.");
    }
}

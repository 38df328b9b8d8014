/*
 * Wraps an Advertising and sends its click and impression tracking. Each trackClick or
 * trackImpression logs to the ad API with a fresh random request id. When the source's track
 * configs define a third-party URL, it also requests that URL. A click then logs an analytics
 * event, and an impression notifies the listener. setAdSource has to run before either track
 * method, because both read the source's api id first.
 */
package com.solnevel.android.ad.ads.nativead;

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

import iothread.IoScheduler;
import network.ServiceFactory;
import analytics.Analytics;
import logging.Logger;
import mainthread.MainThreadScheduler;

import java.util.Random;

public class NativeAd extends Advertising {
    private static final long serialVersionUID = -3209698460503708485L;

    private NativeAdListener mAdListener;
    private AdSource mAdSource;
    private String mClickUrl;
    private String mImpressionUrl;
    private AdditionalTrackConfig mClickConfig;
    private AdditionalTrackConfig mImpressionConfig;

    public NativeAd(Advertising obj) {
        super(obj);
    }

    /**
     * The stored URLs serve only to show whether a third-party request should be sent. Each
     * request rebuilds the URL from the kept config.
     */
    private void applyTrackConfigs(@NonNull AdditionalTrackConfigs configs) {
        mClickUrl = buildTrackUrl(configs.getClickConfig());
        mImpressionUrl = buildTrackUrl(configs.getImpressionConfig());
        mClickConfig = configs.getClickConfig();
        mImpressionConfig = configs.getImpressionConfig();
    }

    /**
     * Returns null without a config or params, so no extra request is made. Params go on in list
     * order; other types are skipped. A type-2 param ts appends ts=<current millis>, taken when
     * the URL is built, which each click or impression does anew.
     */
    private String buildTrackUrl(AdditionalTrackConfig config) {
        if (config != null) {
            Uri baseUri = Uri.parse(config.getUrl());
            if (baseUri != null && config.getParams() != null) {
                Uri.Builder builder = baseUri.buildUpon();
                // Params are appended after any query already in the base URL, and
                // appendQueryParameter encodes keys and values. For example, a fixed a=x followed
                // by a timestamp key t gives a=x&t=<millis>.
                for(AdditionalTrackParam param : config.getParams()) {
                    // 1: fixed value, 2: current timestamp
                    if (param.getType() == 1) {
                        builder.appendQueryParameter(param.getKey(), param.getValue());
                    } else if (param.getType() == 2) {
                        builder.appendQueryParameter(param.getKey(), Long.toString(System.currentTimeMillis()));
                    }
                }
                Uri uri = builder.build();
                return uri.toString();
            }
        }
        return null;
    }

    /**
     * Builds 18 characters from a 36-character set. nextFloat is in [0, 1), so the index floors to
     * between 0 and 35 and stays in range. A new Random is made on each call.
     */
    private String generateRequestId() {
        final String charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        while (sb.length() < 18) {
            sb.append(charset.charAt((int)(random.nextFloat() * charset.length())));
        }
        return sb.toString();
    }

    /**
     * The tracking result handlers only log; failures are not retried and are not passed to the
     * listener.
     */
    private static void onLogClickSuccess() throws Exception {
        Logger.debug("Log click successfully.");
    }

    private static void onLogClickError(Throwable throwable) throws Exception {
        Logger.error("Failed to log click.");
    }

    private static void onLogThirdClickSuccess() throws Exception {
        Logger.debug("Log 3rd click successfully.");
    }

    private static void onLogThirdClickError(Throwable throwable) throws Exception {
        Logger.error("Failed to log 3rd click.");
    }

    private static void onLogImpressionSuccess() throws Exception {
        Logger.debug("Log impression successfully.");
    }

    private static void onLogImpressionError(Throwable throwable) throws Exception {
        Logger.error("Failed to log impression.");
    }

    private static void onLogThirdImpressionSuccess() throws Exception {
        Logger.debug("Log 3rd impression successfully.");
    }

    private static void onLogThirdImpressionError(Throwable throwable) throws Exception {
        Logger.error("Failed to log 3rd impression.");
    }

    /**
     * The ad API click log always runs and needs mAdSource already set. The third-party request
     * and analytics event follow it.
     */
    public void trackClick() {
        ServiceFactory.create(AdApiRx.class).logClick(getId(), mAdSource.getApiId(), generateRequestId())
                .j(IoScheduler.get())
                .e(MainThreadScheduler.get())
                .h(NativeAd::onLogClickSuccess, NativeAd::onLogClickError);

        // A non-null mClickUrl means a config with params was applied. The URL is rebuilt so that
        // timestamp params reflect this click.
        if (mClickUrl != null) {
            ServiceFactory.create(CommonApi.class).requestUrl(buildTrackUrl(mClickConfig))
                    .j(IoScheduler.get())
                    .e(MainThreadScheduler.get())
                    .h(NativeAd::onLogThirdClickSuccess, NativeAd::onLogThirdClickError);
        }

        if (mAdSource != null) {
            Bundle bundle = new Bundle();
            bundle.putString("api_id", mAdSource.getApiId());
            // A null title is logged as an empty string.
            bundle.putString("ad_title", getTitle() == null ? "" : getTitle());
            Analytics.logEvent("nad_solnevel", bundle);
        }
    }

    /**
     * SolnevelNativeAdView calls this once, when the view first becomes visible with the ad ready.
     * The listener is told right after the requests are started, not after they complete.
     */
    public void trackImpression() {
        ServiceFactory.create(AdApiRx.class).logImpression(getId(), mAdSource.getApiId(), generateRequestId())
                .j(IoScheduler.get())
                .e(MainThreadScheduler.get())
                .h(NativeAd::onLogImpressionSuccess, NativeAd::onLogImpressionError);

        if (mImpressionUrl != null) {
            ServiceFactory.create(CommonApi.class).requestUrl(buildTrackUrl(mImpressionConfig))
                    .j(IoScheduler.get())
                    .e(MainThreadScheduler.get())
                    .h(NativeAd::onLogThirdImpressionSuccess, NativeAd::onLogThirdImpressionError);
        }

        if (mAdListener != null) {
            mAdListener.onAdImpressed(this);
        }
    }

    public void setAdListener(NativeAdListener listener) {
        mAdListener = listener;
    }

    /**
     * Track configs are kept here; every later click or impression builds its URL from them
     * again, so timestamp params are current.
     */
    public void setAdSource(AdSource adSource) {
        mAdSource = adSource;
        // When the source has no track configs, the URL and config fields keep their earlier
        // values, which are null for a fresh ad.
        if (mAdSource.getConfig() != null && mAdSource.getConfig().getTrackConfigs() != null) {
            applyTrackConfigs(mAdSource.getConfig().getTrackConfigs());
        }
    }

}

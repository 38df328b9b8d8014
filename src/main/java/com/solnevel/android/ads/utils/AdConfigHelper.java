/*
 * Builds the "Accept-Ad" string sent with ad and content requests, and reads ad settings back from
 * the "Content-Ad" response header. On the request side, HeaderBuilder joins the requested (type,
 * id) pairs, the accepted source ids and the installer package name. On the response side,
 * AdConfigParser decodes the header, the first config matching both module and area is picked, and
 * its first AdSource is taken. isSourceAvailable then checks that the source's display type is
 * supported by the ad view class for that source id.
 */
package com.solnevel.android.ads.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.ads.adview.solnevel.SolnevelAdController;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import java.util.List;

import ads.admob.AdMobAdView;
import adview.FacebookAdView;
import app.ads.inmobi.InMobiAdView;
import app.ads.taboola.TaboolaAdView;
import app.huawei.HuaweiAdView;
import app.util.AppUtils;
import app.util.CollectionUtils;
import okhttp3.Headers;
import retrofit2.Response;

public class AdConfigHelper {

    /**
     * Every id is paired with the same sourceType. Example: type "home" with ids "a" and "b" gives
     * "home,a;home,b|<accepted ids>|<installer>".
     */
    @NonNull
    public static String buildAcceptHeader(@NonNull Context context, @NonNull String sourceType, @NonNull String... sourceIds) {
        HeaderBuilder builder = new HeaderBuilder();
        for (String sourceId : sourceIds) {
            builder.addSource(sourceType, sourceId);
        }
        // This must run before build, which throws IllegalStateException when accepted sources
        // were never set.
        builder.setAcceptSources(context);
        return builder.build(context);
    }

    /**
     * The "Accept-Ad" header for one module and its areas; the same string as buildAcceptHeader.
     */
    @NonNull
    public static String buildAdRequestHeader(@NonNull Context context, @NonNull String module, @NonNull String... areas) {
        return buildAcceptHeader(context, module, areas);
    }

    /**
     * The "Accept-Ad" value sent along a content request; the same string as buildAcceptHeader.
     */
    @NonNull
    public static String buildAdParams(@NonNull Context context, @NonNull String module, @NonNull String... areas) {
        return buildAcceptHeader(context, module, areas);
    }

    /**
     * The installer name sent as the "installer" parameter of the ad config request.
     */
    @NonNull
    public static String getAdExtras(Context context) {
        return getCarrierName(context);
    }

    /**
     * The response header is parsed again on every call.
     */
    @Nullable
    public static AdConfig getAdConfig(@NonNull Response<?> response, @NonNull String module, @NonNull String area) {
        return findAdConfigInResponse(response, module, area);
    }

    @Nullable
    public static AdSource getAdSource(@NonNull Response<?> response, @NonNull String module, @NonNull String area) {
        return findAdSourceInResponse(response, module, area);
    }

    /**
     * Returns the first config whose module and area id are non-empty and equal to the arguments.
     * A null list or no match gives null. The emptiness checks run first, so a config with a null
     * module is skipped rather than throwing.
     */
    @Nullable
    private static AdConfig findAdConfig(@Nullable List<AdConfig> adConfigList, @NonNull String module, @NonNull String area) {
        if (adConfigList != null) {
            for (AdConfig adConfig : adConfigList) {
                if (!TextUtils.isEmpty(adConfig.getModule()) && !TextUtils.isEmpty(adConfig.getAreaId()) &&
                        adConfig.getModule().equals(module) && adConfig.getAreaId().equals(area)) {
                    return adConfig;
                }
            }
        }
        return null;
    }

    /**
     * 查找广告配置，先解析响应中的广告配置，再从中查找想要的广告源
     *
     * @param response 响应信息，从中解析广告配置
     * @param module   请求的模块名称
     * @param area     请求的 AreaId
     * @return 满足条件的广告配置
     */
    @Nullable
    public static AdConfig findAdConfigInResponse(@NonNull Response<?> response, @NonNull String module, @NonNull String area) {
        List<AdConfig> adConfigList = getAdConfigsFromResponse(response);
        // When no configs were parsed, no search runs and the result is null.
        return CollectionUtils.isEmpty(adConfigList) ? null : findAdConfig(adConfigList, module, area);
    }

    /**
     * Returns null when the "Content-Ad" header is missing or empty, and also when the parser
     * returns null after a decode or JSON failure.
     */
    @Nullable
    public static List<AdConfig> getAdConfigsFromResponse(@NonNull Response<?> response) {
        Headers headers = response.headers();
        String adConfigString = headers.get("Content-Ad");
        List<AdConfig> adConfigList = null;
        if (!TextUtils.isEmpty(adConfigString)) {
            adConfigList = AdConfigParser.parseAdConfigs(adConfigString);
        }
        return adConfigList;
    }

    /**
     * Takes the first source of the matched config. findAdSourceList returns null instead of an
     * empty list, so get(0) is only reached on a non-empty list.
     */
    @Nullable
    public static AdSource findAdSource(@Nullable List<AdConfig> adConfigList, @NonNull String module, @NonNull String area) {
        List<AdSource> adSourceList = findAdSourceList(adConfigList, module, area);
        return adSourceList != null ? adSourceList.get(0) : null;
    }

    @Nullable
    public static AdSource findAdSourceInResponse(@NonNull Response<?> response, @NonNull String module, @NonNull String area) {
        List<AdConfig> adConfigList = getAdConfigsFromResponse(response);
        return CollectionUtils.isEmpty(adConfigList) ? null : findAdSource(adConfigList, module, area);
    }

    /**
     * Returns null when no config matches or when the matched config's ad list is empty.
     */
    @Nullable
    public static List<AdSource> findAdSourceList(@Nullable List<AdConfig> adConfigList, @NonNull String module, @NonNull String area) {
        AdConfig adConfig = findAdConfig(adConfigList, module, area);
        if (adConfig != null && !CollectionUtils.isEmpty(adConfig.getAdList())) {
            return adConfig.getAdList();
        }
        return null;
    }

    /**
     * Returns this app's installer package, or "unknown" when none is reported. HeaderBuilder uses
     * the result as the last field of the header.
     */
    @NonNull
    public static String getCarrierName(Context context) {
        String installer = AppUtils.getInstallerPackage(context);
        if (TextUtils.isEmpty(installer)) installer = "unknown";
        return installer;
    }

    /**
     * A null source, source id 0 or an empty display type is rejected at once. Otherwise the ad
     * view class for ids 1 to 6 checks the display type, and any other id is rejected. Example: id
     * 6 with display type T returns TaboolaAdView.isTaboola(T).
     */
    public static boolean isSourceAvailable(@Nullable AdSource adSource) {
        if (adSource == null || adSource.getSource() == 0 || TextUtils.isEmpty(adSource.getDisplayType())) {
            return false;
        }

        String displayType = adSource.getDisplayType();
        if (adSource.getSource() == 1) {
            return AdMobAdView.isSupportedType(displayType);
        } else if (adSource.getSource() == 2) {
            return FacebookAdView.isSupportedType(displayType);
        } else if (adSource.getSource() == 3) {
            return SolnevelAdController.isSupportedType(displayType);
        } else if (adSource.getSource() == 5) {
            return InMobiAdView.isSupportedAdType(displayType);
        } else if (adSource.getSource() == 4) {
            return HuaweiAdView.isSupportedType(displayType);
        } else if (adSource.getSource() == 6) {
            return TaboolaAdView.isTaboola(displayType);
        }
        return false;
    }
}

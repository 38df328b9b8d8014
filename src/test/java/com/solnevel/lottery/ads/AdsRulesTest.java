/*
 * Robolectric tests for the rules behind the ad slots: which ad networks the device accepts, how
 * the request header is built, and how the URL-encoded JSON in a response header becomes area
 * configs that are looked up by module and area. They also check which network and display-type
 * pairs count as available, rewarded or app-open, and what the rewarded and app-open waterfalls
 * report. The tests share the Robolectric application, its package manager and its shared
 * preferences. The waterfall checks idle the main looper before they read their counters, because
 * the loaders post their callbacks.
 */
package com.solnevel.lottery.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ApplicationInfo;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.facebook.ads.AdError;
import com.solnevel.android.ads.utils.AcceptedAdSources;
import com.solnevel.android.ads.utils.AdConfigHelper;
import com.solnevel.android.ads.utils.AdConfigParser;
import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.AdSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.reward.RewardAdLoader;
import okhttp3.Headers;
import retrofit2.Response;

/** The rules the ad slots rest on: accepted sources, the Accept-Ad header, the Content-Ad configs. */
@RunWith(RobolectricTestRunner.class)
public class AdsRulesTest {

    /**
     * Three configs, read in array order. Index 0 is lottery/homepage: one network-1 ad with one
     * network-3 backup. Index 1 is lottery/page_middle, with an empty ad list. Index 2 is
     * news/homepage: one network-3 ad. The parse test indexes the list by this order.
     */
    private static final String CONFIGS = "[{\"module\":\"lottery\",\"area_id\":\"homepage\",\"ad_list\":["
            + "{\"source\":1,\"source_api_id\":\"adm-1\",\"display_type\":\"native\",\"backup_sources\":["
            + "{\"source\":3,\"source_api_id\":\"house-1\",\"display_type\":\"solnevel_native\"}]}]},"
            + "{\"module\":\"lottery\",\"area_id\":\"page_middle\",\"ad_list\":[]},"
            + "{\"module\":\"news\",\"area_id\":\"homepage\",\"ad_list\":["
            + "{\"source\":3,\"source_api_id\":\"house-news\",\"display_type\":\"solnevel_banner\"}]}]";

    /**
     * A set makes the checks ignore order and duplicates, so "6,5,3,1" equals "1,3,5,6". An empty
     * input gives a set holding one empty string, not an empty set.
     */
    private static Set<String> split(String commaList) {
        return new HashSet<>(Arrays.asList(commaList.split(",")));
    }

    /**
     * Sources 1, 3, 5, 6 always; 2 only with the Facebook app and 30 minutes after its last
     * "too frequent" error (1002; other codes are not recorded); 4 only with Huawei services.
     */
    @Test
    public void acceptedSourcesFollowTheFacebookAppAndItsErrors() {
        // The package used below is not installed yet, so only the base networks are expected.
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(split("1,3,5,6"), split(AcceptedAdSources.buildAcceptSources(context)));

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        facebook.applicationInfo.enabled = true;
        // Registering the package with the shadow package manager makes it visible to the package
        // lookup, which adds 2 to the result of get.
        shadowOf(context.getPackageManager()).installPackage(facebook);
        assertEquals(split("1,2,3,5,6"), split(AcceptedAdSources.get(context)));

        // Code 1001 is not the recorded code, so 2 stays accepted.
        AcceptedAdSources.recordTooFrequentError(context, new AdError(1001, "no fill"));
        assertEquals(split("1,2,3,5,6"), split(AcceptedAdSources.get(context)));

        // Code 1002 stores a timestamp, and 2 drops out while that time is recent.
        AcceptedAdSources.recordTooFrequentError(context, new AdError(1002, "too frequent"));
        assertEquals(split("1,3,5,6"), split(AcceptedAdSources.get(context)));
        // The timestamp is read back straight from its preferences file and key. The default of 0
        // would fail the next check if nothing had been written.
        long stored = context.getSharedPreferences("last_facebook_too_frequently_ad_error", Context.MODE_PRIVATE)
                .getLong("timestamp", 0);
        // The stored time must fall within one minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - stored) < 60_000);
    }

    /** "type,id;type,id|accepted|installer", the installer "unknown" when none is reported. */
    @Test
    public void acceptHeaderListsAreasSourcesAndInstaller() {
        Context context = RuntimeEnvironment.getApplication();
        String header = AdConfigHelper.buildAdRequestHeader(context, "lottery", "homepage", "page_middle");
        // The pipe is escaped because split takes a regex, and a bare "|" would match the empty
        // string between every pair of characters.
        String[] parts = header.split("\\|");
        assertEquals(3, parts.length);
        assertEquals("lottery,homepage;lottery,page_middle", parts[0]);
        // containsAll only requires the base networks, so extra accepted networks do not fail this
        // check.
        assertTrue(split(parts[1]).containsAll(split("1,3,5,6")));
        assertEquals("unknown", parts[2]);
        // With no area arguments after the module, the area part is empty, so the header begins
        // with the separator.
        assertEquals("|" + parts[1] + "|unknown", AdConfigHelper.buildAcceptHeader(context, "feed"));
    }

    /** Content-Ad is URL-encoded JSON ('+' is a space); empty or broken input gives null. */
    @Test
    public void contentAdHeaderIsParsedIntoConfigs() throws Exception {
        // URLEncoder turns spaces into '+'. The parser must turn them back, as the unencoded case
        // below shows.
        String encoded = URLEncoder.encode(CONFIGS, StandardCharsets.UTF_8.name());
        List<AdConfig> configs = AdConfigParser.parseAdConfigs(encoded);
        assertEquals(3, configs.size());
        assertEquals("page_middle", configs.get(1).getAreaId());
        // The path runs first config, its first ad, then that ad's first backup.
        assertEquals("house-1", configs.get(0).getAdList().get(0).getBackupSources().get(0).getSourceApiId());

        // Unencoded JSON is parsed too, and its '+' still comes back as a space.
        List<AdConfig> spaced = AdConfigParser.parseAdConfigs(
                "[{\"module\":\"lottery\",\"area_id\":\"home+page\"}]");
        assertEquals("home page", spaced.get(0).getAreaId());

        assertNull(AdConfigParser.parseAdConfigs(""));
        assertNull(AdConfigParser.parseAdConfigs(null));
        // This decodes to "not json", which fails JSON parsing and so gives null rather than an
        // exception.
        assertNull(AdConfigParser.parseAdConfigs("not%20json"));

        // The configs travel in the Content-Ad header. The "{}" body plays no part in the lookup.
        Response<String> response = Response.success("{}", Headers.of("Content-Ad", encoded));
        // The news/homepage area has one ad, and getAdSource returns it.
        AdSource found = AdConfigHelper.getAdSource(response, "news", "homepage");
        assertEquals("house-news", found.getSourceApiId());
        assertEquals("lottery", AdConfigHelper.getAdConfig(response, "lottery", "homepage").getModule());
        // an area with an empty ad list, an unknown area, no header: no source
        assertNull(AdConfigHelper.getAdSource(response, "lottery", "page_middle"));
        assertNull(AdConfigHelper.getAdSource(response, "lottery", "bottom"));
        // This response has no Content-Ad header at all.
        assertNull(AdConfigHelper.getAdSource(Response.success("{}"), "news", "homepage"));
    }

    /** A source counts only with a known id and a display type that its network can show. */
    @Test
    public void sourceAvailabilityGoesByNetworkAndDisplayType() {
        // Network 3 takes only the solnevel_-prefixed display types, and network 1 only the
        // others. Networks 0 and 7 fall outside the known ids. An empty display type and a null
        // source are both rejected.
        assertTrue(AdConfigHelper.isSourceAvailable(source(3, "solnevel_native")));
        assertTrue(AdConfigHelper.isSourceAvailable(source(3, "solnevel_banner_slide")));
        assertTrue(AdConfigHelper.isSourceAvailable(source(1, "native_banner")));
        assertFalse(AdConfigHelper.isSourceAvailable(source(3, "native")));
        assertFalse(AdConfigHelper.isSourceAvailable(source(1, "solnevel_native")));
        assertFalse(AdConfigHelper.isSourceAvailable(source(0, "native")));
        assertFalse(AdConfigHelper.isSourceAvailable(source(7, "native")));
        assertFalse(AdConfigHelper.isSourceAvailable(source(3, "")));
        assertFalse(AdConfigHelper.isSourceAvailable(null));
    }

    /**
     * The api id is fixed to "id" so that only the network and the display type vary between
     * cases.
     */
    private static AdSource source(int network, String displayType) {
        AdSource s = new AdSource();
        s.setSource(network);
        s.setDisplayType(displayType);
        s.setSourceApiId("id");
        return s;
    }

    /** Rewarded sources: "rewarded" from AdMob, Audience Network, Huawei, InMobi; "rewarded_interstitial" from AdMob. */
    @Test
    public void rewardedSourcesGoByNetworkAndDisplayType() {
        // Each of networks 1, 2, 4 and 5 accepts the plain "rewarded" type.
        for (int network : new int[]{1, 2, 4, 5}) {
            assertTrue(RewardAdLoader.isRewardedSource(source(network, "rewarded")));
        }
        assertFalse(RewardAdLoader.isRewardedSource(source(3, "rewarded")));
        assertFalse(RewardAdLoader.isRewardedSource(source(6, "rewarded")));
        assertTrue(RewardAdLoader.isRewardedSource(source(1, "rewarded_interstitial")));
        assertFalse(RewardAdLoader.isRewardedSource(source(2, "rewarded_interstitial")));
        assertFalse(RewardAdLoader.isRewardedSource(source(3, "solnevel_interstitial")));
    }

    /**
     * The rewarded waterfall tries the primary and then each backup, skips what it cannot load,
     * and reports one failure when no network fills; otherwise it stops at the first that loads.
     */
    @Test
    public void rewardedWaterfallStopsAtTheFirstNetworkThatFills() {
        AdSource none = source(5, "rewarded"); // InMobi: no fill
        none.setBackupSources(new ArrayList<>(Arrays.asList(
                source(3, "solnevel_interstitial"), source(1, "rewarded_interstitial"))));
        // Counters are [loaded, failed, rewarded, closed]. The network-3 backup is not a rewarded
        // source and is passed over. Nothing fills, so exactly one failure is reported, not one
        // per network.
        assertEquals("[0, 1, 0, 0]", Arrays.toString(loadRewarded(none)));

        AdSource filled = source(5, "rewarded");
        filled.setBackupSources(new ArrayList<>(Arrays.asList(
                source(3, "solnevel_interstitial"), source(1, "rewarded"), source(2, "rewarded"))));
        // Here one loaded report and no failure arrive. A count of 1 rather than 2 shows that
        // nothing after the first fill reports.
        assertEquals("[1, 0, 0, 0]", Arrays.toString(loadRewarded(filled)));
    }

    /**
     * The app-open ad: only AdMob's "app_open" sources; its waterfall passes over the sources of
     * other kinds and reports one failure when AdMob has no fill for any of its own.
     */
    @Test
    public void appOpenWaterfallTakesOnlyAdMobAppOpenSources() {
        assertTrue(ads.AppOpenAdManager.isAppOpenSource(source(1, "app_open")));
        assertFalse(ads.AppOpenAdManager.isAppOpenSource(source(2, "app_open")));
        assertFalse(ads.AppOpenAdManager.isAppOpenSource(source(1, "interstitial")));

        AdSource primary = source(1, "app_open");
        primary.setBackupSources(new ArrayList<>(Arrays.asList(source(3, "solnevel_interstitial"), source(1, "app_open"))));
        // isSupported takes the waterfall only when the primary is an app-open source.
        assertTrue(ads3.FullScreenAdLoader.isSupported(primary));
        // The counters use the same order as in loadRewarded: loaded, failed, shown, closed.
        int[] events = new int[4];
        ads3.FullScreenAdLoader loader = new ads3.FullScreenAdLoader(RuntimeEnvironment.getApplication(), primary);
        loader.setListener(new ads3.FullScreenAdLoader.Listener() {
            @Override
            public void onAdLoaded(@NonNull ads3.FullScreenAdLoader l) {
                events[0]++;
            }

            @Override
            public void onAdFailed(@NonNull ads3.FullScreenAdLoader l) {
                events[1]++;
            }

            @Override
            public void onAdShown(@NonNull ads3.FullScreenAdLoader l) {
                events[2]++;
            }

            @Override
            public void onAdClosed(@NonNull ads3.FullScreenAdLoader l) {
                events[3]++;
            }
        });
        loader.load();
        // Callbacks are posted to the main looper. Without idling, the counters could still read
        // all zeros.
        shadowOf(Looper.getMainLooper()).idle();
        // The network-3 backup is skipped. Neither network-1 app_open source fills, so exactly one
        // failure is reported.
        assertEquals("[0, 1, 0, 0]", Arrays.toString(events));
    }

    /** Loads the source's waterfall; the counts of loaded, failed, rewarded and closed reports. */
    private static int[] loadRewarded(AdSource primary) {
        // The array is final so the anonymous listener can write into it. Each callback bumps its
        // own slot.
        int[] events = new int[4];
        RewardAdLoader loader = new RewardAdLoader(RuntimeEnvironment.getApplication());
        loader.setListener(new RewardAdLoader.RewardAdListener() {
            @Override
            public void onLoaded(@NonNull RewardAdLoader instance) {
                events[0]++;
            }

            @Override
            public void onFailed(@NonNull RewardAdLoader instance) {
                events[1]++;
            }

            @Override
            public void onRewarded(@NonNull RewardAdLoader instance) {
                events[2]++;
            }

            @Override
            public void onClosed(@NonNull RewardAdLoader instance) {
                events[3]++;
            }
        });
        loader.loadAdSources(primary);
        // This runs the posted callbacks before the counters are returned.
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }
}

package com.solnevel.lottery.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solnevel.android.ads.interstitial.solnevel.SolnevelInterstitialAdActivity;
import com.solnevel.lottery.MainActivity;
import com.solnevel.lottery.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.fasterxml.jackson.databind.node.ObjectNode;

import com.solnevel.lottery.BackendTestBase;

/** The ads part's jobs, run from the program's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest extends BackendTestBase {


    private static final String L1_CONFIG = "{\"module\": \"launch\", \"area_id\": \"L1\", \"ad_list\": ["
            + "{\"source\": 1, \"source_api_id\": \"admob-launch-l1\", \"display_type\": \"interstitial\","
            + " \"properties\": {\"show_time\": 5, \"show_skip\": true, \"load_timeout\": 2},"
            + " \"backup_sources\": [{\"source\": 3, \"source_api_id\": \"house-launch-l1\","
            + " \"display_type\": \"solnevel_interstitial\","
            + " \"properties\": {\"show_time\": 5, \"show_skip\": true, \"load_timeout\": 2}}]}]}";

    /**
     * The lottery home's ad slots: the top slot shows its house ad; the middle slot's AdMob
     * source finds no fill, the Audience Network backup is not accepted without the Facebook
     * app, so the house backup fills it.
     */
    @Test
    public void lotteryHomeShowsHouseAdsFromTheAdServer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        boolean shown = Screen.await(() -> {
            String text = Screen.text(main);
            return text.contains("Redpoint Mart weekend deals") && text.contains("Kopi Corner: second cup free");
        }, 10000);
        assertTrue(Screen.describe(main), shown);
        String text = Screen.text(main);
        assertTrue(text, text.contains("Shop now") && text.contains("Sponsored by Redpoint Mart"));
        // an ad whose run has ended is not served
        assertFalse(text, text.contains("Harbour Travel new year sale"));
    }

    /**
     * The launch ad: on a fresh start the main screen asks for the "launch"/"L1" config (AdMob
     * finds no fill, the house backup loads), loads the
     * house interstitial (its picture first) and shows it over the main screen, with the skip
     * countdown; skipping closes it.
     */
    @Test
    public void launchAdShowsTheHouseInterstitialOverTheMainScreen() throws Exception {
        // the ad server puts the launch placement in rotation: AdMob first, the house ad as backup
        backend.store().insert("ad_configs", (ObjectNode) backend.store().mapper().readTree(L1_CONFIG));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent[] started = new Intent[1];
        boolean shown = Screen.await(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && SolnevelInterstitialAdActivity.class.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
                return true;
            }
            if (next != null) {
                shadowOf(main).getNextStartedActivity();
            }
            return false;
        }, 10000);
        assertTrue("no interstitial started", shown);

        Activity ad = Screen.launch(started[0]);
        assertTrue(Screen.describe(ad), Screen.await(() -> Screen.text(ad).contains("Double points this week"), 5000));
        String text = Screen.text(ad);
        assertTrue(text, text.contains("Earn points") && text.contains("Countdown seconds"));

        ad.findViewById(com.solnevel.lottery.R.id.skip_container).performClick();
        assertTrue(ad.isFinishing());
    }
}

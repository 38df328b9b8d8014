package com.solnevel.lottery.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solnevel.android.ads.interactivead.activity.ActivityLuckyDraw;
import com.solnevel.android.ads.launchingad.ActivityL2AdLoading;
import com.solnevel.android.ads.launchingad.ActivityThanks;
import com.solnevel.android.ads.launchingad.LaunchingAdManager;
import com.solnevel.android.core.app.AppConfigManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.solnevel.android.ads.interstitial.solnevel.SolnevelInterstitialAdActivity;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;
import account.AccountManager;
import app.user.UserCache;
import com.solnevel.lottery.MainActivity;
import com.solnevel.lottery.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        Activity main = Screen.launch(MainActivity.class);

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
        ObjectNode config = backend.store().insert("ad_configs", (ObjectNode) backend.store().mapper().readTree(L1_CONFIG));
        try {
            Activity main = Screen.launch(MainActivity.class);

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
        } finally {
            removeConfigs(config);
        }
    }

    /**
     * The L2 launch ad: back on the main screen after its time in the background, the blocking
     * loading screen loads the "launch"/"L2" ad (the house interstitial), shows it and closes;
     * skipping closes the ad.
     */
    @Test
    public void comingBackAfterTheIntervalShowsTheL2LaunchAd() throws Exception {
        ObjectNode config = backend.store().insert("ad_configs", (ObjectNode) backend.store().mapper().readTree(
                "{\"module\": \"launch\", \"area_id\": \"L2\", \"ad_list\": [{\"source\": 3,"
                + " \"source_api_id\": \"house-launch-l2\", \"display_type\": \"solnevel_interstitial\","
                + " \"properties\": {\"show_time\": 5, \"show_skip\": true, \"load_timeout\": 2}}]}"));
        ActivityController<MainActivity> main = Screen.control(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        try {
            assertTrue(Screen.describe(main.get()), Screen.shows(main.get(), 10000, "Redpoint Mart weekend deals"));
            // the manager reads the wall clock, which a test can't move on ten minutes: its time
            // in the background that counts is set to none instead
            LaunchingAdManager.getInstance().setRefreshIntervalMillis(0);
            // the user leaves the app and comes back (again, while the L2 config the main screen
            // asked for has not arrived yet)
            Intent[] loading = new Intent[1];
            assertTrue("no L2 loading screen started", Screen.await(() -> {
                main.pause().stop();
                main.restart().resume();
                loading[0] = nextStarted(main.get(), ActivityL2AdLoading.class);
                return loading[0] != null;
            }, 10000));

            Activity screen = Screen.launch(loading[0]);
            Intent[] ad = new Intent[1];
            assertTrue("no interstitial started", Screen.await(() -> {
                ad[0] = nextStarted(screen, SolnevelInterstitialAdActivity.class);
                return ad[0] != null;
            }, 10000));
            assertTrue(screen.isFinishing());
            Activity shown = Screen.launch(ad[0]);
            assertTrue(Screen.describe(shown), Screen.shows(shown, 5000, "Fresh fruit Fridays", "See the fruit"));
            shown.findViewById(com.solnevel.lottery.R.id.skip_container).performClick();
            assertTrue(shown.isFinishing());
        } finally {
            removeConfigs(config);
        }
    }

    /**
     * The delayed interstitial (L3): once the launch ad is skipped, the "launch"/"L3" ad loads
     * after its delay_show (one second) and comes over the next screen the user opens.
     */
    @Test
    public void delayedInterstitialComesOverTheNextScreenAfterTheLaunchAd() throws Exception {
        ObjectNode l1 = backend.store().insert("ad_configs", (ObjectNode) backend.store().mapper().readTree(L1_CONFIG));
        ObjectNode l3 = backend.store().insert("ad_configs", (ObjectNode) backend.store().mapper().readTree(
                "{\"module\": \"launch\", \"area_id\": \"L3\", \"ad_list\": [{\"source\": 3,"
                + " \"source_api_id\": \"house-launch-l3\", \"display_type\": \"solnevel_interstitial\","
                + " \"properties\": {\"show_time\": 5, \"show_skip\": true, \"load_timeout\": 2, \"delay_show\": 1}}]}"));
        ActivityController<MainActivity> main = Screen.control(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        try {
            Intent[] launchAd = new Intent[1];
            assertTrue("no launch ad started", Screen.await(() -> {
                launchAd[0] = nextStarted(main.get(), SolnevelInterstitialAdActivity.class);
                return launchAd[0] != null;
            }, 10000));
            Activity first = Screen.launch(launchAd[0]);
            assertTrue(Screen.describe(first), Screen.shows(first, 5000, "Double points this week"));
            first.findViewById(com.solnevel.lottery.R.id.skip_container).performClick();

            // the user goes on to the lucky draw (and again) until the delayed ad comes over it
            Activity[] shown = new Activity[1];
            assertTrue("no delayed interstitial", Screen.await(() -> {
                nextStarted(main.get(), Activity.class); // what else was started is left behind
                Activity next = Screen.open("nestialottery://interactivead/luckydraw?id=601,602");
                shown[0] = next;
                return next instanceof SolnevelInterstitialAdActivity;
            }, 10000));
            assertTrue(Screen.describe(shown[0]), Screen.shows(shown[0], 5000, "Sunset ferry to the islands", "Book a seat"));
        } finally {
            removeConfigs(l1, l3);
        }
    }

    /**
     * A points task from its link (behind login): the task plays the "points"/"task_video"
     * rewarded ad; once it is watched to the end the goal is recorded and the reward is toasted.
     */
    @Test
    public void pointsTaskLinkRewardsAWatchedVideoAd() {
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
        try {
            Screen.open("nestialottery://points/task/ads?module=points&area_id=task_video");
            assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()),
                    Screen.await(() -> "Watch a video ad +10".equals(ShadowToast.getTextOfLatestToast()), 10000));
            assertTrue(backend.store().first("goal_achievements", a -> a.path("user_id").asLong() == 1001
                    && a.path("goal_id").asInt() == 20 && "task_video".equals(a.path("target_identity").asText())) != null);
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /**
     * A scratch card whose day's chance is spent offers the lucky draw's rewarded ad; once it is
     * watched, one more chance is claimed and the card is ready to scratch again.
     */
    @Test
    public void spentScratchCardGetsOneMoreScratchAfterTheAd() {
        ObjectNode spent = backend.store().newObject();
        spent.put("activity_id", 681).put("player", "guest").put("day", java.time.LocalDate.now().toString())
                .put("used", 1).put("ad_chances", 0);
        long rowId = backend.store().insert("luckydraw_players", spent).path("id").asLong();
        try {
            Activity card = Screen.open("nestialottery://payment/topup/draw?activity_id=681");
            View play = card.findViewById(com.solnevel.lottery.R.id.playButton);
            assertTrue(Screen.describe(card), Screen.awaitFrames(() -> {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (play.getVisibility() == View.VISIBLE && (dialog == null || !dialog.isShowing())) {
                    play.performClick(); // once the ad's config is there, it plays
                }
                return backend.store().byId("luckydraw_players", rowId).path("ad_chances").asInt() == 1;
            }, 10000));
            assertTrue(Screen.describe(card), Screen.showsAsFramesPass(card, 5000, "Scratch the card to reveal your prize."));
        } finally {
            backend.store().delete("luckydraw_players", p -> p.path("id").asLong() == rowId);
        }
    }

    /**
     * The 4D dictionary's answer names the rewarded ad that unlocks more results: after the
     * first page of "000" its "show more" plays the ad, and once it is watched the next page is added.
     */
    @Test
    public void dictionaryAddsTheNextPageAfterTheRewardedAd() throws Exception {
        ObjectNode config = backend.store().insert("ad_configs", (ObjectNode) backend.store().mapper().readTree(
                "{\"module\": \"lottery\", \"area_id\": \"rewarded\", \"ad_list\": [{\"source\": 1,"
                + " \"source_api_id\": \"admob-lottery-rewarded\", \"display_type\": \"rewarded\"}]}"));
        try {
            Activity screen = Screen.open("nestialottery://lottery/4ddic/home");
            TextView input = screen.findViewById(com.solnevel.lottery.R.id.input_field);
            input.setText("000");
            input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            androidx.recyclerview.widget.RecyclerView list = screen.findViewById(com.solnevel.lottery.R.id.list);
            assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000, "0001", screen.getString(com.solnevel.lottery.R.string.show_more_r))
                    && list.getAdapter().getItemCount() == 6);
            screen.findViewById(com.solnevel.lottery.R.id.action_button).performClick();
            assertTrue(Screen.describe(screen), Screen.awaitFrames(() -> list.getAdapter().getItemCount() == 9, 10000));
        } finally {
            removeConfigs(config);
        }
    }

    /**
     * The next started activity of the class, if any (every screen's starts go to the same
     * record), passing over the others; with Activity.class it passes over all of them.
     */
    private static Intent nextStarted(Activity from, Class<? extends Activity> type) {
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private static void removeConfigs(ObjectNode... configs) {
        for (ObjectNode config : configs) {
            long id = config.path("id").asLong();
            backend.store().delete("ad_configs", c -> c.path("id").asLong() == id);
        }
    }

    /**
     * The interactive lucky-draw ad from its link: the wheel of activity 601 shows its prizes,
     * the guest's three free plays and the last winner; a spin spends a play, the wheel stops on
     * the prize the stand-in drew (the seeded round gives the $5 voucher next) and the prize
     * dialog names it.
     */
    @Test
    public void luckyDrawLinkSpinsTheWheelForAPrize() {
        Activity screen = Screen.open("nestialottery://interactivead/luckydraw?id=601,602");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityLuckyDraw);
        assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000,
                "Lucky wheel", "$5 Kopi voucher", "$50 travel voucher", "3 free plays left", "Lim Wei won $50 travel voucher"));

        screen.findViewById(com.solnevel.lottery.R.id.btnSpin).performClick();
        // the wheel turns for some seconds of the app's clock before it stops on the prize
        boolean won = Screen.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return false;
            }
            TextView message = dialog.findViewById(com.solnevel.lottery.R.id.message);
            return message != null && "You won $5 Kopi voucher!".contentEquals(message.getText());
        }, 10000);
        assertTrue(Screen.describe(screen), won);
        assertTrue(Screen.describe(screen), Screen.shows(screen, 5000, "2 free plays left"));
        assertTrue(backend.store().first("luckydraw_vouchers", v -> v.path("player").asText().equals("guest")
                && v.path("cumulative_voucher_id").asInt() == 71 && v.path("value").asDouble() == 5.0) != null);
    }

    /**
     * Playing for free once the day's chances are spent (a guest who used the three free plays):
     * the wheel's button offers to play for free; pressing it plays the lucky draw's rewarded ad
     * (the ad server names AdMob for the placement), and once the ad is watched and closed a
     * chance from ads is claimed, so the button shows one free play left.
     */
    @Test
    public void playForFreeWatchesARewardedAdForOneMoreChance() {
        backend.store().delete("luckydraw_players", p -> p.path("activity_id").asLong() == 601
                && "guest".equals(p.path("player").asText()));
        ObjectNode spent = backend.store().newObject();
        spent.put("activity_id", 601).put("player", "guest").put("day", java.time.LocalDate.now().toString())
                .put("used", 3).put("ad_chances", 0);
        long rowId = backend.store().insert("luckydraw_players", spent).path("id").asLong();
        try {
            Activity screen = Screen.open("nestialottery://interactivead/luckydraw?id=601,602");
            assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000, "Lucky wheel", "Play for free"));
            screen.findViewById(com.solnevel.lottery.R.id.action_button).performClick();
            assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000, "1 free play left"));
            assertTrue(backend.store().byId("luckydraw_players", rowId).toString(),
                    backend.store().byId("luckydraw_players", rowId).path("ad_chances").asInt() == 1);
        } finally {
            backend.store().delete("luckydraw_players", p -> p.path("id").asLong() == rowId);
        }
    }

    /**
     * The lucky draw's "my prizes" (behind login): the user's voucher that reached its value is
     * listed as ready to redeem; redeeming it with the email the form fills in sends the code
     * there and the voucher is kept as redeemed.
     */
    @Test
    public void luckyDrawVoucherIsRedeemedToTheUsersEmail() {
        ObjectNode voucher = backend.store().newObject();
        voucher.put("activity_id", 601).put("player", "user:1001").put("cumulative_voucher_id", 72)
                .put("name", "Redpoint Mart voucher").put("value", 10.0).put("redeem_value", 10.0).put("status", 2);
        long voucherId = backend.store().insert("luckydraw_vouchers", voucher).path("id").asLong();
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
        User user = new User();
        user.setId(1001);
        user.setName("Tan Mei Ling");
        user.setEmail("meiling.tan@mail.example");
        UserCache.getInstance().saveUser(user);
        try {
            Activity screen = Screen.open("nestialottery://interactivead/luckydraw?id=601,602");
            assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000, "My prizes", "3 free plays left"));
            screen.findViewById(com.solnevel.lottery.R.id.vouchers_button).performClick();

            Dialog[] prizes = new Dialog[1];
            androidx.recyclerview.widget.RecyclerView[] list = new androidx.recyclerview.widget.RecyclerView[1];
            assertTrue("no voucher listed", Screen.awaitFrames(() -> {
                prizes[0] = ShadowDialog.getLatestDialog();
                list[0] = prizes[0] == null ? null : prizes[0].findViewById(com.solnevel.lottery.R.id.list);
                return list[0] != null && list[0].getChildCount() > 0
                        && "Redpoint Mart voucher".contentEquals(((TextView) list[0].getChildAt(0)
                                .findViewById(com.solnevel.lottery.R.id.voucher_name)).getText());
            }, 10000));
            list[0].getChildAt(0).performClick();

            Dialog redeem = ShadowDialog.getLatestDialog();
            TextView contact = redeem.findViewById(com.solnevel.lottery.R.id.edit_text_input);
            assertTrue(String.valueOf(contact.getText()), "meiling.tan@mail.example".contentEquals(contact.getText()));
            redeem.findViewById(com.solnevel.lottery.R.id.action).performClick();
            assertTrue("not redeemed", Screen.await(() -> "Your voucher code is on its way.".contentEquals(
                    ((TextView) redeem.findViewById(com.solnevel.lottery.R.id.message)).getText()), 10000));
            ObjectNode kept = backend.store().byId("luckydraw_vouchers", voucherId);
            assertTrue(kept.toString(), kept.path("status").asInt() == 3
                    && "meiling.tan@mail.example".equals(kept.path("contact").asText()));
        } finally {
            AccountManager.getInstance().clear();
        }
    }

    /**
     * The exit screen (the L6 slot): with the config's show_l6 on, back on the main screen's
     * services tab opens ActivityThanks instead of leaving; it shows its thanks for two seconds,
     * then the task moves to the back and the screen closes.
     */
    @Test
    public void backOnTheMainScreenShowsTheExitScreenThenMovesTheTaskBack() {
        backOnTheServicesTabWithTheExitScreenOn((main, next) -> {
            assertFalse(shadowOf(main).isTaskMovedToBack());

            Activity thanks = Screen.launch(next);
            assertTrue(Screen.describe(thanks), Screen.shows(thanks, 1000, "Thanks for playing", "See you at the next draw!"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertTrue(shadowOf(main).isTaskMovedToBack());
            assertTrue(thanks.isFinishing());
        });
    }

    /**
     * The exit screen left by the user before its two seconds are up (as back or home does): the
     * task is not moved to the back afterwards.
     */
    @Test
    public void exitScreenLeftWithinTwoSecondsLeavesTheTaskWhereItIs() {
        backOnTheServicesTabWithTheExitScreenOn((main, next) -> {
            ActivityController<ActivityThanks> thanks = Screen.control(ActivityThanks.class, next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            thanks.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertFalse(shadowOf(main).isTaskMovedToBack());
        });
    }

    /**
     * With the config's show_l6 on, back on the main screen's services tab starts the exit
     * screen; hands on the main screen and the exit screen's intent, and puts the config back.
     */
    private void backOnTheServicesTabWithTheExitScreenOn(java.util.function.BiConsumer<Activity, Intent> then) {
        ObjectNode config = backend.store().first("configs", c -> "singapore".equals(c.path("region").asText()));
        ObjectNode changes = backend.store().newObject();
        changes.set("user", ((ObjectNode) config.get("user")).deepCopy().put("show_l6", true));
        backend.store().update("configs", config.path("id").asLong(), changes);
        try {
            Activity main = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                    .putExtra(MainActivity.EXTRA_TAB, 3));
            assertTrue("config not fetched", Screen.await(() -> AppConfigManager.getInstance().getAppConfig().getUser().getShowL6(), 10000));

            main.onBackPressed();
            Intent next;
            do { // past a launch ad the main screen may have started
                next = shadowOf(main).getNextStartedActivity();
            } while (next != null && !ActivityThanks.class.getName().equals(next.getComponent().getClassName()));
            assertTrue("no exit screen started", next != null);
            then.accept(main, next);
        } finally {
            changes.set("user", config.get("user"));
            backend.store().update("configs", config.path("id").asLong(), changes);
        }
    }
}

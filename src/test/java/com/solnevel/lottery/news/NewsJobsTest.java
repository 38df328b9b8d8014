package com.solnevel.lottery.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.news.activity.ActivityAuthorProfile;
import com.solnevel.android.news.activity.ActivityNewsDetails;
import com.solnevel.android.news.activity.ActivityNewsFavorites;
import com.solnevel.android.news.activity.ActivityNewsHomepage;
import com.solnevel.android.news.activity.ActivityNewsSelected;
import com.solnevel.android.news.activity.ActivityOriginalNewsDetails;
import com.solnevel.android.news.activity.ActivityPeriodicReports;
import com.solnevel.android.news.activity.ActivityTagNews;
import com.solnevel.android.news.activity.ActivityVideoNewsDetails;
import com.solnevel.android.news.fiction.FictionActivity;
import com.solnevel.android.news.view.NewsReadingTimeView;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.lottery.BackendTestBase;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import account.AccountManager;

/** The news part's jobs, run from their links against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest extends BackendTestBase {

    @After
    public void logout() {
        AccountManager.getInstance().clear();
    }

    private static boolean shows(Activity activity, String... parts) {
        return Screen.showsAsFramesPass(activity, 15000, parts);
    }

    /** news/news: the news home with the stand-in's tabs, its first tab the recommended feed. */
    @Test
    public void newsHomeShowsTabsAndFeed() {
        Activity activity = Screen.open("nestialottery://news/news");
        assertTrue(Screen.describe(activity), activity instanceof ActivityNewsHomepage);
        boolean shown = shows(activity, "LOTTERY", "LOCAL", "MONEY", "Toto jackpot rolls over to 3 million");
        assertTrue(Screen.describe(activity), shown);
    }

    /** news/news/{id}: the article detail with its title and the writer's column from the stand-in. */
    @Test
    public void articleDetailShowsNews() {
        Activity activity = Screen.open("nestialottery://news/news/5002");
        assertTrue(Screen.describe(activity), activity instanceof ActivityNewsDetails);
        boolean shown = shows(activity, "Toto jackpot rolls over to 3 million", "Draw Desk");
        assertTrue(Screen.describe(activity), shown);
    }

    /** news/news/{id}?media_type=2: the video detail with its writer and the related (popular) news. */
    @Test
    public void videoDetailShowsWriterAndRelatedNews() {
        Activity activity = Screen.open("nestialottery://news/news/5005?media_type=2");
        assertTrue(Screen.describe(activity), activity instanceof ActivityVideoNewsDetails);
        boolean shown = shows(activity, "Draw Desk", "Toto jackpot rolls over to 3 million");
        assertTrue(Screen.describe(activity), shown);
    }

    /** The news home's favourites menu (logged in): the saved news, titled with the news. */
    @Test
    public void favouritesFromTheNewsHomeShowSavedNews() {
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
        ObjectNode row = backend.store().newObject();
        row.put("user_id", 1001);
        row.put("type", 11);
        row.put("target_id", 5003);
        row.put("create_time", 1765600005003L);
        backend.store().insert("news_favorites", row);
        Activity home = Screen.open("nestialottery://news/news");
        MaterialToolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menuFavorites, 0));
        Activity activity = Screen.follow(home);
        assertTrue(Screen.describe(activity), activity instanceof ActivityNewsFavorites);
        boolean shown = shows(activity, "New hawker centre opens in Toa Payoh");
        assertTrue(Screen.describe(activity), shown);
    }

    /** news/authors/{id}: the writer's profile with the writer's news. */
    @Test
    public void writerProfileShowsWriterAndNews() {
        Activity activity = Screen.open("nestialottery://news/authors/2002");
        assertTrue(Screen.describe(activity), activity instanceof ActivityAuthorProfile);
        boolean shown = shows(activity, "City Notes", "New hawker centre opens in Toa Payoh");
        assertTrue(Screen.describe(activity), shown);
    }

    /** news/tag/news?tags=: the news carrying the tag, and no other. */
    @Test
    public void tagNewsShowsTheNewsOfTheTag() {
        Activity activity = Screen.open("nestialottery://news/tag/news?tags=money");
        assertTrue(Screen.describe(activity), activity instanceof ActivityTagNews);
        boolean shown = shows(activity, "Toto jackpot rolls over to 3 million", "How to budget for your weekly tickets");
        assertTrue(Screen.describe(activity), shown);
        assertTrue(Screen.describe(activity), !Screen.text(activity).contains("New hawker centre"));
    }

    /** news/selections?selected=&title=: the selected news under the link's title. */
    @Test
    public void selectedNewsShowsTheSelection() {
        Activity activity = Screen.open("nestialottery://news/selections?selected=5003,5001&title=Weekend%20picks");
        assertTrue(Screen.describe(activity), activity instanceof ActivityNewsSelected);
        boolean shown = shows(activity, "Weekend picks", "New hawker centre opens in Toa Payoh", "4D first prize 4821 drawn on Sunday");
        assertTrue(Screen.describe(activity), shown);
        assertTrue(Screen.describe(activity), !Screen.text(activity).contains("Toto jackpot"));
    }

    /** news/originalnews/{id}: the source page of the news in the web view, its link, and the news' reviews in the sheet. */
    @Test
    public void originalSourcePageShowsSourceAndReviews() {
        String source = "https://dailywire.example/2025/12/toto-jackpot-rolls-over";
        Activity activity = Screen.open("nestialottery://news/originalnews/5002");
        assertTrue(Screen.describe(activity), activity instanceof ActivityOriginalNewsDetails);
        boolean shown = shows(activity, source, "Buying a ticket for the rollover draw.");
        assertTrue(Screen.describe(activity), shown);
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(source, shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * news/periodicreports?type=: the report of the type's days, its news of those days and the
     * deals valid in them, read by scrolling the report down to its end.
     */
    @Test
    public void periodicReportShowsNewsAndDeals() {
        Activity activity = Screen.open("nestialottery://news/periodicreports?type=1");
        assertTrue(Screen.describe(activity), activity instanceof ActivityPeriodicReports);
        boolean shown = shows(activity, "Three-day digest", "Latest news", "Deals near you",
                "4D first prize 4821 drawn on Sunday");
        assertTrue(Screen.describe(activity), shown);
        RecyclerView report = activity.findViewById(R.id.recyclerView);
        StringBuilder seen = new StringBuilder(Screen.text(activity));
        for (int i = 0; i < 40 && report.canScrollVertically(1); i++) {
            report.scrollBy(0, report.getHeight() / 2);
            Screen.awaitFrames(() -> true, 100);
            seen.append(Screen.text(activity));
        }
        String all = seen.toString();
        for (String part : new String[] {"Toto jackpot rolls over to 3 million", "New hawker centre opens in Toa Payoh",
                "1-for-1 kopi at Toa Payoh", "$1.5"}) {
            assertTrue(part + " in\n" + all, all.contains(part));
        }
        assertTrue(all, !all.contains("How to budget") && !all.contains("Half-price durian puffs"));
    }

    /** Read-to-earn (logged in): the video news' reading countdown runs out and shows the reward it granted. */
    @Test
    public void readingCountdownGrantsReward() {
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
        Activity activity = Screen.open("nestialottery://news/news/5005?media_type=2");
        assertTrue(Screen.describe(activity), activity instanceof ActivityVideoNewsDetails);
        NewsReadingTimeView timer = activity.findViewById(R.id.readingTimeView);
        assertTrue(Screen.describe(activity), Screen.awaitFrames(() -> timer.getVisibility() == View.VISIBLE, 15000));
        // the news' reading goal is 20 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        boolean shown = Screen.shows(activity, 10000, "+5");
        assertTrue(Screen.describe(activity), shown);
    }

    /** fiction/home: the fiction reader, titled, on the fiction home page. */
    @Test
    public void fictionReaderOpensTheFictionHome() {
        Activity activity = Screen.open("nestialottery://fiction/home");
        assertTrue(Screen.describe(activity), activity instanceof FictionActivity);
        assertTrue(Screen.describe(activity), shows(activity, "Fiction"));
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://fiction.example/", shadowOf(webView).getLastLoadedUrl());
    }
}

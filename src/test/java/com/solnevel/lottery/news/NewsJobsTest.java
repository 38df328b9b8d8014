/*
 * Drives the news and fiction screens end to end under Robolectric. Each test opens an app deep
 * link through Screen, checks which activity came up, and waits for texts rendered from the
 * backend store that BackendTestBase provides. Logged-in tests save a token or call loginWithUser,
 * and some seed store rows before a screen opens. They then act through clicks and menu actions
 * and check both the views and the stored rows afterwards. The @After hook clears the account so a
 * login does not carry into the next test. Private helpers wrap Screen's waits with a 15 s limit,
 * flatten view trees into text and drive the share sheet's round trip.
 */
package com.solnevel.lottery.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.solnevel.android.news.activity.ActivityAuthorProfile;
import com.solnevel.android.news.activity.ActivityNewsDetails;
import com.solnevel.android.news.activity.ActivityNewsFavorites;
import com.solnevel.android.news.activity.ActivityNewsHomepage;
import com.solnevel.android.news.activity.ActivityNewsSelected;
import com.solnevel.android.news.activity.ActivityOriginalNewsDetails;
import com.solnevel.android.news.activity.ActivityPeriodicReports;
import com.solnevel.android.news.activity.ActivityShareWithFollow;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import account.AccountManager;

/** The news part's jobs, run from their links against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest extends BackendTestBase {

    /**
     * Runs after every test so a saved token never reaches a later test that expects to be logged
     * out.
     */
    @After
    public void logout() {
        AccountManager.getInstance().clear();
    }

    /**
     * Passes only if every part appears on screen as frames run, within 15000 ms.
     */
    private static boolean shows(Activity activity, String... parts) {
        return Screen.showsAsFramesPass(activity, 15000, parts);
    }

    /**
     * Runs frames until the condition holds or 15000 ms pass, then returns whether it held.
     */
    private static boolean awaitFrames(java.util.function.BooleanSupplier cond) {
        return Screen.awaitFrames(cond, 15000);
    }

    /**
     * Reads a TextView's current text so wait conditions can compare it with an expected string.
     */
    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    /** news/news: the news home with the stand-in's tabs, its first tab the recommended feed. */
    @Test
    public void newsHomeShowsTabsAndFeed() {
        Activity activity = Screen.open("nestialottery://news/news");
        // Screen.describe is the failure message, so a failed check reports what the screen
        // showed.
        assertTrue(Screen.describe(activity), activity instanceof ActivityNewsHomepage);
        boolean shown = shows(activity, "LOTTERY", "LOCAL", "MONEY", "Toto jackpot rolls over to 3 million");
        assertTrue(Screen.describe(activity), shown);
    }

    /** news/news?track_id=...: the news home opens on the tab the link names. */
    @Test
    public void newsHomeOpensOnTheTabTheLinkNames() {
        Activity activity = Screen.open("nestialottery://news/news?track_id=money");
        ViewPager2 pager = activity.findViewById(R.id.viewPager);
        assertTrue(Screen.describe(activity), shows(activity, "MONEY", "How to budget for your weekly tickets"));
        // Index 3 is the money tab's place in the home's tab order, which starts with the
        // recommended feed; the text check above first waits until the pager has settled.
        assertEquals(3, pager.getCurrentItem());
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
        // Logs in by saving a token directly; the @After hook clears it again.
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
        // The favourite row is inserted before the home opens, so the favourites list sees it on
        // its first load.
        ObjectNode row = backend.store().newObject();
        row.put("user_id", 1001);
        row.put("type", 11);
        row.put("target_id", 5003);
        row.put("create_time", 1765600005003L);
        backend.store().insert("news_favorites", row);
        Activity home = Screen.open("nestialottery://news/news");
        MaterialToolbar toolbar = home.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the menu item is handled, so this also
        // checks that the item exists.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menuFavorites, 0));
        // Moves on to the activity that the home started from the menu action.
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
        // The negative check runs only after shows has succeeded, so it reads the loaded list
        // rather than an empty screen.
        assertTrue(Screen.describe(activity), !Screen.text(activity).contains("New hawker centre"));
    }

    /** news/selections?selected=&title=: the selected news under the link's title. */
    @Test
    public void selectedNewsShowsTheSelection() {
        // %20 in the title is a URL-encoded space, so the screen must show "Weekend picks"; the
        // ids pick two of the news items.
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
        // Checks that the web view actually loaded the source URL, not only that the URL appears
        // as text.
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
        // A RecyclerView keeps only nearby rows, so the text is gathered after each half-height
        // scroll. The loop stops when the view can scroll no further down or after 40 steps.
        for (int i = 0; i < 40 && report.canScrollVertically(1); i++) {
            report.scrollBy(0, report.getHeight() / 2);
            // An always-true condition with a 100 ms limit just lets a frame pass so the scrolled
            // rows bind.
            Screen.awaitFrames(() -> true, 100);
            seen.append(Screen.text(activity));
        }
        String all = seen.toString();
        for (String part : new String[] {"Toto jackpot rolls over to 3 million", "New hawker centre opens in Toa Payoh",
                "1-for-1 kopi at Toa Payoh", "$1.5"}) {
            assertTrue(part + " in\n" + all, all.contains(part));
        }
        // The excluded news and deal must not appear anywhere in the whole scrolled report.
        assertTrue(all, !all.contains("How to budget") && !all.contains("Half-price durian puffs"));
    }

    /** Read-to-earn (logged in): the video news' reading countdown runs out and shows the reward it granted. */
    @Test
    public void readingCountdownGrantsReward() {
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
        Activity activity = Screen.open("nestialottery://news/news/5005?media_type=2");
        assertTrue(Screen.describe(activity), activity instanceof ActivityVideoNewsDetails);
        // The timer is found once and then checked for visibility after the bound news shows.
        NewsReadingTimeView timer = activity.findViewById(R.id.readingTimeView);
        // the countdown starts when the news is bound: its writer's column shows
        assertTrue(Screen.describe(activity), shows(activity, "Draw Desk") && timer.getVisibility() == View.VISIBLE);
        // the news' reading goal is 20 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        // Advancing the main looper by 21 s passes the 20 s goal without real waiting; the reward
        // text then has up to 10 s to appear.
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
        // The fiction web view must have loaded the fiction home page itself.
        assertEquals("https://fiction.example/", shadowOf(webView).getLastLoadedUrl());
    }

    /** Liking and disliking an article (logged in): the like count goes up, and both are kept for the user. */
    @Test
    public void articleLikeAndDislikeAreKept() {
        loginWithUser();
        Activity article = Screen.open("nestialottery://news/news/5002");
        assertTrue(Screen.describe(article), shows(article, "Toto jackpot rolls over to 3 million"));
        // Dislike (second button) is tapped before like (first button); both are expected to stay
        // selected afterwards.
        article.findViewById(R.id.secondButton).performClick();
        article.findViewById(R.id.firstButton).performClick();
        // 21 seeded likes and the user's
        View bottomBar = article.findViewById(R.id.bottomBar);
        // The label is read right after the click with no wait, so the count must update on the
        // click itself.
        assertEquals("22", String.valueOf(((TextView) bottomBar.findViewById(R.id.firstLabel)).getText()));
        // Waits until both the like row and the dislike row for news 5002 reach the store.
        assertTrue(awaitFrames(() -> backend.store().first("news_praises", p -> p.path("news_id").asInt() == 5002) != null
                && backend.store().first("news_dislikes", p -> p.path("news_id").asInt() == 5002) != null));

        // A fresh screen for the same news must restore both selections from what was stored.
        Activity again = Screen.open("nestialottery://news/news/5002");
        assertTrue(Screen.describe(again), shows(again, "Toto jackpot rolls over to 3 million"));
        assertTrue(again.findViewById(R.id.secondButton).isSelected());
        assertTrue(again.findViewById(R.id.firstButton).isSelected());
    }

    /** The writer profile's follow button (logged in): following adds the user to the followers, and unfollowing takes it back. */
    @Test
    public void writerProfileFollowsAndUnfollows() {
        loginWithUser();
        Activity profile = Screen.open("nestialottery://news/authors/2002");
        // Before following, the button reads "Follow" and the follower count is 12.
        assertTrue(Screen.describe(profile), shows(profile, "City Notes", "Follow", "12"));
        profile.findViewById(R.id.followContainer).performClick();
        // Waits for both the label and the count to change, since the update arrives after the
        // click.
        assertTrue(Screen.describe(profile), awaitFrames(() -> "Following".equals(text(profile, R.id.followLabel))
                && "13".equals(text(profile, R.id.headerFollowCount))));
        // The follow row must link writer 2002 to the logged-in user 1001.
        assertTrue(backend.store().first("news_follows", f -> f.path("writer_id").asInt() == 2002 && f.path("user_id").asInt() == 1001) != null);

        profile.findViewById(R.id.followContainer).performClick();
        assertTrue(Screen.describe(profile), awaitFrames(() -> "Follow".equals(text(profile, R.id.followLabel))
                && "12".equals(text(profile, R.id.headerFollowCount))));
        // After unfollowing, no row for writer 2002 remains.
        assertTrue(backend.store().find("news_follows", f -> f.path("writer_id").asInt() == 2002).isEmpty());
    }

    /**
     * Sharing an article (logged in) opens the share sheet with the writer's card; its button
     * follows the writer, and the next share's card shows the writer followed and unfollows.
     */
    @Test
    public void shareCardFollowsAndUnfollowsTheWriter() {
        loginWithUser();
        Activity article = Screen.open("nestialottery://news/news/5002");
        assertTrue(Screen.describe(article), shows(article, "Toto jackpot rolls over to 3 million"));

        // The first share shows writer 2001's card with 40 followers. "Follow\n" matches only an
        // exact label, because textOf ends each text with a newline and "Following" would not
        // match.
        String card = tapShareCardButton(article);
        assertTrue(card, card.contains("Draw Desk") && card.contains("40") && card.contains("Follow\n"));
        assertTrue(awaitFrames(() -> "Followed".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The card's button must have stored a follow row for writer 2001 and user 1001.
        assertTrue(backend.store().first("news_follows", f -> f.path("writer_id").asInt() == 2001 && f.path("user_id").asInt() == 1001) != null);

        card = tapShareCardButton(article);
        // The next share's card shows the count raised to 41 and the followed state; its button
        // then unfollows.
        assertTrue(card, card.contains("41") && card.contains("Following"));
        assertTrue(awaitFrames(() -> "Unfollowed".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(backend.store().find("news_follows", f -> f.path("writer_id").asInt() == 2001).isEmpty());
    }

    /** Opens the article's share sheet, taps its writer card's button and hands the sheet's answer back; returns the card's texts. */
    private static String tapShareCardButton(Activity article) {
        MaterialToolbar toolbar = article.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menuShare, 0));
        // Waits until the article has started the share activity before reading the request.
        assertTrue(awaitFrames(() -> shadowOf(article).peekNextStartedActivity() != null));
        // The request is kept so that its intent can be paired with the share screen's result
        // later.
        ShadowActivity.IntentForResult request = shadowOf(article).getNextStartedActivityForResult();
        Activity share = Screen.follow(article);
        assertTrue(share.getClass().getName(), share instanceof ActivityShareWithFollow);
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) share).getSupportFragmentManager()
                .findFragmentByTag("shareDialogFragment");
        // Waits for the sheet's view and its button, because the dialog fragment attaches after
        // the activity starts.
        assertTrue(awaitFrames(() -> sheet.getView() != null && sheet.getView().findViewById(R.id.actionButton) != null));
        // The card's texts are read before the click, while they still show the state from before
        // the action.
        String card = textOf(sheet.getView());
        sheet.getView().findViewById(R.id.actionButton).performClick();
        // The button's action must finish the share activity.
        assertTrue(share.isFinishing());
        // Hands the share screen's result code and intent back to the article, as the system would
        // on return.
        shadowOf(article).receiveResult(request.intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        return card;
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by a newline;
     * buttons are TextViews, so their labels are included.
     */
    private static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(textOf(group.getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Unmarking a favourite and leaving the list (logged in) deletes it; the list shows the rest. */
    @Test
    public void favouriteUnmarkedInTheListIsDeleted() {
        loginWithUser();
        // Seeds two favourites for user 1001; adding the news id to create_time gives each row a
        // distinct time.
        for (int newsId : new int[] {5001, 5004}) {
            ObjectNode row = backend.store().newObject();
            row.put("user_id", 1001);
            row.put("type", 11);
            row.put("target_id", newsId);
            row.put("create_time", 1765600000000L + newsId);
            backend.store().insert("news_favorites", row);
        }
        Activity favourites = openFavourites();
        assertTrue(Screen.describe(favourites), shows(favourites, "How to budget for your weekly tickets", "4D first prize 4821 drawn on Sunday"));
        RecyclerView list = favourites.findViewById(R.id.recyclerView);
        View budget = null;
        // Only laid-out children are searched, and the last child that matches is kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textOf(list.getChildAt(i)).contains("How to budget")) {
                budget = list.getChildAt(i);
            }
        }
        assertTrue(Screen.describe(favourites), budget != null);
        // Unmarks the favourite; the test then expects the deletion to follow once the list is
        // left.
        budget.findViewById(R.id.actionImageButton).performClick();
        // Leaving the list is what the test relies on to delete the unmarked favourite, so the
        // store is checked only after the screen is finishing.
        favourites.onBackPressed();
        assertTrue(Screen.describe(favourites), awaitFrames(favourites::isFinishing));
        assertTrue(backend.store().find("news_favorites", f -> f.path("target_id").asInt() == 5004).isEmpty());

        // Reopening reads the list again from the store: the remaining favourite shows and the
        // removed one does not.
        Activity again = openFavourites();
        assertTrue(Screen.describe(again), shows(again, "4D first prize 4821 drawn on Sunday"));
        assertTrue(Screen.describe(again), !Screen.text(again).contains("How to budget"));
    }

    /** The news home's favourites menu item, as a logged-in user taps it. */
    private static Activity openFavourites() {
        // Opens the news home and taps its favourites menu item, then checks that the favourites
        // screen came up before returning it.
        Activity home = Screen.open("nestialottery://news/news");
        MaterialToolbar toolbar = home.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.menuFavorites, 0));
        Activity favourites = Screen.follow(home);
        assertTrue(Screen.describe(favourites), favourites instanceof ActivityNewsFavorites);
        return favourites;
    }
}

package com.solnevel.lottery.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import androidx.lifecycle.LiveData;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solnevel.android.news.fiction.FictionActivity;
import com.solnevel.android.news.viewmodel.NewsFavoriteListViewModel;
import com.solnevel.android.news.viewmodel.NewsListViewModel;
import com.solnevel.android.news.viewmodel.NewsTabsViewModel;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.favorite.model.Favorite;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.news.model.NewsTab;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import account.AccountManager;
import com.solnevel.lottery.BackendTestBase;

/**
 * The rules the news home and favourites rest on, through the app's own view models and REST
 * client against the backend stand-in: the tabs and their conditions, the paging of a tab's news,
 * and the favourites list with its delete; the fiction matcher's host check; and the short form of
 * the like and follower counts that the article and the writer profile show.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsRulesTest extends BackendTestBase {


    @After
    public void logout() {
        AccountManager.getInstance().clear();
    }

    /** The next value the live data takes (null values included), waiting on the main looper. */
    private static <T> T next(LiveData<T> data, Runnable start) {
        AtomicReference<Object[]> box = new AtomicReference<>();
        data.observeForever(value -> box.set(new Object[] {value}));
        box.set(null);
        start.run();
        assertTrue("no value posted", Screen.await(() -> box.get() != null, 10000));
        @SuppressWarnings("unchecked")
        T value = (T) box.get()[0];
        return value;
    }

    private static List<Integer> ids(List<News> news) {
        List<Integer> out = new ArrayList<>();
        for (News n : news) {
            out.add(n.getId());
        }
        return out;
    }

    @Test
    public void tabsAndTheirConditionsPickTheNewsOfEachTab() {
        RuntimeEnvironment.getApplication();
        NewsTabsViewModel tabsModel = new NewsTabsViewModel();
        List<NewsTab> tabs = next(tabsModel.getTabs(), tabsModel::loadNewsTabList);
        assertNotNull("tabs failed to load", tabs);
        assertEquals(3, tabs.size());
        assertEquals("Lottery", tabs.get(0).getName());
        assertEquals("money", tabs.get(2).getTrackId());

        // the Lottery tab's condition type=3 picks the two draw stories, newest first
        NewsTab.QueryMap lottery = new NewsTab.QueryMap();
        lottery.addConditions(tabs.get(0).getConditions());
        lottery.setSeed(42L);
        NewsListViewModel listModel = new NewsListViewModel();
        kotlin.Pair<List<News>, ?> first = next(listModel.getFirstBatchNews(),
                () -> listModel.loadFirstBatchNewsList(RuntimeEnvironment.getApplication(), lottery));
        assertNotNull("first batch failed", first);
        assertEquals(List.of(5001, 5002), ids(first.getFirst()));

        // the Money tab's tag condition picks across types
        NewsTab.QueryMap money = new NewsTab.QueryMap();
        money.addConditions(tabs.get(2).getConditions());
        NewsListViewModel moneyModel = new NewsListViewModel();
        kotlin.Pair<List<News>, ?> moneyNews = next(moneyModel.getFirstBatchNews(),
                () -> moneyModel.loadFirstBatchNewsList(RuntimeEnvironment.getApplication(), money));
        assertEquals(List.of(5002, 5004), ids(moneyNews.getFirst()));
    }

    @Test
    public void nextPageStartsAfterTheNewsReturnedSoFar() {
        NewsListViewModel model = new NewsListViewModel();
        NewsTab.QueryMap all = new NewsTab.QueryMap();
        kotlin.Pair<List<News>, ?> first = next(model.getFirstBatchNews(),
                () -> model.loadFirstBatchNewsList(RuntimeEnvironment.getApplication(), all));
        assertEquals(5, first.getFirst().size());
        // the offset moved by the 5 returned (not by the page size of 12): the next page is empty
        kotlin.Pair<List<News>, ?> more = next(model.getMoreBatchNews(),
                () -> model.loadMoreNewsList(RuntimeEnvironment.getApplication(), all));
        assertNotNull("next page failed", more);
        assertTrue(more.getFirst().isEmpty());
    }

    @Test
    public void favouritesListShowsTheSavedNewsAndDeleteRemovesThem() {
        AccountManager.getInstance().saveToken(new Token("st-refresh-1001", "st-access-1001-7f3c9a"));
        for (long target : new long[] {5003, 5001}) {
            ObjectNode row = backend.store().newObject();
            row.put("user_id", 1001);
            row.put("type", 11);
            row.put("target_id", target);
            row.put("create_time", 1765600000000L + target);
            backend.store().insert("news_favorites", row);
        }
        NewsFavoriteListViewModel model = new NewsFavoriteListViewModel();
        List<Favorite> list = next(model.observeFavoriteList(), model::loadFirstBatchFavoriteList);
        assertNotNull("favourites failed to load", list);
        assertEquals(2, list.size());
        // newest saved first, titled with the news and its writer's column
        assertEquals(5003, list.get(0).getTargetId());
        assertEquals("New hawker centre opens in Toa Payoh", list.get(0).getTitle());
        assertEquals("City Notes", list.get(0).getSubtitle());

        kotlin.Pair<Boolean, Integer> deleted = next(model.observeDeleteResult(),
                () -> model.deleteFavorites(List.of(5003), 1));
        assertTrue(deleted.getFirst());
        assertEquals(Integer.valueOf(1), deleted.getSecond());
        List<Favorite> after = next(model.observeFavoriteList(), model::loadFirstBatchFavoriteList);
        assertEquals(1, after.size());
        assertEquals(5001, after.get(0).getTargetId());
    }

    /** The fiction matcher's page links open only pages on the fiction home's host (http or https). */
    @Test
    public void fictionPagesOpenOnlyOnTheFictionHost() {
        String[][] cases = {
                {"https://fiction.example/books/7", "https://fiction.example/books/7"},
                {"http://FICTION.example/books/8?ch=2", "http://FICTION.example/books/8?ch=2"},
                {"https://elsewhere.example/books/7", null},
                {"ftp://fiction.example/books/7", null},
        };
        for (String[] c : cases) {
            Activity activity = Screen.open("nestialottery://fiction/page?url=" + Uri.encode(c[0]));
            if (c[1] == null) {
                assertFalse(c[0], activity instanceof FictionActivity);
            } else {
                assertTrue(c[0], activity instanceof FictionActivity);
                WebView webView = activity.findViewById(R.id.webView);
                assertEquals(c[0], c[1], shadowOf(webView).getLastLoadedUrl());
            }
        }
    }

    /** Like and follower counts: plain below 1,000, then K and M with one decimal rounded down and ".0" dropped. */
    @Test
    public void countsShortenToKAndMWithOneDecimalRoundedDown() {
        assertEquals("22", app.util.AppUtils.formatCount(22, true));
        assertEquals("999", app.util.AppUtils.formatCount(999, true));
        assertEquals("1K", app.util.AppUtils.formatCount(1000, true));
        assertEquals("1.2K", app.util.AppUtils.formatCount(1250, true));
        assertEquals("1.9K", app.util.AppUtils.formatCount(1999, true));
        assertEquals("999.9K", app.util.AppUtils.formatCountShort(999999));
        assertEquals("1.5M", app.util.AppUtils.formatCountShort(1500000L));
        assertEquals("1250", app.util.AppUtils.formatCount(1250, false));
    }
}

/*
 * Shows a paged list of news for one or more tags, fetched 15 items at a time. The static start
 * method packs the tag list into the intent. onCreate reads it, builds the toolbar, status views
 * and list, then calls reload. reload resets the offset and cancels any request in flight before
 * loadNews fetches page one; pull-to-refresh and the error view's retry also go through reload,
 * while the adapter's load-more callback calls loadNews directly. The shared offset and loading
 * fields decide whether a result replaces or extends the list and whether a new request may start.
 */
package com.solnevel.android.news.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import callback.ErrorRetryListener;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import app.icons.BaseListAdapter;
import app.icons.DimensionUtils;
import app.network.ApiClient;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import news.feed.NewsCardAdapter;

import retrofit2.Response;

public class ActivityTagNews extends BaseActivity {

    /**
     * readIntent prefers the list extra over the single-tag extra, and start writes only the list.
     */
    private static final String EXTRA_KEY_NEWS_TAG = "EXTRA_KEY_NEWS_TAG";
    private static final String EXTRA_KEY_NEWS_TAGS = "EXTRA_KEY_NEWS_TAGS";
    /**
     * Page size; whether a page returned fewer items than this is passed to the adapter as its
     * final boolean argument.
     */
    private static final int LIMIT = 15;

    /**
     * tag is the toolbar title and tags is the comma-joined filter sent with each request, e.g.
     * the list ["a","b"] gives title "a" and tags "a,b".
     */
    private String tag;
    private String tags;

    private MultiStateView multiStateView;
    private SwipeRefreshLayout swipeRefreshLayout;

    private NewsCardAdapter newsAdapter;

    /**
     * Offset of the next page, reset to 0 by reload and raised by LIMIT after each successful
     * page; while it is 0, results and failures are handled as the first page.
     */
    private int offset;
    private boolean loading;
    /**
     * Latest subscription, kept so reload can dispose it.
     */
    private Disposable request;

    /**
     * Leaves out the tags key when tags is null or empty, for example when the intent had no
     * usable extra, so the map is then empty.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();

        if (!TextUtils.isEmpty(tags)) params.put("tags", tags);

        return params;
    }

    private void initStatusView() {
        multiStateView = findViewById(R.id.multi_state_view);
        multiStateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        multiStateView.addViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        // Retry shows the loading state first, because reload itself leaves the status view
        // unchanged until a result arrives.
        errorView.setRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                showLoading();
                reload();
            }
        });
        multiStateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void initRefreshAndList() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.pantone_color));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the spinner on explicitly before reloading; both result handlers turn it
                // off again.
                swipeRefreshLayout.setRefreshing(true);
                reload();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        new DividerBuilder(this)
                .insets(DimensionUtils.dpToPx(this, 12.0F), DimensionUtils.dpToPx(this, 12.0F))
                .color(ContextCompat.getColor(this, R.color.c7))
                .size(1)
                .build()
                .addTo(recyclerView);

        // Load-more requests the next page at the current offset, and loadNews drops the call if a
        // request is still running.
        newsAdapter = new NewsCardAdapter(this, null, new BaseListAdapter.ListHost() {
            @Override
            public void onLoadMore() {
                loadNews();
            }
        });
        recyclerView.setAdapter(newsAdapter);
    }

    private void initTagToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(tag);
    }

    private void initViews() {
        initTagToolbar();
        initStatusView();
        initRefreshAndList();
    }

    /**
     * A call made while a request is in flight is dropped; refresh first cancels that request, so
     * load-more and refresh never fetch overlapping pages.
     */
    private void loadNews() {
        if (loading) return;

        loading = true;

        // Runs on the io scheduler and delivers on the main thread, so both handlers may touch
        // views.
        request = ApiClient.getService(NewsApiRx.class)
                .getNewsList(null, offset, LIMIT, "r_news_app_tag", buildParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onNewsLoaded(response), throwable -> onLoadFailed(throwable));
        disposeOnDestroy(request);
    }

    private void onNewsLoaded(Response<List<News>> response) throws Exception {
        // Clears loading and the refresh spinner first, so they are reset whichever branch
        // follows.
        loading = false;

        swipeRefreshLayout.setRefreshing(false);

        if (response.isSuccessful() && response.body() != null) {
            List<News> list = response.body();

            // At offset 0 the page replaces the list, or the empty state is shown when nothing
            // came back; later pages are appended.
            if (offset == 0) {
                if (list.isEmpty()) {
                    showEmpty();
                } else {
                    showContent();

                    // The last argument is true for a short page, e.g. 9 items against a LIMIT of
                    // 15.
                    newsAdapter.setDataWithAds(null, list, null, list.size() < LIMIT);
                }
            } else {
                multiStateView.setViewState(MultiStateView.STATE_CONTENT);

                newsAdapter.appendItems(list, null, list.size() < LIMIT);
            }

            // Advances by LIMIT rather than by the returned count: after pages of 15 and 9 the
            // offset is 30.
            offset += LIMIT;
        } else {
            // RxJava hands an exception thrown in the success consumer to the error consumer, so a
            // failed response or a null body ends in onLoadFailed.
            throw new RuntimeException("getTagNewsList failed!");
        }
    }

    private void onLoadFailed(Throwable throwable) throws Exception {
        loading = false;

        swipeRefreshLayout.setRefreshing(false);

        // A first-page failure shows the full error view; a later failure is reported through the
        // adapter, and offset is unchanged, so the next attempt asks for the same page.
        if (offset == 0) {
            showError();
        } else {
            newsAdapter.showLoadMoreError();
        }
    }

    private void reload() {
        offset = 0;

        if (request != null) request.dispose();
        // Clearing loading after dispose is required: the disposed request's handlers never run,
        // so the flag would stay true and loadNews would drop the new call.
        loading = false;

        loadNews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) return;

        // The list extra wins: its first tag becomes the title and all tags are joined with
        // commas. A null or empty list leaves both fields null.
        if (intent.hasExtra(EXTRA_KEY_NEWS_TAGS)) {
            List<String> tagList = intent.getStringArrayListExtra(EXTRA_KEY_NEWS_TAGS);

            if (tagList != null && !tagList.isEmpty()) {
                tag = tagList.get(0);
                tags = TextUtils.join(",", tagList);
            }
        } else if (intent.hasExtra(EXTRA_KEY_NEWS_TAG)) {
            tag = intent.getStringExtra(EXTRA_KEY_NEWS_TAG);
            tags = tag;
        }
    }

    private void showContent() {
        multiStateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        multiStateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showEmpty() {
        multiStateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void showLoading() {
        multiStateView.setViewState(MultiStateView.STATE_LOADING);
    }

    public static void start(Context context, List<String> tags) {
        // Copies into an ArrayList because putStringArrayListExtra takes one; a null tags argument
        // throws here.
        ArrayList<String> sendTags = new ArrayList<>();
        sendTags.addAll(tags);

        Intent intent = new Intent(context, ActivityTagNews.class);
        intent.putStringArrayListExtra(EXTRA_KEY_NEWS_TAGS, sendTags);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_tag_news);

        // readIntent must run before initViews, which sets the toolbar title from tag, and before
        // reload, whose request is built from tags.
        readIntent();

        initViews();
        reload();
    }

}

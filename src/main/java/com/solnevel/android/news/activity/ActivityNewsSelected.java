/*
 * Shows a paged, pull-to-refresh list of news filtered by the type ids given to start, fetched
 * through NewsApiRx in pages of 12. refresh resets offset to zero and cancels any request still
 * running, then loadNews subscribes on the io scheduler and delivers the result to onNewsLoaded or
 * onNewsError on the main thread. offset is shared state: the first page replaces the adapter's
 * data or shows the empty view, later pages are appended, and every successful page advances
 * offset by 12.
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

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.news.api.NewsApiRx;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import java.util.List;

import app.icons.DimensionUtils;

import news.feed.NewsCardAdapter;

import app.network.ApiClient;

public class ActivityNewsSelected extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private NewsCardAdapter adapter;
    private MultiStateView stateView;
    private int offset;
    private Disposable loadDisposable;

    private String selectedType;

    /**
     * Example: a first response of 12 items shows the content, passes false as the short-page flag
     * and moves offset to 12. A second response of 5 items is appended with true, and offset
     * becomes 24. An empty first page shows the empty state and still advances offset.
     */
    private void onNewsLoaded(List newsItems) throws Exception {
        refreshLayout.setRefreshing(false);

        if (offset == 0) {
            if (newsItems != null && !newsItems.isEmpty()) {
                stateView.setViewState(MultiStateView.STATE_CONTENT);
                adapter.setDataWithAds(null, newsItems, null,
                        (newsItems.size() < 12));
            } else {
                stateView.setViewState(MultiStateView.STATE_EMPTY);
            }
        } else {
            adapter.appendItems(newsItems, null,
                    (newsItems.size() < 12));
        }
        offset += 12;
    }

    private void onNewsError(Throwable e) throws Exception {
        refreshLayout.setRefreshing(false);
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    /**
     * Reads offset when it is called, so each caller gets the page after the last one loaded. This
     * covers refresh and the adapter, which receives this method as a callback. The subscription
     * is kept in loadDisposable so refresh can cancel it, and it is also registered with
     * disposeOnStop.
     */
    private void loadNews() {
        disposeOnStop(loadDisposable =
                ApiClient.getService(NewsApiRx.class)
                        .getSelectedNewsList(offset, 12, selectedType, "r_news_app_reads")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onNewsLoaded,
                                this::onNewsError
                        )
        );
    }

    /**
     * Retry path from the error view: it shows the loading state and reloads from offset 0 without
     * the swipe spinner.
     */
    private void reload() {
        showLoading();
        refresh(false);
    }

    /**
     * Cancelling the previous request first keeps a late response from being applied after offset
     * has been reset to 0.
     */
    private void refresh(boolean fromSwipe) {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        offset = 0;
        refreshLayout.setRefreshing(fromSwipe);
        loadNews();
    }

    private void initStateView() {
        stateView = (MultiStateView) findViewById(R.id.multiStateView);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        stateView.addViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::reload);
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        new DividerBuilder(this)
                .insets(DimensionUtils.dpToPx(this, 12.0F), DimensionUtils.dpToPx(this, 12.0F))
                .color(ContextCompat.getColor(this, R.color.dividerColor))
                .build()
                .addTo(recyclerView);
        adapter = new NewsCardAdapter(this, this, this::loadNews);
        recyclerView.setAdapter(adapter);
    }

    private void initSwipeRefresh() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.refreshColor));
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void initToolbar2() {
        String title = TextUtils.isEmpty(getIntent().getStringExtra("selected_title")) ? getString(R.string.defaultSelectedTitle) : getIntent().getStringExtra("selected_title");
        ((Toolbar) findViewById(R.id.toolbar)).setTitle(title);
    }

    /**
     * Type ids are joined with commas, so [3, 7] is sent as "3,7". A null or empty list leaves
     * selectedType null, and an empty name makes the toolbar fall back to the default title.
     */
    public static void start(Context context, List<Integer> typeList, String newsTypeName) {
        Intent intent = new Intent(context, ActivityNewsSelected.class);
        if (typeList != null && typeList.size() > 0) {
            intent.putExtra("selected_type", TextUtils.join(",", typeList));
        }
        if (!TextUtils.isEmpty(newsTypeName)) {
            intent.putExtra("selected_title", newsTypeName);
        }
        context.startActivity(intent);
    }

    /**
     * The views must be bound before refresh(false), which touches refreshLayout and the adapter.
     * The selected type must be read before refresh builds the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_news_selected);
        readSelectedType();
        initToolbar2();
        initSwipeRefresh();
        initRecyclerView();
        initStateView();
        refresh(false);
    }

    private void onRefresh() {
        refresh(true);
    }

    private void readSelectedType() {
        selectedType = getIntent().getStringExtra("selected_type");
    }

    public void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }
}

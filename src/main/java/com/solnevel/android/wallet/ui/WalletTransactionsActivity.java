/*
 * Shows the wallet transactions as a paged list, with pull-to-refresh and load-more. The offset
 * field holds where the next page starts, and loadGeneration lets replies from requests made
 * before the latest reload be dropped. reload() resets offset, bumps the generation and fetches
 * the first page; the adapter's onLoadMore fetches later pages at the current offset. onPageLoaded
 * replaces or appends items and moves offset forward by PAGE_SIZE. A failed first page shows the
 * full error state, while a failed later page is reported to the adapter.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.wallet.api.WalletApi;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import java.util.List;

import app.icons.BaseListAdapter;
import app.icons.DimensionUtils;

import app.network.ApiClient;

import res.R;

import app.wallet.ui.WalletTransactionAdapter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WalletTransactionsActivity extends BaseActivity {

    /**
     * A page shorter than this is taken as the last one.
     */
    private static final int PAGE_SIZE = 15;

    private MultiStateView stateView;
    private SwipeRefreshLayout refreshLayout;
    private WalletTransactionAdapter adapter;
    /**
     * Advanced by PAGE_SIZE after each page, not by the number of items received; 0 means the next
     * reply is a first page. After two pages it is 30.
     */
    private int offset;
    /** Bumped by reload so results of requests made before it are ignored. */
    private int loadGeneration;

    public static void start(Context ctx) {
        Intent data = new Intent(ctx, WalletTransactionsActivity.class);
        ctx.startActivity(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transactions);
        initViews();
        reload();
    }

    private void initViews() {
        stateView = findViewById(R.id.stateView);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        stateView.addViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::retry);
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        refreshLayout.setOnRefreshListener(this::onRefresh);

        RecyclerView listView = findViewById(R.id.recyclerView);
        new DividerBuilder(this)
                .size(DimensionUtils.dpToPx(this, 1f))
                .build()
                .addTo(listView);
        // The adapter calls onLoadMore to fetch the next page at the current offset.
        adapter = new WalletTransactionAdapter(new BaseListAdapter.ListHost() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });
        listView.setAdapter(adapter);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showEmpty() {
        stateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void retry() {
        // reload() does not change the view state, so retry shows the loading view itself.
        showLoading();
        reload();
    }

    private void onRefresh() {
        // Keeps the spinner showing while a reload is in progress; onPageLoaded and onPageError
        // turn it off.
        refreshLayout.setRefreshing(true);
        reload();
    }

    private void reload() {
        offset = 0;
        // If the generation moves from 2 to 3, any request still in flight from generation 2 is
        // ignored when it returns.
        loadGeneration++;
        loadPage();
    }

    private void loadPage() {
        // Captured when the request is made, then compared when its reply arrives.
        final int generation = loadGeneration;
        disposeOnDestroy(ApiClient.getService(WalletApi.class)
                .getTransactions(PAGE_SIZE, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // A stale reply is dropped before it can change offset or put old items into
                    // the new list.
                    if (generation == loadGeneration) onPageLoaded(result);
                }, t -> {
                    if (generation == loadGeneration) onPageError(t);
                }));
    }

    private void onPageLoaded(List result) throws Exception {
        refreshLayout.setRefreshing(false);
        // offset 0 means this reply is the first page, which replaces the list instead of
        // appending to it.
        if (offset == 0) {
            if (result.isEmpty()) {
                showEmpty();
            } else {
                showContent();
                // The second argument is true when fewer than PAGE_SIZE items came back; for
                // example, 9 items ends paging.
                adapter.setItems(result, result.size() < PAGE_SIZE);
            }
        } else {
            showContent();
            adapter.addItems(result, result.size() < PAGE_SIZE);
        }
        // offset moves forward even after an empty or short page. Example: 15 items moves it from
        // 0 to 15, and the next page asks from 15.
        offset += PAGE_SIZE;
    }

    private void onPageError(Throwable t) throws Exception {
        refreshLayout.setRefreshing(false);
        // Only a failed first page replaces the screen with the retry view. A failed later page
        // keeps the loaded items and leaves the retry to the adapter.
        if (offset == 0) {
            showError();
        } else {
            adapter.loadMoreFailed();
        }
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }
}

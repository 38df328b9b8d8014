/*
 * Shows a list of home-service configuration entries fetched from HomeServiceApi, switching one
 * MultiStateView among loading, empty, error and content. onCreate builds the state views and the
 * list, logs a view event, then starts the request. The result arrives on the main thread and
 * selects the content or empty state. A failure shows the error view, whose retry button returns
 * to loading and requests again. The adapter is created once and refilled on each successful load.
 */
package com.solnevel.android.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.api.HomeServiceApi;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import java.util.List;

import app.network.ApiClient;

import analytics.Analytics;

import app.icons.DimensionUtils;

import app.adapter.HomeServiceAdapter;

import app.binding5.StateListBinding;

public class HomeServiceActivity extends BaseActivity {
    private StateListBinding binding;
    private HomeServiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = StateListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initViews must run before loadIndexConfig, because the callbacks use the adapter and
        // state view it creates.
        initViews();
        Analytics.logEvent("view_homeservice");

        loadIndexConfig();
    }

    // view states: 0 content, 1 error, 2 empty, 3 loading
    private void initViews() {
        initToolbar();
        // The loading view is added and switched to at once, so loading shows until the first
        // response arrives.
        binding.stateView.addStateViewAndSwitch(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        binding.stateView.addStateView(new EmptyView(this), MultiStateView.STATE_EMPTY);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(() -> onRetry());
        binding.stateView.addStateView(errorView, MultiStateView.STATE_ERROR);
        // Adds an 8dp blank gap between list items instead of a drawn divider.
        new DividerBuilder(this).size(DimensionUtils.dpToPx(this, 8))
                .asSpace()
                .build()
                .addTo(binding.listView);
        adapter = new HomeServiceAdapter();
        binding.listView.setAdapter(adapter);
    }

    private void onRetry() {
        showLoading();
        loadIndexConfig();
    }

    private void loadIndexConfig() {
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // view-state changes happen on the UI thread. The subscription is handed to the base
        // class's disposeOnDestroy.
        disposeOnDestroy(ApiClient.getService(HomeServiceApi.class)
                .getIndexConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeService -> onDataLoaded(homeService),
                        throwable -> onLoadError(throwable)));

    }

    private void onDataLoaded(List homeService) throws Exception {
        // A null or empty list shows the empty state instead of an empty content list. Otherwise
        // the state switches to content, and the adapter gets the new list and redraws every row.
        if (homeService != null && !homeService.isEmpty()) {
            showContent();
            adapter.setConfigs(homeService);
            adapter.notifyDataSetChanged();
        } else
            showEmpty();
    }

    private void onLoadError(Throwable throwable) throws Exception {
        showError();
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    private void showContent() {
        binding.stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showLoading() {
        binding.stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private void showEmpty() {
        binding.stateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void showError() {
        binding.stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    /**
     * Starts this screen from any Context with no extras, since onCreate fetches the data itself.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, HomeServiceActivity.class);
        context.startActivity(intent);
    }
}

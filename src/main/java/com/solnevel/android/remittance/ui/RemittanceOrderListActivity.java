/*
 * Shows the user's remittance orders in a pull-to-refresh list. Before fetching orders,
 * ensureCountriesLoaded makes sure OptionsManager holds supported countries, loading remittance
 * options first when its cache is null or empty. The first load, retry and swipe-refresh all go
 * through that check. Results switch a multi-state view between content, empty and error. Tapping
 * an order opens it through DeepLinkRouter, and the action button returns to
 * RemittanceHomeActivity.
 */
package com.solnevel.android.remittance.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.OptionsManager;
import com.solnevel.android.restfulapi.common.model.SupportCountry;
import com.solnevel.android.restfulapi.payment.model.RemittanceOrder;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.util.List;

import app.icons.DimensionUtils;

import app.network.ApiClient;

import deeplink.DeepLinkRouter;

import payment.ui.RemittanceOrderAdapter;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class RemittanceOrderListActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;

    private MultiStateView stateView;

    private RemittanceOrderAdapter adapter;

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    /**
     * Fetches orders off the main thread and handles both outcomes on the main thread, where the
     * views are touched.
     */
    private void loadOrders() {
        TopUpApi topUpService =
                ApiClient.getService(TopUpApi.class);
        disposeOnDestroy(topUpService.getRemittanceOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrdersLoaded, this::onOrdersError));
    }

    private void initViews() {
        stateView = findViewById(R.id.multi_state_view);
        LoadingView loadingView = new LoadingView(this);
        stateView.setViewForState(loadingView, MultiStateView.STATE_LOADING, true);

        EmptyView emptyView = new EmptyView(this);
        stateView.setViewForState(emptyView, MultiStateView.STATE_EMPTY);

        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::retryLoad);
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.refresh_indicator));
        refreshLayout.setOnRefreshListener(this::onRefresh);

        // Items are separated by 8dp of empty space instead of drawn divider lines.
        RecyclerView recyclerView = findViewById(R.id.order_list);
        DividerBuilder dividerBuilder =
                new DividerBuilder(this)
                        .size(DimensionUtils.dpToPx(this, 8.0f))
                        .asSpace();
        dividerBuilder.build().addTo(recyclerView);

        adapter = new RemittanceOrderAdapter();
        adapter.setListener(new RemittanceOrderAdapter.OrderActionListener() {
            @Override
            public void onOrderClicked(RemittanceOrder order) {
                DeepLinkRouter.openOrder(RemittanceOrderListActivity.this,
                        order.getOrderNo(), 6, false);

            }

            @Override
            public void onActionClicked() {
                Intent intent = new Intent(RemittanceOrderListActivity.this,
                        RemittanceHomeActivity.class);
                // CLEAR_TOP finishes any activities above an existing RemittanceHomeActivity in
                // the task instead of stacking a new copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * The refresh indicator is stopped on both success and failure. An empty list switches to the
     * empty view, but the adapter still receives it.
     */
    private void onOrdersLoaded(List<RemittanceOrder> orders) throws Exception {
        refreshLayout.setRefreshing(false);
        if (orders.isEmpty()) {
            showEmptyState();
        } else {
            showContentState();
        }
        adapter.setItems(orders, true);
    }

    private void onOrdersError(Throwable throwable) throws Exception {
        refreshLayout.setRefreshing(false);
        showErrorState();
    }

    /**
     * Retry shows the full-screen loading view, while a swipe refresh shows only the swipe
     * indicator.
     */
    private void retryLoad() {
        showLoadingState();
        ensureCountriesLoaded();
    }

    private void onRefresh() {
        refreshLayout.setRefreshing(true);
        ensureCountriesLoaded();
    }

    private void ensureCountriesLoaded() {
        List<SupportCountry> countries =
                OptionsManager.getInstance().getSupportCountries();

        // Orders are fetched only after supported countries are present, either from the cache or
        // from a successful options load.
        if (countries == null || countries.isEmpty()) {
            TopUpApi topUpService =
                    ApiClient.getService(TopUpApi.class);
            OptionsManager.getInstance().loadOptions(topUpService.getRemittanceOptions(),
                    new OptionsManager.OptionsListener() {
                @Override
                public void onLoaded(OptionsManager manager) {
                    loadOrders();
                }

                @Override
                public void onError(Throwable throwable) {
                    // When options fail to load, the orders are never requested. The indicator is
                    // stopped and the error view with retry is shown.
                    refreshLayout.setRefreshing(false);
                    showErrorState();
                }
            });
        } else {
            loadOrders();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remittance_order_list);
        initViews();
        ensureCountriesLoaded();
    }

    private void showContentState() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showEmptyState() {
        stateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void showErrorState() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoadingState() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }
    public static void start(Context context) {
        context.startActivity(new Intent(context, RemittanceOrderListActivity.class));
    }
}

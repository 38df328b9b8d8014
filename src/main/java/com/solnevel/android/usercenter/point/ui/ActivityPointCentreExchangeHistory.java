/*
 * Lists the user's point exchange orders in pages of 20, loaded by offset. loadOrders is called at
 * start, from the error view's retry, and from the adapter's load-more callback; the loading flag
 * drops calls while a request is running. offset counts the orders received so far. For the first
 * page it selects the full-screen states, and for later pages the adapter's append and load-more
 * error.
 */
package com.solnevel.android.usercenter.point.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.point.adapter.OrderAdapter;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.lottery.R;

import java.util.List;

import app.network.ApiClient;

public class ActivityPointCentreExchangeHistory extends BaseActivity {

    private RecyclerView listView;
    private MultiStateView stateView;
    private OrderAdapter orderAdapter;
    private int offset;
    private boolean loading = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_centre_exchange_history);
        listView = findViewById(R.id.order_list);
        stateView = findViewById(R.id.state_view);
        initStateView();
        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.order_divider_height))
                .asSpace()
                .build()
                .addTo(listView);
        // The adapter calls loadOrders to fetch the next page, which starts at the current offset.
        orderAdapter = new OrderAdapter(this::loadOrders);
        listView.setAdapter(orderAdapter);
        loadOrders();
    }

    private void initStateView() {
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        stateView.addStateView(new EmptyView(this), MultiStateView.STATE_EMPTY);
        final ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::reload);
        stateView.addStateView(errorView, MultiStateView.STATE_ERROR);
    }

    private void reload() {
        showLoading();
        loadOrders();
    }


    private void loadOrders() {
        if (loading) {
            return;
        }
        loading = true;
        disposeOnDestroy(ApiClient.getService(PointApi.class)
                .getOrders(20, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onOrdersLoaded, this::onOrdersError));
    }

    /**
     * If the first page has 20 orders, setItems gets false and offset becomes 20; if the next page
     * has 7, appendItems gets true and offset becomes 27. An empty first page shows the empty
     * state, while an empty later page still goes to appendItems with true.
     */
    private void onOrdersLoaded(final List orders) throws Exception {
        loading = false;
        if (orders.size() == 0 && offset == 0) {
            showEmpty();
        } else {
            showContent();
            if (offset == 0) {
                orderAdapter.setItems(orders, orders.size() < 20);
            } else {
                orderAdapter.appendItems(orders, orders.size() < 20);
            }
            offset += orders.size();
        }
    }

    /**
     * A failed first page replaces the screen with the error view. A failed later page keeps the
     * loaded orders and lets the adapter show its load-more error.
     */
    private void onOrdersError(final Throwable error) throws Exception {
        loading = false;
        if (offset == 0) {
            showError();
        } else {
            orderAdapter.showLoadMoreError();
        }
    }


    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showEmpty() {
        stateView.setViewState(MultiStateView.STATE_EMPTY);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    public static void start(final Context context) {
        final Intent intent = new Intent(context, ActivityPointCentreExchangeHistory.class);
        context.startActivity(intent);
    }

}

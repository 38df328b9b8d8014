/*
 * Shows one user's rental or sale listings as a paged list, picking the kind from a type string in
 * the launching intent. onCreate wires the pull-to-refresh layout, the status view and the list,
 * then starts the first load. loadData asks the rental or sales endpoint for pageSize items
 * starting at offset. The matching callback either fills the full-screen state for the first page
 * or appends to the adapter, then moves offset forward. Refresh and retry both go through reload,
 * which resets paging and bumps requestGeneration so replies to older requests are dropped.
 */
package com.solnevel.android.usercenter.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.property.model.rental.RentalDetail;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import gh.DividerDecoration;

import app.network.ApiClient;

import app.ui.adapter.RentalAdapter;

import java.util.List;

import deeplink.DeepLinkRouter;

import ol.IoScheduler;

import tk.MainScheduler;

/**
 * Acitvity for rentals and properties(sales)
 */
public class ActivityUserProperty extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;
    private MultiStateView stateView;
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private RentalAdapter adapter;

    /**
     * Intent extra names read in onCreate; the launching intent must use these exact keys.
     */
    private static String userIdKey = "INTENT_KEY_USER_ID";
    private static String propertyTypeKey = "INTENT_KEY_USER_PROPERTY_TYPE";

    private int userId;
    private String propertyType;
    /**
     * Start index of the next page request. Zero marks the first page, which decides between
     * full-screen states and appending. It grows by pageSize after every successful reply,
     * whatever the reply size.
     */
    private int offset = 0;
    private int pageSize = 15;
    /**
     * Running total of items received since the last reload; compared with offset to build the
     * flag passed to the adapter.
     */
    private int loadedCount = 0;
    /**
     * True while a page request is outstanding, so repeated loadData calls don't start overlapping
     * requests.
     */
    private boolean loading;
    /**
     * Incremented by reload; each request captures the value it started with, and its callbacks
     * run only if the value still matches.
     */
    private int requestGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_property);
        toolbar = findViewById(R.id.toolbar_activity_user_property);
        
        // With no extras, userId stays 0 and propertyType stays null; a null type fails every
        // "USER_PROPERTY_RENTAL" check, so the screen then acts as the sales list.
        if (getIntent()!=null){
            userId = getIntent().getIntExtra(userIdKey, 0);
            propertyType = getIntent().getStringExtra(propertyTypeKey);
        }
        
        refreshLayout = findViewById(R.id.refresh_view_activity_user_property);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this,R.color.refresh_indicator));
        refreshLayout.setOnRefreshListener(this::onRefresh);

        stateView = findViewById(R.id.state_view);
        recyclerView = findViewById(R.id.activity_user_property_list);
        // The adapter gets loadData as a callback, so any page it requests goes through the same
        // loading guard.
        adapter = new RentalAdapter(this::loadData,this, propertyType);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        DividerDecoration dividerDecoration = new DividerDecoration(this,0,true);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
        // Any type other than the rental constant, including null, gets the sales title.
        if ("USER_PROPERTY_RENTAL".equals(propertyType)) {
            toolbar.setTitle(getString(R.string.rentals));
        } else {
            toolbar.setTitle(getString(R.string.sales));
        }
        initStateView();
        loadData();
    }

    private void loadData() {
        if (loading) {
            return;
        }
        loading = true;
        // Captured before the request so that a reload during the request makes its reply stale.
        // Stale replies skip the callbacks entirely, leaving loading to be cleared by the newer
        // request.
        final int generation = requestGeneration;
        // Both branches build the same chain and differ only in endpoint and callbacks. Work runs
        // on the IO scheduler and callbacks on the main thread, where the views are touched.
        if ("USER_PROPERTY_RENTAL".equals(propertyType)) {
            disposeOnDestroy(ApiClient
                    .getService(UserCenterApiRx.class)
                    .getUserRentalsProperty(offset, pageSize, userId)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(rentals -> {
                        if (generation == requestGeneration) onRentalLoaded(rentals);
                    }, error -> {
                        if (generation == requestGeneration) onRentalError(error);
                    }));
        } else {
            disposeOnDestroy(ApiClient
                    .getService(UserCenterApiRx.class)
                    .getUserSalesProperty(offset, pageSize, userId)
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainScheduler.mainThread())
                    .subscribe(rentals -> {
                        if (generation == requestGeneration) onSalesLoaded(rentals);
                    }, error -> {
                        if (generation == requestGeneration) onSalesError(error);
                    }));
        }
    }

    private void onRentalLoaded(List<RentalDetail> rentalDetails) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (rentalDetails != null) {
            loadedCount += rentalDetails.size();
            // Worked case with pageSize 15: replies of 15, 7 and 0 items give flag checks 0>15,
            // 15>22 and 30>22, that is false, false, true. This happens because offset is compared
            // before it is advanced.
            if (offset == 0) {
                // An empty first page shows the empty state and leaves the adapter untouched.
                if (!rentalDetails.isEmpty()) {
                    stateView.setViewState(MultiStateView.STATE_CONTENT);
                    adapter.setData(rentalDetails, offset > loadedCount);
                } else {
                    stateView.setViewState(MultiStateView.STATE_EMPTY);
                }
            } else {
                adapter.addData(rentalDetails, offset > loadedCount);
            }
        }
        // Runs even when the list is null, so a null reply still moves on one page.
        offset += pageSize;
    }

    private void onRentalError(Throwable throwable) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);
        // offset is not advanced on failure, so the next loadData asks for the same page again. A
        // first-page failure replaces the screen with the error view; later failures are handed to
        // the adapter.
        if (offset == 0) {
            showError();
        } else {
            adapter.showLoadMoreError();
        }
    }

    /**
     * Same paging logic as onRentalLoaded, including the offset comparison, but fed by the sales
     * request.
     */
    private void onSalesLoaded(List<RentalDetail> rentalDetails) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (rentalDetails != null) {
            loadedCount += rentalDetails.size();
            if (offset == 0) {
                if (!rentalDetails.isEmpty()) {
                    stateView.setViewState(MultiStateView.STATE_CONTENT);
                    adapter.setData(rentalDetails, offset > loadedCount);
                } else {
                    stateView.setViewState(MultiStateView.STATE_EMPTY);
                }
            } else {
                adapter.addData(rentalDetails, offset > loadedCount);
            }
        }
        offset += pageSize;
    }

    private void onSalesError(Throwable throwable) throws Exception {
        loading = false;
        refreshLayout.setRefreshing(false);
        if (offset == 0) {
            showError();
        } else {
            adapter.showLoadMoreError();
        }
    }

    /**
     * The spinner stays on until one of the reply callbacks turns it off.
     */
    private void onRefresh() {
        refreshLayout.setRefreshing(true);
        reload();
    }

    /**
     * Shows the full-screen loading view before the first page is fetched again.
     */
    private void onRetry() {
        showLoading();
        reload();
    }

    private void reload() {
        offset = 0;
        loadedCount = 0;
        requestGeneration++;
        // Cleared so a request still in flight does not block the new one; that older request's
        // reply is then ignored through the generation check.
        loading = false;
        loadData();
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    public void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    private RentalAdapter.RentalClickListener itemClickListener = new RentalAdapter.RentalClickListener() {
        @Override
        public void onItemClick(View view, RentalDetail rentalDetail, int position) {
            // Rows without a detail or detail id do nothing on click. Otherwise the deep link
            // target follows the same rental or sale choice as the rest of the screen.
            if ("USER_PROPERTY_RENTAL".equals(propertyType)) {
                if (rentalDetail != null && rentalDetail.getDetailId() != null) {
                    DeepLinkRouter.openRental(ActivityUserProperty.this, rentalDetail.getDetailId());
                }
            } else {
                if (rentalDetail != null && rentalDetail.getDetailId() != null) {
                    DeepLinkRouter.openSale(ActivityUserProperty.this, rentalDetail.getDetailId());
                }
            }
        }
    };

    private void initStateView() {
        // Re-reads the view onCreate already stored. The error view's retry button restarts from
        // the first page through onRetry.
        stateView = findViewById(R.id.state_view);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        stateView.addViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);
        ErrorView errorView = new ErrorView(this);
        errorView.setOnRetryListener(this::onRetry);
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }
}

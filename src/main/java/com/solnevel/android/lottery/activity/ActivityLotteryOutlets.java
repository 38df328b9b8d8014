/*
 * Shows the lottery outlets for one draw in a list, with a status view that switches among
 * loading, content and error states. onCreate reads the draw id and an optional outlet list from
 * the launch intent, builds the list and status views, then either shows the passed list at once
 * or fetches outlets from PoiApi. Before fetching, it checks location permission. With fine or
 * coarse permission it passes the last known location from LocationProvider; otherwise it fetches
 * with no coordinates. The request runs on the io scheduler, its result or error is handled on the
 * main thread, and disposeOnDestroy ties the subscription to the activity's lifetime.
 */
package com.solnevel.android.lottery.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ErrorRetryListener;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.LotteryOutlets;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import app.lottery.ui.OutletsAdapter;

import app.network.ApiClient;

import app.location.LocationProvider;

import java.util.ArrayList;
import java.util.List;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class ActivityLotteryOutlets extends BaseActivity {
    /**
     * Read from the intent; it stays 0 when the extra is absent or the intent is null.
     */
    private int drawId;
    private LocationProvider locationHelper;

    /**
     * Non-null only when a caller used the three-argument start with a list, and that decides
     * whether loadOutlets skips the network.
     */
    private List<LotteryOutlets> outlets;

    private RecyclerView recyclerView;
    private OutletsAdapter adapter;
    private MultiStateView statusView;

    /**
     * Only checks permission and never asks for it, and either of the two location permissions is
     * enough to use the last location.
     */
    private void requestLocation() {
        RxPermissions permissionRequest = new RxPermissions(this);
        if (permissionRequest.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                || permissionRequest.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            // The callback hands on whatever location the provider gives, and fetchOutlets copes
            // with null by sending no coordinates.
            locationHelper.getLastLocation(location -> {
                fetchOutlets(location);
            });
        } else {
            fetchOutlets(null);
        }
    }

    /**
     * The extra keys must match those written by the start methods, or the draw id and list are
     * lost.
     */
    private void readIntent(Intent intent) {
        if (intent != null) {
            drawId = intent.getIntExtra("intent_key_draw_id", 0);
            // The cast matches the ArrayList copy that start stores, and a missing extra gives
            // null, which sends loadOutlets to the fetch path.
            outlets = (ArrayList<LotteryOutlets>) intent.getSerializableExtra("intent_key_outlets_list");
        }
    }

    private void loadOutlets() {
        // An empty passed list still shows the content state, whereas a fetched empty result shows
        // the error state in showOutlets.
        if (outlets != null) {
            statusView.setViewState(MultiStateView.STATE_CONTENT);
            adapter.setOutlets(outlets); adapter.notifyDataSetChanged();
        } else {
            requestLocation();
        }
    }

    /**
     * Must run before loadOutlets, because loadOutlets and fetchOutlets both use statusView and
     * adapter.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.outlets_list);
        statusView = (MultiStateView) findViewById(R.id.outlets_state_view);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
            }
        });
        // The error and loading views are registered here so that later setViewState calls have
        // views to switch to.
        statusView.addStateView(errorView, MultiStateView.STATE_ERROR);
        statusView.addStateView(new LoadingView(this), MultiStateView.STATE_LOADING);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.outlets_divider);
        // If the drawable resource can't be loaded, the decoration keeps its default divider.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new OutletsAdapter();
        recyclerView.setAdapter(adapter);
    }

    private void showOutlets(List<LotteryOutlets> result) throws Exception {
        // A null or empty response shows the error state rather than an empty list.
        if (result != null && result.size() > 0) {
            statusView.setViewState(MultiStateView.STATE_CONTENT);
            adapter.setOutlets(result); adapter.notifyDataSetChanged();
        } else {
            statusView.setViewState(MultiStateView.STATE_ERROR);
        }
    }

    private void onLoadError(Throwable throwable) throws Exception {
        statusView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void fetchOutlets(Location location) {
        statusView.setViewState(MultiStateView.STATE_LOADING);
        // Boxed so that a missing location sends null latitude and longitude to the API instead of
        // zeros.
        Double lat = null;
        Double lng = null;
        if (location != null) {
            lat = location.getLatitude();
            lng = location.getLongitude();
        }
        PoiApi apiService = ApiClient.getService(PoiApi.class);

        // The subscription passes to disposeOnDestroy, so a response that arrives after the
        // activity is destroyed does not touch its views.
        disposeOnDestroy(apiService.getLotteryOutlets(drawId, lat, lng).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> showOutlets(result),
                        throwable -> onLoadError(throwable)));
    }

    /**
     * Sends no list, so the screen always fetches outlets for this draw.
     */
    public static void start(Context context, int drawId) {
        Intent intent = new Intent(context, ActivityLotteryOutlets.class);
        intent.putExtra("intent_key_draw_id", drawId);
        context.startActivity(intent);
    }

    /**
     * Shows the outlets already loaded for the draw; a null list makes the screen fetch them.
     */
    public static void start(Context context, int drawId, List<LotteryOutlets> outlets) {
        Intent intent = new Intent(context, ActivityLotteryOutlets.class);
        intent.putExtra("intent_key_draw_id", drawId);
        // The list is copied into an ArrayList so the Serializable extra matches the ArrayList
        // cast in readIntent.
        intent.putExtra("intent_key_outlets_list", outlets != null ? new ArrayList<>(outlets) : null);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lottery_outlets);

        // Created before loadOutlets, because requestLocation uses it on the fetch path.
        locationHelper = new LocationProvider(this);

        readIntent(getIntent());
        initViews();
        loadOutlets();
    }
}

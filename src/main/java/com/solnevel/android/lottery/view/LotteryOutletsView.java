/*
 * Shows the lottery outlets tied to a draw, fetched from the POI API. setDrawData stores the draw
 * id. If the first or second prize has a non-zero count, it checks location permission and
 * requests outlets near the last known location, or without coordinates; otherwise it shows a
 * no-result message. One request is held at a time in requestDisposable, which is disposed when a
 * new load starts, new draw data arrives or the view detaches. Results arrive on the main thread.
 * A list shows up to three outlets with a link to the full list, and an error shows a tappable
 * retry text.
 */
package com.solnevel.android.lottery.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnevel.android.lottery.activity.ActivityLotteryOutlets;
import com.solnevel.android.restfulapi.lottery.model.Prize;
import com.solnevel.android.restfulapi.poi.api.PoiApi;
import com.solnevel.android.restfulapi.poi.model.LotteryOutlets;
import com.solnevel.lottery.R;

import app.lottery.ui.OutletsAdapter;

import app.network.ApiClient;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.location.LocationProvider;

import logging.Logger;


public class LotteryOutletsView extends LinearLayout {

    private LocationProvider locationProvider;
    private TextView errorText;
    private RecyclerView outletsRecycler;
    private LinearLayout moreContainer;
    private TextView emptyText;
    private FrameLayout loadingView;

    private OutletsAdapter outletsAdapter;
    /**
     * Full list from the last successful load, which is handed to the outlets screen; the adapter
     * may hold only its first three entries.
     */
    private List<LotteryOutlets> outlets;
    private Disposable requestDisposable;

    /**
     * Draw the outlets are requested for. setDrawData sets it, and the retry and the more link
     * reuse it.
     */
    private int drawId;

    public LotteryOutletsView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(final Context context) {
        inflate(context, R.layout.view_lottery_outlets, this);

        locationProvider = new LocationProvider(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // Stays hidden until setDrawData is called.
        setVisibility(GONE);

        errorText = findViewById(R.id.outlets_error_text);
        outletsRecycler = findViewById(R.id.outlets_recycler);
        moreContainer = findViewById(R.id.outlets_more_container);
        emptyText = findViewById(R.id.outlets_empty_text);
        loadingView = findViewById(R.id.outlets_loading_view);

        errorText.setOnClickListener(view -> onRetryClick(view));
        moreContainer.setOnClickListener(v -> onMoreClick(context, v));

        outletsRecycler.setLayoutManager(new LinearLayoutManager(context));
        final DividerItemDecoration decoration =
                new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        final Drawable drawable = ContextCompat.getDrawable(context, R.drawable.lottery_outlets_divider);
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        outletsRecycler.addItemDecoration(decoration);

        outletsAdapter = new OutletsAdapter();
        outletsRecycler.setAdapter(outletsAdapter);
        outletsRecycler.setNestedScrollingEnabled(false);
    }

    private void onRetryClick(final View view) {
        getLocationForLoadData();
    }

    /**
     * With either location permission, the request waits for a fix. Otherwise, or when the context
     * is not a FragmentActivity, outlets load without coordinates.
     */
    private void getLocationForLoadData() {
        if (getContext() instanceof FragmentActivity) {
            final RxPermissions permissionChecker = new RxPermissions((FragmentActivity) getContext());
            if (permissionChecker.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                    || permissionChecker.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Permission is only checked here; this view does not request it.
                locationProvider.getLastLocation(location -> loadOutlets(location));
            } else {
                loadOutlets(null);
            }
        } else {
            loadOutlets(null);
        }
    }

    private void onMoreClick(final Context context, final View view) {
        ActivityLotteryOutlets.start(context, drawId, outlets);
    }

    /**
     * Both callbacks declare Exception to fit RxJava's Consumer, whose accept may throw.
     */
    private void onOutletsLoaded(final List<LotteryOutlets> list) throws Exception {
        loadingView.setVisibility(GONE);
        outletsRecycler.setVisibility(VISIBLE);
        setOutletsList(list);
    }

    /**
     * Tapping the error text reruns the permission check and the load for the same drawId.
     */
    private void onLoadError(final Throwable throwable) throws Exception {
        loadingView.setVisibility(GONE);
        errorText.setVisibility(VISIBLE);
        Logger.error(throwable.toString());
    }

    private void loadOutlets(final Location location) {
        // Switches to the loading state, hiding the list, error text and more link until the
        // response arrives.
        outletsRecycler.setVisibility(GONE);
        errorText.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        moreContainer.setVisibility(GONE);

        Double lat = null;
        Double lon = null;
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
        }
        // Disposing the previous request keeps an older response from overwriting this one.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        // Null lat and lon request outlets without a position. The call runs on the io scheduler,
        // and both callbacks run on the main thread, where they can touch views.
        requestDisposable = ApiClient.getService(PoiApi.class)
                .getLotteryOutlets(drawId, lat, lon)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> onOutletsLoaded(list), throwable -> onLoadError(throwable));
    }

    /**
     * Outlets are only loaded when one of the first two prizes has a non-zero count.
     */
    public void setDrawData(final int drawId, final List<Prize> prizes) {
        setVisibility(VISIBLE);
        this.drawId = drawId;
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }

        // Requires at least two prizes and a non-null, non-zero count on the first or second. For
        // example, counts of 0 and 2 load outlets, while counts of 0 and 0, or a single prize,
        // show the no-result text.
        if (prizes != null && prizes.size() > 0
                && prizes.size() > 1
                && ((prizes.get(0) != null && prizes.get(0).getCount() != null && prizes.get(0).getCount() != 0)
                || (prizes.get(1) != null && prizes.get(1).getCount() != null && prizes.get(1).getCount() != 0))) {
            getLocationForLoadData();
        } else {
            emptyText.setText(R.string.lottery_outlets_no_result);
            emptyText.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);

            moreContainer.setVisibility(GONE);
            outletsRecycler.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending response from touching views after the view leaves the window.
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }

    public void setOutletsList(List<LotteryOutlets> outletsList) {
        outlets = outletsList;
        if (outletsList != null && outletsList.size() > 0) {
            emptyText.setVisibility(GONE);
            outletsRecycler.setVisibility(VISIBLE);
            // With five outlets, the first three are shown and the more link opens the full list
            // of five. subList is a view backed by the stored list.
            if (outlets.size() > 3) {
                moreContainer.setVisibility(VISIBLE);
                outletsAdapter.setOutlets(outlets.subList(0, 3)); outletsAdapter.notifyDataSetChanged();
            } else {
                moreContainer.setVisibility(GONE);
                outletsAdapter.setOutlets(outlets); outletsAdapter.notifyDataSetChanged();
            }
        } else {
            // This text differs from the one setDrawData shows when neither leading prize has a
            // count; here a load came back with nothing.
            emptyText.setText(R.string.lottery_outlets_none);
            emptyText.setVisibility(VISIBLE);
            moreContainer.setVisibility(GONE);
            outletsRecycler.setVisibility(GONE);
        }
    }
}

/*
 * Shows one home-service configuration entry in a PoiHomeItemView, switching between loading,
 * error and content states. loadHomeService fetches the configuration list off the main thread.
 * onHomeServiceLoaded keeps the first item whose target URI has the host homeservice, binds it and
 * shows the content. A failure is logged and shows the error view, whose retry calls
 * loadHomeService again. Tapping the bound item opens its target link.
 */
package com.solnevel.android.poi.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.Analytics;
import callback.ErrorRetryListener;
import logging.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.network.ApiClient;
import res.R;
import io.reactivex.schedulers.Schedulers;
import app.view.PromotionViews;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.poi.view.PoiHomeItemView;
import com.solnevel.android.restfulapi.poi.api.HomeServiceApi;
import com.solnevel.android.restfulapi.poi.model.ConfigItem;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import java.util.List;

public class ActivityPoiHomeService extends BaseActivity {

    private PoiHomeItemView homeItemView;
    private MultiStateView stateView;
    private ConfigItem homeServiceItem;

    /**
     * Takes no extras; everything on this screen comes from the network.
     */
    public static void launchHomeService(Context context) {
        final Intent intent = new Intent(context, ActivityPoiHomeService.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_service);
        Analytics.logEvent("view_homeservice");
        homeItemView = (PoiHomeItemView) findViewById(R.id.home_item);
        setupStateViews();
        loadHomeService();
    }

    /**
     * Registers the loading and error views; the error view's retry restarts the whole load.
     */
    private void setupStateViews() {
        stateView = (MultiStateView) findViewById(R.id.state_view);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING);

        final ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                loadHomeService();
            }
        });

        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    /**
     * Items with an empty target are skipped; if no host is homeservice, homeServiceItem keeps its
     * earlier value, null on the first load, and that value is bound.
     */
    private void onHomeServiceLoaded(List<ConfigItem> homeItemList) throws Exception {
        for (final ConfigItem item : homeItemList) {
            if (!TextUtils.isEmpty(item.getTarget())) {
                Uri uri = Uri.parse(item.getTarget());
                uri.getHost();

                if ("homeservice".equals(uri.getHost())) {
                    homeServiceItem = item;
                    break;
                }
            }
        }

        bindHomeItemView();
        showContent();
    }

    private void onHomeServiceError(Throwable e) throws Exception {
        Logger.error(e);
        showError();
    }

    private void showContent() {
        stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    /**
     * Each call shows the loading state first, so retries from the error view also show progress.
     */
    private void loadHomeService() {
        showLoading();

        disposeOnDestroy(ApiClient.getService(HomeServiceApi.class)
                .getHomeServiceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHomeServiceLoaded, this::onHomeServiceError));
    }

    /**
     * Display mode 3 is passed as it stands; a click opens the item's target, with the item's name
     * as the second argument.
     */
    private void bindHomeItemView() {
        homeItemView.setDisplayMode(3).bindItems(homeServiceItem);
        homeItemView.setOnPoiHomeItemClickListener(new PoiHomeItemView.OnPoiHomeItemClickListener() {
            @Override
            public void onItemClick(ConfigItem item) {
                PromotionViews.openLink(ActivityPoiHomeService.this, item.getTarget(), item.getName());
            }
        });
    }

}

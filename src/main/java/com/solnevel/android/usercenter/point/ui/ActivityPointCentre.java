/*
 * Shows the user's points balance above a tab list and a paged area whose pages follow the
 * selected tab, plus a banner ad. loadData requests the account and the tab list together with
 * Observable.zip. The screen therefore leaves the loading state only when both arrive, and goes to
 * the error state if either one fails. The loading flag stops loadData from running twice at once
 * and stops onResume from starting a separate balance refresh while the combined load is running.
 * Later returns to the screen refresh only the balance.
 */
package com.solnevel.android.usercenter.point.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.solnevel.android.ads.adview.AdView;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Account;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.point.adapter.TabAdapter;
import com.solnevel.android.usercenter.point.adapter.TabPagerAdapter;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.lottery.R;

import java.util.List;

import app.network.ApiClient;

import io.reactivex.Observable;

public class ActivityPointCentre extends BaseActivity {

    private TextView pointsView;
    private RecyclerView listView;
    private TabAdapter tabAdapter;
    private TabPagerAdapter pagerAdapter;
    private ViewPager2 pager;
    private AdView adView;
    private MultiStateView stateView;
    private boolean loading;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_centre);
        pointsView = findViewById(R.id.points_balance);
        listView = findViewById(R.id.tab_list);
        pager = findViewById(R.id.tab_pager);

        adView = findViewById(R.id.ad_view);
        initStateView();
        findViewById(R.id.exchange_history_entry).setOnClickListener(this::openExchangeHistory);
        // Removing the item animator turns off change animations on the tab list.
        listView.setItemAnimator(null);
        new DividerBuilder(this)
                .size(getResources().getDimensionPixelSize(R.dimen.tab_divider_height))
                .color(ContextCompat.getColor(this, R.color.tab_divider))
                .build()
                .addTo(listView);
        tabAdapter = new TabAdapter();
        tabAdapter.setOnTabSelectedListener(position -> selectTab(position));
        listView.setAdapter(tabAdapter);
        // Swiping is disabled, so the page changes only through selectTab when a tab in the list
        // is tapped.
        pager.setUserInputEnabled(false);
        pagerAdapter = new TabPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        loadData();
        adView.loadAd(this, "rewarded", "point_homepage_banner");
    }

    private void initStateView() {
        stateView = findViewById(R.id.state_view);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        final ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::reload);
        stateView.addStateView(errorView, MultiStateView.STATE_ERROR);
    }

    private void reload() {
        showLoading();
        loadData();
    }

    private void loadData() {
        if (loading) {
            return;
        }
        // Set synchronously, so the first onResume after onCreate sees it as true and skips
        // loadAccount. Once onDataLoaded or onDataError clears it, later resumes fetch the
        // balance.
        loading = true;
        disposeOnDestroy(Observable.zip(ApiClient.getService(PointApi.class).getAccount(),
                ApiClient.getService(PointApi.class).getTabs(), Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDataLoaded, this::onDataError));
    }

    /**
     * The Pair is raw, so both elements are cast back: first is the Account from getAccount,
     * second is the tab list. Both adapters receive the same list, so tab positions match pager
     * pages. A null or empty list leaves the adapters as they were.
     */
    private void onDataLoaded(final Pair data) throws Exception {
        loading = false;
        showContent();
        final Account account = (Account) data.first;
        if (account != null) {
            pointsView.setText(String.valueOf(account.getBalance()));
        }
        final List tabs = (List) data.second;
        if (tabs != null && tabs.size() > 0) {
            tabAdapter.setTabs(tabs);
            pagerAdapter.setTabs(tabs);
        }
    }

    /**
     * Shows the error view, whose retry calls reload to show loading and run the combined request
     * again.
     */
    private void onDataError(final Throwable error) throws Exception {
        loading = false;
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

    @Override
    protected void onResume() {
        super.onResume();
        if (!loading) {
            loadAccount();
        }
    }

    private void loadAccount() {
        // Handed to disposeOnStop rather than disposeOnDestroy. Errors go to ignoreError, so a
        // failed refresh leaves the last balance on screen.
        disposeOnStop(ApiClient.getService(PointApi.class)
                .getAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAccountLoaded, ActivityPointCentre::ignoreError));
    }

    private void onAccountLoaded(final Account account) throws Exception {
        if (account != null) {
            pointsView.setText(String.valueOf(account.getBalance()));
        }
    }

    private static void ignoreError(final Throwable error) throws Exception {

    }

    public static void start(final Context context) {
        final Intent intent = new Intent(context, ActivityPointCentre.class);
        context.startActivity(intent);
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task is brought forward and the
     * activities above it are closed; the invite and exchange result screens use this entry.
     */
    public static void startClearTop(final Context context) {
        final Intent intent = new Intent(context, ActivityPointCentre.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    private void openExchangeHistory(final View view) {
        ActivityPointCentreExchangeHistory.start(this);
    }

    private void selectTab(final int position) {
        pager.setCurrentItem(position);
    }

    @Override
    protected StatusBarStyle getStatusBarStyle() {
        return new StatusBarStyle(ContextCompat.getColor(this, R.color.point_centre_status_bar), false);
    }
}

/*
 * Shows the user's point balance, a notice about expiring points and a paged list of point
 * records. On start the account and the first page of 20 records are fetched together. Later pages
 * are requested by the adapter through loadMoreRecords. recordOffset advances by the number of
 * records received, and isLoading stops overlapping page requests. If the combined first load
 * fails, the main state view shows an error whose retry repeats the load. A failed later page only
 * marks the adapter.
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

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.Account;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.android.usercenter.point.adapter.UserPointRecordAdapter;

import app.network.ApiClient;
import app.helper.UrlHelper;
import app.util.DateFormatter;

import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.solnevel.lottery.R;

import java.util.List;

import io.reactivex.Observable;

public class ActivityPointCentrePointsCollected extends BaseActivity {
    private RecyclerView recordList;
    private TextView pointsText, expiryText;
    private MultiStateView stateView, listStateView;

    /**
     * The number of records received so far, used as the offset of the next request. It advances
     * only on success, so a retry asks for the same page again.
     */
    private int recordOffset = 0;
    /**
     * Guards loadMoreRecords so the adapter cannot start a second page request while one is in
     * flight.
     */
    private boolean isLoading = false;
    private UserPointRecordAdapter recordAdapter;

    public static void startPointsCollected(Context context) {
        Intent intent = new Intent(context, ActivityPointCentrePointsCollected.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_center_collected);
        recordList = findViewById(R.id.pointRecordList);
        pointsText = findViewById(R.id.pointsText);
        expiryText = findViewById(R.id.expiryNotice);
        listStateView = findViewById(R.id.listStateView);

        initLoadingState();

        findViewById(R.id.refundHelp).setOnClickListener(this::openHelpPage);
        findViewById(R.id.earnButton).setOnClickListener(this::openPointCentre);

        DividerBuilder dividerBuilder = new DividerBuilder(this);
        dividerBuilder
                .size(getResources().getDimensionPixelSize(R.dimen.common_spacing_normal))
                .color(ContextCompat.getColor(this, R.color.colorDividerNormal))
                .build()
                .addTo(recordList);
        // The adapter calls loadMoreRecords when it needs the next page.
        recordAdapter = new UserPointRecordAdapter(this::loadMoreRecords);
        recordList.setAdapter(recordAdapter);

        loadAccountAndRecords();
    }

    /**
     * stateView is looked up here rather than in onCreate, so this must run before any show method
     * is used. listStateView is handled separately, only for the empty case.
     */
    private void initLoadingState() {
        // view states: 0 content, 1 error, 2 empty, 3 loading
        stateView = findViewById(R.id.stateView);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::reload);
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void reload() {
        showLoading();
        loadAccountAndRecords();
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
    protected BaseActivity.StatusBarStyle getStatusBarStyle() {
        return new BaseActivity.StatusBarStyle(ContextCompat.getColor(this, R.color.colorStatusBar), false);
    }

    private void openPointCentre(@SuppressWarnings("unused") View view) {
        ActivityPointCentre.start(this);
    }

    private void openHelpPage(View button) {
        ActivityWebView.Options options = new ActivityWebView.Options();
        options.setUrl(UrlHelper.getRefundUrl(button.getContext()));
        options.setTitleResId(R.string.usercenter_point_help);
        ActivityWebView.startWithOptions(this, options);
    }

    /**
     * Both requests must succeed: zip pairs the account with a page of 20 records at the current
     * offset, and a failure of either goes to onAccountError. The lambda re-wraps the pair so its
     * second element is typed as List.
     */
    private void loadAccountAndRecords() {
        disposeOnDestroy(Observable.zip(
                ApiClient.getService(PointApi.class).getAccount(),
                ApiClient.getService(PointApi.class).getRecords(20, recordOffset),
                Pair::new
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> onAccountLoaded(new Pair<>(pair.first, pair.second)), this::onAccountError));
    }

    /**
     * The content is shown first, even when the account is null. The expiry notice appears only
     * when some points are expiring. That count picks the plural form and fills the text, together
     * with the expiry date in dd/MM/yyyy form.
     */
    private void onAccountLoaded(Pair<Account, List> pair) throws Exception {
        showContent();
        Account account = pair.first;
        if (account != null) {
            pointsText.setText(String.valueOf(account.getBalance()));
            if (account.getExpiring() > 0) {
                expiryText.setText(getResources().getQuantityString(
                        R.plurals.usercenter_points_expiry_notice,
                        account.getExpiring(), account.getExpiring(),
                        DateFormatter.format(account.getExpireDate(), "dd/MM/yyyy")));
                expiryText.setVisibility(View.VISIBLE);
            } else {
                expiryText.setVisibility(View.GONE);
            }
        }

        List tradeRecords = pair.second;
        // A page shorter than 20 is taken as the last page. For example, 12 records pass true and
        // set the offset to 12. An empty or null list registers an EmptyView on the list state
        // view instead.
        if (tradeRecords != null && tradeRecords.size() > 0) {
            recordAdapter.setItems(tradeRecords, tradeRecords.size() < 20);
            recordOffset += tradeRecords.size();
        } else {
            listStateView.setViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY, true);
        }
    }

    private void onAccountError(Throwable throwable) throws Exception {
        showError();
    }

    private void loadMoreRecords() {
        // A request already in flight makes further calls return at once.
        if (isLoading) return;

        isLoading = true;
        disposeOnDestroy(ApiClient.getService(PointApi.class).getRecords(20, recordOffset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordsLoaded, this::onRecordsError));
    }

    /**
     * The same short-page rule applies here. For example, at offset 20 a full page of 20 passes
     * false and moves the offset to 40.
     */
    private void onRecordsLoaded(List tradeRecords) throws Exception {
        isLoading = false;
        recordAdapter.appendItems(tradeRecords, tradeRecords.size() < 20);
        recordOffset += tradeRecords.size();
    }

    /**
     * The flag is cleared so the adapter can ask again later, and the adapter shows its load-more
     * error.
     */
    private void onRecordsError(Throwable throwable) throws Exception {
        isLoading = false;
        recordAdapter.showLoadMoreError();
    }
}

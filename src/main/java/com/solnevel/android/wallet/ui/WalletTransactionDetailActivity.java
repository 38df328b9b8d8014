/*
 * Shows one wallet transaction, looked up by the transaction type and serial number passed through
 * start(). onCreate reads the extras, binds the views and calls loadDetail(), which asks WalletApi
 * for the detail on an IO thread. A MultiStateView switches between loading, empty, error and
 * content states, and the error view's retry goes through refresh(). The response is a list and
 * only its first element is shown. Each detail row is hidden when its source field is empty or not
 * positive.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.wallet.api.WalletApi;
import com.solnevel.android.restfulapi.wallet.model.WalletTransaction;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import java.util.Date;
import java.util.List;

import app.network.ApiClient;

import res.R;

import app.util.AppUtils;
import app.util.DateFormatter;

import app.wallet.ui2.WalletDialogs;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class WalletTransactionDetailActivity extends BaseActivity {

    private static final String KEY_TRANS_TYPE = "KEY_TRANS_TYPE";
    private static final String KEY_SERIAL_NO = "KEY_SERIAL_NO";
    /**
     * Day first, 24-hour clock, with seconds.
     */
    private static final String FORMAT_TIME = "dd/MM/yyyy HH:mm:ss";

    private MultiStateView stateView;
    private TextView titleView;
    private TextView amountView;
    /**
     * nameRow shows the type label and bankRow shows the status label, as set in
     * bindTransaction().
     */
    private View nameRow;
    private TextView nameView;
    private View bankRow;
    private TextView bankView;
    private View subtitleRow;
    private TextView subtitleView;
    private View timeRow;
    private TextView timeView;
    /**
     * remarkRow shows the serial number, and remarkAction copies it.
     */
    private View remarkRow;
    private TextView remarkView;
    private TextView remarkAction;

    private String transType;
    private String serialNo;
    /**
     * Set only by onDetailLoaded. bindTransaction() and openRemark() read it, so they run only
     * after a non-empty result.
     */
    private WalletTransaction transaction;

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transaction_detail);
        readIntentExtras();
        initViews();
        loadDetail();
    }

    private void readIntentExtras() {
        Intent data = getIntent();
        if (data != null) {
            transType = data.getStringExtra(KEY_TRANS_TYPE);
            serialNo = data.getStringExtra(KEY_SERIAL_NO);
        }
    }

    public static void start(Context ctx, String transType, String serialNo) {
        Intent data = new Intent(ctx, WalletTransactionDetailActivity.class);
        data.putExtra(KEY_TRANS_TYPE, transType);
        data.putExtra(KEY_SERIAL_NO, serialNo);
        ctx.startActivity(data);
    }

    private void initViews() {
        stateView = findViewById(R.id.stateView);
        // Loading, empty and error views are registered here, and
        // showLoading/showEmpty/showError/showContent switch between them.
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        stateView.addViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);
        ErrorView errorView = new ErrorView(this);
        // Retry goes through refresh(), which shows the loading state first because loadDetail()
        // alone never changes the state.
        errorView.setRetryListener(this::refresh);
        stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);

        titleView = findViewById(R.id.textTitle);
        amountView = findViewById(R.id.textAmount);
        nameRow = findViewById(R.id.rowName);
        nameView = findViewById(R.id.textName);
        bankRow = findViewById(R.id.rowBank);
        bankView = findViewById(R.id.textBank);
        subtitleRow = findViewById(R.id.rowSubtitle);
        subtitleView = findViewById(R.id.textPrimary);
        timeRow = findViewById(R.id.rowTime);
        timeView = findViewById(R.id.textTime);
        remarkRow = findViewById(R.id.rowRemark);
        remarkView = findViewById(R.id.textRemark);
        remarkAction = findViewById(R.id.buttonRemark);
    }

    private void refresh() {
        showLoading();
        loadDetail();
    }

    private void loadDetail() {
        // The request runs off the main thread, and the callbacks run on the main thread because
        // they update views.
        disposeOnDestroy(ApiClient.getService(WalletApi.class)
                .getTransactionDetail(transType, serialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded, this::onLoadError));
    }

    private void onDetailLoaded(List<WalletTransaction> result) throws Exception {
        // Only the first element is used; a null or empty list leaves transaction unset and leads
        // to the empty state below.
        if (result != null && result.size() > 0) {
            transaction = result.get(0);
        }
        if (transaction == null) {
            // 无数据时显示空状态
            stateView.setViewState(MultiStateView.STATE_EMPTY);
            return;
        }
        // The state switches to content before the fields are filled; both happen in the same
        // main-thread callback.
        showContent();
        bindTransaction();
    }

    private void onLoadError(Throwable t) throws Exception {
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

    private void bindTransaction() {
        if (!TextUtils.isEmpty(transaction.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(transaction.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }
        // The signed formatter is used here, unlike the unsigned formatAmount on the payment
        // screens.
        amountView.setText(WalletDialogs.formatSignedAmount(
                transaction.getCurrencyAbbr(), transaction.getAmount()));

        String typeLabel = WalletDialogs.getTypeLabel(this, transaction.getDisplayType());
        if (!TextUtils.isEmpty(typeLabel)) {
            nameRow.setVisibility(View.VISIBLE);
            nameView.setText(typeLabel);
        } else {
            nameRow.setVisibility(View.GONE);
        }

        // The status label goes into the row named bankRow.
        String statusLabel = WalletDialogs.getOptionLabel(this, transaction.getStatus());
        if (!TextUtils.isEmpty(statusLabel)) {
            bankRow.setVisibility(View.VISIBLE);
            bankView.setText(statusLabel);
        } else {
            bankRow.setVisibility(View.GONE);
        }

        // The same title as titleView above, so the title header and subtitle row appear or hide
        // together.
        if (!TextUtils.isEmpty(transaction.getTitle())) {
            subtitleRow.setVisibility(View.VISIBLE);
            subtitleView.setText(transaction.getTitle());
        } else {
            subtitleRow.setVisibility(View.GONE);
        }

        // getTime() is passed to new Date(long), so it is read as milliseconds since the epoch;
        // zero or a negative value hides the row.
        if (transaction.getTime() > 0) {
            timeRow.setVisibility(View.VISIBLE);
            timeView.setText(DateFormatter.format(
                    new Date(transaction.getTime()), FORMAT_TIME));
        } else {
            timeRow.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(transaction.getSerialNo())) {
            remarkRow.setVisibility(View.VISIBLE);
            remarkView.setText(transaction.getSerialNo());
            // The copy listener is attached only when there is a serial number to copy.
            remarkAction.setOnClickListener(this::openRemark);
        } else {
            remarkRow.setVisibility(View.GONE);
        }
    }

    private void openRemark(View v) {
        // Reads transaction at click time; the copy button is reachable only after
        // bindTransaction() has run.
        AppUtils.copyToClipboard(this, transaction.getSerialNo());
    }
}

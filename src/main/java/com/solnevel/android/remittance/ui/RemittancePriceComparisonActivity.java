/*
 * Shows a side-by-side comparison of sending one amount through two remittance providers, fetched
 * from TopUpApi. onCreate reads the amount and receiver currency from the launching intent and
 * binds the views. It then requests the comparison on an IO thread; on the main thread the result
 * switches the MultiStateView to content and fills both provider columns plus the saving line. A
 * failure shows the error view, whose retry returns to loading and repeats the same request.
 * Callers launch the screen through start, which writes the extras that readIntentExtras reads.
 */
package com.solnevel.android.remittance.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.payment.model.RemittanceComparison;
import com.solnevel.android.restfulapi.payment.model.RemittanceInfo;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.MultiStateView;

import app.payment2.CardUtils;

import app.network.ApiClient;

import res.R;

import stateview.LoadingStateView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RemittancePriceComparisonActivity extends BaseActivity {

    private MultiStateView statusView;

    /**
     * Latest successful response; it stays null until onComparisonLoaded runs and is read only by
     * bindComparison.
     */
    private RemittanceComparison comparison;

    private TextView providerOneAmount;
    private TextView providerTwoAmount;
    private TextView providerOneFee;
    private TextView providerTwoFee;
    private TextView providerOneRate;
    private TextView providerTwoRate;
    private TextView providerOneTotal;
    private TextView providerTwoTotal;
    private TextView providerOneNote;
    private TextView providerTwoNote;
    private TextView totalText;

    private double sendAmount;
    private String receiverCurrency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remittance_price_comparison);
        setupImmersiveMode();

        // Must run before initViews and loadComparison: initViews writes receiverCurrency into the
        // currency labels, and the request needs both sendAmount and receiverCurrency.
        readIntentExtras();

        initViews();

        loadComparison();
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    private void initViews() {
        statusView = findViewById(R.id.multi_state_view);
        statusView.setViewForState(new LoadingStateView(this), MultiStateView.STATE_LOADING, true);
        ErrorView errorView = new ErrorView(this);
        // Retry reuses the amount and currency read at creation; nothing is read from the intent
        // again.
        errorView.setOnRetryListener(this::retryLoading);
        statusView.addViewForState(errorView, MultiStateView.STATE_ERROR);

        providerOneAmount = findViewById(R.id.provider_one_sender_amount);
        providerTwoAmount = findViewById(R.id.provider_two_sender_amount);
        // providerOneFee and providerTwoFee hold the exchange-rate views, and bindComparison
        // writes the formatted rate into them; providerOneRate and providerTwoRate below hold the
        // fee views and receive the fee.
        providerOneFee = findViewById(R.id.provider_one_exchange_rate);
        providerTwoFee = findViewById(R.id.provider_two_exchange_rate);
        providerOneRate = findViewById(R.id.provider_one_fee);
        providerTwoRate = findViewById(R.id.provider_two_fee);
        providerOneTotal = findViewById(R.id.provider_one_receiver_amount);
        providerTwoTotal = findViewById(R.id.provider_two_receiver_amount);

        ((TextView)findViewById(R.id.provider_one_receiver_currency)).setText(receiverCurrency);
        ((TextView)findViewById(R.id.provider_two_receiver_currency)).setText(receiverCurrency);

        providerOneNote = findViewById(R.id.provider_one_delay);
        providerTwoNote = findViewById(R.id.provider_two_delay);
        totalText = findViewById(R.id.saving_amount);

        findViewById(R.id.close).setOnClickListener(this::onCloseClicked);
    }

    private void retryLoading() {
        showLoading();
        loadComparison();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onComparisonLoaded(RemittanceComparison comparison) throws Exception {
        this.comparison = comparison;
        // Switches to the content state, then fills the views from the response just stored.
        showContent();
        bindComparison();
    }

    /**
     * The throwable is not inspected, so every failure leads to the same error view.
     */
    private void onComparisonFailed(Throwable throwable) throws Exception {
        showError();
    }

    private void loadComparison() {
        String language = getString(R.string.remittance_comparison_language);

        // The request runs on the IO scheduler and both callbacks are delivered on the main thread
        // because they change views; the resulting Disposable is handed to disposeOnDestroy from
        // BaseActivity.
        disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                .getRemittanceComparison(sendAmount, language, receiverCurrency)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onComparisonLoaded, this::onComparisonFailed));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();

        // Falls back to 1000.0 when the extra is absent; start omits it for amounts of zero or
        // below, so start(context, 0, currency) loads a comparison for 1000.0.
        sendAmount = intent.getDoubleExtra(Extras.SEND_AMOUNT, 1000.0);
        // Null when the extra was not put.
        receiverCurrency = intent.getStringExtra(Extras.RECEIVER_CURRENCY);
    }

    private void showContent() {
        statusView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        statusView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        statusView.setViewState(MultiStateView.STATE_LOADING);
    }

    /**
     * Intent keys shared by start, which writes them, and readIntentExtras, which reads them.
     */
    private static class Extras {

        private static final String SEND_AMOUNT = "extra_send_amount";
        private static final String RECEIVER_CURRENCY = "extra_receiver_currency";

    }

    public static void start(Context context, double sendAmount, String receiverCurrency) {
        Intent intent = new Intent(context, RemittancePriceComparisonActivity.class);
        if (sendAmount > 0) {
            intent.putExtra(Extras.SEND_AMOUNT, sendAmount);
        }
        intent.putExtra(Extras.RECEIVER_CURRENCY, receiverCurrency);
        context.startActivity(intent);
    }

    private void bindComparison() {

        // The first column is filled from the getSolnevel record and the second column from the
        // other record.
        RemittanceInfo own = comparison.getSolnevel();
        RemittanceInfo other = comparison.getChinatown();

        providerOneAmount.setText(CardUtils.formatAmount(own.getSenderAmount()));
        providerTwoAmount.setText(CardUtils.formatAmount(other.getSenderAmount()));

        providerOneFee.setText(CardUtils.formatRate(own.getExchangeRate()));
        providerTwoFee.setText(CardUtils.formatRate(other.getExchangeRate()));

        providerOneRate.setText(CardUtils.formatAmount(own.getFee()));
        providerTwoRate.setText(CardUtils.formatAmount(other.getFee()));

        providerOneTotal.setText(CardUtils.formatAmount(own.getReceiverAmount()));
        providerTwoTotal.setText(CardUtils.formatAmount(other.getReceiverAmount()));

        providerOneNote.setText(own.getDelay());
        providerTwoNote.setText(other.getDelay());

        // The saving line is the formatted saving amount, a space, then the receiver currency: if
        // formatAmount yields A and the currency is C, the text reads "A C".
        totalText.setText(String.format("%s %s", CardUtils.formatAmount(comparison.getSavingAmount()), receiverCurrency));
    }

}

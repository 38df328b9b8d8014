/*
 * Shows the price for buying an umbrella from a cabinet and sends it to payment. It reads the
 * cabinet number, loads the payment detail in mode 2 and displays the sell price. The submit
 * button opens payment with that price, and a successful OrderSubmitEvent of type 4 closes the
 * screen.
 */
package com.solnevel.android.umbrella.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import callback.ErrorRetryListener;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.pay.ui.UmbrellaPaymentActivity;
import com.solnevel.android.restfulapi.payment.event.OrderSubmitEvent;
import com.solnevel.android.restfulapi.poi.api.UmbrellaApi;
import com.solnevel.android.restfulapi.poi.model.umbrella.UmbrellaPaymentDetail;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.text.DecimalFormat;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.schedulers.Schedulers;

public class UmbrellaPurchaseSubmitActivity extends BaseActivity {
    /**
     * A short key that only start and readIntent share.
     */
    private static final String EXTRA_CABINET_NO = "EXTRA_CABINET_NO";

    private MultiStateView stateView;
    private TextView amountView;
    private String cabinetNo;
    /**
     * Null until the load succeeds; the submit button ignores taps until then.
     */
    private UmbrellaPaymentDetail paymentDetail;

    private void initStateView() {
        stateView = findViewById(R.id.multiStateView);
        stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        stateView.setViewForState(new EmptyView(this), MultiStateView.STATE_EMPTY);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(new ErrorRetryListener() {
            @Override
            public void onRetry() {
                // Retry switches back to the loading view before requesting again.
                showLoading();
                loadPaymentDetail();
            }
        });
        stateView.setViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void initViews() {
        initStateView();
        amountView = findViewById(R.id.priceText);
        TextView payButton = findViewById(R.id.submitButton);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Payment starts in mode 2 only when a sell price has loaded.
                if (paymentDetail != null && paymentDetail.getSellPrice() != null) {
                    UmbrellaPaymentActivity.startSimple(v.getContext(), cabinetNo, paymentDetail.getSellPrice(), null,
                            2);
                }
            }
        });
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

    private void loadPaymentDetail() {
        disposeOnDestroy(ApiClient.getService(UmbrellaApi.class)
                .getPaymentDetail(cabinetNo, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paymentDetail -> {
                    // Content shows even without a sell price, leaving the price text as the
                    // layout inflated it.
                    showContent();
                    UmbrellaPurchaseSubmitActivity.this.paymentDetail = paymentDetail;
                    if (paymentDetail.getSellPrice() != null) {
                        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
                        amountView.setText(decimalFormat.format(
                                UmbrellaPurchaseSubmitActivity.this.paymentDetail.getSellPrice()));
                    }
                }, throwable -> showError()));

    }

    /**
     * Closes the screen when the cabinet number is missing or empty. finish() does not end
     * onCreate, which still runs initViews and loadPaymentDetail afterwards.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(EXTRA_CABINET_NO)) {
            cabinetNo = intent.getStringExtra(EXTRA_CABINET_NO);
        }
        if (TextUtils.isEmpty(cabinetNo)) {
            finish();
        }
    }

    public static void start(Context context, String cabinetNo) {
        Intent intent = new Intent(context, UmbrellaPurchaseSubmitActivity.class);
        intent.putExtra(EXTRA_CABINET_NO, cabinetNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umbrella_purchase_submit);
        readIntent();
        initViews();
        loadPaymentDetail();
        // EventBus rejects a second registration of the same subscriber, so the check guards
        // against it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event arrives during destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderSubmitEvent(OrderSubmitEvent event) {
        // Only a successful submit of type 4 closes the screen; other types and failures leave it
        // open.
        if (event.getType() == 4 && event.isSuccess()) {
            finish();
        }
    }
}

/*
 * Shared checkout screen for subclasses that supply the payment methods, amount and title.
 * onCreate builds the views, then loads the methods together with the wallet benefit.
 * applyPaymentData sorts the methods, picks a preselected one and fills the adapter. A tap on
 * confirm, or a StoredCardEvent with action 1 followed by a reload of the list, hands a
 * PaymentParams to startPayment. A failed first load shows the retry state, and a failed reload
 * shows a confirm dialog.
 */
package com.solnevel.android.pay.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fondesa.recyclerviewdivider.DividerBuilder;

import com.solnevel.android.pay.adapter.PaymentMethodAdapter;
import com.solnevel.android.pay.event.StoredCardEvent;
import com.solnevel.android.restfulapi.payment.model.SolnevelAccount;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.wallet.api.WalletApi;
import com.solnevel.android.restfulapi.wallet.model.WalletPayBenefit;
import com.solnevel.android.uikit.statusview.ErrorView;
import com.solnevel.android.uikit.statusview.LoadingView;
import com.solnevel.android.uikit.statusview.MultiStateView;
import com.solnevel.lottery.R;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.network.ApiClient;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;

import app.icons.DimensionUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public abstract class BasePaymentActivity<T> extends CorePaymentActivity<T> {
    /**
     * Not assigned in this class; passed unchanged into every PaymentParams, as are autoPay and
     * extraData.
     */
    protected String orderNo;
    protected boolean autoPay;
    protected Serializable extraData;
    private PaymentMethodAdapter methodAdapter;
    private MultiStateView stateView;
    private TextView confirmButton;
    /**
     * Null until a type-11 method with a positive balance is seen; after that it mirrors that
     * method's isFullyPaid.
     */
    private Boolean walletSelected;
    /**
     * Takes the trading price of a type-11 method that does not pay in full. Nothing here resets
     * it, so it keeps its last value across reloads.
     */
    private double walletAmount;
    private PaymentMethod selectedMethod;
    /**
     * Rebuilt by each sortPaymentMethods call that gets a non-empty list; a null or empty list
     * leaves the previous list in place.
     */
    private List<PaymentMethod> paymentMethods;
    private WalletPayBenefit walletBenefit;

    /**
     * Called again for the first load, for each retry and for each stored-card reload.
     */
    protected abstract Observable<List<PaymentMethod>> fetchPaymentMethods();

    protected abstract double getPayAmount();

    protected abstract String getOrderTitle();

    protected abstract void bindViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bindViews and initViews look up views in it.
        setContentView(R.layout.activity_base_payment);
        bindViews();
        initViews();
        loadPaymentData();
        EventBus.getDefault().register(this);
    }

    private void initViews() {
        initStateView();
        // The amount text below uses DecimalFormat "0.00", so 12.5 shows as 12.50 and 3 as 3.00.
        this.confirmButton = (TextView) findViewById(R.id.confirmButton);
        ((TextView) findViewById(R.id.amountText)).setText(
                getString(R.string.payAmountFormat
                        , new DecimalFormat("0.00").format(getPayAmount())));
        ((TextView) findViewById(R.id.titleText)).setText(getOrderTitle());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.methodList);
        // Puts 4 dp of blank space between rows, converted to pixels for the screen's density.
        new DividerBuilder(this).asSpace().size(DimensionUtils.dpToPx(this, 4.0f)).build().addTo(recyclerView);
        this.methodAdapter = new PaymentMethodAdapter(this);
        this.methodAdapter.setSelectionListener(this::onMethodSelected);
        recyclerView.setAdapter(this.methodAdapter);
        this.confirmButton.setOnClickListener(this::onPayClick);
    }

    private void initStateView() {
        this.stateView = (MultiStateView) findViewById(R.id.stateView);
        this.stateView.setViewForState(new LoadingView(this), MultiStateView.STATE_LOADING, true);
        ErrorView errorView = new ErrorView(this);
        errorView.setRetryListener(this::onRetry);
        this.stateView.addViewForState(errorView, MultiStateView.STATE_ERROR);
    }

    private void loadPaymentData() {
        // zip emits a single pair, and only when both requests succeed; an error from either goes
        // to onLoadError. The requests run on the io scheduler and the results arrive on the main
        // thread.
        disposeOnDestroy(Observable.zip(fetchPaymentMethods(), ApiClient.getService(WalletApi.class).getWalletPayBenefit(), Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyPaymentData, this::onLoadError));
    }

    /**
     * Reloads only the methods, not the wallet benefit, behind a loading dialog. methodId and cvv
     * are carried through so the card that was just stored can be selected and paid with.
     */
    private void requestPaymentMethods(String methodId, String currencyCode, String cvv) {
        showLoadingDialog(getString(R.string.loadingTitle), getString(R.string.loadingMessage));
        disposeOnDestroy(fetchPaymentMethods()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(methods -> onPaymentMethodsLoaded(methodId, cvv, methods),
                        throwable -> onPaymentMethodsError(methodId, currencyCode, cvv, throwable)));
    }

    /**
     * Order matters here: sortPaymentMethods fills paymentMethods and walletSelected before
     * pickWalletMethod and setWalletInfo read them. Confirm is enabled only when some method ends
     * up selected.
     */
    private void applyPaymentData(Pair<List<PaymentMethod>, WalletPayBenefit> payload) throws Exception {
        showContent();
        sortPaymentMethods(payload.first);
        this.walletBenefit = payload.second;
        this.selectedMethod = pickWalletMethod();
        this.methodAdapter.setWalletInfo(this.walletSelected, this.walletBenefit, findPreselectedMethod());
        this.methodAdapter.setPaymentMethods(this.paymentMethods,
                this.selectedMethod != null ? this.selectedMethod.getId() : null);
        this.confirmButton.setEnabled(this.selectedMethod != null);
    }

    /**
     * A type-11 entry is kept only if its account exists with a positive balance, and it is
     * inserted at index 0; other types keep their order. Example: [A type 3, W type 11 with
     * balance 5, B type 1] becomes [W, A, B], and with a balance of 0 it becomes [A, B].
     */
    private void sortPaymentMethods(List<PaymentMethod> methods) {
        if (methods == null || methods.isEmpty())
            return;
        this.paymentMethods = new ArrayList<>();
        for (PaymentMethod method : methods) {
            if (method.getType() == 11) {
                SolnevelAccount account = method.getSolnevelAccount();
                if (account != null && account.getBalance() > 0) {
                    // When several type-11 entries qualify, the last one decides walletSelected.
                    this.walletSelected = method.isFullyPaid();
                    if (!this.walletSelected)
                        this.walletAmount = method.getTradingPrice();
                    this.paymentMethods.add(0, method);
                }
            } else {
                this.paymentMethods.add(method);
            }
        }
    }

    /**
     * A type-11 method that pays in full wins outright; otherwise the choice falls to
     * findPreselectedMethod, which may return null.
     */
    private PaymentMethod pickWalletMethod() {
        if (this.paymentMethods == null || this.paymentMethods.isEmpty())
            return null;
        for (PaymentMethod method : this.paymentMethods) {
            if (method.getType() == 11 && method.isFullyPaid())
                return method;
        }
        return findPreselectedMethod();
    }

    /**
     * Matches getLastPaymentMethod() against the id of each non-type-11 method. Nothing is
     * preselected when that id is empty or matches no method.
     */
    private PaymentMethod findPreselectedMethod() {
        if (this.paymentMethods == null || this.paymentMethods.isEmpty())
            return null;
        PaymentMethod selected = null;
        if (!TextUtils.isEmpty(getLastPaymentMethod())) {
            for (PaymentMethod method : this.paymentMethods) {
                if (method.getType() != 11 && TextUtils.equals(getLastPaymentMethod(), method.getId())) {
                    selected = method;
                    break;
                }
            }
        }
        if (selected == null)
            return null;
        // Any matched type other than 1 or 4 is returned as found.
        if (selected.getType() != 1 && selected.getType() != 4) {
            if (selected.getType() != 3 && selected.getType() != 8 && selected.getType() != 17
                    && selected.getType() != 21 && selected.getType() != 6 && selected.getType() != 19
                    && selected.getType() != 7) {
                selected.getType();
            }
            return selected;
        }
        // Types 1 and 4 are only preselected when their stored card has status 1
        if (selected.getStoredCard().getStatus() == 1)
            return selected;
        return null;
    }

    /**
     * Bound to the error view's retry action. It returns the screen to loading and repeats the
     * full zipped load.
     */
    private void onRetry() {
        showLoading();
        loadPaymentData();
    }

    /**
     * Called by the adapter when the selection changes; a null method disables confirm.
     */
    private void onMethodSelected(PaymentMethod method) {
        this.selectedMethod = method;
        this.confirmButton.setEnabled(method != null);
    }

    /**
     * Delivered on the main thread because it opens a loading dialog. Only action 1 triggers a
     * reload, and currencyCode is passed as null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoredCardEvent(StoredCardEvent event) {
        if (event.getAction() == 1)
            requestPaymentMethods(event.getStoredCard().getPaymentMethodId(), null, event.getCvv());
    }

    /**
     * Selects the method whose id equals methodId and pays at once with the given cvv; methodId
     * must be non-null because equals is called on it. If no id matches, selectedMethod keeps its
     * earlier value and payment goes ahead with that.
     */
    private void onPaymentMethodsLoaded(String methodId, String cvv, List<PaymentMethod> methods)
            throws Exception {
        hideLoadingDialog();
        sortPaymentMethods(methods);
        this.methodAdapter.setPaymentMethods(this.paymentMethods, methodId);
        for (PaymentMethod method : this.paymentMethods) {
            if (methodId.equals(method.getId())) {
                this.selectedMethod = method;
                this.confirmButton.setEnabled(true);
                break;
            }
        }
        startPayment(new CorePaymentActivity.PaymentParams(this.selectedMethod, this.walletAmount, this.orderNo, this.autoPay, this.extraData, cvv));
    }

    private void onPaymentMethodsError(String methodId, String currencyCode, String cvv, Throwable throwable)
            throws Exception {
        hideLoadingDialog();
        // The listener keeps methodId, currencyCode and cvv, so a confirmed retry repeats the same
        // reload.
        DialogInterface.OnClickListener listener
                = (dialog, which) -> onRetryConfirmed(methodId, currencyCode, cvv, dialog, which);
        showConfirmDialog(this, listener, null);
    }

    /**
     * Only the first zipped load reaches this; the content is replaced by the error view and its
     * retry action.
     */
    private void onLoadError(Throwable throwable) throws Exception {
        showError();
    }

    private void onRetryConfirmed(String methodId, String currencyCode, String cvv,
                                  DialogInterface dialog, int which) {
        requestPaymentMethods(methodId, currencyCode, cvv);
    }

    private void showContent() {
        this.stateView.setViewState(MultiStateView.STATE_CONTENT);
    }

    private void showError() {
        this.stateView.setViewState(MultiStateView.STATE_ERROR);
    }

    private void showLoading() {
        this.stateView.setViewState(MultiStateView.STATE_LOADING);
    }

    /**
     * Pays with whatever is selected now; the cvv is null on this path, unlike the stored-card
     * path.
     */
    private void onPayClick(View view) {
        startPayment(new CorePaymentActivity.PaymentParams(this.selectedMethod, this.walletAmount, this.orderNo, this.autoPay, this.extraData, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the EventBus register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }
}

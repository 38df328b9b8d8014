/*
 * Drives payment for a remittance order through the shared CorePaymentActivity flow, supplying the
 * remittance-specific requests and response parsing. There are two entry paths. Opened with an
 * existing order number, it fetches that order's payment method and starts payment against it.
 * Otherwise applyOrderParams stores the transfer details and starts payment with no order number.
 * requestPayment builds a new remittance order from those stored fields, requestCardPayment pays
 * an existing order number with a card token, and parseOrderResponse reduces either reply to an
 * OrderInfo.
 */
package com.solnevel.android.pay.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.helper.DialogHelper;
import app.network.ApiClient;
import app.remittance.RemittanceValidator;

import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.payment.model.RemittanceOrder;
import com.solnevel.android.restfulapi.payment.model.RemittanceOrderRequest;
import com.solnevel.android.restfulapi.topup.api.TopUpApi;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.lottery.R;

import io.reactivex.Observable;

import retrofit2.Response;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
public class RemittancePaymentActivity extends CorePaymentActivity<RemittanceOrder> {

    /**
     * Set only from the launching intent; when it is empty, onCreate requests nothing.
     */
    private String orderNo;

    /**
     * Transfer details copied in by applyOrderParams and read back by requestPayment; if
     * applyOrderParams never ran, they keep their defaults of 0 and null.
     */
    private int fromAccountId;
    private int toAccountId;
    private int bankId;
    private double amount;
    private String currencyCode;
    private int rate;
    private int fee;
    private Integer promoId;

    /**
     * Passes the order's related order number, not its own number, as the extra that onCreate
     * reads back.
     */
    public static void start(Context context, Order order) {
        Intent intent = new Intent(context, RemittancePaymentActivity.class);
        intent.putExtra("extra_order_no", order.getRelatedOrderNo());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.orderNo = this.getIntent().getStringExtra("extra_order_no");
        if (!TextUtils.isEmpty(this.orderNo)) {
            // The request is tied to the activity's lifetime through disposeOnDestroy. Network
            // work runs on the io scheduler and both callbacks run on the main thread, where they
            // touch views and dialogs.
            this.disposeOnDestroy(ApiClient.getService(TopUpApi.class)
                    .getRemittanceOrderPaymentMethod(this.orderNo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onPaymentMethodLoaded,
                            this::onPaymentError));
        }
    }

    /**
     * Fields are stored before startPayment because the payment request reads them; this
     * PaymentParams carries a null order number, unlike the one built in onPaymentMethodLoaded.
     */
    protected void applyOrderParams(int fromAccountId,
                                    int toAccountId,
                                    int bankId,
                                    double amount,
                                    String currencyCode,
                                    PaymentMethod paymentMethod,
                                    int rate,
                                    int fee,
                                    Integer promoId) {
        this.fromAccountId = fromAccountId;
        this.toAccountId = toAccountId;
        this.bankId = bankId;
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.rate = rate;
        this.fee = fee;
        this.promoId = promoId;
        this.startPayment(new PaymentParams(paymentMethod,
                0.0,
                null,
                false,
                null,
                null));
    }

    /**
     * Fixed order type reported to the shared payment flow.
     */
    @Override
    protected int getOrderType() {
        return 5;
    }

    @Override
    protected Observable<Response<RemittanceOrder>> requestPayment(PaymentMethod paymentMethod,
                                                            String userPassword,
                                                            Double payAmount) {
        // Remembers the chosen currency for the source account before the order is posted.
        RemittanceValidator.saveLastCurrencyType(this, fromAccountId, currencyCode);
        String remark = getString(R.string.remittanceRemark);

        // Builds the full new-order request from the fields stored by applyOrderParams, plus the
        // password, method and amount chosen during payment.
        RemittanceOrderRequest request = new RemittanceOrderRequest(fromAccountId,
                toAccountId,
                bankId,
                amount,
                userPassword,
                paymentMethod.getId(),
                rate,
                fee,
                getPromoId(),
                remark,
                currencyCode,
                payAmount);
        return ApiClient.getService(TopUpApi.class).postRemittanceOrder(request);
    }

    /**
     * Card payment targets an already existing order number and sends only the card token, method
     * id and amount.
     */
    @Override
    protected Observable<Response<RemittanceOrder>> requestCardPayment(PaymentMethod cardMethod,
                                                                String cardToken,
                                                                String orderNo,
                                                                Double payAmount) {
        RemittanceOrderRequest request = new RemittanceOrderRequest(cardToken, cardMethod.getId(), payAmount);
        return ApiClient.getService(TopUpApi.class).postRemittanceOrder(orderNo, request);
    }

    /**
     * A null body yields null instead of an OrderInfo; the pay type is always 6 for this screen.
     */
    @Override
    protected OrderInfo parseOrderResponse(@NonNull Response<RemittanceOrder> response) {
        RemittanceOrder remittanceOrder = response.body();
        if (remittanceOrder == null) {
            return null;
        }

        OrderInfo orderInfo = new OrderInfo();
        orderInfo.order = remittanceOrder.getPaymentOrder();
        orderInfo.orderNo = remittanceOrder.getOrderNo();
        orderInfo.payType = 6;
        orderInfo.payNow = remittanceOrder.getPayNow();
        return orderInfo;
    }

    private Integer getPromoId() {
        return promoId;
    }

    /**
     * Called when the payment method of the order to be paid has been loaded.
     */
    private void onPaymentMethodLoaded(PaymentMethod paymentMethod) throws Exception {
        this.startPayment(new PaymentParams(paymentMethod, 0.0, this.orderNo, false, null, null));
    }

    /**
     * Any load failure shows a message dialog whose button closes the screen with a failed result
     * through onDialogCancel.
     */
    private void onPaymentError(Throwable ex) throws Exception {
        DialogHelper.showMessageDialog(this,
                this.getString(R.string.paymentMethodLoadFailedTitle),
                this.getString(R.string.paymentMethodLoadFailedMessage),
                this::onDialogCancel);
    }

    private void onDialogCancel(DialogInterface dialog, int which) {
        this.finishWithResult(false);
    }

    @Override
    protected String getFeedbackTag() {
        return "remittance";
    }
}

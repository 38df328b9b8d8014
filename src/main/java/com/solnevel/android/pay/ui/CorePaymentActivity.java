/*
 * Drives one payment from method selection to the next step: startPayment chooses, by the method's
 * type code, whether to collect a card code, check the pay PIN, run device authentication or the
 * password dialog, or submit at once. A verified password then leads to submitPayment, which
 * encodes card data and calls one of two abstract request hooks. The parsed order's response code
 * picks the next screen, a retry dialog or finishing. The fields params, cardCode, password,
 * orderId and orderInfo are shared state across these callbacks. Subclasses supply the request
 * calls, response parsing, order type and feedback tag.
 */
package com.solnevel.android.pay.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.pay.wxapi.WXPayEntryActivity;
import com.solnevel.android.restfulapi.common.model.ErrorContent;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.event.OrderSubmitEvent;
import com.solnevel.android.restfulapi.payment.event.RefreshOrderEvent;
import com.solnevel.android.restfulapi.payment.model.AlipayPayment;
import com.solnevel.android.restfulapi.payment.model.CardPayment;
import com.solnevel.android.restfulapi.payment.model.ErrorCode;
import com.solnevel.android.restfulapi.payment.model.PayNow;
import com.solnevel.android.restfulapi.payment.model.PaymentCardData;
import com.solnevel.android.restfulapi.payment.model.PaymentMethod;
import com.solnevel.android.restfulapi.payment.model.PaymentOrder;
import com.solnevel.android.restfulapi.payment.model.PaymentParameters;
import com.solnevel.android.restfulapi.payment.model.PaymentPwd;
import com.solnevel.android.restfulapi.payment.model.WechatPayment;
import com.solnevel.android.uikit.PasswordView;
import com.solnevel.lottery.R;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;

import crypto.CryptoManager;
import deeplink.DeepLinkRouter;
import app.helper.DialogHelper;
import app.network.ApiClient;
import org.greenrobot.eventbus.EventBus;
import app.payment2.CardUtils;
import prefs.PreferenceStore;
import io.reactivex.Observable;
import retrofit2.Response;
import app.user.UserCache;
import app.util.AppUtils;
import app.util.JsonUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
/**
 * T is the body type of the subclass's payment response; it is passed through untouched to
 * parseOrderResponse.
 */
public abstract class CorePaymentActivity<T> extends BaseActivity {
    /**
     * Built by the subclass in parseOrderResponse; order.getPaymentResponseCode and
     * getPaymentMethodType drive handlePaymentResponse, and orderNo replaces orderId.
     */
    public static class OrderInfo {
        public PaymentOrder order;
        public String orderNo;
        /**
         * Persisted to preferences only when non-empty, see saveOrderCover.
         */
        public String orderCover;
        public int payType;
        public double totalAmount;
        public int installments;
        /**
         * Read only for method types 7 and 16, and launchPayNowGuide does nothing when it is null.
         */
        public PayNow payNow;
    }

    /**
     * Input to startPayment; it is stored in the params field and read by submitPayment, the
     * launch helpers and finishWithResult, so it must be set before any of them run.
     */
    public static class PaymentParams {
        public PaymentMethod method;
        /**
         * Only a positive amount is sent; zero or a negative value becomes a null amount in
         * submitPayment.
         */
        public double amount;
        /**
         * Gates the order deep link in finishWithResult and is handed on to every launched payment
         * screen.
         */
        public boolean notifyResult;
        public Serializable extra;
        /**
         * Optional preset for card types 1 and 4; when empty, the stored card number is loaded
         * instead.
         */
        public String cardCode;
        /**
         * Null means a new order through requestPayment; otherwise requestCardPayment pays this
         * existing order.
         */
        public String orderId;

        public PaymentParams(PaymentMethod method, double amount, String orderId, boolean notifyResult, Serializable extra, String cardCode) {
            this.method = method;
            this.amount = amount;
            this.orderId = orderId;
            this.notifyResult = notifyResult;
            this.extra = extra;
            this.cardCode = cardCode;
        }
    }

    /**
     * Set only by startPayment; submitPayment dereferences it without a null check.
     */
    private PaymentParams params;
    /**
     * Loaded in onCreate and updated by saveLastPaymentMethod, which compares against it to skip
     * redundant writes.
     */
    private String lastPaymentMethod;
    /**
     * The last password entered or released by device authentication; it is reused by retries and
     * encoded by submitPayment.
     */
    private String password;
    private String cardCode;
    /**
     * Starts from params.orderId and is overwritten with the server's order number once an order
     * is parsed, so any later submit goes through requestCardPayment.
     */
    private String orderId;
    private OrderInfo orderInfo;

    /**
     * Success consumer for submitPayment: a 2xx response is handled first, then a successful
     * OrderSubmitEvent is posted. A 400 shows the server message or a generic order error dialog,
     * and any other status throws.
     */
    private void handleOrderResult(Response<T> response) throws Exception {
        hideLoadingDialog();
        if (response.isSuccessful()) {
            handlePaymentResponse(response);
            // Posted only after handlePaymentResponse returns, so an exception in it skips the
            // success event.
            EventBus.getDefault().post(new OrderSubmitEvent(getOrderType(), true));
        } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
            String msg = null;
            if (response.errorBody() != null) {
                // The error body is parsed as JSON; an empty or missing message falls back to
                // showOrderErrorDialog.
                ErrorContent errorContent = JsonUtils.fromJson(response.errorBody().string(), ErrorContent.class);
                if (errorContent != null) {
                    if (!TextUtils.isEmpty(errorContent.getMessage())) {
                        msg = errorContent.getMessage();
                    }
                }
            }
            if (TextUtils.isEmpty(msg)) {
                showOrderErrorDialog(this);
            } else {
                DialogHelper.showMessageDialog(this, null, msg, this::onOrderErrorDismiss);
            }
        } else {
            // RxJava 2 routes an exception thrown in the success consumer to the error consumer,
            // so this ends in handleOrderFailure and its retry dialog.
            throw new RuntimeException("getOrderInfo error");
        }
    }

    /**
     * Network or unexpected failure: retry reruns submitPayment with the same state, and cancel
     * finishes with true.
     */
    private void handleOrderFailure(final Throwable t) throws Exception {
        hideLoadingDialog();
        showConfirmDialog(this, this::onRetryOrder, this::onCancelFinish);
        EventBus.getDefault().post(new OrderSubmitEvent(getOrderType(), false));
    }

    private void onOrderErrorDismiss(DialogInterface dialog, int which) {
        finishWithResult(false);
    }

    private void onRetryOrder(DialogInterface dialog, int which) {
        submitPayment();
    }

    private void onCancelFinish(DialogInterface dialog, int which) {
        finishWithResult(true);
    }

    @Override
    public boolean isDelayedAdEnabled() {
        return false;
    }

    @Override
    public boolean isL2AdEnabled() {
        return false;
    }

    /**
     * Collects the payment password with the system keyboard. A completed entry dismisses the
     * dialog and hands the password and the outer cardCode field to verifyPassword.
     */
    private class PasswordDialog extends AlertDialog {
        private final PasswordView passwordView;

        public PasswordDialog(@NonNull Context context) {
            super(context);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_payment_password, null);
            passwordView = dialogView.findViewById(R.id.passwordView);
            passwordView.setSystemKeyboardEnable(true);
            passwordView.setOnCompleteListener(this::onPasswordComplete);
            dialogView.findViewById(R.id.forgotPassword).setOnClickListener(this::onForgotPasswordClick);
            setView(dialogView);
            // Touches outside are ignored, but the dialog stays cancelable by the back key.
            setCanceledOnTouchOutside(false);
            setCancelable(true);
            Window window = getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        private void onPasswordComplete(String password) {
            AppUtils.hideKeyboardForView(getContext(), passwordView);
            dismiss();
            verifyPassword(password, cardCode);
        }

        private void onForgotPasswordClick(View view) {
            // Clears the partly typed password before leaving for the forgot-password screen.
            passwordView.clear();
            DeepLinkRouter.openForgotPassword(getContext());
        }

        @Override
        public void show() {
            // Asks for the keyboard before the dialog is shown so SOFT_INPUT_ADJUST_RESIZE applies
            // when it appears.
            AppUtils.showKeyboard(passwordView);
            super.show();
        }
    }

    private void onCardCodeCancel(DialogInterface dialog, int which) {
        finishWithResult(true);
    }

    /**
     * Card-code dialog confirm: stores the code, then follows the same PIN branch as startPayment,
     * either password setup when the user has no pay PIN or authentication.
     */
    private void onCardCodeConfirmed(final DialogInterface dialog, final int which, final String cardCode) {
        this.cardCode = cardCode;
        if (!UserCache.getInstance().getCachedUser().hasPayPin()) {
            showPaymentSetupDialog();
        } else {
            startFingerprintAuth();
        }
    }

    /**
     * Device authentication is used only when CryptoManager reports it is both supported and
     * enabled; otherwise the password dialog is shown. On success the returned password goes
     * through the same server verification as a typed one.
     */
    private void startFingerprintAuth() {
        if (CryptoManager.isSupported(this) && CryptoManager.isEnabled(this)) {
            CryptoManager.getInstance(this).authenticate(this, new CryptoManager.AuthCallback() {
                @Override
                public void onUsePassword() {
                    // The user chose to type the password instead of using device authentication.
                    showPasswordDialog();
                }

                @Override
                public void onCancel() {
                    finishWithResult(true);
                }

                @Override
                public void onAuthenticated(String rawPassword) {
                    verifyPassword(rawPassword, cardCode);
                }
            });
        } else {
            showPasswordDialog();
        }
    }

    /**
     * Used as the cancel action of the password-setup dialog; it finishes with true.
     */
    private void onFingerprintCancel(DialogInterface dialog, int which) {
        finishWithResult(true);
    }

    private void showPasswordDialog() {
        new PasswordDialog(this).show();
    }

    /**
     * Positive action of the offer to enable device authentication, using the password just
     * verified. Payment is submitted whether enabling succeeds or is cancelled, so the offer never
     * blocks the payment.
     */
    private void onSetupPasswordConfirm(final DialogInterface dialog, final int which) {
        CryptoManager.getInstance(this).enable(this, password, new CryptoManager.ResultCallback() {
            @Override
            public void onSuccess(String encodedPassword) {
                submitPayment();
            }

            @Override
            public void onCancel() {
                submitPayment();
            }
        });
    }

    private void onSetupCancel(DialogInterface dialog, int which) {
        submitPayment();
    }

    /**
     * Sends the password to the server for checking, on the IO scheduler with results on the main
     * thread. cardCode and password are stored first so onRetryVerify can resend the same pair.
     */
    private void verifyPassword(final String password, final String cardCode) {
        this.cardCode = cardCode;
        this.password = password;

        showLoadingDialog(getString(R.string.loadingTitle), getString(R.string.loadingMessage));
        // Registered with disposeOnDestroy so the result callbacks are not delivered after the
        // activity is destroyed.
        disposeOnDestroy(ApiClient.getService(PaymentApiRx.class)
                .verifyPaymentPassword(new PaymentPwd(password, null, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handlePasswordVerifyResult(password, response), this::handlePasswordVerifyFailure)
        );
    }

    /**
     * A verified password is saved to CryptoManager only when device authentication is already
     * enabled, so later device authentication returns the current password. When device
     * authentication is supported but off, setup is offered first. Otherwise the payment is
     * submitted directly.
     */
    private void handlePasswordVerifyResult(final String password, Response response) throws Exception {
        // The password is saved to the field again here because the later submit and the setup
        // callbacks read this.password, not the argument.
        if (response.isSuccessful()) {
            this.password = password;
            boolean wasPasskeyEnabled = CryptoManager.isEnabled(this);
            if (wasPasskeyEnabled) {
                CryptoManager.savePassword(this, this.password);
            }
            // Checked after the save, so an already enabled CryptoManager skips the offer and
            // submits directly.
            boolean isToSetupPasskey = CryptoManager.isSupported(this) && !CryptoManager.isEnabled(this);
            if (isToSetupPasskey) {
                // 设置指纹密码
                hideLoadingDialog();
                DialogHelper.showDialog(this, false,
                        getString(R.string.fingerprintSetupTitle),
                        getString(R.string.fingerprintSetupMessage),
                        getString(R.string.fingerprintSetupConfirm),
                        getString(R.string.cancel),
                        this::onSetupPasswordConfirm, this::onSetupCancel
                );
            } else {
                // The loading dialog from verifyPassword is still showing here; submitPayment
                // shows it again and handleOrderResult hides it.
                submitPayment();
            }
        } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
            // A 400 carries an ErrorCode body: 1 reopens the password dialog with a wrong-password
            // toast, 2 asks for password setup, and any other code only hides the loading dialog.
            hideLoadingDialog();
            ErrorCode errorCode;
            try {
                errorCode = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException("Cannot parse the response error body.");
            }
            // Both parse failures throw, which RxJava passes to handlePasswordVerifyFailure and
            // its retry dialog.
            if (errorCode == null) {
                throw new RuntimeException("Cannot parse the response error body.");
            }
            if (errorCode.getErrorCode() == 1) {
                showPasswordDialog();
                Toast toast = Toast.makeText(this, R.string.wrongPassword, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            } else if (errorCode.getErrorCode() == 2) {
                showPaymentSetupDialog();
            }
        } else {
            // Any status other than 2xx or 400 also ends in the retry dialog through the error
            // consumer.
            throw new RuntimeException("Unexpected response.");
        }
    }

    /**
     * Retry resends the stored password and cardCode; the negative listener is null, so cancel
     * only closes the dialog.
     */
    private void handlePasswordVerifyFailure(Throwable t) throws Exception {
        hideLoadingDialog();
        showConfirmDialog(this, this::onRetryVerify, null);
    }

    private void onRetryVerify(DialogInterface dialog, int which) {
        verifyPassword(password, cardCode);
    }

    /**
     * Encodes the credentials for the chosen method and calls the subclass request hook. For types
     * 1 and 4 the stored card id, cardCode and password are encoded; for 11 and 20 only the
     * password; every other type sends null card data.
     */
    private void submitPayment() {
        showLoadingDialog(getString(R.string.loadingTitle), getString(R.string.loadingMessage));
        final String cardStr;
        switch (params.method.getType()) {
            case 1:
            case 4: {
                cardStr = CardUtils.encodeCardData(new PaymentCardData(params.method.getStoredCard().getId(), cardCode, password));
                break;
            }
            case 11:
            case 20: {
                cardStr = CardUtils.encodeCardData(new PaymentCardData(password));
                break;
            }
            default: {
                cardStr = null;
                break;
            }
        }
        // For example, an amount of 0.0 sends null, while 25.5 sends 25.5.
        Double amount = params.amount > 0 ? params.amount : null;
        final Observable<Response<T>> single;
        // orderId is null only before any order exists; after handlePaymentResponse sets it, a
        // resubmit (retry or card code entry) pays that order.
        if (orderId == null) {
            single = requestPayment(params.method, cardStr, amount);
        } else {
            single = requestCardPayment(params.method, cardStr, orderId, amount);
        }
        disposeOnDestroy(single.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleOrderResult, this::handleOrderFailure)
        );
    }

    /**
     * Positive action of the order error dialog: opens feedback tagged by getFeedbackTag, then
     * finishes with false.
     */
    private void onRetryCancel(final Context context, DialogInterface dialog, int which) {
        ActivityFeedback.start(context, getFeedbackTag());
        finishWithResult(false);
    }

    private void onRetryCancelDismiss(DialogInterface dialog, final int which) {
        finishWithResult(false);
    }

    /**
     * Finishes before opening the new-password screen, so the user returns to the previous screen
     * instead of this one.
     */
    private void onPasswordSetupClick(final DialogInterface dialog, final int which) {
        finishWithResult(true);
        DeepLinkRouter.openNewPassword(this);
    }

    /**
     * Shown when the user has no pay PIN, or when the server reports one is needed; both buttons
     * finish the activity.
     */
    private void showPaymentSetupDialog() {
        DialogHelper.showDialog(this, true,
                getString(R.string.passwordRequiredTitle),
                getString(R.string.passwordRequiredMessage),
                getString(R.string.setPassword),
                getString(R.string.cancel),
                this::onPasswordSetupClick, this::onFingerprintCancel
        );
    }

    /**
     * Both wrappers let callers pass null for a button that should only close the dialog.
     */
    private static void invokePositive(DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    private static void invokeNegative(DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }

    /**
     * The context parameter is used only for the feedback screen; the dialog itself is shown on
     * this activity.
     */
    protected void showOrderErrorDialog(Context context) {
        DialogHelper.showDialog(this, true,
                null,
                getString(R.string.orderError),
                getString(R.string.feedback),
                getString(R.string.cancel),
                (dialog, which) -> onRetryCancel(context, dialog, which),
                this::onRetryCancelDismiss
        );
    }

    /**
     * Generic request-failed dialog, not cancelable, with retry and cancel mapped to the given
     * listeners, either of which may be null.
     */
    protected void showConfirmDialog(Context context,
                                     final DialogInterface.OnClickListener positiveListener,
                                     final DialogInterface.OnClickListener negativeListener) {
        DialogHelper.showDialog(context, false,
                getString(R.string.requestFailedTitle),
                getString(R.string.requestFailedMessage),
                getString(R.string.retry),
                getString(R.string.cancel),
                (dialog, which) -> invokePositive(positiveListener, dialog, which),
                (dialog, which) -> invokeNegative(negativeListener, dialog, which)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached so saveLastPaymentMethod can skip writing an unchanged value.
        lastPaymentMethod = PreferenceStore.getInstance(this).get("payment_manager_last_payment_method", String.class);
    }

    /**
     * Entry point for subclasses. It records params and orderId, then branches on the method type:
     * card types need a card code and the PIN flow, types 11 and 20 need only the PIN flow, and
     * the listed other types submit at once. A type not listed in any case does nothing.
     */
    protected void startPayment(final PaymentParams params) {
        this.params = params;
        orderId = params.orderId;

        switch (params.method.getType()) {
            case 1:
            case 4: {
                // A preset card code wins over the stored one; if both are empty, the user is
                // asked for it and flow resumes in onCardCodeConfirmed.
                if (!TextUtils.isEmpty(this.params.cardCode)) {
                    cardCode = this.params.cardCode;
                } else {
                    cardCode = CardUtils.loadStoredCardNumber(this, this.params.method.getStoredCard().getNumber(), this.params.method.getStoredCard().getId());
                }
                if (TextUtils.isEmpty(cardCode)) {
                    CardUtils.showDefaultPasswordDialog(this, this::onCardCodeConfirmed, this::onCardCodeCancel);
                } else {
                    if (!UserCache.getInstance().getCachedUser().hasPayPin()) {
                        showPaymentSetupDialog();
                    } else {
                        startFingerprintAuth();
                    }
                }
                break;
            }
            case 11:
            case 20: {
                if (!UserCache.getInstance().getCachedUser().hasPayPin()) {
                    showPaymentSetupDialog();
                } else {
                    startFingerprintAuth();
                }
                break;
            }
            // These groups need no password or card code and go straight to submitPayment.
            case 2:
            case 15:
            case 12: {
                submitPayment();
                break;
            }
            case 3:
            case 8:
            case 17:
            case 21: {
                submitPayment();
                break;
            }
            case 6:
            case 19: {
                submitPayment();
                break;
            }
            case 7:
            case 16: {
                submitPayment();
                break;
            }
            case 24:
            case 25: {
                submitPayment();
                break;
            }
        }
    }

    /**
     * Finishes first, then opens the order screen only when paymentResult and notifyResult are
     * both true and an order has been parsed. Cancel and dismiss paths pass true, while paths that
     * open another payment or result screen pass false.
     */
    @CallSuper
    protected void finishWithResult(boolean paymentResult) {
        finish();
        if (params != null && paymentResult && params.notifyResult) {
            boolean createEmpty = true;
            if (!TextUtils.isEmpty(orderId) && orderInfo != null) {
                // payType comes from orderInfo, which is set only by handlePaymentResponse, so a
                // cancel before any order exists opens nothing.
                DeepLinkRouter.openOrder(this, orderId, orderInfo.payType, createEmpty);
            }
        }
    }

    private void launchPayNowGuide(Context context, PayNow payNow, String orderNumber, int payType) {
        if (payNow != null) {
            PayNowGuideActivity.launchWithUrl(context, payNow.getQrUrl(), orderNumber, payType, true);
        }
    }

    /**
     * launchTwoC2PPayment, launchThreeDsPayment and launchFomoPayment pass the same arguments and
     * differ only by the payment object chosen in handlePaymentResponse.
     */
    private void launchTwoC2PPayment(Context context, CardPayment payment) {
        PaymentWebViewActivity.startWithCard(context,
                params.method.getType(),
                payment,
                params.method.getStoredCard(),
                cardCode,
                params.notifyResult, params.extra);
    }

    private void launchThreeDsPayment(Context context, CardPayment payment) {
        PaymentWebViewActivity.startWithCard(context,
                params.method.getType(),
                payment,
                params.method.getStoredCard(),
                cardCode,
                params.notifyResult, params.extra);
    }

    private void launchFomoPayment(Context context, CardPayment payment) {
        PaymentWebViewActivity.startWithCard(context,
                params.method.getType(),
                payment,
                params.method.getStoredCard(),
                cardCode,
                params.notifyResult, params.extra);
    }

    /**
     * Used for types that need no stored card or card code.
     */
    private void launchWebPayment(Context context, CardPayment payment) {
        PaymentWebViewActivity.startWithoutCard(context,
                params.method.getType(),
                payment,
                params.notifyResult, params.extra);
    }

    /**
     * payType is the response's method type, while orderInfo.payType is the order's own value;
     * both are passed.
     */
    private void launchWechatPay(Context context, WechatPayment weixin, int payType) {
        WXPayEntryActivity.start(context,
                params.method.getId(),
                payType,
                weixin,
                orderInfo.orderNo, orderInfo.payType, orderInfo.totalAmount, orderInfo.installments,
                params.notifyResult, params.extra);
    }

    private void launchAlipay(Context context, AlipayPayment aliPay) {
        AlipayActivity.start(context,
                params.method.getId(),
                params.method.getType(),
                aliPay,
                orderInfo.orderNo, orderInfo.payType, orderInfo.totalAmount, orderInfo.installments,
                params.notifyResult, params.extra);
    }

    /**
     * Back is treated as a cancel, so the order screen may open, and super is not called.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(true);
    }

    protected String getLastPaymentMethod() {
        return lastPaymentMethod;
    }

    /**
     * Called for a 2xx order response. A null parse shows the order error dialog; otherwise it
     * records the order number and cover and switches on the server's payment response code. Code
     * 1 hands off to a method-specific screen, 8 means already paid, 9 to 11 ask for credentials
     * again, 13 and unknown codes show a failure.
     */
    private void handlePaymentResponse(final Response<T> response) {
        orderInfo = parseOrderResponse(response);
        if (orderInfo == null) {
            showOrderErrorDialog(this);
            return;
        }
        // From here on, retries and card-code resubmits use this order number.
        orderId = orderInfo.orderNo;
        saveOrderCover(orderInfo.orderCover);
        switch (orderInfo.order.getPaymentResponseCode()) {
            case 1: {
                // 记录最后一次使用的支付方式
                saveLastPaymentMethod(params.method.getId());
                // 判断支付方式是否有变化
                int paymentMethodType = orderInfo.order.getPaymentMethodType();
                // The method type is stored per order number on first response; a later response
                // for the same order with a different type posts RefreshOrderEvent. The stored
                // value is not updated in that case.
                Integer lastPaymentMethodType = PreferenceStore.getInstance(this).get(orderId, Integer.class);
                if (lastPaymentMethodType == null) {
                    PreferenceStore.getInstance(this).put(orderId, paymentMethodType, true);
                } else {
                    if (paymentMethodType != lastPaymentMethodType) {
                        EventBus.getDefault().post(new RefreshOrderEvent());
                    }
                }
                // Each method type reads its own field of PaymentParameters; types 2, 15 and 24
                // use the union pay field, while 25 uses the 3DS field with the web flow.
                PaymentParameters paymentParameters = orderInfo.order.getPaymentParameters();
                if (paymentMethodType == 6 || paymentMethodType == 19) {
                    launchAlipay(this, paymentParameters.getAliPay());
                } else if (paymentMethodType == 4) {
                    launchTwoC2PPayment(this, paymentParameters.getTwoC2P());
                } else if (paymentMethodType == 1) {
                    launchThreeDsPayment(this, paymentParameters.getThe3ds());
                } else if (paymentMethodType == 7 || paymentMethodType == 16) {
                    launchPayNowGuide(this, orderInfo.payNow, orderInfo.orderNo, orderInfo.payType);
                } else if (paymentMethodType == 12) {
                    launchFomoPayment(this, paymentParameters.getFomopay());
                } else if (paymentMethodType == 3 || paymentMethodType == 17 || paymentMethodType == 8 || paymentMethodType == 21) {
                    // 微信支付
                    launchWechatPay(this, paymentParameters.getWeixin(), paymentMethodType);
                } else if (paymentMethodType == 2) {
                    launchWebPayment(this, paymentParameters.getUnionPay());
                } else if (paymentMethodType == 15) {
                    launchWebPayment(this, paymentParameters.getUnionPay());
                } else if (paymentMethodType == 24) {
                    launchWebPayment(this, paymentParameters.getUnionPay());
                } else if (paymentMethodType == 25) {
                    launchWebPayment(this, paymentParameters.getThe3ds());
                }
                // Finishes with false after any launch, including a type that matched no branch,
                // so no order screen is opened here.
                finishWithResult(false);
                break;
            }
            // Payment is unavailable; dismissing finishes with true.
            case 13: {
                DialogHelper.showMessageDialog(this, getString(R.string.paymentFailedTitle), getString(R.string.paymentUnavailable), this::onPaymentNotReady);
                break;
            }
            case 8: {
                // Paid without a further payment step: open the result
                EventBus.getDefault().post(new RefreshOrderEvent());
                DeepLinkRouter.openPaymentResult(this, orderInfo.orderNo, orderInfo.payType, orderInfo.totalAmount, orderInfo.installments, params.extra);
                saveLastPaymentMethod(params.method.getId());
                finishWithResult(false);
                break;
            }
            // Wrong password from the order endpoint: the dialog reopens and a new entry goes back
            // through verifyPassword and submitPayment.
            case 9: {
                showPasswordDialog();
                Toast.makeText(this, R.string.wrongPassword, Toast.LENGTH_SHORT).show();
                break;
            }
            // Card code rejected: a new code is resubmitted for the same order, and dismissing
            // finishes with true.
            case 10: {
                CardUtils.showPasswordDialog(this, this::onCardCodeEntered, this::onCardCodeFailDismiss, true);
                break;
            }
            case 11: {
                showPaymentSetupDialog();
                break;
            }
            // Any other code shows a generic failure and finishes with true on dismiss.
            default: {
                DialogHelper.showMessageDialog(this, getString(R.string.paymentFailedTitle), getString(R.string.paymentFailedMessage), this::onConfirmFailDismiss);
                break;
            }
        }
    }

    /**
     * Only the card code changes; the previously verified password is reused.
     */
    private void onCardCodeEntered(final DialogInterface dialog, int which, final String cardCode) {
        this.cardCode = cardCode;
        submitPayment();
    }

    private void onConfirmFailDismiss(final DialogInterface dialog, final int which) {
        finishWithResult(true);
    }

    private void onCardCodeFailDismiss(final DialogInterface dialog, final int which) {
        finishWithResult(true);
    }

    private void onPaymentNotReady(final DialogInterface dialog, final int which) {
        finishWithResult(true);
    }

    private void saveOrderCover(@Nullable final String orderCover) {
        if (!TextUtils.isEmpty(orderCover)) {
            PreferenceStore.getInstance(this).put("payment_response_order_cover", orderCover, false);
        }
    }

    /**
     * Writes only when the id changes, keeping the cached field and preference in step.
     */
    private void saveLastPaymentMethod(@NonNull final String method) {
        if (!TextUtils.equals(method, lastPaymentMethod)) {
            lastPaymentMethod = method;
            PreferenceStore.getInstance(this).put("payment_manager_last_payment_method", lastPaymentMethod, true);
        }
    }

    /**
     * Creates a new order; amount is null when PaymentParams.amount is not positive, and cardStr
     * is null for methods without card data.
     */
    protected abstract Observable<Response<T>> requestPayment(PaymentMethod method, String cardStr, Double amount);

    /**
     * Tag passed to the feedback screen from the order error dialog.
     */
    protected abstract String getFeedbackTag();

    /**
     * Returning null makes handlePaymentResponse show the order error dialog instead of switching
     * on the order.
     */
    protected abstract OrderInfo parseOrderResponse(@NonNull final Response<T> response);

    /**
     * Included in every OrderSubmitEvent, posted with true after a handled 2xx order response and
     * with false on failure.
     */
    protected abstract int getOrderType();

    /**
     * Pays an existing order; it receives params.orderId or the server's order number.
     */
    protected abstract Observable<Response<T>> requestCardPayment(PaymentMethod method, String cardStr, String orderId, Double amount);
}

/*
 * Shows a wallet payment code (barcode and QR code) after checking the card and the user's payment
 * PIN, then polls the server for the result of a payment made with that code and reacts to it.
 * Startup runs loadCardInfo, then authenticateForSetup gets the PIN by biometrics or a password
 * dialog, and generateQRCode2 sends it to obtain a code tied to a continue id. Drawing the barcode
 * starts startPolling, and its final status drives handlePayResult. A status asking for approval
 * goes through authenticateAndConfirm and confirmQRCodePay, which polls again once the server
 * accepts. The PIN is kept in the password field, which all these steps share, and every request
 * result is delivered on the main thread.
 */
package com.solnevel.android.wallet.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.payment.model.EncryptedCardData;
import com.solnevel.android.restfulapi.payment.model.ErrorCode;
import com.solnevel.android.restfulapi.wallet.api.WalletApi;
import com.solnevel.android.restfulapi.wallet.model.CardInfo;
import com.solnevel.android.restfulapi.wallet.model.ConfirmQRCodePayRequestBody;
import com.solnevel.android.restfulapi.wallet.model.QRCodePayResult;
import com.solnevel.android.restfulapi.wallet.model.ShowQRCodePayResult;
import com.solnevel.android.uikit.PasswordView;
import com.solnevel.lottery.R;

import java.util.concurrent.TimeUnit;

import crypto.CryptoManager;

import app.helper.DialogHelper;

import app.network.ApiClient;

import app.payment2.CardUtils;

import app.util.AppUtils;
import app.util.JsonUtils;

import binding.WalletPayCodeBinding;

import app.user.UserCache;

import app.wallet.ui2.WalletDialogs;

import deeplink.DeepLinkRouter;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import qrcode.CodeImageGenerator;

public class WalletPayCodeActivity extends BaseActivity {

    private WalletPayCodeBinding binding;
    /**
     * Latest poll result: null means nothing has arrived for the current poll, and status 0 means
     * the payment is still pending; both keep applyPollGate polling.
     */
    private QRCodePayResult payResult;
    /**
     * Code returned by the last successful generate call. Its continue id ties polling and
     * confirmation to that code, so startPolling does nothing while it is null.
     */
    private ShowQRCodePayResult qrCodeResult;
    /**
     * Posted 50 seconds after a barcode is drawn, to swap in the expired layout.
     */
    private Runnable refreshRunnable;
    /**
     * A 30-second fallback that hides the loading dialog after an approval. It is created once and
     * reused so that onPollResult and onPollError remove the same instance from the handler.
     */
    private Runnable pollRunnable;
    private Disposable pollDisposable;
    /**
     * Retries since the last poll result arrived. storePayResult and startPolling reset it, so the
     * limit of 10 in applyPollRetry counts consecutive failures.
     */
    private int retryCount;
    /**
     * The payment PIN last typed or returned by biometrics. It is encrypted into every generate
     * and approving confirm request and, when biometrics are enabled, saved back after a
     * successful call.
     */
    private String password;
    /**
     * Set after a wrong PIN during code generation, so that the next generateQRCode2 shows the
     * loading view again.
     */
    private boolean resetPending;
    /**
     * Limits the enable-biometrics offer to one showing per activity instance.
     */
    private boolean dialogShown;

    /**
     * Gets the PIN to approve a pending payment. A biometric match sends the approval at once,
     * choosing the password falls back to the dialog, and cancelling closes the screen. Unlike
     * authenticateForSetup, it leaves the status bar as it is.
     */
    private void authenticateAndConfirm() {
        PasswordView.OnCompleteListener completeListener =
                input -> onPasswordEntered(input);

        if (CryptoManager.isSupported(this) && CryptoManager.isEnabled(this)) {
            CryptoManager.getInstance(this).authenticate(this, new CryptoManager.AuthCallback() {
                @Override
                public void onAuthenticated(String password) {
                    WalletPayCodeActivity.this.password = password;
                    confirmQRCodePay(true);
                }

                @Override
                public void onUsePassword() {
                    showPasswordDialog(completeListener);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            showPasswordDialog(completeListener);
        }
    }

    private void authenticateForSetup() {
        PasswordView.OnCompleteListener completeListener =
                input -> onSetupPasswordEntered(input);

        if (CryptoManager.isSupported(this) && CryptoManager.isEnabled(this)) {
            CryptoManager.getInstance(this).authenticate(this, new CryptoManager.AuthCallback() {
                @Override
                public void onUsePassword() {
                    setStatusBarTheme(true);
                    showPasswordDialog(completeListener);
                }

                @Override
                public void onAuthenticated(String password) {
                    WalletPayCodeActivity.this.password = password;
                    setStatusBarTheme(false);
                    generateQRCode2();
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        } else {
            setStatusBarTheme(true);
            showPasswordDialog(completeListener);
        }
    }

    /**
     * Answers the server's request for approval of the payment tied to the current code. Every
     * caller is reached from handlePayResult, so qrCodeResult is already set. The encrypted PIN is
     * attached only when approving; a decline sends just the continue id and the flag.
     */
    private void confirmQRCodePay(boolean authorized) {
        ConfirmQRCodePayRequestBody body = new ConfirmQRCodePayRequestBody();
        body.setContinueId(qrCodeResult.getContinueId());
        body.setApprove(authorized);
        if (authorized) {
            body.setEncryptedCardData(WalletDialogs.formatPinData(password));
        }
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(WalletApi.class).confirmQRCodePayResult(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleConfirmResponse(authorized, response),
                        error -> onConfirmError(error)));
    }

    /**
     * Requests a fresh code with the encrypted PIN. With no PIN stored yet it does nothing, which
     * is the case when the refresh or retry buttons are pressed before authentication has
     * finished.
     */
    private void generateQRCode2() {
        if (TextUtils.isEmpty(password)) {
            return;
        }
        // Stops any poll for the previous code before a new code replaces it.
        disposePolling();
        if (resetPending) {
            binding.loadingView.showLoading();
            resetPending = false;
        }
        EncryptedCardData cardData = new EncryptedCardData(WalletDialogs.formatPinData(password));
        disposeOnDestroy(ApiClient.getService(WalletApi.class).generateQRCode(cardData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleGenerateResponse(response),
                        error -> onGenerateError(error)));
    }

    /**
     * First network step, run from onCreate. Its result decides whether the screen goes on to
     * authentication or leaves.
     */
    private void loadCardInfo() {
        showLoadingDialog();
        disposeOnDestroy(ApiClient.getService(WalletApi.class).getCardInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> handleCardInfo(info),
                        error -> onCardInfoError(error)));
    }

    /**
     * Maps a final payment status: 8 opens the success screen and closes this one, and 1 asks the
     * user to approve or decline. 13 and 14 show dialogs from WalletDialogs, and any other value
     * shows a payment error toast. Status 0 never arrives here because onPollResult filters it
     * out.
     */
    private void handlePayResult() {
        if (payResult.getStatus() == 8) {
            WalletPaymentSuccessActivity.start(this, payResult);
            finish();
        } else if (payResult.getStatus() == 1) {
            showPaymentFailedDialog();
        } else if (payResult.getStatus() == 13) {
            WalletDialogs.showConfirmDialog(this);
        } else if (payResult.getStatus() == 14) {
            WalletDialogs.showAlert(this);
        } else {
            WalletDialogs.showToast(this, R.string.paymentError);
        }
    }

    private void initViews() {
        initToolbar();
        binding.loadingView.setOnRetryListener(() -> reloadCode());
        binding.codeLayout.setVisibility(View.VISIBLE);
        binding.expiredLayout.setVisibility(View.GONE);
        binding.refreshButton.setOnClickListener(view -> onShowCodeClicked(view));
        refreshRunnable = () -> showExpiredView();
        binding.helpButton.setOnClickListener(view -> openHelp(view));
        binding.scanButton.setOnClickListener(view -> onScanClicked(view));
    }

    /**
     * The argument goes unused because onPasswordComplete has already stored the entry in
     * password, which confirmQRCodePay encrypts.
     */
    private void onPasswordEntered(String password) {
        confirmQRCodePay(true);
    }

    private void onSetupPasswordEntered(String password) {
        setStatusBarTheme(false);
        generateQRCode2();
    }

    /**
     * Re-sends the confirmation with the same approve flag after a wrong PIN; the new PIN is
     * already in password.
     */
    private void retryConfirm(boolean authorized, String password) {
        confirmQRCodePay(authorized);
    }

    private void onConfirmError(Throwable error) {
        hideLoadingDialog();
        DialogHelper.showNetworkError(this);
    }

    /**
     * An HTTP 400 reply carries an ErrorCode body. Code 9 means a wrong PIN and re-prompts, code 5
     * shows a payment error and closes the screen, and any other code, like any other unsuccessful
     * reply, throws. RxJava passes an exception thrown from this subscriber to onConfirmError,
     * which shows the network error dialog.
     */
    private void handleConfirmResponse(boolean approve, Response<?> response) throws Exception {
        if (response.code() == 400) {
            hideLoadingDialog();
            try {
                binding.loadingView.hideLoading();
                ErrorCode error = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (error.getErrorCode() == 9) {
                    WalletDialogs.showToast(this, R.string.wrongPassword);
                    showPasswordDialog(input -> retryConfirm(approve, input));
                } else if (error.getErrorCode() == 5) {
                    WalletDialogs.showToast(this, R.string.paymentError);
                    finish();
                } else {
                    throw new RuntimeException("Network error.");
                }
            } catch (Exception ex) {
                throw new RuntimeException("Network error.");
            }
        } else if (response.isSuccessful()) {
            // Stores the PIN for biometric use only when biometrics are already on; the first
            // enabling goes through showRegisterPayCodeDialog.
            if (CryptoManager.isEnabled(this)) {
                CryptoManager.savePassword(this, password);
            }
            // When approving, the loading dialog stays up while polling for the final status. It
            // is hidden by the poll result, by a poll error or by the fallback, whichever runs
            // first.
            if (approve) {
                startPolling();
                // Hides the loading dialog if no final result arrives within 30 seconds
                if (pollRunnable == null) {
                    pollRunnable = () -> dismissLoadingDialog();
                }
                handler.postDelayed(pollRunnable, 1000 * 30L);
            } else {
                hideLoadingDialog();
                finish();
            }
        } else {
            hideLoadingDialog();
            throw new RuntimeException("Network error.");
        }
    }

    private void dismissLoadingDialog() {
        hideLoadingDialog();
    }

    /**
     * Runs when the user accepts the biometric offer. It registers the current PIN with
     * CryptoManager and does nothing with the outcome.
     */
    private void showRegisterPayCodeDialog(DialogInterface dialog, int which) {
        CryptoManager.getInstance(this).enable(this, password, new CryptoManager.ResultCallback() {
            @Override
            public void onSuccess(String password) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Shows the loading view's error state, whose retry action calls reloadCode.
     */
    private void onGenerateError(Throwable error) {
        binding.loadingView.showError();
    }

    /**
     * Follows the same scheme as handleConfirmResponse. On a 400, error 9 sets resetPending and
     * re-prompts for the PIN, error 5 closes the screen, and other failures throw into
     * onGenerateError. On success it stores the code, draws it and may offer biometrics.
     */
    private void handleGenerateResponse(Response<?> response) throws Exception {
        if (response.code() == 400) {
            try {
                binding.loadingView.hideLoading();
                ErrorCode error = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (error.getErrorCode() == 9) {
                    WalletDialogs.showToast(this, R.string.wrongPassword);
                    resetPending = true;
                    showPasswordDialog(input -> onRetryPasswordEntered(input));
                } else if (error.getErrorCode() == 5) {
                    WalletDialogs.showToast(this, R.string.paymentError);
                    finish();
                } else {
                    throw new RuntimeException("Network error.");
                }
            } catch (Exception ex) {
                throw new RuntimeException("Network error.");
            }
        } else if (response.isSuccessful()) {
            // Stored before renderQRCode, which reads it, and before polling, which takes its
            // continue id.
            qrCodeResult = (ShowQRCodePayResult) response.body();
            binding.loadingView.showContent();
            renderQRCode();
            if (CryptoManager.isEnabled(this)) {
                CryptoManager.savePassword(this, password);
            }
            // Offers biometric payment once when it is supported but not yet enabled
            boolean shouldShow = !dialogShown && CryptoManager.isSupported(this) && !CryptoManager.isEnabled(this);
            if (shouldShow) {
                dialogShown = true;
                DialogHelper.showDialog(
                        this,
                        false,
                        getString(R.string.enableBiometricTitle),
                        getString(R.string.enableBiometricMessage),
                        getString(R.string.enableBiometricConfirm),
                        getString(R.string.cancel),
                        (dialog, which) -> showRegisterPayCodeDialog(dialog, which),
                        null
                );
            }
        } else {
            throw new RuntimeException("Network error.");
        }
    }

    private void onRetryPasswordEntered(String input) {
        setStatusBarTheme(false);
        generateQRCode2();
    }

    /**
     * Continues only when both the audit status and the card status equal 1; otherwise it opens
     * the card profile and closes. With a valid card, a user with a payment PIN goes on to
     * authentication, a user without one sees a dialog from CardUtils, and a missing cached user
     * closes the screen.
     */
    private void handleCardInfo(CardInfo info) throws Exception {
        hideLoadingDialog();
        if (info.getAuditStatus() == 1 && info.getCardStatus() == 1) {
            User user = UserCache.getInstance().getCachedUser();
            if (user != null) {
                if (user.hasPayPin()) {
                    authenticateForSetup();
                } else {
                    CardUtils.showNoVerifyDialog(this);
                }
            } else {
                finish();
            }
        } else {
            DeepLinkRouter.openWalletCardProfile(this, info);
            finish();
        }
    }

    private void onCardInfoError(Throwable error) throws Exception {
        hideLoadingDialog();
        DialogHelper.showNetworkError(this);
        finish();
    }

    private void reloadCode() {
        binding.loadingView.showLoading();
        generateQRCode2();
    }

    /**
     * Returns from the expired layout to the code layout and asks for a new code.
     */
    private void onShowCodeClicked(View view) {
        binding.codeLayout.setVisibility(View.VISIBLE);
        binding.expiredLayout.setVisibility(View.GONE);
        generateQRCode2();
    }

    private void showExpiredView() {
        binding.expiredLayout.setVisibility(View.VISIBLE);
        binding.codeLayout.setVisibility(View.GONE);
    }

    private void onScanClicked(View view) {
        DeepLinkRouter.openScanHome(this, "scan");
        finish();
    }

    private static void openHelp(View view) {
        DeepLinkRouter.openWalletProfile(view.getContext());
    }

    // Retries a failed poll up to 10 times, one second apart
    private ObservableSource applyPollRetry(Observable<Throwable> errors) {
        // Each query error waits one second and resubscribes while fewer than 10 retries have been
        // used. For example, errors one to ten raise retryCount from 1 to 10, and the next error
        // sees 10 and is passed on to onPollError.
        return errors.flatMap((Throwable throwable) -> {
            int attempts = retryCount;
            if (attempts < 10) {
                retryCount = attempts + 1;
                return Observable.timer(1000, TimeUnit.MILLISECONDS);
            }
            return Observable.error(throwable);
        });
    }

    // Polls again after one second until a final result has been stored
    private ObservableSource applyPollGate(Observable<Object> source) {
        return source.flatMap((Object ignored) -> {
            // A completed query repeats while no result is stored or the stored status is 0;
            // returning empty ends the repeating.
            if (payResult == null || payResult.getStatus() == 0) {
                return Observable.timer(1000, TimeUnit.MILLISECONDS);
            }
            return Observable.empty();
        });
    }

    /**
     * takeUntil calls this for each result. It stores the result, clears the retry count and
     * returns true for a non-zero status, which completes the stream after that result is
     * delivered.
     */
    private boolean storePayResult(QRCodePayResult qrCodePayResult) throws Exception {
        payResult = qrCodePayResult;
        retryCount = 0;
        return qrCodePayResult.getStatus() != 0;
    }

    /**
     * Pending results with status 0 still reach this method and are ignored. A final result hides
     * the loading dialog, cancels the 30-second fallback and is dispatched.
     */
    private void onPollResult(QRCodePayResult qrCodePayResult) throws Exception {
        if (qrCodePayResult.getStatus() != 0) {
            hideLoadingDialog();
            if (pollRunnable != null) {
                handler.removeCallbacks(pollRunnable);
            }
            payResult = qrCodePayResult;
            handlePayResult();
        }
    }

    /**
     * Reached once applyPollRetry gives up; it also cancels the fallback so that it cannot fire
     * later.
     */
    private void onPollError(Throwable error) {
        hideLoadingDialog();
        if (pollRunnable != null) {
            handler.removeCallbacks(pollRunnable);
        }
        DialogHelper.showNetworkError(this);
    }

    /**
     * Because the dialog is not cancelable, this close icon is the way out, and it ends the whole
     * screen as well.
     */
    private void onDialogCloseClicked(AppCompatDialog dialog, View view) {
        dialog.dismiss();
        finish();
    }

    /**
     * The entry is stored in password before the listener runs, which is why the listeners read
     * the field rather than their argument.
     */
    private void onPasswordComplete(AppCompatDialog dialog, PasswordView.OnCompleteListener completeListener, String input) {
        password = input;
        dialog.dismiss();
        completeListener.onComplete(password);
    }

    private static void openPayHelp(View view) {
        DeepLinkRouter.openWalletSettings(view.getContext());
    }

    /**
     * Positive button of the approval dialog: authenticates, then approves.
     */
    private void onPaymentFailedRetry(DialogInterface dialog, int which) {
        authenticateAndConfirm();
    }

    /**
     * Negative button: declines, which closes the screen once the server answers.
     */
    private void onPaymentFailedCancel(DialogInterface dialog, int which) {
        confirmQRCodePay(false);
    }

    /**
     * Starts a fresh poll of the payment result for the current continue id. Clearing payResult
     * and retryCount first keeps an earlier result or retry count from ending this poll early.
     */
    private void startPolling() {
        if (qrCodeResult == null) {
            return;
        }
        payResult = null;
        retryCount = 0;
        disposeOnDestroy(pollDisposable = ApiClient.getService(WalletApi.class)
                .queryQRCodePayResult(qrCodeResult.getContinueId())
                .retryWhen(errors -> applyPollRetry(errors))
                .repeatWhen(source -> applyPollGate(source))
                .takeUntil((io.reactivex.functions.Predicate<QRCodePayResult>) result -> storePayResult(result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onPollResult(result),
                        error -> onPollError(error)));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WalletPayCodeActivity.class);
        context.startActivity(intent);
    }

    private static void openPayCodeDetail(String barcode, View view) {
        WalletPayCodeDetailActivity.start(view.getContext(), barcode);
    }

    private void showPaymentFailedDialog() {
        DialogHelper.showDialog(
                this,
                false,
                getString(R.string.confirmPaymentTitle),
                getString(R.string.confirmPaymentMessage),
                getString(R.string.confirmPaymentPositive),
                getString(R.string.cancel),
                (dialog, which) -> onPaymentFailedRetry(dialog, which),
                (dialog, which) -> onPaymentFailedCancel(dialog, which)
        );
    }

    /**
     * Builds the PIN dialog with the system keyboard shown. Its forget link opens the wallet
     * settings.
     */
    private void showPasswordDialog(@NonNull PasswordView.OnCompleteListener completeListener) {
        AppCompatDialog dialog = new AppCompatDialog(this, R.style.passwordDialog);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_password);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.ivClose);
        closeButton.setOnClickListener(view -> onDialogCloseClicked(dialog, view));

        PasswordView passwordView = (PasswordView) dialog.findViewById(R.id.passwordView);
        passwordView.setSystemKeyboardEnable(true);
        passwordView.requestFocus();
        passwordView.setOnCompleteListener(input -> onPasswordComplete(dialog, completeListener, input));
        AppUtils.showKeyboard(passwordView);

        TextView forgetButton = (TextView) dialog.findViewById(R.id.tvForgetPassword);
        forgetButton.setOnClickListener(view -> openPayHelp(view));

        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.show();
    }

    /**
     * true hides the status bar background and makes the bar transparent; it is set at startup and
     * before the PIN dialog. false restores the background in the statusBar color once a code is
     * being generated.
     */
    private void setStatusBarTheme(boolean lightTheme) {
        if (lightTheme) {
            binding.statusBarBackground.setVisibility(View.GONE);
            setStatusBarStyle(new BaseActivity.StatusBarStyle(Color.TRANSPARENT, false));
        } else {
            binding.statusBarBackground.setVisibility(View.VISIBLE);
            setStatusBarStyle(new BaseActivity.StatusBarStyle(
                    ContextCompat.getColor(this, R.color.statusBar), false));
        }
    }

    /**
     * Draws both codes at their laid-out sizes and shows the balance, after raising screen
     * brightness to 255. Only the barcode branch schedules expiry and starts polling, so polling
     * begins only when a barcode payload is present.
     */
    private void renderQRCode() {
        AppUtils.setBrightness(this, 255);

        String barcode = qrCodeResult.getBarcodePayload();
        if (!TextUtils.isEmpty(barcode)) {
            binding.barcodeImage.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener stays registered until the barcode has a non-zero
                            // width, so drawing waits for a real layout pass.
                            if (binding.barcodeImage.getWidth() > 0) {
                                binding.barcodeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                binding.barcodeImage.setImageBitmap(CodeImageGenerator.createBarcode(
                                        barcode,
                                        binding.barcodeImage.getWidth(),
                                        binding.barcodeImage.getHeight()));
                                // The code expires after 50 seconds
                                binding.barcodeImage.postDelayed(refreshRunnable, 50 * 1000);
                                startPolling();
                            }
                        }
                    });
            // Tapping the barcode opens the same payload in WalletPayCodeDetailActivity.
            binding.barcodeImage.setOnClickListener(view -> openPayCodeDetail(barcode, view));
        }
        String qrcPayload = qrCodeResult.getQrcPayload();
        if (!TextUtils.isEmpty(qrcPayload)) {
            binding.qrCodeImage.getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            binding.qrCodeImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (binding.qrCodeImage.getWidth() > 0) {
                                // The QR code gets the qr_code_logo drawable as its centre image.
                                Bitmap centerBitmap = BitmapFactory.decodeResource(
                                        getResources(),
                                        R.drawable.qr_code_logo);
                                binding.qrCodeImage.setImageBitmap(CodeImageGenerator.createQrCode(
                                        qrcPayload,
                                        binding.qrCodeImage.getWidth(),
                                        binding.qrCodeImage.getHeight(),
                                        centerBitmap));
                            }
                        }
                    });
        }
        binding.balanceText.setText(WalletDialogs.buildColoredAmount(this, qrCodeResult.getBalance()));
    }

    private void disposePolling() {
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = WalletPayCodeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarTheme(true);
        initViews();
        loadCardInfo();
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

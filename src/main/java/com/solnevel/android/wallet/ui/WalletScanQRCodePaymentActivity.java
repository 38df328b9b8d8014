/*
 * Runs the payment step after a QR code has been scanned; subclasses build on it. onCreate loads
 * the ScanQRCodeResult from the intent, and a subclass then calls checkPrerequisites(). That call
 * either gets a stored password through CryptoManager authentication or opens a PIN dialog. The
 * password is kept in payPassword, submitPayment() builds the request body, and postPayment()
 * sends it on an IO thread and handles the reply on the main thread. The reply's status decides
 * what happens next: open the success page, ask for the password again, show a dialog, or show a
 * toast and close. When the code has no fixed amount, setManualAmount must be called before any
 * submission.
 */
package com.solnevel.android.wallet.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.wallet.api.WalletApi;
import com.solnevel.android.restfulapi.wallet.model.QRCodePayResult;
import com.solnevel.android.restfulapi.wallet.model.QRCodeRequestBody;
import com.solnevel.android.restfulapi.wallet.model.ScanQRCodeResult;
import com.solnevel.android.uikit.PasswordView;

import deeplink.DeepLinkRouter;

import crypto.CryptoManager;

import app.helper.DialogHelper;

import app.network.ApiClient;

import res.R;

import app.util.AppUtils;

import app.wallet.ui2.WalletDialogs;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 扫码付款统一基类：
 * 1. 负责密码获取与支付提交
 */
public class WalletScanQRCodePaymentActivity extends BaseActivity {

    /**
     * Protected so subclasses can read the scanned merchant, amount and continue id.
     */
    protected ScanQRCodeResult scanResult;

    /**
     * The most recent password, from either the PIN dialog or CryptoManager. It is sent in the
     * request and reused when saving or enabling after payment.
     */
    private String payPassword;
    // 手动输入的金额（未固定金额时使用）
    private double manualAmount;
    /**
     * Keeps the enable prompt to at most once for each instance of this activity.
     */
    private boolean hasShownPrompt;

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
        // Only reads the scan result; no payment starts until checkPrerequisites() is called.
        loadScanResult();
    }

    /** 从 Intent 加载扫码结果 */
    private void loadScanResult() {
        Intent data = getIntent();
        if (data != null) {
            // This literal key must match the one the launching code used, because it is not
            // shared through a constant.
            scanResult = (ScanQRCodeResult) data.getSerializableExtra("KEY_SCAN_QR_CODE_RESULT");
        }
    }

    /** 提交支付 */
    private void submitPayment() {
        // 有固定金额时不传金额；否则带上手动输入的金额
        QRCodeRequestBody body = (scanResult.getAmount() > 0)
                ? new QRCodeRequestBody(scanResult.getContinueId(), WalletDialogs.formatPinData(payPassword))
                : new QRCodeRequestBody(manualAmount, scanResult.getContinueId(), WalletDialogs.formatPinData(payPassword));
        // A positive fixed amount leaves the amount out of the body. For example, a scanned amount
        // of 25.0 sends only the continue id and PIN, while a scanned 0 with manualAmount 12.5
        // sends 12.5 as well.
        postPayment(body);
    }

    /** 提交支付并处理结果：根据状态显示对应弹窗，成功时进入支付成功页 */
    private void postPayment(QRCodeRequestBody body) {
        // The loading dialog stays up until handlePayResult or handlePayError hides it.
        showLoadingDialog(2);
        // The request runs on Schedulers.io(), and results come back on the main thread because
        // both handlers touch dialogs and start activities.
        disposeOnDestroy(ApiClient.getService(WalletApi.class)
                .scanQRCodePay(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handlePayResult, t -> handlePayError(t)));
    }

    private void handlePayResult(QRCodePayResult payResult) throws Exception {
        hideLoadingDialog();
        // Status 8 is the only branch that leads to WalletPaymentSuccessActivity. The other
        // branches re-prompt, show dialogs or close this screen.
        if (payResult.getStatus() == 8) {
            // 已设置时保存本次使用的密码
            if (CryptoManager.isEnabled(this)) {
                // When the feature is already enabled, the stored password is refreshed with the
                // one this payment just used.
                CryptoManager.savePassword(this, payPassword);
            }

            // The prompt is offered only when CryptoManager is supported but not yet enabled, and
            // it has not been shown already.
            boolean showPrompt = !hasShownPrompt && CryptoManager.isSupported(this)
                    && !CryptoManager.isEnabled(this);
            if (showPrompt) {
                hasShownPrompt = true;
                // Both buttons end on the success page; only the confirm button first tries to
                // enable CryptoManager with payPassword.
                DialogHelper.showTwoButtonDialog(this,
                        false,
                        getString(R.string.payment_prompt_title),
                        getString(R.string.payment_prompt_message),
                        getString(R.string.payment_prompt_confirm),
                        getString(R.string.payment_prompt_cancel),
                        (dialog, which) -> onPromptConfirmed(payResult, dialog, which),
                        (dialog, which) -> onPromptCancelled(payResult, dialog, which));
            } else {
                WalletPaymentSuccessActivity.start(this, payResult);
                finish();
            }
        } else if (payResult.getStatus() == 9) {
            // Status 9 reopens the PIN dialog. A new PIN resubmits through closeDialog →
            // submitPayment, so this repeats until a different status comes back.
            WalletDialogs.showToast(this, R.string.payment_password_error);
            showPasswordDialog();
        } else if (payResult.getStatus() == 13) {
            // Statuses 13 and 14 show a dialog but leave this activity open.
            WalletDialogs.showConfirmDialog(this);
        } else if (payResult.getStatus() == 14) {
            WalletDialogs.showAlert(this);
        } else {
            // Any other status shows a toast and closes the screen.
            WalletDialogs.showToast(this, R.string.payment_failed);
            finish();
        }
    }

    private void onPromptConfirmed(QRCodePayResult payResult, DialogInterface dialog, int which) {
        // 用户确认后以本次支付密码进行登记，无论结果如何都进入支付成功页
        CryptoManager.getInstance(this).enable(this, payPassword, new CryptoManager.ResultCallback() {
            @Override
            public void onSuccess(String password) {
                WalletPaymentSuccessActivity.start(WalletScanQRCodePaymentActivity.this, payResult);
                finish();
            }

            @Override
            public void onCancel() {
                WalletPaymentSuccessActivity.start(WalletScanQRCodePaymentActivity.this, payResult);
                finish();
            }
        });
    }

    private void onPromptCancelled(QRCodePayResult payResult, DialogInterface dialog, int which) {
        WalletPaymentSuccessActivity.start(this, payResult);
        finish();
    }

    /** 支付请求异常时关闭加载框、提示错误并结束页面 */
    private void handlePayError(Throwable t) throws Exception {
        // A failed request hides the loader, shows a network error and closes the screen; no retry
        // is offered here.
        hideLoadingDialog();
        DialogHelper.showNetworkError(this);
        finish();
    }

    /**
     * 密码输入完成回调：保存密码后关闭弹窗并提交支付
     * @param dialog 弹窗实例
     * @param password 用户输入的密码
     */
    private void closeDialog(AppCompatDialog dialog, String password) {
        // Stored before submitPayment(), which reads payPassword to build the request body.
        payPassword = password;
        dialog.dismiss();
        submitPayment();
    }

    /** 展示密码输入弹窗：PasswordView 输入完成后关闭弹窗并提交支付 */
    private void showPasswordDialog() {
        AppCompatDialog dialog = new AppCompatDialog(this, R.style.PaymentDialog);
        // Not cancelable, so only the close button or a finished PIN dismisses the dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_wallet_payment);

        // The close button only dismisses the dialog: no payment is sent and the activity stays
        // open.
        dialog.findViewById(R.id.buttonClose).setOnClickListener(v -> closeDialogView(dialog, v));

        TextView merchantName = dialog.findViewById(R.id.textPrimary);
        merchantName.setText(scanResult.getMerchantName());

        TextView amount = dialog.findViewById(R.id.textAmount);
        // Uses the same fixed-or-manual choice as submitPayment(), so the amount shown matches the
        // amount sent.
        double value = (scanResult.getAmount() > 0) ? scanResult.getAmount() : manualAmount;
        amount.setText(WalletDialogs.formatAmount(scanResult.getCurrencyAbbr(), value));

        PasswordView pinView = dialog.findViewById(R.id.passwordView);
        pinView.setSystemKeyboardEnable(true);
        pinView.requestFocus();
        // Runs once the PIN is fully entered and hands it straight to closeDialog.
        pinView.setOnCompleteListener(pass -> closeDialog(dialog, pass));
        AppUtils.showKeyboard(pinView);

        TextView forgotPasswordButton = dialog.findViewById(R.id.buttonForgotPassword);
        forgotPasswordButton.setOnClickListener(button -> openForgotPassword(button));

        Window window = dialog.getWindow();
        if (window != null) {
            // Resize mode lets the window shrink for the keyboard, so the PIN field stays visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        dialog.show();
    }

    private static void closeDialogView(AppCompatDialog dialog, View v) {
        dialog.dismiss();
    }

    // 忘记支付密码时打开钱包设置页
    private static void openForgotPassword(View button) {
        DeepLinkRouter.openWalletSettings(button.getContext());
    }

    /**
     * 检查支付前置条件：
     * - 若支持免密支付则尝试免密获取密码并直接提交
     * - 否则弹出密码输入框
     */
    protected void checkPrerequisites() {
        // Stored-password payment needs CryptoManager to be both supported and enabled; otherwise
        // the PIN dialog is shown.
        boolean hasPayPassword = CryptoManager.isSupported(this)
                && CryptoManager.isEnabled(this);
        if (hasPayPassword) {
            CryptoManager.getInstance(this).authenticate(this, new CryptoManager.AuthCallback() {
                @Override
                public void onAuthenticated(String password) {
                    // The password from CryptoManager is used just like a typed PIN.
                    payPassword = password;
                    submitPayment();
                }

                @Override
                public void onUsePassword() {
                    // The user chose to type the PIN instead of using the stored password.
                    showPasswordDialog();
                }

                @Override
                public void onCancel() {
                    // Cancelling closes the screen without sending a payment.
                    finish();
                }
            });
        } else {
            showPasswordDialog();
        }
    }

    /**
     * The default is 0.0, so a code without a fixed amount needs this call before submission.
     */
    protected void setManualAmount(double amount) {
        manualAmount = amount;
    }
}

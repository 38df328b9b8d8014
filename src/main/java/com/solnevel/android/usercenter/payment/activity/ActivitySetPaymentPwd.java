/*
 * Drives a payment-PIN screen that, depending on the mode in the launch intent, checks an existing
 * PIN, collects a new one twice, or does both, using one NumberKeyboard whose digits are routed to
 * the PasswordView of whichever page the ViewFlipper currently shows. Completing a page's entry
 * either advances the flipper, compares the two new entries, or sends a request through
 * PaymentApiRx on the io scheduler with results handled on the main thread. Server replies arrive
 * as Retrofit Response objects in the handle*Success methods, which parse ErrorCode bodies for
 * some failing statuses, update UserCache, post a PaymentPwdEvent and may store the PIN through
 * CryptoManager. Deep-link launches first validate a verify code, waiting for a LoginEvent when
 * the user is not logged in.
 */
package com.solnevel.android.usercenter.payment.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.ErrorCode;
import com.solnevel.android.restfulapi.payment.model.PaymentPwd;
import com.solnevel.android.restfulapi.payment.model.PaymentPwdEvent;
import com.solnevel.android.uikit.NumberKeyboard;
import com.solnevel.android.uikit.PasswordView;
import com.solnevel.lottery.R;

import account.AccountManager;

import app.user.UserCache;

import crypto.CryptoManager;

import deeplink.DeepLinkRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import app.network.ApiClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import app.helper.DialogHelper;

import app.util.AppUtils;
import app.util.JsonUtils;

public class ActivitySetPaymentPwd extends BaseActivity {

    /**
     * The intent extra keys are private, so callers go through start or startFromScheme, which
     * fill them.
     */
    private static final String EXTRA_SET_TYPE = "com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd.EXTRA_SET_TYPE";
    private static final String EXTRA_VERIFY_CODE = "com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd.EXTRA_VERIFY_CODE";

    private static final String EXTRA_IS_FROM_SCHEME = "com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd.EXTRA_IS_FROM_SCHEME";

    /**
     * Launches with only a mode, so the verify-code and from-scheme extras stay absent: fromScheme
     * reads false and the verify code reads null. The transition is applied only when the caller
     * is an Activity, because applyExitAnimation takes an Activity.
     */
    public static void start(Context context, int setType) {
        Intent intent = new Intent(context, ActivitySetPaymentPwd.class);
        intent.putExtra(EXTRA_SET_TYPE, setType);
        context.startActivity(intent);
        if (context instanceof Activity) {
            AppUtils.applyExitAnimation((Activity) context);
        }
    }

    /**
     * Same launch plus a verify code and the fromScheme flag. onCreate runs the OTP check only
     * when isFromScheme is true, and mode 4 later sends the same code along with the new PIN.
     */
    public static void startFromScheme(Context context, int setType, String verifyCode, boolean isFromScheme) {
        Intent intent = new Intent(context, ActivitySetPaymentPwd.class);
        intent.putExtra(EXTRA_SET_TYPE, setType);
        intent.putExtra(EXTRA_VERIFY_CODE, verifyCode);
        intent.putExtra(EXTRA_IS_FROM_SCHEME, isFromScheme);
        context.startActivity(intent);
        if (context instanceof Activity) {
            AppUtils.applyExitAnimation((Activity) context);
        }
    }

    /**
     * Every close goes through here, including the ones from handlers and dialogs, so the enter
     * animation pairs with the exit animation applied at launch.
     */
    @Override
    public void finish() {
        super.finish();
        AppUtils.applyEnterAnimation(this);
    }

    private ViewFlipper viewFlipper;
    private NumberKeyboard keyboard;

    private PasswordView verifyPasswordView;
    private PasswordView firstPasswordView;
    private PasswordView confirmPasswordView;

    private TextView errorText;

    /**
     * oldPin holds the PIN typed on the verify page, firstPin the first new entry, and newPin the
     * confirmation entry, which checkConfirm sets before it compares.
     */
    private String oldPin;
    private String firstPin;
    private String newPin;

    // 1 for set, 2 for reset, 3 for verify, 4 for reset with a verify code
    private int setType;

    private View verifyPage;
    private View firstPage;
    private View confirmPage;

    private boolean fromScheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_payment_pwd);
        EventBus.getDefault().register(this);
        // Read before the init methods run, because initVerifyView picks its title from setType. A
        // missing extra falls back to 1, the plain set mode.
        setType = getIntent().getIntExtra(EXTRA_SET_TYPE, 1);

        keyboard = (NumberKeyboard) findViewById(R.id.number_keyboard);

        // Each page is inflated detached from any parent, and only the ones added below become
        // part of the flipper.
        initVerifyView();
        initFirstInputView();
        initConfirmView();

        viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
        viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.page_in));
        viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.page_out));

        // Only modes 2 and 3 get the verify page. As the first child, it is the one the flipper
        // shows initially. Modes 1 and 4, and any unknown value, start on the first-entry page.
        switch (setType) {
            case 1:
                break;
            case 2:
                viewFlipper.addView(verifyPage);
                break;
            case 3:
                viewFlipper.addView(verifyPage);
                break;
        }

        // The first-entry and confirm pages are always added after the optional verify page. So
        // showNext moves verify to first to confirm, and showPrevious from confirm returns to
        // first entry.
        viewFlipper.addView(firstPage);
        viewFlipper.addView(confirmPage);

        // Digits and deletes go to the PasswordView of the page on screen, compared by identity. A
        // page that was never added can never be current, so its view receives nothing.
        keyboard.setOnInputListener(new NumberKeyboard.OnInputListener() {
            @Override
            public void onInput(String value) {
                if (viewFlipper.getCurrentView() == verifyPage) {
                    verifyPasswordView.append(value);
                } else if (viewFlipper.getCurrentView() == firstPage) {
                    firstPasswordView.append(value);
                } else if (viewFlipper.getCurrentView() == confirmPage) {
                    confirmPasswordView.append(value);
                }
            }
            @Override
            public void onDelete() {
                if (viewFlipper.getCurrentView() == verifyPage) {
                    verifyPasswordView.deleteLast();
                } else if (viewFlipper.getCurrentView() == firstPage) {
                    firstPasswordView.deleteLast();
                } else if (viewFlipper.getCurrentView() == confirmPage) {
                    confirmPasswordView.deleteLast();
                }
            }
        });

        // Only deep-link launches validate the verify code before the user types; other launches
        // go straight to PIN entry.
        fromScheme = getIntent().getBooleanExtra(EXTRA_IS_FROM_SCHEME, false);
        if (fromScheme) {
            if (!AccountManager.getInstance().isLoggedIn()) {
                // 401 comes back in the LoginEvent once the login finishes
                DeepLinkRouter.openLoginWithChannel(this, 401);
            } else {
                verifyOtp();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so EventBus no longer holds this Activity as a
        // subscriber after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, since verifyOtp shows a loading dialog. Only code 401, the
     * channel passed to the login screen in onCreate, triggers the OTP check, so other login
     * results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent.getCode() == 401) {
            verifyOtp();
        }
    }

    /**
     * Sends the new PIN for the current mode: mode 1 sets it, mode 2 resets it together with
     * oldPin, and mode 4 resets it with the intent's verify code. For mode 3 or any other value,
     * no request is made and disposable stays null, so nothing is handed to disposeOnDestroy.
     * paymentPwd is captured by each success handler so the PIN that was sent can be stored
     * afterwards.
     */
    private void submitPassword() {
        showLoadingDialog(2);
        final PaymentPwd paymentPwd = new PaymentPwd();
        Disposable disposable = null;
        switch (setType) {
            case 1:
                paymentPwd.setPin(newPin);
                disposable = ApiClient.getService(PaymentApiRx.class)
                        .setPaymentPassword(paymentPwd)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (response) -> handleSetSuccess(paymentPwd, response),
                                (error) -> handleSetError(error)
                        );
                break;
            case 2:
                paymentPwd.setOldPin(oldPin);
                paymentPwd.setPin(newPin);
                disposable = ApiClient.getService(PaymentApiRx.class)
                        .resetPaymentPassword(paymentPwd)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (response) -> handleResetSuccess(paymentPwd, response),
                                (error) -> handleResetError(error)
                        );
                break;
            case 4:
                paymentPwd.setPin(newPin);
                // getStringExtra returns null when the extra is absent, as it is after a launch
                // through start.
                paymentPwd.setVerifyCode(getIntent().getStringExtra(EXTRA_VERIFY_CODE));
                disposable = ApiClient.getService(PaymentApiRx.class)
                        .forgotToResetPaymentPassword(paymentPwd)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (response) -> handleForgotSuccess(paymentPwd, response),
                                (error) -> handleForgotError(error)
                        );
                break;
        }
        if (disposable != null) {
            disposeOnDestroy(disposable);
        }
    }

    /**
     * Called from the verify page with the typed PIN already in paymentPwd. The caller has shown
     * the loading dialog, and handleVerifySuccess or handleVerifyError hides it.
     */
    private void verifyPassword(PaymentPwd paymentPwd) {
        Disposable disposable = ApiClient.getService(PaymentApiRx.class)
                .verifyPaymentPassword(paymentPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> handleVerifySuccess(paymentPwd, response),
                        (error) -> handleVerifyError(error)
                );
        disposeOnDestroy(disposable);
    }

    /**
     * Sends only the intent's verify code, with no PIN. Its result handler closes the screen on an
     * invalid code or a 401 and otherwise leaves the pages open for input.
     */
    private void verifyOtp() {
        showLoadingDialog(2);
        PaymentPwd paymentPwd = new PaymentPwd();
        paymentPwd.setVerifyCode(getIntent().getStringExtra(EXTRA_VERIFY_CODE));
        Disposable disposable = ApiClient.getService(PaymentApiRx.class)
                .verifyOtpCode(paymentPwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (response) -> handleOtpSuccess(response),
                        (error) -> handleOtpError(error)
                );
        disposeOnDestroy(disposable);
    }

    /**
     * Returns true when the two entries differ, so the caller stops there, and false when they
     * match. The parameter oldPin receives firstPin from the confirm page, not the oldPin field.
     * newPin is stored before the comparison either way. Example: first entry 1234 and
     * confirmation 1243 differ, so both views are cleared, the error text on the first page
     * becomes visible, the flipper steps back one page and true is returned. With 1234 and 1234,
     * it returns false and submitPassword runs.
     */
    private boolean checkConfirm(String oldPin, String newPin) {
        this.newPin = newPin;
        if (oldPin.equals(newPin)) {
            return false;
        }
        firstPasswordView.clear();
        confirmPasswordView.clear();
        errorText.setVisibility(View.VISIBLE);
        viewFlipper.showPrevious();
        return true;
    }

    /**
     * Completing the confirm page compares its entry with firstPin and submits only when they
     * match.
     */
    private void initConfirmView() {
        confirmPage = getLayoutInflater().inflate(R.layout.view_payment_pwd_page, null, false);
        TextView titleText = (TextView) confirmPage.findViewById(R.id.tv_title);
        TextView tipsText = (TextView) confirmPage.findViewById(R.id.tv_tips);
        titleText.setText(getString(R.string.confirm_pay_pwd_title));
        tipsText.setText(getString(R.string.confirm_pay_pwd_tips));

        confirmPasswordView = (PasswordView) confirmPage.findViewById(R.id.password_view);
        confirmPasswordView.setOnCompleteListener(new PasswordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                if (checkConfirm(firstPin, password)) {
                    return;
                }
                submitPassword();
            }
        });
    }

    /**
     * The title and tips depend on setType, which onCreate sets before calling this. In other
     * modes the page is still built but never added to the flipper, so its layout text stays as
     * inflated.
     */
    private void initVerifyView() {
        verifyPage = getLayoutInflater().inflate(R.layout.view_payment_pwd_page, null, false);
        TextView titleText = (TextView) verifyPage.findViewById(R.id.tv_title);
        TextView tipsText = (TextView) verifyPage.findViewById(R.id.tv_tips);
        switch (setType) {
            case 2:
                titleText.setText(getString(R.string.reset_pay_pwd_title));
                tipsText.setText(getString(R.string.reset_pay_pwd_tips));
                break;
            case 3:
                titleText.setText(getString(R.string.verify_pay_pwd_title));
                tipsText.setText(getString(R.string.verify_pay_pwd_tips));
                break;
        }
        verifyPasswordView = (PasswordView) verifyPage.findViewById(R.id.password_view);
        verifyPasswordView.setOnCompleteListener(new PasswordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                // The typed PIN is kept in oldPin because, in mode 2, submitPassword sends it
                // again as the old PIN with the reset.
                oldPin = password;
                showLoadingDialog(2);
                PaymentPwd paymentPwd = new PaymentPwd();
                paymentPwd.setPin(oldPin);
                verifyPassword(paymentPwd);
            }
        });
    }

    /**
     * errorText is taken from this page because checkConfirm sends the user back here when the
     * entries differ.
     */
    private void initFirstInputView() {
        firstPage = getLayoutInflater().inflate(R.layout.view_payment_pwd_page, null, false);
        TextView titleText = (TextView) firstPage.findViewById(R.id.tv_title);
        TextView tipsText = (TextView) firstPage.findViewById(R.id.tv_tips);
        titleText.setText(getString(R.string.set_pay_pwd_title));
        tipsText.setText(getString(R.string.set_pay_pwd_tips));
        errorText = (TextView) firstPage.findViewById(R.id.tv_error);

        firstPasswordView = (PasswordView) firstPage.findViewById(R.id.password_view);
        firstPasswordView.setOnCompleteListener(new PasswordView.OnCompleteListener() {
            @Override
            public void onComplete(String password) {
                // Only stores the entry and advances to the confirm page; nothing is checked until
                // the confirmation is complete.
                firstPin = password;
                viewFlipper.showNext();
            }
        });
    }

    /**
     * Retrofit delivers non-2xx replies here as a Response, so this method handles both server
     * rejections and success. handleSetError only sees failures that produced no response.
     */
    private void handleSetSuccess(PaymentPwd paymentPwd, Response response) throws Exception {
        hideLoadingDialog();
        // 400 and 403 bodies are read as ErrorCode. Only error code 1 shows a dialog, and any
        // other parsed code returns without marking the pin as set. Any other failing status
        // shows an error.
        if (response.code() == 400) {
            try {
                ErrorCode err = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (err.getErrorCode() == 1) {
                    DialogHelper.showIconToast(ActivitySetPaymentPwd.this, viewFlipper, R.drawable.ic_error,
                            getString(R.string.set_pay_pwd_bad_request), 2);
                }
                return;
            } catch (IOException e) {
                // If the error body cannot be read, control falls through to the isSuccessful
                // check below and shows the network error.
                e.printStackTrace();
            }
        } else if (response.code() == 403) {
            try {
                ErrorCode err = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (err.getErrorCode() == 1) {
                    DialogHelper.showIconToast(ActivitySetPaymentPwd.this, viewFlipper, R.drawable.ic_error,
                            getString(R.string.set_pay_pwd_forbidden), 2);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!response.isSuccessful()) {
            DialogHelper.showNetworkError(this);
            return;
        }
        // On success, the cached user is marked as having a PIN, listeners get event 1 with
        // newPin, and the PIN that was sent is stored when CryptoManager is enabled.
        User user = UserCache.getInstance().getCachedUser();
        user.setHasPayPin(true);
        UserCache.getInstance().saveUser(user);
        EventBus.getDefault().post(new PaymentPwdEvent(1, newPin));
        if (CryptoManager.isEnabled(ActivitySetPaymentPwd.this)) {
            CryptoManager.savePassword(ActivitySetPaymentPwd.this, paymentPwd.getPin());
        }
        finish();
    }

    /**
     * The loading dialog shown by submitPassword is hidden before the error dialog appears.
     */
    private void handleSetError(Throwable error) throws Exception {
        hideLoadingDialog();
        DialogHelper.showNetworkError(this);
        error.printStackTrace();
    }

    /**
     * In mode 2, a 400 with error code 1 shows the too-many-attempts dialog and clears the verify
     * entry so the old PIN can be retyped. Other parsed 400 codes return silently, and an
     * unreadable body falls through to the network error.
     */
    private void handleResetSuccess(PaymentPwd paymentPwd, Response response) throws Exception {
        hideLoadingDialog();
        if (response.code() == 400) {
            try {
                ErrorCode errorCode = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (errorCode.getErrorCode() == 1) {
                    showTooManyAttemptsDialog();
                    verifyPasswordView.clear();
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!response.isSuccessful()) {
            DialogHelper.showNetworkError(this);
            return;
        }
        // Event 2 carries no PIN, unlike event 1.
        EventBus.getDefault().post(new PaymentPwdEvent(2));
        if (CryptoManager.isEnabled(ActivitySetPaymentPwd.this)) {
            CryptoManager.savePassword(this, paymentPwd.getPin());
        }
        finish();
    }

    private void handleResetError(Throwable error) throws Exception {
        DialogHelper.showNetworkError(this);
        hideLoadingDialog();
        error.printStackTrace();
    }

    /**
     * In mode 4, any non-2xx reply shows the network error whatever its body says and keeps the
     * screen open. A successful reply posts event 4 and stores the PIN when CryptoManager is
     * enabled.
     */
    private void handleForgotSuccess(PaymentPwd paymentPwd, Response response) throws Exception {
        hideLoadingDialog();
        if (!response.isSuccessful()) {
            DialogHelper.showNetworkError(this);
            return;
        }
        EventBus.getDefault().post(new PaymentPwdEvent(4));
        if (CryptoManager.isEnabled(ActivitySetPaymentPwd.this)) {
            CryptoManager.savePassword(this, paymentPwd.getPin());
        }
        finish();
    }

    private void handleForgotError(Throwable error) throws Exception {
        hideLoadingDialog();
        DialogHelper.showNetworkError(this);
        error.printStackTrace();
    }

    /**
     * Handles the result of the verify page. For a 400, error code 1 shows the too-many-attempts
     * dialog. Error code 2 means no PIN exists, so the cached user is updated and a confirm dialog
     * relaunches this screen in set mode before closing this one. Every 400 returns here, even
     * when the body could not be read.
     */
    private void handleVerifySuccess(PaymentPwd paymentPwd, Response response) throws Exception {
        hideLoadingDialog();
        if (response.code() == 400) {
            try {
                ErrorCode errorCode = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (errorCode.getErrorCode() == 1) {
                    showTooManyAttemptsDialog();
                    verifyPasswordView.clear();
                } else if (errorCode.getErrorCode() == 2) {
                    User user = UserCache.getInstance().getCachedUser();
                    user.setHasPayPin(false);
                    UserCache.getInstance().saveUser(user);
                    DialogHelper.showConfirmDialog(this, getString(R.string.pay_pwd_not_set_title),
                            getString(R.string.pay_pwd_not_set_message), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    start(ActivitySetPaymentPwd.this, 1);
                                    finish();
                                }
                            });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        // A 401 closes the screen with a short toast instead of a dialog.
        if (response.code() == 401) {
            Toast.makeText(this, getString(R.string.pay_pwd_unauthorized), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        if (!response.isSuccessful()) {
            DialogHelper.showNetworkError(this);
            return;
        }
        // Mode 3 ends here: the verified PIN is stored without the isEnabled check used by the
        // other modes, event 5 is posted and the screen closes. Mode 2 instead moves on to the
        // first-entry page to collect the new PIN.
        if (setType == 3) {
            CryptoManager.savePassword(this, paymentPwd.getPin());
            EventBus.getDefault().post(new PaymentPwdEvent(5));
            finish();
        } else if (setType == 2) {
            viewFlipper.showNext();
        }
    }

    private void handleVerifyError(Throwable error) throws Exception {
        DialogHelper.showNetworkError(this);
        hideLoadingDialog();
        error.printStackTrace();
    }

    /**
     * A 2xx reply only hides the loading dialog and leaves the pages open for input. Only a 400
     * with code 1 or a 401 closes the screen, and other failing statuses are ignored.
     */
    private void handleOtpSuccess(Response response) throws Exception {
        hideLoadingDialog();
        if (response.code() == 400) {
            try {
                ErrorCode err = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (err.getErrorCode() == 1) {
                    DialogHelper.showConfirmDialog(ActivitySetPaymentPwd.this, getString(R.string.otp_invalid_title),
                            getString(R.string.otp_invalid_message), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (response.code() == 401) {
            Toast.makeText(this, getString(R.string.pay_pwd_unauthorized), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * A transport failure only hides the loading dialog, so the screen stays open with no message.
     */
    private void handleOtpError(Throwable error) throws Exception {
        hideLoadingDialog();
        error.printStackTrace();
    }

    /**
     * The dialog's labelled button opens the forgot-password screen and closes this one, dropping
     * the flow that was in progress.
     */
    private void showTooManyAttemptsDialog() {
        DialogHelper.showDialog(
                this, true, null,
                getString(R.string.too_many_attempts_title), getString(R.string.too_many_attempts_message),getString(R.string.forgot_password),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityForgotPaymentPwd.start(ActivitySetPaymentPwd.this);
                        finish();
                    }
                },
                null);
    }

}

/*
 * Holds the shared password and one-time-code login logic for subclasses. init reads the contact
 * from the launching intent and inflates two layouts, one for password entry and one for code
 * entry; viewSwitcher decides which is current, and this class never assigns it. A password tap, a
 * completed code and a code retrieved from SMS all lead to submitVerification, which builds a
 * Verify request for LoginPresenter. verifyCallback then shows errors on the matching input or, on
 * success, saves and completes the login and broadcasts so that all login screens close. The
 * isVerifying, isAutoSubmit and isResumed flags coordinate these paths.
 */
package com.solnevel.android.usercenter.login.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.helper.DialogHelper;
import app.login.LoginHelper;
import app.login.ResendCountdown;
import app.login.SmsCodeAutoFill;
import app.login.SmsMessageListener;
import app.login.service.LoginPresenter;
import app.login.service.ResultCallback;
import app.res.R;
import app.util.AppUtils;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.uikit.AuthCodeInputView;
import com.solnevel.android.usercenter.login.view.InputEditText;

public abstract class ActivityBaseLoginPassword extends ActivityBaseLogin implements View.OnClickListener {
    protected ConstraintLayout passwordLayout;
    protected ConstraintLayout otpLayout;
    protected TextView leftLinkView;
    protected TextView centerLinkView;
    protected TextView rightLinkView;
    protected TextView inputHintView;
    protected TextView resendOtpView;
    protected TextView contactView;
    protected TextView changeContactView;
    protected TextView otpHelpView;
    protected TextView countdownView;
    protected InputEditText passwordInput;
    protected AuthCodeInputView authCodeInput;

    /**
     * For email contacts this is the address sent in requests. For phone contacts it keeps the
     * packed form, and that form is what saveLoginInfo and password recovery receive.
     */
    protected String contactAddress;
    /**
     * Phone number split out of contactAddress; it stays null for email contacts, and the UI then
     * falls back to contactAddress.
     */
    protected String contactDisplay;
    /**
     * Type 1 means phone and type 2 means email throughout this class; any other value sends
     * requests without contact fields.
     */
    protected int contactType;
    private Verify verifyRequest;

    private LoginPresenter loginService;
    protected ViewSwitcher viewSwitcher;
    private SmsCodeAutoFill smsRetriever;
    protected ResendCountdown countdownTimer;

    protected boolean isOtpLogin;

    /**
     * Sent as the request's country code id for phone contacts.
     */
    protected int accountKind;
    protected int accountId;
    protected String accountToken;
    /**
     * True when the submitted string is a one-time code rather than a password. It picks the
     * Verify field that gets the string, how the input is cleared on error, and what saveLoginInfo
     * records.
     */
    private boolean isAutoSubmit;
    /**
     * Set while a code verification is in flight, so a second code arrival or completion does not
     * submit again; verifyCallback clears it on success and on error.
     */
    private boolean isVerifying;
    /**
     * Tracks onResume and onStop so that SMS codes arriving while the screen is not in front are
     * ignored.
     */
    private boolean isResumed;
    /**
     * Remembers the last keyboard state, so the reset in the layout listener runs once per hide
     * and not on every layout pass.
     */
    private boolean isKeyboardShown = false;

    private void startSmsRetriever() {
        // No SMS listener starts for email contacts (type 2); smsRetriever then stays null, and
        // onDestroy allows for that.
        if (contactType == 2) {
            return;
        }
        smsRetriever = SmsCodeAutoFill.create(this);
        smsRetriever
                .startListening(
                        new SmsMessageListener()
                                .setOtpListener(this::onOtpReceived)
                );
    }

    private void onOtpReceived(String otp) {
        if (TextUtils.isEmpty(otp)) return;
        if (isVerifying) return;
        if (!isResumed) return;

        // The flag is set before the view is filled. If filling it fires the completion listener,
        // that listener sees isVerifying and returns, so the code is submitted only once.
        isVerifying = true;

        // Clearing first drops any digits already typed before the retrieved code is set.
        authCodeInput.setInputNumber("");
        authCodeInput.setInputNumber(otp);
        isAutoSubmit = true;
        submitVerification(otp);
    }

    private void init() {
        // Missing extras leave contactAddress null, contactType 0 and isOtpLogin false.
        contactAddress = getIntent().getStringExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_ADDRESS");
        contactType = getIntent().getIntExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_CONTACT_TYPE", 0);
        isOtpLogin = getIntent().getBooleanExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_IS_OTP_LOGIN", false);

        // A phone contact address packs four '|'-separated parts, the last one being the phone number
        if (contactType == 1 && !TextUtils.isEmpty(contactAddress)) {
            // Example: "3|17|abc|987654" gives accountKind 3, accountId 17, accountToken "abc" and
            // contactDisplay "987654". A non-numeric first or second part throws
            // NumberFormatException, and fewer than four parts throws
            // ArrayIndexOutOfBoundsException.
            String[] temp = contactAddress.split("\\|");
            accountKind = Integer.valueOf(temp[0]);
            accountId = Integer.valueOf(temp[1]);
            accountToken = temp[2];
            contactDisplay = temp[3];
        }

        // The layout is inflated with no parent so it can be attached later; the LoginHelper
        // finders look inside it for the input and link views.
        passwordLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.view_login_password_verification, null, false);
        passwordInput = LoginHelper.findAndShowInputField(passwordLayout, 2);
        leftLinkView = LoginHelper.findTextView(passwordLayout);
        leftLinkView.setText(getResources().getString(R.string.msg_forget_your_password));
        // onClick matches leftLinkView by reference rather than by id.
        leftLinkView.setOnClickListener(this);
        centerLinkView = LoginHelper.findAndShowTitleText(passwordLayout);
        centerLinkView.setText(getResources().getString(R.string.title_verification_code_via_sms));
        centerLinkView.setOnClickListener(this);
        rightLinkView = LoginHelper.findAndShowCodeText(passwordLayout);
        rightLinkView.setText(getResources().getString(R.string.title_verification_code_via_email));
        rightLinkView.setOnClickListener(this);
        inputHintView = LoginHelper.findAndShowTextView(passwordLayout);

        otpLayout = (ConstraintLayout) getLayoutInflater().inflate(R.layout.view_login_verification_ui, null, false);
        resendOtpView = otpLayout.findViewById(R.id.tv_resend_verification);
        resendOtpView.setOnClickListener(this);
        changeContactView = LoginHelper.findAndShowTimerText(otpLayout);
        changeContactView.setText(getResources().getString(R.string.title_change_verification_method));
        changeContactView.setOnClickListener(this);
        otpHelpView = LoginHelper.findAndShowResendText(otpLayout);
        otpHelpView.setOnClickListener(this);
        countdownView = otpLayout.findViewById(R.id.tv_timer_counter);
        contactView = LoginHelper.findAndShowErrorText(otpLayout);
        // Phone contacts show only the number part; email contacts show the raw address.
        contactView.setText(contactDisplay != null ? contactDisplay : contactAddress);
        authCodeInput = otpLayout.findViewById(R.id.view_input_auth_code);
        // Typing a full code submits it at once as a one-time code. The isVerifying check blocks a
        // second submission while one is pending, for example after SMS auto-fill.
        authCodeInput.setInputCompleteListener(new AuthCodeInputView.InputCompleteListener() {
            @Override
            public void onComplete(String code) {
                if (isVerifying) return;

                isAutoSubmit = true;
                isVerifying = true;
                submitVerification(code);
            }
        });

        // The listener resets passwordInput and authCodeInput, which are assigned above, though it
        // still checks both for null.
        setupKeyboardListener();
    }

    /**
     * Hides the keyboard from the password field when that layout is current, otherwise from the
     * activity as a whole; it needs viewSwitcher to be set.
     */
    protected void hideKeyboard() {
        if (isInputVisible()) {
            EditText inputView = passwordInput.getEditText();
            AppUtils.hideKeyboardForView(this, inputView);
        } else {
            AppUtils.hideKeyboard(this);
        }
    }

    /**
     * Builds a fresh Verify from the string and the contact, shows the loading dialog and calls
     * login2; verifyCallback later hides the dialog and clears isVerifying. Callers must set
     * isAutoSubmit first, because it decides whether the string goes in as a verification code or
     * as a password.
     */
    public void submitVerification(String verificationCode) {
        verifyRequest = new Verify();
        if (isAutoSubmit) {
            verifyRequest.setVerifyCode(verificationCode);
        } else {
            verifyRequest.setPassword(verificationCode);
        }
        // Phone requests send accountKind as the country code id and contactDisplay as the number;
        // email requests send the raw contactAddress.
        if (contactType == 1) {
            verifyRequest.setCountryCodeId(accountKind);
            verifyRequest.setPhone(contactDisplay);
            verifyRequest.setContactType(1);
        } else if (contactType == 2) {
            verifyRequest.setEmail(contactAddress);
            verifyRequest.setContactType(2);
        }
        showLoadingDialog();
        loginService.login2(verifyRequest, verifyCallback);
    }

    /**
     * Called when the user taps retry in the attempts-exceeded dialog from verifyCallback; each
     * subclass decides what retrying does.
     */
    public abstract void onRetryRequested();

    /**
     * Unlike submitVerification, this sends no code or password and shows no loading dialog;
     * resendCallback reports the outcome with a toast or an error.
     */
    protected void resendCode() {
        AppUtils.toggleKeyboard(this);
        Verify verifyRequest = new Verify();
        if (contactType == 1) {
            verifyRequest.setContactType(1);
            verifyRequest.setCountryCodeId(accountKind);
            verifyRequest.setPhone(contactDisplay);
        } else if (contactType == 2) {
            verifyRequest.setContactType(2);
            verifyRequest.setEmail(contactAddress);
        }
        loginService.sendLoginVerifyCode(verifyRequest, resendCallback);
    }

    /**
     * Watches global layouts of the content view to detect when the keyboard hides. On a hide it
     * returns both inputs to state 0 and drops focus from the password field.
     */
    public void setupKeyboardListener() {
        final View contentView = this.getWindow().getDecorView().findViewById(android.R.id.content);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // A height difference above 100dp is taken as the soft keyboard being shown
                int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
                // Example: a root of 2400px and content of 1500px give a 900px difference; at 3x
                // density 100dp is 300px, so the keyboard counts as shown.
                if (heightDiff > AppUtils.dpToPx(ActivityBaseLoginPassword.this, 100.0F)) {
                    isKeyboardShown = true;
                } else {
                    // The reset runs only on the change from shown to hidden, and then the flag is
                    // cleared so later layouts skip it.
                    if (isKeyboardShown) {
                        if (passwordInput != null) {
                            passwordInput.setState(0);
                            passwordInput.clearFocus();
                        }
                        if (authCodeInput != null) {
                            authCodeInput.setState(0);
                        }
                        isKeyboardShown = false;
                    }
                }
            }
        });
    }

    /**
     * Focuses whichever input the current layout holds and brings up the keyboard; like
     * hideKeyboard, it needs viewSwitcher to be set.
     */
    protected void focusInput() {
        if (isInputVisible()) {
            EditText inputView = passwordInput.getEditText();
            inputView.setFocusable(true);
            inputView.setFocusableInTouchMode(true);
            inputView.requestFocus();
            AppUtils.showKeyboard(inputView);
        } else {
            authCodeInput.setFocusable(true);
            authCodeInput.setFocusableInTouchMode(true);
            authCodeInput.requestFocus();
            authCodeInput.focusInputView();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_resend_verification) {
            //send code again
            resendCode();
            // The countdown starts right after the request is sent, not on its success, so it runs
            // whatever resendCallback later reports.
            countdownTimer.startCountdown();
        } else if (viewId == R.id.tv_login_with_verification) {
            // Clearing the flag makes submitVerification send the typed text as a password.
            isAutoSubmit = false;
            submitVerification(passwordInput.getText());
        } else if (v == leftLinkView) {
            // Password recovery receives the contact type and the unsplit contactAddress.
            ActivityRecoverPassword.start(this, contactType, contactAddress, false);
        } else if (viewId == R.id.tv_aid) {
            AppUtils.hideKeyboard(this);
            // Agent builds offer a call to the hotline; other builds open feedback under the login
            // category.
            if (isAgent) {
                AppUtils.showCallDialog(
                        this,
                        getString(R.string.message_upgrade_version, "+65 60000000"),
                        null,
                        "+65 60000000",
                        1,
                        null
                );
            } else {
                ActivityFeedback.startByCategory(this, "login");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init must run first, because the countdown needs countdownView and resendOtpView, which
        // init looks up.
        init();
        countdownTimer = new ResendCountdown(this, countdownView, resendOtpView);
        loginService = new LoginPresenter();

        // The SMS listener starts last, after loginService exists, since a retrieved code goes
        // straight to submitVerification and login2.
        startSmsRetriever();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginService != null) {
            loginService.dispose();
        }
        // smsRetriever is null for email contacts, so it is checked before stopping.
        if (smsRetriever != null) {
            smsRetriever.stopListening();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted permission places the call at once with ACTION_CALL; a denial falls back to
        // ACTION_DIAL, which only opens the dialer with the hotline number.
        if (requestCode == 1 && grantResults.length > 0) {
            String action = "";
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意使用call
                action = Intent.ACTION_CALL;
            } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {//用户拒绝使用call
                action = Intent.ACTION_DIAL;
            }
            Intent intent = new Intent();
            intent.setAction(action);
            String number ="+65 60000000";

            intent.setData(Uri.parse("tel:" + number));
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing isResumed here makes onOtpReceived ignore codes while the screen is not in
        // front; the keyboard is hidden as the screen leaves.
        isResumed = false;
        hideKeyboard();
    }

    /**
     * Handles the result of resendCode; it never touches isVerifying or the loading dialog, since
     * resendCode sets neither.
     */
    private ResultCallback resendCallback = new ResultCallback() {
        @Override
        public void onError(VerifyError error) {
            if (error == null) {
                LoginHelper.showInputError(
                        ActivityBaseLoginPassword.this,
                        authCodeInput,
                        getResources().getString(R.string.msg_error_unknown)
                );
                return;
            }
            // Error code 1 shows a limit dialog and still falls through to the generic verify
            // error display below.
            if (error.getErrorCode() == 1) {
                DialogHelper.showMessage(ActivityBaseLoginPassword.this, getResources().getString(R.string.msg_password_exceed_limit));
            }
            LoginHelper.showVerifyError(ActivityBaseLoginPassword.this, error);
        }

        @Override
        public void onSuccess(Object result) {
            Toast.makeText(ActivityBaseLoginPassword.this, getResources().getString(R.string.msg_otp_sent), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Handles login2 results for both password and code submissions; both branches clear
     * isVerifying and hide the loading dialog that submitVerification opened.
     */
    private ResultCallback verifyCallback = new ResultCallback() {
        @Override
        public void onError(VerifyError error) {
            isVerifying = false;
            hideLoadingDialog();
            AppUtils.toggleKeyboard(ActivityBaseLoginPassword.this);
            // A failed code is cleared so the next typed or retrieved code starts from empty; a
            // failed password keeps its text and gets focus back.
            if (isAutoSubmit) {
                authCodeInput.setInputNumber("");
            } else {
                passwordInput.getEditText().requestFocus();
            }
            // A null error shows a generic message on the password field, even for code
            // submissions.
            if (error == null) {
                LoginHelper.showInputError(
                        ActivityBaseLoginPassword.this,
                        passwordInput,
                        getResources().getString(R.string.msg_error_unknown)
                );
                return;
            }
            // Codes 1 and 101 mark the password field, codes 3 and 4 mark the code field, and code
            // 2 offers a retry dialog. Other codes show nothing beyond the keyboard and input
            // reset above.
            if (error.getErrorCode() == 1) {
                LoginHelper.showInputError(
                        ActivityBaseLoginPassword.this,
                        passwordInput,
                        getResources().getString(R.string.msg_password_incorrect)
                );
            } else if (error.getErrorCode() == 2) {
                DialogHelper.showConfirmDialog(
                        ActivityBaseLoginPassword.this,
                        true,
                        getResources().getString(R.string.msg_password_exceed_limit),
                        null,
                        getResources().getString(R.string.title_verification_code_via_sms),
                        getResources().getString(R.string.btn_try_again),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onRetryRequested();
                            }
                        },
                        null
                );
            } else if (error.getErrorCode() == 3) {
                LoginHelper.showInputError(
                        ActivityBaseLoginPassword.this,
                        authCodeInput,
                        getResources().getString(R.string.msg_unable_to_verify_your_account)
                );
            } else if (error.getErrorCode() == 4) {
                LoginHelper.showInputError(
                        ActivityBaseLoginPassword.this,
                        authCodeInput,
                        getResources().getString(R.string.msg_verification_code_out_of_date)
                );
            } else if (error.getErrorCode() == 101) {
                LoginHelper.showInputError(
                        ActivityBaseLoginPassword.this,
                        passwordInput,
                        getResources().getString(R.string.msg_error_account_freeze)
                );
            }
        }

        @Override
        public void onSuccess(Object result) {
            isVerifying = false;
            hideLoadingDialog();
            // A null result ends here: the dialog is already hidden and nothing is saved.
            if (result == null) {
                return;
            }
            AppUtils.hideKeyboard(ActivityBaseLoginPassword.this);
            Token token = (Token) result;

            // The last argument passes isAutoSubmit, the code-or-password flag of this submission.
            LoginHelper.saveLoginInfo(
                    ActivityBaseLoginPassword.this,
                    contactType,
                    contactAddress,
                    token.getUser().getAvatar(),
                    isAutoSubmit
            );

            loginService.onLoginSuccess(ActivityBaseLoginPassword.this, token, false);

            // Broadcasting last closes every registered login screen, this one included, through
            // the receiver in ActivityBaseLogin, each with RESULT_OK.
            sendLoginBroadcast();
        }
    };

    /**
     * True when viewSwitcher currently shows the password layout; the code layout counts as not
     * visible.
     */
    protected boolean isInputVisible() {
        return viewSwitcher.getCurrentView() == passwordLayout;
    }
}

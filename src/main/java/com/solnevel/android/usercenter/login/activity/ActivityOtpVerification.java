/*
 * Runs a one-time code screen. It reads a channel number, a contact type and an address from the
 * start intent, asks for a code as soon as it is created, and submits the code when the input view
 * reports it complete or an SMS auto-fill delivers one. The channel picks which presenter sends
 * and checks the code and what happens on success: the sign-up profile, a new password, a login,
 * or a cached user update. A shared verifying flag keeps a typed code and an auto-filled code from
 * being sent together, and the result callbacks clear it. onCreate must read the extras before
 * building views, and create the presenters before the first code request.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.restfulapi.common.model.LinkEvent;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterVerifyResult;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialRegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.uikit.AuthCodeInputView;
import com.solnevel.lottery.R;

import deeplink.DeepLinkRouter;
import app.helper.DialogHelper;
import app.login.LoginHelper;
import app.login.ResendCountdown;
import app.login.SmsCodeAutoFill;
import app.login.SmsMessageListener;
import app.login.service.PasswordPresenter;
import app.login.service.RegisterPresenter;
import app.login.service.ResultCallback;
import app.login.service.SocialLoginPresenter;
import app.login.service.VerifyPresenter;
import app.user.UserCache;
import app.util.AppUtils;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks for the resend and help views, which init registers with this activity as their
 * listener.
 */
public class ActivityOtpVerification extends ActivityBaseLogin implements View.OnClickListener {

    /**
     * Each key carries the full class name, so these extras cannot share a key with extras that
     * other screens put into the same intent.
     */
    private static final String OTP_CHANNEL = "com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CHANNEL";
    private static final String OTP_CONTACT_TYPE = "com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_CONTACT_TYPE";
    private static final String OTP_ADDRESS = "com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_ADDRESS";
    private static final String OTP_VERIFY_SOCIAL_TOKEN = "com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_VERIFY_SOCIAL_TOKEN";
    private static final String OTP_VERIFY_SOCIAL_TYPE = "com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_VERIFY_SOCIAL_TYPE";
    private static final String OTP_VERIFY_SOCIAL_ACCESS_TOKEN = "com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_VERIFY_SOCIAL_ACCESS_TOKEN";
    private static final String OTP_REGISTER_REQUEST = "com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_REGISTER_REQUEST";
    private static final String OTP_SIGN_UP_PULL_NEW_USER = "com.solnevel.android.usercenter.login.activity.ActivityOtpVerification.OTP_SIGN_UP_PULL_NEW_USER";

    protected ConstraintLayout rootLayout;
    protected TextView titleView;

    /**
     * Read from OTP_CHANNEL with a default of 0. setTitle, requestVerifyCode, submitOtp and
     * verifyCallback switch on values 1 to 10. Any other value matches no case, so no code is sent
     * or checked.
     */
    private int otpChannel;

    /**
     * 1 means phone (country code id, tel code and number) and 2 means email (otpAddress itself).
     * Any other value sets no contact fields and shows no contact text.
     */
    private int contactType;

    /**
     * For phone contacts this is the pipe-separated string that readIntentExtras splits into the
     * three fields below. For email it is the address itself.
     */
    private String otpAddress;
    private int countryCodeId;
    private int telCode;
    private String phone;

    /**
     * Read with a default of 1 and only sent on channel 5.
     */
    private int socialType;
    protected TextView contactView;
    protected TextView resendOtpView;
    protected TextView countdownView;
    protected TextView helpView;
    protected AuthCodeInputView authCodeInput;

    private RegisterPresenter registerPresenter;
    private PasswordPresenter passwordPresenter;
    private VerifyPresenter verifyPresenter;
    private SocialLoginPresenter socialLoginPresenter;
    private ResendCountdown resendCountdown;
    private SmsCodeAutoFill smsCodeAutoFill;

    /**
     * Set to true when a code is submitted and cleared by the result callbacks. The completion
     * listener and autoFillOtp check it, so only one submit is in flight at a time.
     */
    private boolean verifying;
    /**
     * Reused across submits: submitOtp writes the code and contact fields into it each time.
     * Channels 3 and 10 hand this same object to ActivityRecoverNewPassword. requestVerifyCode
     * uses its own local Verify, so sending a code leaves this field unchanged.
     */
    private Verify verify = new Verify();
    /**
     * Read for every channel and null when the starter did not pass one. Channel 1 sets the code
     * on it and registers with it.
     */
    private RegisterRequest registerRequest;
    /**
     * Read only on channel 2. Sending and submitting on that channel both read it, so channel 2
     * must be started with startForResultWithPullNewUser.
     */
    private RegisterRequest pullNewUserRequest;

    /**
     * Read only on channel 4. Its access token authorises the code request and the check, and is
     * copied onto the token that comes back.
     */
    private Token socialToken;
    private String socialAccessToken;
    private boolean keyboardShown;

    /**
     * Shared by every channel's code request. For a non-null error, showVerifyError always runs,
     * so error code 1 shows both the dialog and that message. A null error shows nothing.
     */
    private ResultCallback sendCodeCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object result) {
            Toast.makeText(ActivityOtpVerification.this, R.string.otp_sent, Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(VerifyError result) {
            if (result == null) {
                return;
            }
            if (result.getCode() == 1) {
                DialogHelper.showMessageDialog(ActivityOtpVerification.this, getResources().getString(R.string.otp_send_error));
            }
            LoginHelper.showVerifyError(ActivityOtpVerification.this, result);
        }
    };

    /**
     * Used by submitOtp for channels 3 to 10. Channels 1 and 2 go through submitRegister's own
     * callback instead.
     */
    private ResultCallback verifyCallback = new ResultCallback() {
        @Override
        public void onSuccess(Object result) {
            // The flag and loading dialog are cleared first, so a new code can be submitted while
            // the next screen starts. The input is cleared only after 500 ms, whereas onError
            // clears it at once.
            verifying = false;
            hideLoadingDialog();
            authCodeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    authCodeInput.setInputNumber("");
                }
            }, 500);
            
            switch (otpChannel) {
                case 1:
                    if (isAgent) {
                        registerRequest.setFirstName(result != null ? ((RegisterVerifyResult) result).getFirstName() : null);
                        registerRequest.setLastName(result != null ? ((RegisterVerifyResult) result).getLastName() : null);
                        registerRequest.setNickname(result != null ? ((RegisterVerifyResult) result).getNickname() : null);
                    }
                    ActivitySignUpProfile.startWithRegisterRequest(ActivityOtpVerification.this, (result != null ? ((RegisterVerifyResult) result).getDefaultAvatar() : null), registerRequest);
                    break;
                case 2:
                    ActivitySignUpProfile.startWithNewUser(ActivityOtpVerification.this, (result != null ? ((RegisterVerifyResult) result).getDefaultAvatar() : null), pullNewUserRequest);
                    break;
                case 3:
                    // Both password channels open the same screen with the verified code and
                    // contact. The last argument is false for channel 3 and true for channel 10.
                    ActivityRecoverNewPassword.start(ActivityOtpVerification.this, verify, false);
                    break;
                case 10:
                    ActivityRecoverNewPassword.start(ActivityOtpVerification.this, verify, true);
                    break;
                case 4:
                    // The old login cache is cleared before onLoginSuccess stores the new token,
                    // so nothing from a previous session remains.
                    LoginHelper.clearLoginCache(ActivityOtpVerification.this);
                    // The response token keeps its other data, but its access and refresh tokens
                    // are replaced with those of the social token from the intent.
                    Token token = (Token) result;
                    token.setAccessToken(socialToken.getAccessToken());
                    token.setRefreshToken(socialToken.getRefreshToken());
                    verifyPresenter.onLoginSuccess(ActivityOtpVerification.this, token, true);
                    sendLoginBroadcast();
                    break;
                case 5:
                    LoginHelper.clearLoginCache(ActivityOtpVerification.this);
                    verifyPresenter.onLoginSuccess(ActivityOtpVerification.this, (Token) result, true);
                    sendLoginBroadcast();
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    // Channels 6 to 9 do not log in again. They store the returned user in
                    // UserCache and post LinkEvent(100) on the default EventBus for its
                    // subscribers before broadcasting.
                    UserCache.getInstance().saveUser(((Token)result).getUser());
                    EventBus.getDefault().post(new LinkEvent(100));
                    sendLoginBroadcast();
                    break;
            }
        }
        // The input is cleared and the keyboard reopened before the null check, so the user can
        // retype even when no error details arrive. Error codes 1 and 2 also get an inline message
        // on the root layout after the general message.
        @Override
        public void onError(VerifyError result) {
            verifying = false;
            hideLoadingDialog();
            authCodeInput.setInputNumber("");
            AppUtils.showKeyboard(ActivityOtpVerification.this);
            if (result == null) {
                return;
            }
            LoginHelper.showVerifyError(ActivityOtpVerification.this, result);
            if (result.getCode() == 1) {
                LoginHelper.showInputError(ActivityOtpVerification.this, rootLayout, getResources().getString(R.string.otp_verify_failed));
            } else if (result.getCode() == 2) {
                LoginHelper.showInputError(ActivityOtpVerification.this, rootLayout, getResources().getString(R.string.otp_code_invalid));
            }
        }
    };

    /**
     * A height gap of more than 100dp between the root view and the content view counts as the
     * keyboard being open. For example, a root of 2400 px and content of 1500 px gives 900, so it
     * is open. When the gap drops again after being open, the code input state is reset to 0.
     */
    public void setupKeyboardListener() {
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = contentView.getRootView().getHeight() - contentView.getHeight();
                // dpToPx scales the 100dp limit to pixels for the screen's density, so the test
                // uses the same physical size on every device.
                if (heightDiff > AppUtils.dpToPx(ActivityOtpVerification.this, 100.0F)) { // if more than 100dp, its probably a keyboard...
                    keyboardShown = true;
                } else if (keyboardShown) {
                    //关闭了键盘
                    authCodeInput.setState(0);
                    keyboardShown = false;
                }
            }
        });

    }

    private void init() {
        rootLayout = findViewById(R.id.otp_root);
        // Touching an empty part of the root hides the keyboard. Returning false does not consume
        // the touch, so it is still handled as usual.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(ActivityOtpVerification.this);
                return false;
            }
        });
        titleView = findViewById(R.id.otp_title);
        // setTitle and the contact text below read otpChannel and contactType, so readIntentExtras
        // must already have run.
        setTitle();

        View view = getLayoutInflater().inflate(R.layout.layout_otp_verification_content, null, false);
        contactView = LoginHelper.findAndShowTextView(view);
        if (contactType == 1) {
            // The tel code and number come from the split address. For example, telCode 44 and
            // phone "7700900" show as "+44 7700900".
            contactView.setText("+" + telCode + " " + phone);
        } else if (contactType == 2) {
            contactView.setText(otpAddress);
        }

        resendOtpView = view.findViewById(R.id.otp_resend);
        resendOtpView.setOnClickListener(this);
        countdownView = view.findViewById(R.id.otp_countdown);
        helpView = LoginHelper.findAndShowCodeText(view);
        helpView.setOnClickListener(this);

        authCodeInput = view.findViewById(R.id.otp_code_input);
        // verifying is set before submitOtp runs, so a second completion during the request
        // returns early instead of sending the code again.
        authCodeInput.setInputCompleteListener((inputNumber) -> {
            if (verifying) {
                return;
            }

            verifying = true;
            submitOtp(inputNumber);
        });
        LoginHelper.setupViewSwitcher(this, view, new View(this), R.id.otp_content);
        resendCountdown = new ResendCountdown(this, countdownView, resendOtpView);

        authCodeInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                authCodeInput.requestFocus();
            }
        }, 500);
        setupKeyboardListener();
    }

    /**
     * Channels 3, 9 and 10 also shrink the title to 30dp when AppUtils.isChinese is false.
     * Channels 4 and 5 choose by contact type. A channel or contact type with no case keeps the
     * layout's own title.
     */
    private void setTitle() {
        switch (otpChannel) {
            case 1:
            case 2:
                titleView.setText(getResources().getString(R.string.title_sign_up));
                break;
            case 6:
                titleView.setText(getResources().getString(R.string.title_verify_phone));
                break;
            case 7:
                titleView.setText(getResources().getString(R.string.title_verify_email));
                break;
            case 3:
                titleView.setText(getResources().getString(R.string.title_recover_password));
                if (!AppUtils.isChinese()) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                }
                break;
            case 10:
                titleView.setText(getResources().getString(R.string.title_reset_password));
                if (!AppUtils.isChinese()) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                }
                break;
            case 4:
            case 5:
                if (contactType == 1) {
                    titleView.setText(getResources().getString(R.string.title_verify_phone));
                } else if (contactType == 2) {
                    titleView.setText(getResources().getString(R.string.title_verify_email));
                }
                break;

            case 8:
                titleView.setText(getResources().getString(R.string.title_verify_account));
                break;
            case 9:
                titleView.setText(getResources().getString(R.string.title_set_password));
                if (!AppUtils.isChinese()) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                }
                break;
        }
    }

    /**
     * resultCode is passed as the request code of startActivityForResult. The address is added
     * only when non-empty, and then readIntentExtras reads null. A phone contact (type 1) cannot
     * be split from null, so phone callers must pass an address.
     */
    public static void startForResult(Activity activity, int channel, int contactType, String otpAddress, int resultCode) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.putExtra(OTP_CHANNEL, channel);
        intent.putExtra(OTP_CONTACT_TYPE, contactType);
        if (!TextUtils.isEmpty(otpAddress)) {
            intent.putExtra(OTP_ADDRESS, otpAddress);
        }
        activity.startActivityForResult(intent, resultCode);
        LoginHelper.overrideForwardTransition(activity);
    }


    /**
     * Like startForResult, but also puts in the request that channel 2 sends and registers with.
     */
    public static void startForResultWithPullNewUser(Activity activity, int channel, int contactType, String otpAddress, RegisterRequest registerRequest, int resultCode) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.putExtra(OTP_CHANNEL, channel);
        intent.putExtra(OTP_CONTACT_TYPE, contactType);
        if (!TextUtils.isEmpty(otpAddress)) {
            intent.putExtra(OTP_ADDRESS, otpAddress);
        }
        intent.putExtra(OTP_SIGN_UP_PULL_NEW_USER, registerRequest);

        activity.startActivityForResult(intent, resultCode);
        LoginHelper.overrideForwardTransition(activity);
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT hands any result from this screen back to whichever activity
     * started the caller for a result.
     */
    public static void startClearTop(Activity activity, int channel, int contactType, String otpAddress) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(OTP_CHANNEL, channel);
        intent.putExtra(OTP_CONTACT_TYPE, contactType);
        if (!TextUtils.isEmpty(otpAddress)) {
            intent.putExtra(OTP_ADDRESS, otpAddress);
        }
        activity.startActivity(intent);
        LoginHelper.overrideForwardTransition(activity);
    }

    /**
     * Passes the request that channel 1 fills with the entered code and registers with in
     * submitRegister.
     */
    public static void startWithRegisterRequest(Activity activity, int channel, int contactType, String otpAddress, RegisterRequest registerRequest) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(OTP_CHANNEL, channel);
        intent.putExtra(OTP_CONTACT_TYPE, contactType);
        if (!TextUtils.isEmpty(otpAddress)) {
            intent.putExtra(OTP_ADDRESS, otpAddress);
        }
        intent.putExtra(OTP_REGISTER_REQUEST, registerRequest);
        activity.startActivity(intent);
        LoginHelper.overrideForwardTransition(activity);
    }


    /**
     * The address is put in even when empty. The token is read back only when the channel is 4.
     */
    public static void startWithSocialToken(Activity activity, int channel, int contactType, String otpAddress, Token token) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(OTP_CHANNEL, channel);
        intent.putExtra(OTP_CONTACT_TYPE, contactType);
        intent.putExtra(OTP_VERIFY_SOCIAL_TOKEN, token);
        intent.putExtra(OTP_ADDRESS, otpAddress);
        activity.startActivity(intent);
        LoginHelper.overrideForwardTransition(activity);
    }

    /**
     * Starts the verification for a social sign-up; the access token is sent along with the entered code.
     */
    public static void startWithSocialAccessToken(Activity activity, int channel, int socialType, int contactType, String otpAddress, String socialAccessToken) {
        Intent intent = new Intent(activity, ActivityOtpVerification.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(OTP_CHANNEL, channel);
        // The social type is read back with a default of 1 if this extra is missing.
        intent.putExtra(OTP_VERIFY_SOCIAL_TYPE, socialType);
        intent.putExtra(OTP_CONTACT_TYPE, contactType);
        intent.putExtra(OTP_VERIFY_SOCIAL_ACCESS_TOKEN, socialAccessToken);
        intent.putExtra(OTP_ADDRESS, otpAddress);
        activity.startActivity(intent);
        LoginHelper.overrideForwardTransition(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        // Extras, then views, then presenters, then the countdown with the first code request.
        // Each step reads fields that the one before it sets.
        readIntentExtras();
        init();
        initPresenters();
        initResendCountdown();
        startSmsListening();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter is disposed so that its requests do not call back into this destroyed
        // screen.
        if (registerPresenter != null) {
            registerPresenter.dispose();
        }
        if (passwordPresenter != null) {
            passwordPresenter.dispose();
        }
        if (verifyPresenter != null) {
            verifyPresenter.dispose();
        }
        if (socialLoginPresenter != null) {
            socialLoginPresenter.dispose();
        }
        // smsCodeAutoFill stays null for email contacts, because startSmsListening returns early
        // for them.
        if (smsCodeAutoFill != null) {
            smsCodeAutoFill.stopListening();
        }
    }

    /**
     * Channel 1 registers with registerRequest and channel 2 with pullNewUserRequest. submitOtp
     * has already set the entered code on the chosen request.
     */
    private void submitRegister(boolean isPullNewUser) {
        showLoadingDialog();
        registerPresenter.register(isPullNewUser ? pullNewUserRequest : registerRequest, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                verifying = false;
                authCodeInput.setInputNumber("");
                // Register logins pass false where the verify logins in verifyCallback pass true.
                // The token is stored before the login state is saved and the broadcast goes out.
                registerPresenter.onLoginSuccess(ActivityOtpVerification.this, (Token) result,  false);

                saveLoginState(isPullNewUser, (Token) result);
                // 需要立即跳转
                if (isPullNewUser && !TextUtils.isEmpty(pullNewUserRequest.getRedirectUrl())) {
                    DeepLinkRouter.openUrlWithoutTitle(ActivityOtpVerification.this, pullNewUserRequest.getRedirectUrl());
                }
                sendLoginBroadcast();

            }
            @Override
            public void onError(VerifyError result) {
                hideLoadingDialog();
                verifying = false;
                authCodeInput.setInputNumber("");
                // A null error shows the general failure text. Codes 1, 2, 4 and 5 each map to
                // their own message. Any other code only clears the input, and unlike
                // verifyCallback the keyboard is not reopened.
                if (result == null) {
                    LoginHelper.showInputError(ActivityOtpVerification.this, authCodeInput, getString(R.string.register_failed));
                    return;
                }
               if (result.getCode() == 1) {
                   LoginHelper.showInputError(ActivityOtpVerification.this, authCodeInput, getString(R.string.register_contact_error));
               } else if (result.getCode() == 2){
                   LoginHelper.showInputError(ActivityOtpVerification.this, authCodeInput, getString(R.string.register_code_error));
               } else if (result.getCode() == 4) {
                   LoginHelper.showInputError(ActivityOtpVerification.this, authCodeInput, getString(R.string.otp_verify_failed));
               } else if (result.getCode() == 5) {
                   LoginHelper.showInputError(ActivityOtpVerification.this, authCodeInput, getString(R.string.otp_code_invalid));
               }
            }

        });
    }

    /**
     * Saves the contact type, contact address, user name and whether the password was empty for
     * the login screen. A null token or user saves nothing.
     */
    private void saveLoginState(boolean isPullNewUser, Token token) {
        if (token == null || token.getUser() == null) {
            return;
        }
        // The contact type comes from the request that was registered, not from the activity's
        // contactType field.
        int contactType = isPullNewUser ? pullNewUserRequest.getContactType() :  registerRequest.getContactType();
        String password = isPullNewUser ? pullNewUserRequest.getPassword() : registerRequest.getPassword();
        String contactAddress = "";
        User.VerifyContact firstContact;
        List<User.VerifyContact> verifyContacts = token.getUser().getVerifyContacts();
        if (contactType == 1) {
            // Only the first verify contact is used, and only when it is a phone contact. For
            // example, countryCodeId 12, telCode 44, country name "UK" and phone "7700" give
            // "12|44|UK|7700". An empty list or an email contact leaves the address empty.
            Iterator<User.VerifyContact> it = verifyContacts.iterator();
            if (it.hasNext()) {
                firstContact = it.next();
                if (firstContact.getContactType() == 1) {
                    // Same format as the phone OTP_ADDRESS
                    contactAddress = firstContact.getCountryCodeId() + "|" + firstContact.getTelCode() + "|" + firstContact.getCountryName() + "|" + firstContact.getPhone();
                }
            }
        } else if (contactType == 2) {
            contactAddress =  isPullNewUser ? pullNewUserRequest.getEmail() : registerRequest.getEmail();
        }
        // The last argument is true when the request's password is empty.
        LoginHelper.saveLoginInfo(this, contactType, contactAddress, token.getUser().getName(), TextUtils.isEmpty(password));
    }

    /**
     * True from onResume until onStop, so it stays true while the screen is paused but still
     * visible. autoFillOtp ignores codes that arrive while it is false.
     */
    private boolean resumed;

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.showKeyboard(this);
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
        resumed = false;
    }

    private void readIntentExtras() {
        otpChannel = getIntent().getIntExtra(OTP_CHANNEL, 0);
        contactType = getIntent().getIntExtra(OTP_CONTACT_TYPE, 0);
        otpAddress = getIntent().getStringExtra(OTP_ADDRESS);
        // For phone contacts the address must split into at least four parts, with the first two
        // numeric. Otherwise split or Integer.valueOf throws here.
        if (contactType == 1) {
            // Phone addresses are passed as "countryCodeId|telCode|...|phone"
            String[] otpAddressArray = otpAddress.split("\\|");
            // For example, "12|44|UK|7700900" gives countryCodeId 12, telCode 44 and phone
            // "7700900". The third part is not read here.
            countryCodeId = Integer.valueOf(otpAddressArray[0]);
            telCode = Integer.valueOf(otpAddressArray[1]);
            phone = otpAddressArray[3];
        }
        socialType = getIntent().getIntExtra(OTP_VERIFY_SOCIAL_TYPE, 1);

        registerRequest = (RegisterRequest) getIntent().getSerializableExtra(OTP_REGISTER_REQUEST);
        if (otpChannel == 2) {
            pullNewUserRequest = (RegisterRequest) getIntent().getSerializableExtra(OTP_SIGN_UP_PULL_NEW_USER);
        }

        if (otpChannel == 4) {
            socialToken = (Token) getIntent().getSerializableExtra(OTP_VERIFY_SOCIAL_TOKEN);
        }
        if (otpChannel == 5) {
            socialAccessToken = getIntent().getStringExtra(OTP_VERIFY_SOCIAL_ACCESS_TOKEN);
        }

    }

    /**
     * Opening the screen starts the countdown and sends the first code at once. Later codes are
     * sent only from the resend click.
     */
    private void initResendCountdown() {
        resendCountdown = new ResendCountdown(this, countdownView, resendOtpView);
        resendCountdown.startCountdown();
        requestVerifyCode();
    }

    private void startSmsListening() {
        // Listening starts for any contact type except 2, so type 0 also gets an SMS listener.
        if (contactType == 2) {
            return;
        }

        smsCodeAutoFill = SmsCodeAutoFill.create(this);
        smsCodeAutoFill.startListening(new SmsMessageListener().onCodeReceived((code) -> autoFillOtp(code))  );
    }

    /**
     * Empty codes, codes that arrive while a submit is in flight, and codes that arrive while the
     * screen is not resumed are all dropped.
     */
    private void autoFillOtp(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (verifying) {
            return;
        }
        if (!resumed) {
            return;
        }

        // verifying is set before the view is filled. If filling fires the completion listener,
        // that listener returns early, and only the delayed submit 500 ms later sends the code.
        verifying = true;
        authCodeInput.setInputNumber("");
        authCodeInput.setInputNumber(code);
        authCodeInput.postDelayed(() -> submitAutoFilledOtp(code), 500);
    }

    private void submitAutoFilledOtp(String code) {
        submitOtp(code);
    }

    /**
     * All four presenters are created whatever the channel, so onDestroy's null checks pass for
     * each after onCreate.
     */
    private void initPresenters() {
        registerPresenter = new RegisterPresenter();
        passwordPresenter = new PasswordPresenter();
        verifyPresenter = new VerifyPresenter();
        socialLoginPresenter = new SocialLoginPresenter();
    }

    @Override
    public void onClick(View v) {
        // The resend view is matched by id and the help view by reference. Each resend click sends
        // a new code and restarts the countdown.
        if (v.getId() == R.id.otp_resend) { // resend otp
            requestVerifyCode();
            resendCountdown.startCountdown();
        } else if (v == helpView) { // help
            AppUtils.hideKeyboard(this);
            // Agent builds show a call dialog for the hotline. All other users open feedback under
            // the "login" category.
            if (isAgent) {
                AppUtils.showCallDialog(this, getString(R.string.call_hotline, "+65 61234567"), null, "+65 61234567", 1, null);
            } else {
                ActivityFeedback.startByCategory(this, "login");
            }
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden before the activity finishes, and the exit transition is set
        // after super.finish.
        AppUtils.hideKeyboard(this);
        super.finish();
        LoginHelper.overrideFinishTransition(this);
    }
    private void requestVerifyCode() {
        AppUtils.showKeyboard(this);
        Verify verify = new Verify();
        // This Verify is local and carries only contact fields and, on channel 2, the invite code
        // from the pull-new-user request.
        if (contactType == 1) {
            verify.setContactType(1);
            verify.setCountryCodeId(countryCodeId);
            verify.setPhone(phone);
        } else if (contactType == 2) {
            verify.setContactType(2);
            verify.setEmail(otpAddress);
        }

        switch (otpChannel) {
            case 1:
                registerPresenter.sendRegisterVerifyCode(verify, sendCodeCallback);
                break;
            case 2:
                verify.setInviteCode(pullNewUserRequest.getInviteCode());
                registerPresenter.sendRegisterVerifyCode(verify, sendCodeCallback);
                break;
            case 3:
            case 10:
                passwordPresenter.sendPasswordVerifyCode(verify, sendCodeCallback);
                break;
            case 4:
                // Channel 4 authorises the code request with the access token of the social token
                // from the intent.
                verifyPresenter.sendVerifyCodeWithAuth(socialToken.getAccessToken(), verify, sendCodeCallback);
                break;
            case 5:
                socialLoginPresenter.sendSocialVerifyCode(verify, sendCodeCallback);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                verifyPresenter.sendVerifyCode(verify, sendCodeCallback);
                break;
        }
    }

    private void submitOtp(String otp) {
        showLoadingDialog();

        AppUtils.hideKeyboard(this);

        // The contact fields are rewritten on every submit. With contact type 0 they keep whatever
        // values the object already had.
        verify.setCode(otp);

        if (contactType == 1) {
            verify.setCountryCodeId(countryCodeId);
            verify.setPhone(phone);
            verify.setContactType(1);
        } else if (contactType == 2) {
            verify.setEmail(otpAddress);
            verify.setContactType(2);
        }

        switch (otpChannel) {
            // Channels 1 and 2 put the code on their register request rather than checking the
            // Verify object.
            case 1:
                registerRequest.setCode(otp);
                submitRegister(false);
                break;
            case 2:
                pullNewUserRequest.setCode(otp);
                submitRegister(true);
                break;
            case 3:
            case 10:
                passwordPresenter.verifyPassword(verify, verifyCallback);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                verifyPresenter.verifyCode(verify, verifyCallback);
                break;
            case 4:
                socialLoginPresenter.socialVerify2(socialToken.getAccessToken(), verify, verifyCallback);
                break;
            case 5:
                // Channel 5 registers directly with the social access token and type. The contact
                // fields are copied from the Verify object that was just filled above.
                SocialRegisterRequest request = new SocialRegisterRequest();
                request.setAccessToken(socialAccessToken);
                request.setSocialType(socialType);
                request.setCode(otp);
                request.setCountryCodeId(verify.getCountryCodeId());
                request.setPhone(verify.getPhone());
                request.setContactType(verify.getContactType());
                request.setEmail(verify.getEmail());
                socialLoginPresenter.socialRegister2(request, verifyCallback);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 dials the hotline. A granted permission places the call with ACTION_CALL,
        // while a denied one only opens the dialer with ACTION_DIAL. An empty grant array, and any
        // other request code, do nothing.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0) {
                    String action = "";
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        action = Intent.ACTION_CALL;
                    } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        action = Intent.ACTION_DIAL;
                    }

                    Intent dialIntent = new Intent();
                    dialIntent.setAction(action);
                    dialIntent.setData(Uri.parse("tel:" + "+65 61234567"));
                    startActivity(dialIntent);
                }
                break;
        }
    }
}

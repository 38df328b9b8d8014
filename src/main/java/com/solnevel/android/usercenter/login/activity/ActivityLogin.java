/*
 * The first login step, where the user enters a phone number or an email address and submit checks
 * it through BaseLoginPresenter.loginCheckContact2. An existing account continues to
 * ActivityLoginPassword, and any other result shows an error. startWithAddress can open the screen
 * with the input already filled in. onCreate does this after the base set-up has built the views,
 * reading a phone address as four "|"-separated parts.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.lottery.R;

import app.helper.DialogHelper;
import app.login.LoginHelper;
import app.login.service.BaseLoginPresenter;
import app.login.service.ResultCallback;

public class ActivityLogin extends ActivityBaseSwitchPhoneEmail {

    /**
     * Parsed from a phone address in onCreate and passed on to the country item and the phone
     * input.
     */
    private int countryCodeId;
    private String countryCodeName;
    private String countryName;
    private String countryData;

    private String loginAddress;
    /**
     * 0 when the extra is absent, which means no input is filled in.
     */
    private int contactType;

    private BaseLoginPresenter requester;

    /**
     * Called only when the check returns unverified. For agents, email mode shows an inline error
     * on emailInput instead of the dialog.
     */
    private void showInputError() {
        /* The errors appear only if fields input is correct, but the account doesn't exist */
        String errorTitle;
        String errorMsg;
        // The title and message depend on the page shown. For agents on the email page, an inline
        // error is shown in place of the dialog, and the method returns early.
        if (isPhoneSelected()) { // phone
            errorTitle = getResources().getString(R.string.login_phone_check_error);
            errorMsg = getResources().getString(R.string.login_phone_check_error_desc);
        } else {
            errorTitle = getResources().getString(R.string.login_email_check_error);
            errorMsg = getResources().getString(R.string.login_email_check_error_desc);
            if (isAgent) {
                LoginHelper.showInputError(ActivityLogin.this, emailInput,
                        getResources().getString(R.string.login_invalid_email));
                return;
            }
        }

        DialogHelper.showMessageDialog(this, errorTitle, errorMsg);
    }

    /**
     * Starts the screen for a result; startNewTask and startWithAddress start it with
     * FLAG_ACTIVITY_FORWARD_RESULT.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ActivityLogin.class), requestCode);
        LoginHelper.overrideForwardTransition(activity);
    }

    public static void startNewTask(Activity activity) {
        Intent intent = new Intent(activity, ActivityLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        LoginHelper.overrideForwardTransition(activity);
    }

    /**
     * For contact type 1, the address must be "id|telCode|countryName|number", the same layout
     * getFullPhoneText produces. For type 2 it is a plain email address.
     */
    public static void startWithAddress(Activity activity, int contactType, String address) {
        Intent intent = new Intent(activity, ActivityLogin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityLogin.EXTRA_LOGIN_ADDRESS", address);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityLogin.EXTRA_LOGIN_CONTACT_TYPE", contactType);
        activity.startActivity(intent);
        LoginHelper.overrideForwardTransition(activity);
    }

    @Override
    public void submit() {
        // The keyboard is closed first, then the visible page is checked, and an empty field stops
        // submit before the loading dialog appears.
        hideKeyboard();
        // Get input data
        Verify verify = new Verify();
        if (isPhoneSelected()) {
            if (!LoginHelper.requireNonEmptyField(this, phoneInput, getPhoneText())) return;
            verify.setContactType(1);
            verify.setCountryCodeId(getCountryCodeId());
            verify.setPhone(getPhoneText());
        } else {
            if (!LoginHelper.requireNonEmpty(this, emailInput, getEmailText())) return;
            verify.setContactType(2);
            verify.setEmail(getEmailText());
        }
        showLoadingDialog();

        // verify phone or email,
        // if not exists, show input error,
        // if exists, start next page
        requester.loginCheckContact2(verify, new ResultCallback() {
            @Override
            public void onError(VerifyError error) {
                // Focus goes back to the visible input. A null error gets a generic inline
                // message, and error code 1 adds a phone-specific or email-specific "registered"
                // message after the general error display.
                hideLoadingDialog();
                if (isPhoneSelected()) phoneInput.getEditText().requestFocus();
                else emailInput.getEditText().requestFocus();
                if (error == null) {
                    LoginHelper.showInputError(ActivityLogin.this,
                            isPhoneSelected() ? phoneInput : emailInput,
                            getResources().getString(R.string.login_invalid_phone));
                    return;
                }
                // display real error messages here
                LoginHelper.showVerifyError(ActivityLogin.this, error);
                if (error.getErrorCode() == 1) {
                    LoginHelper.showInputError(ActivityLogin.this,
                            isPhoneSelected() ? phoneInput : emailInput,
                            isPhoneSelected() ? getResources().getString(R.string.login_registered_phone_error)
                                    : getResources().getString(R.string.login_registered_email_error));
                }
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                CheckContact checkContact = (CheckContact) result;
                // An unverified contact leads to showInputError. A verified one opens the password
                // step with contact type 2 for email or 1 for phone, the full phone text or the
                // email, and a flag that is true when the preferred login method is 2.
                if (!checkContact.getVerified()) {
                    showInputError();
                } else {
                    // true-preferred login method is email
                    boolean isEmail = checkContact.getPreferredLoginMethod() == 2;
                    ActivityLoginPassword.start(ActivityLogin.this, !isPhoneSelected() ? 2 : 1,
                            isPhoneSelected() ? getFullPhoneText() : getEmailText(), isEmail);
                }
            }
        });
    }

    @Override
    public void setupHints() {
        // Text for the switch links on the two pages, which onClick uses to flip between them.
        phoneSwitchLink.setText(getResources().getString(R.string.login_phone_pw_none));
        emailSwitchLink.setText(getResources().getString(R.string.login_email_pw_none));
    }

    @Override
    public void setupTitle() {
        titleText.setText(getResources().getString(R.string.otp_phone_title));
    }

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
        LoginHelper.overrideFinishTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Filling in the input must come after super.onCreate, because init creates the views that
        // are filled here.
        super.onCreate(savedInstanceState);

        loginAddress = getIntent().getStringExtra("com.solnevel.android.usercenter.login.activity.ActivityLogin.EXTRA_LOGIN_ADDRESS");
        contactType = getIntent().getIntExtra("com.solnevel.android.usercenter.login.activity.ActivityLogin.EXTRA_LOGIN_CONTACT_TYPE", 0);

        if (contactType == 1) {
            // The separator is escaped because split takes a regular expression. For example,
            // "12|34|Name|5550100" gives id 12, code "34", name "Name" and number "5550100". A
            // non-numeric first part or fewer than four parts throws here.
            String[] phoneResult = loginAddress.split("\\|");
            countryCodeId = Integer.valueOf(phoneResult[0]);
            countryCodeName = phoneResult[1];
            countryName = phoneResult[2];
            countryData = phoneResult[3];
            countryCodeItem.updateCountry(countryCodeId, countryCodeName, countryName);
            countryCodeItem.setDisplayText(countryName, countryCodeName);
            phoneInput.setText(countryData);
            phoneInput.setState(0);
        } else if (contactType == 2) {
            emailInput.setText(loginAddress);
            emailInput.setState(0);
            // Email addresses are shown by flipping the switcher to its other page, the same way
            // onClick does.
            modeSwitcher.showNext();
        }

        // Created after the inputs are filled in and disposed in onDestroy.
        requester = new BaseLoginPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requester != null) requester.dispose();
    }
}

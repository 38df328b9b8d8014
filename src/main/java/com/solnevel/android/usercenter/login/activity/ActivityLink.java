/*
 * A screen for linking a phone or email contact, or for replacing one, opened with a VerifyContact
 * and a needLink flag. When it is opened without a contact, as startNewTask does, it works in
 * phone-only mode. The extras are read before the base onCreate, because the base init calls
 * setupTitle, which reads them. When a contact is given, the two-page switcher is replaced by one
 * that holds only the matching page and a blank view, and the switch links are hidden. submit
 * sends a Verify to a VerifyPresenter: an unverified contact goes on to ActivityOtpVerification,
 * and a verified one is shown as already in use.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.lottery.R;

import app.login.LoginHelper;
import app.login.service.BaseLoginPresenter;
import app.login.service.ResultCallback;
import app.login.service.VerifyPresenter;
import app.util.AppUtils;

public class ActivityLink extends ActivityBaseSwitchPhoneEmail {

    /**
     * True when the intent carries no VerifyContact; it selects the phone-only paths in submit and
     * setupTitle.
     */
    private boolean noContactInfo;
    private TextView contactText;

    /**
     * Defaults to true when the extra is absent. It picks the OTP mode passed on: 6 or 8 for
     * phone, and 7 or 9 for email (link or reset).
     */
    private Boolean needLink;

    private User.VerifyContact verifyContact;
    private BaseLoginPresenter requester;

    public static void start(Activity activity, User.VerifyContact verifyContact, boolean needLink, int requestCode) {
        Intent intent = new Intent(activity, ActivityLink.class);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityLink.LINK_CONTACT_INFO", verifyContact);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityLink.LINK_NEED_LINK", needLink);
        activity.startActivityForResult(intent, requestCode);
        LoginHelper.overrideForwardTransition(activity);
    }

    /**
     * No extras are set, so the screen opens with noContactInfo true and needLink true.
     */
    public static void startNewTask(Activity activity) {
        Intent intent = new Intent(activity, ActivityLink.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        activity.startActivity(intent);
        LoginHelper.overrideForwardTransition(activity);
    }

    /**
     * Contact type 1 is phone and type 2 is email. For any other type, no field is checked and the
     * Verify carries only the type.
     */
    @Override
    public void submit() {
        if (!noContactInfo) {
            Verify verify = new Verify();
            verify.setContactType(verifyContact.getContactType());
            if (verifyContact.getContactType() == 1) {
                // When the check fails, submit stops before any loading dialog is shown.
                if (!LoginHelper.requireNonEmptyField(this, phoneInput, phoneInput.getText())) return;
                verify.setCountryCodeId(countryCodeItem.getCountryCodeId());
                verify.setPhone(phoneInput.getText());
            } else if (verifyContact.getContactType() == 2) {
                if (!LoginHelper.requireNonEmpty(this, emailInput, emailInput.getText())) return;
                verify.setEmail(emailInput.getText());
            }
            // The dialog is shown only after the input passes its check, and each callback hides
            // it first.
            showLoadingDialog();
            requester.verifyContact(verify, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    hideLoadingDialog();
                    // A null result closes the dialog and does nothing more.
                    if (result == null) return;

                    CheckContact checkContact = (CheckContact) result;
                    if (verifyContact.getContactType() == 1) {
                        // A verified result means the contact is already taken, so an error is
                        // shown. Otherwise OTP starts with mode 6 when linking or 8 when
                        // resetting, contact type 1 and the full "countryData|number" text.
                        if (checkContact.getVerified()) {
                            LoginHelper.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.login_phone_exists));
                        } else {
                            ActivityOtpVerification.startClearTop(ActivityLink.this, needLink ? 6 : 8, 1, getFullPhoneText());
                        }
                    } else if (verifyContact.getContactType() == 2) {
                        if (checkContact.getVerified()) {
                            LoginHelper.showInputError(ActivityLink.this, emailInput, getResources().getString(R.string.login_email_exists));
                        } else {
                            ActivityOtpVerification.startClearTop(ActivityLink.this, needLink ? 7 : 9, 2, getEmailText());
                        }
                    }
                }

                @Override
                public void onError(VerifyError error) {
                    hideLoadingDialog();
                    // After an error, the keyboard is toggled and focus goes back to whichever
                    // page is showing.
                    AppUtils.toggleKeyboard(ActivityLink.this);
                    if (isPhoneSelected()) phoneInput.getEditText().requestFocus();
                    else emailInput.getEditText().requestFocus();
                    // A null error means no details are available, so only an inline message is
                    // shown on the input that matches the contact type.
                    if (error == null) {
                        if (verifyContact.getContactType() == 1) {
                            LoginHelper.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.login_invalid_phone));
                        } else if (verifyContact.getContactType() == 2) {
                            LoginHelper.showInputError(ActivityLink.this, emailInput, getResources().getString(R.string.login_invalid_phone));
                        }
                        return;
                    }
                    LoginHelper.showVerifyError(ActivityLink.this, error);
                    // Error code 1 adds an inline "already registered" message after the general
                    // error display.
                    if (error.getErrorCode() == 1) {
                        if (verifyContact.getContactType() == 1) {
                            LoginHelper.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.login_registered_phone_error));
                        } else if (verifyContact.getContactType() == 2) {
                            LoginHelper.showInputError(ActivityLink.this, emailInput, getResources().getString(R.string.login_registered_email_error));
                        }
                    }
                }
            });
        } else {
            // new contact
            if (!LoginHelper.requireNonEmptyField(this, phoneInput, phoneInput.getText())) return;

            showLoadingDialog();
            // Phone-only mode always sends contact type 1. Because startNewTask leaves needLink
            // true, a successful check here goes to OTP mode 6.
            Verify verify = new Verify();
            verify.setContactType(1);
            verify.setCountryCodeId(countryCodeItem.getCountryCodeId());
            verify.setPhone(phoneInput.getText());
            requester.verifyContact(verify, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    hideLoadingDialog();
                    if (result == null) return;

                    if (((CheckContact) result).getVerified()) {
                        LoginHelper.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.login_phone_exists));
                    } else {
                        ActivityOtpVerification.startClearTop(ActivityLink.this, needLink ? 6 : 8, 1, getFullPhoneText());
                    }
                }

                @Override
                public void onError(VerifyError error) {
                    hideLoadingDialog();
                    AppUtils.toggleKeyboard(ActivityLink.this);
                    if (isPhoneSelected()) phoneInput.getEditText().requestFocus();
                    else emailInput.getEditText().requestFocus();
                    // A null error puts the invalid-input message on the phone input.
                    if (error == null) {
                        LoginHelper.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.login_invalid_phone));
                        return;
                    }
                    LoginHelper.showVerifyError(ActivityLink.this, error);
                    if (error.getErrorCode() == 1) {
                        LoginHelper.showInputError(ActivityLink.this, phoneInput, getResources().getString(R.string.login_registered_phone_error));
                    }
                }
            });
        }
    }

    /**
     * Nothing to set, because onCreate hides both switch links that would show hint text.
     */
    @Override
    public void setupHints() {
    }

    /**
     * Runs from the base init during super.onCreate, so it relies on the fields set at the start
     * of onCreate. The email reset title is reduced to 30dp when the locale is not Chinese.
     */
    @Override
    public void setupTitle() {
        if (!noContactInfo) {
            if (verifyContact.getContactType() == 1) {
                if (needLink) {
                    titleText.setText(getResources().getString(R.string.otp_phone_link));
                } else {
                    titleText.setText(getResources().getString(R.string.otp_phone_reset));
                }
            } else if (verifyContact.getContactType() == 2) {
                if (needLink) {
                    titleText.setText(getResources().getString(R.string.otp_email_link));
                } else {
                    titleText.setText(getResources().getString(R.string.otp_email_reset));
                    if (!AppUtils.isChineseLocale())
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                }
            }
        } else {
            titleText.setText(getResources().getString(R.string.otp_phone_link));
        }
    }

    @Override
    public void finish() {
        // The keyboard is closed before finishing, and the finish transition is applied after
        // super.finish.
        AppUtils.hideKeyboard(this);
        super.finish();
        LoginHelper.overrideFinishTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These must be read before super.onCreate, because init calls setupTitle, which reads
        // verifyContact, noContactInfo and needLink.
        verifyContact = (User.VerifyContact) getIntent().getSerializableExtra("com.solnevel.android.usercenter.login.activity.ActivityLink.LINK_CONTACT_INFO");
        noContactInfo = verifyContact == null;
        needLink = getIntent().getBooleanExtra("com.solnevel.android.usercenter.login.activity.ActivityLink.LINK_NEED_LINK", true);
        super.onCreate(savedInstanceState);

        if (!noContactInfo) {
            View dummyView = new View(this);
            // Removing the pages from the old switcher detaches them, because a view that still
            // has a parent cannot be added to the new switcher built below.
            modeSwitcher.removeAllViews();

            if (verifyContact.getContactType() == 1) {
                // The phone page is paired with a blank view in place of the email page. In link
                // mode, a known phone number and its country are filled in.
                modeSwitcher = LoginHelper.setupViewSwitcher(this, phonePage, dummyView, R.id.view_switcher);
                if (needLink) {
                    if (verifyContact.getPhone() != null) {
                        phoneInput.setText(verifyContact.getPhone());
                        phoneInput.setState(0);
                        countryCodeItem.updateCountry(verifyContact.getCountryCodeId(), verifyContact.getTelCode(), verifyContact.getCountryName());
                    }
                } else {
                    // Reset mode shows the current contact above the input, for example telCode 44
                    // and phone 7000 give "+44 7000". It changes the hint to ask for the new
                    // number and sets the title-to-switcher gap to 0, in place of the base 32dp.
                    contactText = LoginHelper.findAndShowTextView(rootLayout);
                    contactText.setText("+" + verifyContact.getTelCode() + " " + verifyContact.getPhone());
                    phoneInput.setHint(getResources().getString(R.string.otp_new_phone_reset));
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(rootLayout);
                    constraintSet.connect(modeSwitcher.getId(), ConstraintSet.TOP, titleText.getId(), ConstraintSet.BOTTOM, 0);
                    constraintSet.applyTo(rootLayout);
                }
            } else if (verifyContact.getContactType() == 2) {
                // The same rebuild for email: in link mode a known address is filled in, and in
                // reset mode the current address is shown with a hint for the new one.
                modeSwitcher = LoginHelper.setupViewSwitcher(this, emailPage, dummyView, R.id.view_switcher);
                if (needLink) {
                    if (verifyContact.getEmail() != null) {
                        emailInput.setText(verifyContact.getEmail());
                        emailInput.setState(0);
                    }
                } else {
                    contactText = LoginHelper.findAndShowTextView(rootLayout);
                    contactText.setText(verifyContact.getEmail());
                    emailInput.setHint(getResources().getString(R.string.otp_new_email_reset));
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(rootLayout);
                    constraintSet.connect(modeSwitcher.getId(), ConstraintSet.TOP, titleText.getId(), ConstraintSet.BOTTOM, 0);
                    constraintSet.applyTo(rootLayout);
                }
            }
        }
        // Switching pages is turned off in every mode by hiding both links.
        phoneSwitchLink.setVisibility(View.GONE);
        emailSwitchLink.setVisibility(View.GONE);

        // Created after set-up and disposed in onDestroy.
        requester = new VerifyPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requester != null) requester.dispose();
    }
}

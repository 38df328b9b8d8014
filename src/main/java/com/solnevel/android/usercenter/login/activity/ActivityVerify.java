/*
 * Checks a phone or email contact during social login before sending the user on to OTP or
 * identity verification. The screen is started either with a Token for an existing account or with
 * a social access token and social type, and isFirstAccess chooses which service call submit makes
 * and which targets the later steps use. submit fills the shared Verify request from the selected
 * tab and calls verifyContact or checkSocialContact. verifyCallback then shows errors on the
 * matching field, opens ActivityOtpVerification for an unverified contact, or hands an already
 * verified one to showVerifyOptions, whose list dialog leads to OTP or ActivityLoginIdentity. When
 * a Token is present, contacts with status 2 are filled into the inputs at creation.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.lottery.R;

import app.dialog2.ListDialogFragment;

import app.login.LoginHelper;
import app.login.service.ResultCallback;
import app.login.service.SocialLoginPresenter;

import app.util.AppUtils;

import java.util.List;

/**
 * The base class supplies the phone and email inputs, the country item, the title, the switch
 * links and isPhoneSelected, and calls the overridden setupTitle, setupHints and submit.
 */
public class ActivityVerify extends ActivityBaseSwitchPhoneEmail {
    private static final String EXTRA_VERIFY_TOKEN = "com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_TOKEN";
    private static final String EXTRA_VERIFY_SOCIAL_ACCESS_TOKEN = "com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_SOCIAL_ACCESS_TOKEN";
    private static final String EXTRA_VERIFY_FIRST_ACCESS = "com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_FIRST_ACCESS";
    private static final String EXTRA_VERIFY_SOCIAL_TYPE = "com.solnevel.android.usercenter.login.activity.ActivityVerify.EXTRA_VERIFY_SOCIAL_TYPE";

    private SocialLoginPresenter verifyService;

    private Token token;
    /**
     * A single Verify instance is reused for every submission: submit rewrites the contact type
     * and the selected tab's field, and both callbacks read the contact type back from it.
     */
    private Verify verifyRequest = new Verify();

    private String socialAccessToken;
    private boolean isFirstAccess;
    private int socialType;
    /**
     * Set from the token user's avatar and passed on to ActivityLoginIdentity; it stays null when
     * the screen is started without a Token.
     */
    private String accountId;

    /**
     * Only contacts with status 2 are filled in, type 1 into the country item and phone input and
     * type 2 into the email input; if several match one type, the last one in the list wins.
     */
    private void populateContacts() {
        if (token != null && token.getUser() != null) {
            List<User.VerifyContact> contacts = token.getUser().getVerifyContacts();
            if (contacts != null && contacts.size() > 0) {
                for (User.VerifyContact contact : contacts) {
                    if (Integer.valueOf(2).equals(contact.getStatus())) {
                        if (contact.getContactType() == 1) {
                            countryCodeItem.updateCountry(contact.getCountryCodeId(), contact.getTelCode(), contact.getCountryName());
                            countryCodeItem.setDisplayText(contact.getCountryName(), contact.getTelCode());
                            phoneInput.setText(contact.getPhone());
                            phoneInput.setState(0);
                        } else if (contact.getContactType() == 2) {
                            emailInput.setText(contact.getEmail());
                            emailInput.setState(0);
                        }
                    }
                }
            }
        }
    }

    private ResultCallback verifyCallback = new ResultCallback() {
        @Override
        public void onError(VerifyError error) {
            hideLoadingDialog();

            AppUtils.toggleKeyboard(ActivityVerify.this);

            if (isPhoneSelected()) {
                phoneInput.focusEditText();
            } else {
                emailInput.focusEditText();
            }

            // A null error shows a generic failure on the field that matches the request's contact
            // type and skips the error dialog.
            if (error == null) {
                if (verifyRequest.getContactType().intValue() == 1) {
                    LoginHelper.showInputError(ActivityVerify.this, phoneInput, getResources().getString(R.string.request_failed));
                } else if (verifyRequest.getContactType().intValue() == 2) {
                    LoginHelper.showInputError(ActivityVerify.this, emailInput, getResources().getString(R.string.request_failed));
                }
                return;
            }

            // Every non-null error shows a dialog, and code 1 also marks the matching input field.
            LoginHelper.showVerifyError(ActivityVerify.this, error);

            if (error.getErrorCode() == 1) {
                if (verifyRequest.getContactType().intValue() == 1) {
                    LoginHelper.showInputError(ActivityVerify.this, phoneInput, getResources().getString(R.string.verify_phone_error_1));
                } else if (verifyRequest.getContactType().intValue() == 2) {
                    LoginHelper.showInputError(ActivityVerify.this, emailInput, getResources().getString(R.string.verify_email_error_1));
                }
            }
        }

        @Override
        public void onSuccess(Object data) {
            hideLoadingDialog();

            // The result is cast to CheckContact, so the service must return that type here.
            if (((CheckContact) data).getVerified()) {
                // Verified contact and then show verify option.
                showVerifyOptions(verifyRequest);
            } else {
                // Open the OTP page, in first access mode or with the token.
                if (isFirstAccess) {
                    // First access passes 5 with the social type and the social access token,
                    // while the other branch passes 4 with the whole Token; both pass 1 for a
                    // phone or 2 for an email, along with the matching text.
                    if (verifyRequest.getContactType().intValue() == 1) {
                        ActivityOtpVerification.startWithSocialAccessToken(ActivityVerify.this,
                                5, socialType,
                                1, getFullPhoneText(), socialAccessToken);
                    } else if (verifyRequest.getContactType().intValue() == 2) {
                        ActivityOtpVerification.startWithSocialAccessToken(ActivityVerify.this,
                                5, socialType,
                                2, getEmailText(), socialAccessToken);
                    }
                } else {
                    if (verifyRequest.getContactType().intValue() == 1) {
                        ActivityOtpVerification.startWithSocialToken(ActivityVerify.this,
                                4,
                                1,
                                getFullPhoneText(), token);
                    } else if (verifyRequest.getContactType().intValue() == 2) {
                        ActivityOtpVerification.startWithSocialToken(ActivityVerify.this,
                                4,
                                2, getEmailText(), token);
                    }
                }
            }
        }
    };

    /**
     * Picks the title by the selected tab.
     */
    @Override
    public void setupTitle() {
        if (isPhoneSelected()) {
            titleText.setText(getResources().getString(R.string.verify_title_phone));
        } else {
            titleText.setText(getResources().getString(R.string.verify_title_email));
        }
    }

    /**
     * Sets the switch-link texts.
     */
    @Override
    public void setupHints() {
        phoneSwitchLink.setText(getResources().getString(R.string.verify_title_email));
        emailSwitchLink.setText(getResources().getString(R.string.verify_switch_hint));
    }

    @Override
    public void submit() {
        // The loading dialog opens before validation, so each failed check below has to close it
        // before returning.
        showLoadingDialog();

        if (isPhoneSelected()) {
            // The request fields are set before the empty check, so a failed check still leaves
            // them updated on the shared request.
            verifyRequest.setContactType(1);
            verifyRequest.setPhone(getPhoneText());
            verifyRequest.setCountryCodeId(getCountryCodeId());

            if (!LoginHelper.requireNonEmptyField(this, phoneInput, getPhoneText())) {
                hideLoadingDialog();
                return;
            }
        } else {
            verifyRequest.setContactType(2);
            verifyRequest.setEmail(getEmailText());

            if (!LoginHelper.requireNonEmpty(this, emailInput, getEmailText())) {
                hideLoadingDialog();
                return;
            }
        }

        // First access verifies the bare contact, while otherwise the contact is checked against
        // the Token's access token.
        if (isFirstAccess) {
            verifyService.verifyContact(verifyRequest, verifyCallback);
        } else {
            verifyService.checkSocialContact(token.getAccessToken(),
                    verifyRequest, verifyCallback);
        }
    }

    /**
     * The parameter is the same shared request as the field it shadows. First access shows send
     * code, contact and cancel, where index 0 opens OTP and index 1 opens identity verification;
     * otherwise only contact and cancel are shown, with index 0 opening identity verification, and
     * cancel falls to the default case either way.
     */
    private void showVerifyOptions(final Verify verifyRequest) {
        if (verifyRequest == null) {
            return;
        }

        String title = "";
        CharSequence[] items = null;
        if (isFirstAccess) {
            if (verifyRequest.getContactType().intValue() == 1) {
                title = getResources().getString(R.string.verify_phone_dialog_title);
                getResources().getString(R.string.verify_phone_dialog_header);
                items = new CharSequence[] {
                        getResources().getString(R.string.verify_option_send_code),
                        getResources().getString(R.string.verify_option_contact, verifyRequest.getPhone()),
                        getResources().getString(R.string.verify_option_cancel)
                };
            } else if (verifyRequest.getContactType().intValue() == 2) {
                title = getResources().getString(R.string.verify_email_dialog_title);
                getResources().getString(R.string.verify_email_dialog_header);
                items = new CharSequence[] {
                        getResources().getString(R.string.verify_option_send_code),
                        getResources().getString(R.string.verify_option_contact, verifyRequest.getEmail()),
                        getResources().getString(R.string.verify_option_cancel)
                };
            }

            // If the contact type is neither 1 nor 2, the dialog gets an empty title and null
            // items.
            final ListDialogFragment dialog = ListDialogFragment.newInstance(title, items);
            dialog.setOnItemClickListener(new ListDialogFragment.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    switch (index) {
                        case 0:
                            // Send otp for first access.
                            if (verifyRequest.getContactType().intValue() == 1) {
                                ActivityOtpVerification.startWithSocialAccessToken(ActivityVerify.this,
                                        5, socialType,
                                        1, getFullPhoneText(), socialAccessToken);
                            } else if (verifyRequest.getContactType().intValue() == 2) {
                                ActivityOtpVerification.startWithSocialAccessToken(ActivityVerify.this,
                                        5, socialType,
                                        2, getEmailText(), socialAccessToken);
                            }
                            break;
                        case 1:
                            // Identity verification
                            if (verifyRequest.getContactType().intValue() == 1) {
                                ActivityLoginIdentity.start(ActivityVerify.this,
                                        verifyRequest.getContactType(),
                                        getFullPhoneText(), accountId);
                            } else if (verifyRequest.getContactType().intValue() == 2) {
                                ActivityLoginIdentity.start(ActivityVerify.this,
                                        verifyRequest.getContactType(),
                                        getEmailText(), accountId);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            // The tag differs by mode: SocialLoginFirstAccess here and SocialLogin below.
            dialog.show(getFragmentManager(), "SocialLoginFirstAccess");
        } else {
            if (verifyRequest.getContactType().intValue() == 1) {
                title = getResources().getString(R.string.verify_phone_dialog_title);
                getResources().getString(R.string.verify_phone_dialog_header);
                items = new CharSequence[] {
                        getResources().getString(R.string.verify_option_contact, verifyRequest.getPhone()),
                        getResources().getString(R.string.verify_option_cancel)
                };
            } else if (verifyRequest.getContactType().intValue() == 2) {
                title = getResources().getString(R.string.verify_email_dialog_title);
                getResources().getString(R.string.verify_email_dialog_header);
                items = new CharSequence[] {
                        getResources().getString(R.string.verify_option_contact, verifyRequest.getEmail()),
                        getResources().getString(R.string.verify_option_cancel)
                };
            }

            final ListDialogFragment dialog = ListDialogFragment.newInstance(title, items);
            dialog.setOnItemClickListener(new ListDialogFragment.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    switch (index) {
                        case 0:
                            // Identity verification
                            if (verifyRequest.getContactType().intValue() == 1) {
                                ActivityLoginIdentity.start(ActivityVerify.this,
                                        verifyRequest.getContactType(),
                                        getFullPhoneText(), accountId);
                            } else if (verifyRequest.getContactType().intValue() == 2) {
                                ActivityLoginIdentity.start(ActivityVerify.this,
                                        verifyRequest.getContactType(),
                                        getEmailText(), accountId);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            dialog.show(getFragmentManager(), "SocialLogin");
        }
    }

    /**
     * Hides the keyboard before finishing and then uses the back transition.
     */
    @Override
    public void finish() {
        AppUtils.hideKeyboard(this);
        super.finish();
        LoginHelper.overrideBackTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifyService = new SocialLoginPresenter();

        // A missing extra gives null, false or 0, so after startWithToken socialAccessToken is
        // null and socialType is 0, and after startWithSocialAccess token is null.
        token = (Token) getIntent().getSerializableExtra(EXTRA_VERIFY_TOKEN);
        socialAccessToken = getIntent().getStringExtra(EXTRA_VERIFY_SOCIAL_ACCESS_TOKEN);
        isFirstAccess = getIntent().getBooleanExtra(EXTRA_VERIFY_FIRST_ACCESS, false);
        socialType = getIntent().getIntExtra(EXTRA_VERIFY_SOCIAL_TYPE, 0);
        if (token != null && token.getUser() != null) {
            accountId = token.getUser().getAvatar();
        }

        phoneSwitchLink.setText(getResources().getString(R.string.verify_phone_switch_link));
        emailSwitchLink.setText(getResources().getString(R.string.verify_email_switch_link));

        // Fills the inputs only when a Token with a user was passed.
        populateContacts();

        // Hide the phone and email switch links.
        phoneSwitchLink.setVisibility(View.GONE);
        emailSwitchLink.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verifyService != null) {
            // Disposes the presenter that runs the verify calls.
            verifyService.dispose();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
    }

    /**
     * Starts for a result with the given request code; no social type is passed, so it reads as 0.
     */
    public static void startWithToken(Activity context, Token token,
                                      boolean isFirstAccess, int requestCode) {
        Intent intent = new Intent(context, ActivityVerify.class);
        intent.putExtra(EXTRA_VERIFY_TOKEN, token);
        intent.putExtra(EXTRA_VERIFY_FIRST_ACCESS, isFirstAccess);
        context.startActivityForResult(intent, requestCode);
        LoginHelper.overrideForwardTransition(context);
    }

    /**
     * Starts for a result without a Token, so no contacts are prefilled and accountId stays null.
     */
    public static void startWithSocialAccess(Activity context,
                                             int socialType, String socialAccessToken,
                                             boolean isFirstAccess, int requestCode) {
        Intent intent = new Intent(context, ActivityVerify.class);
        intent.putExtra(EXTRA_VERIFY_SOCIAL_ACCESS_TOKEN, socialAccessToken);
        intent.putExtra(EXTRA_VERIFY_SOCIAL_TYPE, socialType);
        intent.putExtra(EXTRA_VERIFY_FIRST_ACCESS, isFirstAccess);
        context.startActivityForResult(intent, requestCode);
        LoginHelper.overrideForwardTransition(context);
    }
}

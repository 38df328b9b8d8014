/*
 * Registers a new account by phone or email. RegisterPresenter.checkRegisterContact asks whether
 * the contact is already taken; if it is, a dialog offers to log in with it. Otherwise
 * ActivityOtpVerification opens: mode 1 with a fresh RegisterRequest, or, when startWithUser
 * supplied a pull-new-user request, mode 2 for a result under request code 444. An OK result for
 * that code, or a logged-in account on any returning result, closes this screen. Intent extras can
 * prefill either page, and both pages get an HTML terms/privacy link.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.lottery.R;

import account.AccountManager;

import app.helper.UrlHelper;
import app.helper.DialogHelper;
import app.login.LoginHelper;
import app.login.service.RegisterPresenter;
import app.login.service.ResultCallback;
import app.util.AppUtils;

public class ActivitySignUp extends ActivityBaseSwitchPhoneEmail {
  private static final String EXTRA_SIGN_UP_CONTACT_TYPE =
      "com.solnevel.android.usercenter.login.activity.ActivitySignUp.EXTRA_SIGN_UP_CONTACT_TYPE";
  private static final String EXTRA_SIGN_UP_ADDRESS =
      "com.solnevel.android.usercenter.login.activity.ActivitySignUp.EXTRA_SIGN_UP_ADDRESS";

  private static final String EXTRA_SIGN_UP_PULL_NEW_USER =
      "com.solnevel.android.usercenter.login.activity.ActivitySignUp.EXTRA_SIGN_UP_PULL_NEW_USER";
  /**
   * Switch links inside each page; they replace the base switch links, which onCreate hides.
   */
  private TextView phoneSignUpLink;
  private TextView emailSignUpLink;
  /**
   * Rebuilt on every submit and only forwarded in the mode-1 OTP path.
   */
  private RegisterRequest registerRequest;

  private RegisterPresenter presenter;
  private int contactType;
  private String address;
  /**
   * Non-null only when the screen was started by startWithUser; it decides between OTP mode 1 and
   * mode 2.
   */
  private RegisterRequest pullNewUser;

  /**
   * Must run after super.onCreate because it writes into views the base class provides. The phone
   * case expects the same countryId|code|phoneCode|phone packing: for example 12|AB|+99|5551234.
   * Fewer than four parts, or a non-numeric first part, throws.
   */
  private void readIntentExtras() {
    address = this.getIntent().getStringExtra(EXTRA_SIGN_UP_ADDRESS);
    contactType = this.getIntent().getIntExtra(EXTRA_SIGN_UP_CONTACT_TYPE, 0);
    if (contactType == 1) {
      String[] items = address.split("\\|");
      int countryId = Integer.valueOf(items[0]);
      String code = items[1];
      String phoneCode = items[2];
      String phone = items[3];
      this.countryCodeItem.updateCountry(countryId, code, phoneCode);
      this.countryCodeItem.setDisplayText(phoneCode, code);
      this.phoneInput.setText(phone);
      this.phoneInput.setState(0);
    } else if (contactType == 2) {
      // showNext turns to the email page before the email is filled in.
      this.modeSwitcher.showNext();
      this.emailInput.setText(address);
      this.emailInput.setState(0);
    }
    pullNewUser = (RegisterRequest) this.getIntent().getSerializableExtra(EXTRA_SIGN_UP_PULL_NEW_USER);
  }

  /**
   * The resource string is formatted with the terms and privacy URLs and parsed by Html.fromHtml;
   * LinkMovementMethod makes the resulting anchors clickable.
   */
  private void setupTermsLink(TextView link) {
    link.setVisibility(View.VISIBLE);
    link.setLinkTextColor(ContextCompat.getColor(this, R.color.link_text));
    String content =
        getString(
            R.string.sign_up_term_link,
            UrlHelper.getTermsUrl(this),
            UrlHelper.getPrivacyUrl(this));
    link.setMovementMethod(LinkMovementMethod.getInstance());
    link.setText(Html.fromHtml(content));
  }

  @Override
  public void setupHints() {
    phoneSwitchLink.setText(getResources().getString(R.string.sign_up_by_phone));
    emailSwitchLink.setText(getResources().getString(R.string.sign_up_by_email));
  }

  @Override
  public void finish() {
    AppUtils.hideKeyboard(this);
    super.finish();
    LoginHelper.overrideFinishTransition(this);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request code 444 matches the one passed to startForResultWithPullNewUser in the
    // pull-new-user branch.
    if (resultCode == RESULT_OK && requestCode == 444) {
      // login success
      finish();
    }

    // already logged in
    if (AccountManager.getInstance().isLoggedIn()) {
      finish();
    }
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    // Both pages' links share the id tv_switch_mode, so a tap on either one flips the switcher to
    // the other page.
    if (v.getId() == R.id.tv_switch_mode) {
      this.modeSwitcher.showNext();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    readIntentExtras();
    // Each page inflates its own tv_terms view, so both need the link setup.
    TextView phoneLink = phonePage.findViewById(R.id.tv_terms);
    TextView emailLink = emailPage.findViewById(R.id.tv_terms);
    setupTermsLink(phoneLink);
    setupTermsLink(emailLink);
    phoneSwitchLink.setVisibility(View.GONE);
    emailSwitchLink.setVisibility(View.GONE);

    // init link
    phoneSignUpLink = this.phonePage.findViewById(R.id.tv_switch_mode);
    emailSignUpLink = this.emailPage.findViewById(R.id.tv_switch_mode);
    phoneSignUpLink.setText(getResources().getString(R.string.sign_up_by_phone));
    emailSignUpLink.setText(getResources().getString(R.string.sign_up_by_email));

    phoneSignUpLink.setVisibility(View.VISIBLE);
    emailSignUpLink.setVisibility(View.VISIBLE);
    phoneSignUpLink.setOnClickListener(this);
    emailSignUpLink.setOnClickListener(this);
    // For agents the link inside the phone page is hidden, so it cannot be used to switch pages.
    if (isAgent) {
      phoneSignUpLink.setVisibility(View.GONE);
    } else {
      phoneSignUpLink.setVisibility(View.VISIBLE);
    }

    presenter = new RegisterPresenter();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) presenter.dispose();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void submit() {
    submitRegistration();
  }

  @Override
  public void setupTitle() {
    titleText.setText(getResources().getString(R.string.sign_up));
  }

  /**
   * An empty field stops here before any dialog appears. Otherwise a Verify for the existence
   * check and a RegisterRequest for the OTP step are filled with the same contact.
   */
  private void submitRegistration() {
    registerRequest = new RegisterRequest();
    // validate phone or format
    if (isPhoneSelected()) {
      if (!LoginHelper.requireNonEmptyField(
          this, phoneInput, getPhoneText())) {
        return;
      }
    } else {
      if (!LoginHelper.requireNonEmpty(this, emailInput, getEmailText())) {
        return;
      }
    }

    showLoadingDialog();
    Verify verifyCode = new Verify();
    if (isPhoneSelected()) {
      verifyCode.setContactType(1);
      verifyCode.setCountryCodeId(getCountryCodeId());
      verifyCode.setPhone(getPhoneText());
      registerRequest.setContactType(1);
      registerRequest.setPhone(getPhoneText());
      registerRequest.setCountryCodeId(getCountryCodeId());
    } else {
      verifyCode.setContactType(2);
      verifyCode.setEmail(getEmailText());
      registerRequest.setContactType(2);
      registerRequest.setEmail(getEmailText());
    }
    // Pulled new users get register source 3 on the check. Their request's contact fields are
    // overwritten to match the current page, and the other contact type is nulled.
    if (pullNewUser != null) {
      // sign up for a pulled new user, register source 3
      verifyCode.setRegisterSource(3);
      pullNewUser.setContactType(!isPhoneSelected()? 2: 1);
      pullNewUser.setCountryCodeId(isPhoneSelected()? getCountryCodeId(): null);
      pullNewUser.setPhone(isPhoneSelected()? getPhoneText(): null);
      pullNewUser.setEmail(!isPhoneSelected()? getEmailText(): null);
    }
    presenter.checkRegisterContact(
            verifyCode,
        new ResultCallback() {
          @Override
          public void onSuccess(Object result) {
            hideLoadingDialog();
            CheckContact data = (CheckContact) result;
            boolean phoneMode = isPhoneSelected();
            // verified=true here means the contact is already registered.
            boolean contactExist = data.getVerified();
            if (contactExist) {
              // tell the user contact has already existed
              String title =
                  phoneMode
                      ? getResources().getString(R.string.phone_registered)
                      : getResources().getString(R.string.tip_email_registered);
              String content =
                  phoneMode
                      ? getResources().getString(R.string.tip_phone_registered)
                      : getResources().getString(R.string.contact_exists_hint);

              DialogHelper.showDialog(
                          ActivitySignUp.this,
                      true,
                      title,
                      content,
                      getResources().getString(R.string.login),
                      getResources().getString(R.string.cancel),
                      new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                          // Opens login prefilled with the same contact type and address.
                          ActivityLogin.startWithAddress(
                              ActivitySignUp.this,
                              phoneMode ? 1 : 2,
                              phoneMode ? getFullPhoneText() : getEmailText());
                        }
                      },
                      null);
            } else {
              // contact not exists, for pulling new users register request would not be null
              if (pullNewUser == null) {
                // Ordinary sign-up: OTP mode 1 carrying registerRequest.
                ActivityOtpVerification.startWithRegisterRequest(
                        ActivitySignUp.this,
                    1,
                    phoneMode ? 1 : 2,
                    phoneMode ? getFullPhoneText() : getEmailText(),
                    registerRequest);
              } else {
                // the result comes back in onActivityResult
                ActivityOtpVerification.startForResultWithPullNewUser(
                        ActivitySignUp.this,
                    2,
                    phoneMode ? 1 : 2,
                    phoneMode ? getFullPhoneText() : getEmailText(),
                    pullNewUser, 444);
              }
            }
          }

          @Override
          public void onError(VerifyError verifyError) {
            hideLoadingDialog();
            AppUtils.toggleKeyboard(ActivitySignUp.this);
            if (isPhoneSelected()) phoneInput.focusEditText();
            else emailInput.focusEditText();
            String hint;
            if (verifyError == null) {
              hint =
                  getResources().getString(R.string.tip_network_unexpected_error);
              LoginHelper.showInputError(
                      ActivitySignUp.this,
                  !isPhoneSelected() ? emailInput : phoneInput,
                  hint);
              return;
            }
            int errorCode = verifyError.getErrorCode();
            // -1 shows the generic verify error, and 1 marks the active field as invalid. Codes
            // 401 to 403 always mark the phone field, even on the email page; any other code shows
            // nothing.
            switch (errorCode) {
              case -1:
                LoginHelper.showVerifyError(ActivitySignUp.this, verifyError);
                break;
              case 1:
                if (isPhoneSelected()) {
                  hint = getResources().getString(R.string.tip_phone_invalid);
                  LoginHelper.showInputError(
                          ActivitySignUp.this, phoneInput, hint);
                } else {
                  hint = getResources().getString(R.string.tip_email_invalid);
                  LoginHelper.showInputError(
                          ActivitySignUp.this, emailInput, hint);
                }
                break;
              case 401:
                hint = getResources().getString(R.string.tip_phone_error_401);
                LoginHelper.showInputError(
                        ActivitySignUp.this, phoneInput, hint);
                break;
              case 402:
                hint = getResources().getString(R.string.tip_phone_error_402);
                LoginHelper.showInputError(
                        ActivitySignUp.this, phoneInput, hint);
                break;
              case 403:
                hint = getResources().getString(R.string.tip_phone_error_403);
                LoginHelper.showInputError(
                        ActivitySignUp.this, phoneInput, hint);
                break;
            }
          }
        });
  }

  /**
   * The request must be Serializable; it comes back through getSerializableExtra as pullNewUser.
   */
  public static void startWithUser(Activity activity, RegisterRequest request) {
    Intent intent = new Intent(activity, ActivitySignUp.class);
    intent.putExtra(EXTRA_SIGN_UP_PULL_NEW_USER, request);
    activity.startActivity(intent);
    LoginHelper.overrideForwardTransition(activity);
  }

  /**
   * nextAction is used as the request code, so the caller receives this screen's result under it.
   */
  public static void startForResult(Activity activity, int nextAction) {
    Intent intent = new Intent(activity, ActivitySignUp.class);
    activity.startActivityForResult(intent, nextAction);
    LoginHelper.overrideForwardTransition(activity);
  }

  /**
   * Adds only FLAG_ACTIVITY_FORWARD_RESULT, so any result this screen sets goes to the caller's
   * own result target.
   */
  public static void startClearTop(Activity activity) {
    Intent intent = new Intent(activity, ActivitySignUp.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    activity.startActivity(intent);
    LoginHelper.overrideForwardTransition(activity);
  }
}

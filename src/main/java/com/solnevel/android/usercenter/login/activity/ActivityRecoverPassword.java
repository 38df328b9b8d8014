/*
 * Runs the first step of password recovery or change: it gets a phone number or email, asks the
 * server through BaseLoginPresenter.verifyContact whether an account uses it, then opens
 * ActivityOtpVerification. The OTP mode is 3 for a reset and 10 for a change. In reset mode the
 * user can switch between the phone and email pages, and one of them may be prefilled from a
 * packed address extra. In change mode the switch links are hidden and the view switcher is
 * rebuilt to hold only the page for the given contact type. The presenter is created in onCreate
 * and disposed in onDestroy.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.lottery.R;

import app.helper.DialogHelper;
import app.login.LoginHelper;
import app.login.service.BaseLoginPresenter;
import app.login.service.ResultCallback;
import app.util.AppUtils;

/**
 * 1. If it is forget password, the user will provide their phone number/email. 2. If it is change
 * password, only the phone or email page of the given contact type is shown.
 */
public class ActivityRecoverPassword extends ActivityBaseSwitchPhoneEmail {
  /**
   * Intent extra keys; they are written in start() and read in onCreate.
   */
  private static final String EXTRA_RECOVER_PASSWORD_CONTACT_TYPE =
      "com.solnevel.android.usercenter.login.activity.ActivityRecoverPassword.EXTRA_RECOVER_PASSWORD_CONTACT_TYPE";
  private static final String EXTRA_RECOVER_PASSWORD_ADDRESS =
      "com.solnevel.android.usercenter.login.activity.ActivityRecoverPassword.EXTRA_RECOVER_PASSWORD_ADDRESS";
  private static final String EXTRA_RECOVER_IS_CHANGE_PWD =
      "com.solnevel.android.usercenter.login.activity.ActivityRecoverPassword.EXTRA_RECOVER_IS_CHANGE_PWD";

  /**
   * Set before super.onCreate and read by setupTitle, submit and the verify callback to pick the
   * reset or change behavior.
   */
  private boolean isChangePwd;
  /**
   * 1 means phone and 2 means email; it defaults to 0 when the extra is absent, and 0 matches
   * neither branch anywhere in this class.
   */
  private int contactType;
  /**
   * For a phone contact this is packed as countryId|code|phoneCode|phone; for an email contact it
   * is the email itself.
   */
  private String address;
  private BaseLoginPresenter presenter;

  /**
   * In reset mode the builder follows the page currently shown; in change mode it follows
   * contactType. A null from either builder means the field was empty, so submitting stops there.
   */
  @Override
  public void submit() {
    Verify verifyCode = null;
    if (!isChangePwd) {
      if (isPhoneSelected()) {
        verifyCode = buildPhoneVerify();
        if (verifyCode == null) return;
      } else {
        verifyCode = buildEmailVerify();
        if (verifyCode == null) return;
      }
    } else if (contactType == 1) {
      verifyCode = buildPhoneVerify();
      if (verifyCode == null) return;
    } else if (contactType == 2) {
      verifyCode = buildEmailVerify();
      if (verifyCode == null) return;
    }

    // The keyboard is hidden and the loading dialog shown before the async call; both callbacks
    // dismiss the dialog first.
    AppUtils.hideKeyboard(this);
    showLoadingDialog();
    presenter.verifyContact(
            verifyCode,
        new ResultCallback() {
          @Override
          public void onSuccess(Object result) {
            hideLoadingDialog();
            // A null result only dismisses the dialog. Otherwise verified=true means the contact
            // belongs to an account, and the flow moves on to OTP.
            if (result == null) return;
            CheckContact data = (CheckContact) result;
            boolean verified = data.getVerified();
            if (verified) {
              if (!isChangePwd) {
                // Reset path: OTP mode 3, with contact type 1 or 2 and the address taken from
                // whichever page is showing.
                ActivityOtpVerification.startClearTop(
                    ActivityRecoverPassword.this,
                    3,
                    (isPhoneSelected() ? 1 : 2),
                    (isPhoneSelected() ? getFullPhoneText() : getEmailText()));
              } else {
                // Change path: these locals shadow the fields; they copy contactType, or stay 0
                // and "" when contactType is neither 1 nor 2.
                String address = "";
                int contactType = 0;
                if (ActivityRecoverPassword.this.contactType == 1) {
                  contactType = 1;
                  address = getFullPhoneText();
                } else if (ActivityRecoverPassword.this.contactType == 2) {
                  contactType = 2;
                  address = getEmailText();
                }
                ActivityOtpVerification.startClearTop(
                    ActivityRecoverPassword.this, 10,
                    contactType, address);
              }
            } else {
              // An unknown contact gets an inline hint when an agent is on the email page; every
              // other case gets a dialog whose positive button opens sign-up and whose negative
              // button has no listener.
              if (isAgent && modeSwitcher.getCurrentView() == emailPage) {
                String errorHint = getResources().getString(R.string.dealer_tips_no_user);
                LoginHelper.showInputError(
                        ActivityRecoverPassword.this, emailInput, errorHint);
              } else {
                DialogHelper.showDialog(
                        ActivityRecoverPassword.this,
                    true,
                    getResources().getString(R.string.tip_sign_up),
                    getResources().getString(R.string.tip_no_user),
                    getResources().getString(R.string.sign_up),
                    getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which) {
                        ActivitySignUp.startClearTop(ActivityRecoverPassword.this);
                      }
                    },
                    null);
              }
            }
          }

          @Override
          public void onError(VerifyError verifyError) {
            hideLoadingDialog();
            AppUtils.toggleKeyboard(ActivityRecoverPassword.this);
            // The field of the current page gets focus back so the user can correct it.
            if (isPhoneSelected()) phoneInput.focusEditText();
            else emailInput.focusEditText();
            String hint;
            if (verifyError == null) {
              hint =
                  getResources().getString(R.string.tip_network_unexpected_error);
              LoginHelper.showInputError(
                  ActivityRecoverPassword.this,
                  !isPhoneSelected() ? emailInput : phoneInput,
                  hint);
              return;
            }
            int errorCode = verifyError.getErrorCode();
            // Error code 1 adds an invalid-phone or invalid-email hint on the active field;
            // showVerifyError still runs afterward for every non-null error, code 1 included.
            if (errorCode == 1) {
              hint =
                  isPhoneSelected()
                      ? getResources().getString(R.string.tip_phone_invalid)
                      : getResources().getString(R.string.tip_email_invalid);
              LoginHelper.showInputError(
                  ActivityRecoverPassword.this,
                  !isPhoneSelected() ? emailInput : phoneInput,
                  hint);
            }
            LoginHelper.showVerifyError(ActivityRecoverPassword.this, verifyError);
          }
        });
  }

  @Override
  public void setupHints() {
    phoneSwitchLink.setText(getResources().getString(R.string.recover_password_phone));
    emailSwitchLink.setText(getResources().getString(R.string.recover_password_email));
  }

  @Override
  public void setupTitle() {
    // Title text follows isChangePwd, which is why that flag is read before super.onCreate.
    if (isChangePwd) titleText.setText(getResources().getString(R.string.change_password_title));
    else titleText.setText(getResources().getString(R.string.reset_password_title));
    if (!AppUtils.isChineseLocale()) {
      titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
    }
  }

  @Override
  public void finish() {
    AppUtils.hideKeyboard(this);
    super.finish();
    LoginHelper.overrideFinishTransition(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Read before super.onCreate so the flag is already set if the base class calls setupTitle
    // during its own onCreate.
    isChangePwd = this.getIntent().getBooleanExtra(EXTRA_RECOVER_IS_CHANGE_PWD, false);
    super.onCreate(savedInstanceState);
    presenter = new BaseLoginPresenter();
    contactType = this.getIntent().getIntExtra(EXTRA_RECOVER_PASSWORD_CONTACT_TYPE, 0);
    address = this.getIntent().getStringExtra(EXTRA_RECOVER_PASSWORD_ADDRESS);
    if (isChangePwd) {
      phoneSwitchLink.setVisibility(View.GONE);
      emailSwitchLink.setVisibility(View.GONE);
      // paging view
      modeSwitcher.removeAllViews();
      View otpPage = new View(this);
      if (contactType == 1) {
        modeSwitcher = (LoginHelper.setupViewSwitcher(this, phonePage, otpPage, R.id.view_switcher));
      } else if (contactType == 2) {
        modeSwitcher = (LoginHelper.setupViewSwitcher(this, emailPage, otpPage, R.id.view_switcher));
      }
    } else {
      if (contactType == 1) {
        // The packed phone address must have at least four parts and a numeric first part. For
        // example, 12|AB|+99|5551234 gives countryId 12, code AB, phoneCode +99 and phone 5551234;
        // anything else throws here.
        String[] items = address.split("\\|");
        int countryId = Integer.valueOf(items[0]);
        String code = items[1];
        String phoneCode = items[2];
        String phone = items[3];
        this.phoneInput.setText(phone);
        // setState(0) is called right after prefilling the field, on both the phone and email
        // paths.
        this.phoneInput.setState(0);
        this.countryCodeItem.updateCountry(countryId, code, phoneCode);
        this.countryCodeItem.setDisplayText(phoneCode, code);
      } else if (contactType == 2) {
        this.emailInput.setText(address);
        this.emailInput.setState(0);
        // The switcher is advanced so the prefilled email page is the one shown.
        this.modeSwitcher.showNext();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) presenter.dispose();
  }

  /**
   * Returns null (leaving the error display to requireNonEmptyField) when the phone field is
   * empty; otherwise builds a type-1 Verify with the country code id and phone.
   */
  private Verify buildPhoneVerify() {
    Verify verifyCode;
    verifyCode = new Verify();
    if (!LoginHelper.requireNonEmptyField(
        this, phoneInput, getPhoneText())) {
      return null;
    }
    verifyCode.setContactType(1);
    verifyCode.setCountryCodeId(getCountryCodeId());
    verifyCode.setPhone(getPhoneText());
    return verifyCode;
  }

  /**
   * Email counterpart: returns null on an empty email, otherwise builds a type-2 Verify holding
   * only the email.
   */
  private Verify buildEmailVerify() {
    Verify verifyCode;
    verifyCode = new Verify();
    if (!LoginHelper.requireNonEmpty(this, emailInput, getEmailText())) {
      return null;
    }
    verifyCode.setContactType(2);
    verifyCode.setEmail(getEmailText());
    return verifyCode;
  }

  /**
   * @param isChangePwd running status of this activity, if isChangePwd is true, that means the user
   *     want to change password, user need to check email or phone first, otherwise this is a
   *     ordinary forget password procedure.
   */
  public static void start(
      Activity context, int contactType, String address, boolean isChangePwd) {
    // The address must use the format onCreate expects for the contact type.
    // FLAG_ACTIVITY_FORWARD_RESULT hands the caller's result target on to this activity.
    Intent intent = new Intent(context, ActivityRecoverPassword.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    intent.putExtra(EXTRA_RECOVER_PASSWORD_CONTACT_TYPE, contactType);
    intent.putExtra(EXTRA_RECOVER_PASSWORD_ADDRESS, address);
    intent.putExtra(EXTRA_RECOVER_IS_CHANGE_PWD, isChangePwd);
    context.startActivity(intent);
    LoginHelper.overrideForwardTransition(context);
  }
}

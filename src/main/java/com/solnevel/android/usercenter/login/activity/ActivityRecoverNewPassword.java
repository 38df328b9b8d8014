/*
 * Runs the last step of a password reset or change, where the user sets the new password. The
 * screen reuses the base password layout: a view switcher holds the password page and a blank
 * placeholder view. The Verify object that start() puts in the intent gets the typed password and
 * is posted through PasswordPresenter. On success, the returned Token is passed to
 * presenter.onLoginSuccess and a login broadcast is sent. The change/reset flag only picks the
 * title text, and the presenter lives from onCreate until onDestroy.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.lottery.R;

import app.login.LoginHelper;
import app.login.service.PasswordPresenter;
import app.login.service.ResultCallback;
import app.util.AppUtils;

public class ActivityRecoverNewPassword extends ActivityBaseLoginPassword {
  private TextView titleView;
  private ConstraintLayout contentLayout;
  /**
   * Read from the intent in onCreate, defaulting to false; its only use is choosing between the
   * change and reset titles.
   */
  private boolean isChangePassword;

  private PasswordPresenter presenter;
  private static final String EXTRA_CHANGE_PASSWORD_VERIFY =
      "com.solnevel.android.usercenter.login.activity.ActivityRecoverNewPassword.EXTRA_CHANGE_PASSWORD_VERIFY";
  private static final String EXTRA_IS_CHANGE_PASSWORD =
      "com.solnevel.android.usercenter.login.activity.ActivityRecoverNewPassword.EXTRA_IS_CHANGE_PASSWORD";

  /**
   * The code argument is not read here; the new password always comes from passwordInput, and a
   * failed validatePassword check stops before any request is made.
   */
  @Override
  public void submitVerification(String code) {
    // validate password
    if (!LoginHelper.validatePassword(this, passwordInput, passwordInput.getText(), true)) return;
    // Present only when the activity was launched through start(); if the extra is missing,
    // submitting does nothing (no dialog, no request).
    Verify verify = (Verify) this.getIntent().getSerializableExtra(EXTRA_CHANGE_PASSWORD_VERIFY);
    if (verify != null) {
      showLoadingDialog();
      // The password is added to the same Verify object that start() carried over, so the posted
      // request holds those fields plus the new password.
      verify.setPassword(passwordInput.getText());
      presenter.postPassword2(
          verify,
          new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
              hideLoadingDialog();
              // A null result only dismisses the loading dialog; any non-null result must be a
              // Token, or this cast throws ClassCastException.
              if (result == null) return;
              Token token = (Token) result;
              presenter.onLoginSuccess(ActivityRecoverNewPassword.this, token, false);
              sendLoginBroadcast();
            }

            @Override
            public void onError(VerifyError verifyError) {
              hideLoadingDialog();
              // Brings the keyboard back and refocuses the field so the user can retype after a
              // failure.
              AppUtils.toggleKeyboard(ActivityRecoverNewPassword.this);
              passwordInput.focusEditText();
              String hint;
              // A null error means there are no structured error details, so the generic network
              // hint is shown on the password field.
              if (verifyError == null) {
                hint = getResources().getString(R.string.tip_network_unexpected_error);
                LoginHelper.showInputError(ActivityRecoverNewPassword.this, passwordInput, hint);
                return;
              }
              int errorCode = verifyError.getErrorCode();
              // Only error code 1 produces a message; any other code just closes the dialog and
              // refocuses the field.
              switch (errorCode) {
                case 1:
                  hint = getResources().getString(R.string.tip_password_invalid);
                  LoginHelper.showInputError(
                      ActivityRecoverNewPassword.this, passwordInput, hint);
                  break;
              }
            }
          });
    }
  }

  @Override
  public void finish() {
    // The keyboard is hidden before super.finish(), and the exit transition is overridden right
    // after it.
    AppUtils.hideKeyboard(this);
    super.finish();
    LoginHelper.overrideNextTransition(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recover_new_password);
    isChangePassword = this.getIntent().getBooleanExtra(EXTRA_IS_CHANGE_PASSWORD, false);
    contentLayout = (ConstraintLayout) findViewById(R.id.layout_root);
    // Tapping empty space in the root layout hides the keyboard; returning false leaves the touch
    // unconsumed, so normal handling continues.
    contentLayout.setOnTouchListener(
        new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            hideKeyboard();
            return false;
          }
        });
    // A blank View fills the second slot that setupViewSwitcher takes, because this screen only
    // needs the password page.
    View verificationPage = new View(this);
    viewSwitcher =
        LoginHelper.setupViewSwitcher(this, passwordLayout, verificationPage, R.id.view_switcher);
    // Only the left link of the base layout is used on this screen (with the confirm-password
    // text); the right and center links are hidden.
    rightLinkView.setVisibility(View.GONE);
    centerLinkView.setVisibility(View.GONE);
    titleView = findViewById(R.id.tv_title);
    if (isChangePassword) {
      titleView.setText(getResources().getString(R.string.change_password_title));
    } else {
      titleView.setText(getResources().getString(R.string.reset_password_title));
    }
    // Outside Chinese locales the title is set to a fixed 30dp.
    if (!AppUtils.isChineseLocale()) {
      titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
    }
    inputHintView.setText(getResources().getString(R.string.verification_tip_set_password));
    leftLinkView.setText(getResources().getString(R.string.diff_password_confirm));
    passwordInput.setHint(getResources().getString(R.string.tip_validation_password));
    passwordInput.setInputType(InputType.TYPE_CLASS_PHONE);
    presenter = new PasswordPresenter();
    focusInput();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (presenter != null) presenter.dispose();
  }

  @Override
  public void onRetryRequested() {}

  /**
   * Launches the screen with the Verify object (read back through getSerializableExtra) and the
   * change flag. FLAG_ACTIVITY_FORWARD_RESULT passes the caller's pending result target on to this
   * activity.
   */
  public static void start(Activity activity, Verify verifyCode, boolean isChangePassword) {
    Intent intent = new Intent(activity, ActivityRecoverNewPassword.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    intent.putExtra(EXTRA_CHANGE_PASSWORD_VERIFY, verifyCode);
    intent.putExtra(EXTRA_IS_CHANGE_PASSWORD, isChangePassword);
    activity.startActivity(intent);
    LoginHelper.overrideBackTransition(activity);
  }
}

/*
 * Password login screen for a known contact, which can open on either the password or the code
 * layout depending on isOtpLogin. showPasswordStep starts the countdown and requests a code the
 * first time the code layout is current. It is called from onResume and after every switch click,
 * so a screen that opens on codes sends a code when it first resumes. Tapping switch user opens
 * the starter screen with request code 11.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.login.LoginHelper;
import app.util.AppUtils;

import com.solnevel.lottery.R;

public class ActivityLoginPassword extends ActivityBaseLoginPassword
{
    private TextView              titleView;
    private TextView              switchUserView;
    private ConstraintLayout      rootLayout;
    /**
     * While true, the next time showPasswordStep finds the code layout current it starts the
     * countdown and resends a code; after that it does nothing.
     */
    private boolean focusPending = true;

    public static void start(Activity activity,
                             int contactType,
                             String contactAddress,
                             boolean otpLogin)
    {
        Intent intent = new Intent(activity, ActivityLoginPassword.class);
        // The result is forwarded past the caller to whoever started it. Both the start and finish
        // transitions use overrideBackTransition.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_ADDRESS", contactAddress);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_CONTACT_TYPE", contactType);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_IS_OTP_LOGIN", otpLogin);
        activity.startActivity(intent);
        LoginHelper.overrideBackTransition(activity);
    }

    private void showPasswordStep()
    {
        // Clearing focusPending before starting means later resumes or switches do not request
        // another code.
        if (viewSwitcher.getCurrentView() == otpLayout && focusPending)
        {
            focusPending = false;
            countdownTimer.startCountdown();
            resendCode();
        }
    }

    @Override
    public void submitVerification(String password)
    {
        if (!LoginHelper.validatePassword(this, passwordInput, password, false))
        {
            return;
        }

        // Any submit that passes validation hides the keyboard, whichever layout is showing.
        AppUtils.hideKeyboard(this);
        super.submitVerification(password);
    }

    @Override
    public void onRetryRequested()
    {
        // Flips the layout; 500ms later it focuses the code input and starts the countdown with a
        // resend only if none is running. focusPending is not changed here.
        viewSwitcher.showNext();

        authCodeInput.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                authCodeInput.requestFocus();
                if (!countdownTimer.isCounting())
                {
                    countdownTimer.startCountdown();
                    resendCode();
                }
            }
        }, 500);
    }

    @Override
    public void finish()
    {
        AppUtils.hideKeyboard(this);
        super.finish();
        LoginHelper.overrideBackTransition(this);
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.switch_to_password_text || id == R.id.switch_to_otp_text)
        {
            viewSwitcher.showNext();
            // The order matters: showNext first, so that showPasswordStep checks the newly shown
            // layout, and then focusInput.
            showPasswordStep();
            focusInput();
        }
        else if (id == R.id.switch_user_text)
        {
            ActivityLoginStarter.startSwitchUser(this, 11);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);

        rootLayout = findViewById(R.id.root_layout);
        rootLayout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                hideKeyboard();
                return false;
            }
        });

        titleView = findViewById(R.id.title_text);
        titleView.setText(getResources().getString(R.string.login_password_title));

        switchUserView = findViewById(R.id.switch_user_text);
        switchUserView.setVisibility(View.VISIBLE);
        switchUserView.setOnClickListener(this);

        // When isOtpLogin is true, the code layout is passed first and the password layout second;
        // when it is false, the order is reversed.
        viewSwitcher = LoginHelper.setupViewSwitcher(this,
                isOtpLogin ? otpLayout : passwordLayout,
                isOtpLogin ? passwordLayout : otpLayout,
                R.id.password_view_switcher);

        // Contact type 1 uses the "+accountId display" form; other types use the raw address. Both
        // the hint and contact views get the same text.
        if (contactType == 1)
        {
            inputHintView.setText("+" + accountId + " " + contactDisplay);
            contactView.setText("+" + accountId + " " + contactDisplay);
        }
        else
        {
            inputHintView.setText(contactAddress);
            contactView.setText(contactAddress);
        }

        focusInput();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // On the first resume with the code layout showing, this triggers the code request;
        // focusPending stops later resumes from repeating it.
        showPasswordStep();
    }
}

/*
 * Screen for a returning user that shows their avatar and contact, then logs them in with either a
 * password or a one-time code. Both modes live in the inherited password and OTP layouts, and the
 * view switcher flips between them. init hides the inherited contact views, builds the switcher
 * and pins it below the user info block. focusPending makes sure the countdown and the code
 * request are triggered only on the first arrival at the code screen. Tapping switch user opens
 * the starter screen with request code 222, and an OK result for that code closes this screen.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.solnevel.android.uikit.CircleImageView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import app.image.ImageLoader;
import app.login.LoginHelper;
import app.image.transform.CircleCropTransformation;
import app.util.AppUtils;

public class ActivityLoginIdentity extends ActivityBaseLoginPassword
{
    private CircleImageView avatarView;
    private TextView        contactView2;
    private TextView        switchUserView;
    private ConstraintLayout rootLayout;
    private ConstraintLayout contentLayout;
    private Toolbar          toolbar;
    private String           avatarUrl;
    /**
     * Stays true until the code screen has been reached once, either by a switch click or by
     * onRetryRequested. After that, switching back to codes no longer restarts the countdown or
     * requests another code.
     */
    private boolean          focusPending = true;

    /**
     * The result comes back to the caller under requestCode. The extras use the base class keys;
     * the starter's saved-login path calls this.
     */
    public static void startForResult(Activity activity,
                                      int contactType,
                                      String contactAddress,
                                      String avatar,
                                      int requestCode)
    {
        Intent intent = new Intent(activity, ActivityLoginIdentity.class);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_ADDRESS", contactAddress);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_CONTACT_TYPE", contactType);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_AVATAR", avatar);
        activity.startActivityForResult(intent, requestCode);
        LoginHelper.overrideForwardTransition(activity);
    }

    public static void start(Activity activity,
                             int contactType,
                             String contactAddress,
                             String avatar)
    {
        Intent intent = new Intent(activity, ActivityLoginIdentity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes this screen's result on to the activity that started
        // the caller, so start uses plain startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_ADDRESS", contactAddress);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_CONTACT_TYPE", contactType);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_AVATAR", avatar);
        activity.startActivity(intent);
        LoginHelper.overrideForwardTransition(activity);
    }

    private void init()
    {
        avatarUrl = getIntent().getStringExtra("com.solnevel.android.usercenter.login.activity.ActivityBaseLoginPassword.EXTRA_BASE_LOGIN_PASSWORD_AVATAR");

        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavIcon(ContextCompat.getDrawable(this, R.drawable.ic_back));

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

        contentLayout = findViewById(R.id.user_info_layout);
        avatarView = findViewById(R.id.avatar_image);
        // A null or empty avatar URL shows the default drawable, which is also the loader's
        // placeholder and error image.
        if (TextUtils.isEmpty(avatarUrl))
        {
            avatarView.setImageResource(R.drawable.default_avatar);
        }
        else
        {
            ImageLoader.with(this)
                    .fromUrl(avatarUrl)
                    .overrideSizeDp(84, 84)
                    .keepGifSuffix()
                    .transform(new CircleCropTransformation())
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(avatarView);
        }

        contactView2 = findViewById(R.id.contact_text);
        // Contact type 1 is shown as "+" + accountId + " " + contactDisplay; for example,
        // accountId "44" and display "7000" give "+44 7000". Any other type shows the raw address.
        if (contactType == 1)
        {
            contactView2.setText("+" + accountId + " " + contactDisplay);
        }
        else
        {
            contactView2.setText(contactAddress);
        }

        switchUserView = findViewById(R.id.switch_user_text);
        switchUserView.setVisibility(View.VISIBLE);
        switchUserView.setOnClickListener(this);

        // The contact is already shown in contact_text, so the inherited hint and contact views
        // are hidden.
        inputHintView.setVisibility(View.GONE);
        contactView.setVisibility(View.GONE);

        // clone copies the root's current constraints, so applyTo changes only the switcher's top
        // link, which is set 20dp below the user info block.
        viewSwitcher = LoginHelper.setupViewSwitcher(this, passwordLayout, otpLayout, R.id.identity_view_switcher);
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(viewSwitcher.getId(),
                ConstraintSet.TOP,
                contentLayout.getId(),
                ConstraintSet.BOTTOM,
                AppUtils.dpToPx(this, 20.0F));
        constraintSet.applyTo(rootLayout);

        ConstraintSet constraintSet2 = new ConstraintSet();
        constraintSet2.clone(otpLayout);
        // The second argument 0 is ConstraintSet.PARENT_ID, so the countdown and resend views are
        // centred across the OTP layout.
        constraintSet2.centerHorizontally(countdownView.getId(), 0);
        constraintSet2.centerHorizontally(resendOtpView.getId(), 0);
        constraintSet2.applyTo(otpLayout);

        focusInput();
    }

    @Override
    public void submitVerification(String password)
    {
        // Invalid input returns early, so the base class submit never runs.
        if (!LoginHelper.validatePassword(this, passwordInput, password, false))
        {
            return;
        }

        // The keyboard is hidden only when the code layout is showing; on the password layout it
        // stays open.
        if (viewSwitcher.getCurrentView() == otpLayout)
        {
            //close keyboard when verification code input
            AppUtils.hideKeyboard(this);
        }
        super.submitVerification(password);
    }

    @Override
    public void onRetryRequested()
    {
        // Flips to the other layout. The 500ms delay lets the switch finish before the code input
        // takes focus. The isCounting check stops a second code request while a countdown is
        // already running.
        viewSwitcher.showNext();
        focusPending = false;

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
        // The transition is overridden after super.finish so the custom exit animation replaces
        // the default one.
        super.finish();
        LoginHelper.overrideFinishTransition(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                // 222 is the switch-user request code sent in onClick; an OK result from the
                // starter screen closes this one too.
                case 222:
                    finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        // super.onClick runs first so the base class handles its own views before the switch and
        // user buttons are checked here.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.switch_to_password_text || id == R.id.switch_to_otp_text)
        {
            viewSwitcher.showNext();
            focusInput();
            // focusInput runs after showNext so it sees the new current view. On the first arrival
            // at the code layout only, focus is deferred 500ms and a code is requested with the
            // countdown running.
            if (viewSwitcher.getCurrentView() == otpLayout && focusPending)
            {
                authCodeInput.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        authCodeInput.requestFocus();
                    }
                }, 500);

                focusPending = false;
                countdownTimer.startCountdown();
                resendCode();
            }
        }
        else if (id == R.id.switch_user_text)
        {
            ActivityLoginStarter.startSwitchUser(this, 222);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout has to be set before init, because init looks up its views.
        setContentView(R.layout.activity_login_identity);
        init();
    }
}

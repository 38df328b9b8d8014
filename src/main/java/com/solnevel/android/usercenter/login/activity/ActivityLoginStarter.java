/*
 * Login entry screen that offers the login and sign-up screens plus Facebook, Google and WeChat
 * login. Unless it was opened to switch user, it may go straight to the identity screen for a
 * remembered contact. Each social flow sends a SocialLoginRequest (type 1, 2 or 3) through
 * SocialLoginPresenter.socialLogin2. handleSocialToken then sends new users to verification, logs
 * in users who have a contact with status 1, and sends everyone else to verification with a token.
 * requestCode (extra, default 10) is given to each child screen; an OK result for it, or a
 * logged-in account after any non-OK result, sets RESULT_OK and finishes. WeChat replies arrive as
 * EventBus events, and Google goes through googleCallback and request code 9001.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.core.app.SocialSdkHelper;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialLoginRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialToken;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.restfulapi.usercenter.model.login.WXlogin;
import com.solnevel.android.usercenter.login.view.UserPointMsgBox;
import com.solnevel.lottery.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import account.AccountManager;
import app.helper2.MembershipUtils;
import logging.Logger;
import app.login.LoginHelper;
import app.login.service.GoogleSignInHelper;
import app.login.service.ResultCallback;
import app.login.service.SocialLoginPresenter;
import app.services.MobileServiceAvailability;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ActivityLoginStarter extends BaseActivity implements View.OnClickListener
{
    private SocialLoginPresenter loginPresenter;
    private TextView loginButton;
    private TextView signUpButton;
    private TextView facebookButton;
    private TextView googleButton;
    private TextView wechatButton;
    private UserPointMsgBox pointMsgBox;

    private CallbackManager facebookCallbackManager;

    @Override
    public boolean isDelayedAdEnabled()
    {
        // Returns false, which turns the base activity's delayed-ad option off for this screen.
        return false;
    }

    /**
     * Defaults to 10 and is replaced in init by the request-code extra. It is handed to every
     * child screen and matched in onActivityResult to pass their OK result on.
     */
    private int requestCode = 10;
    /**
     * Set from the switch-user extra in init; when true, resumeSavedLogin does nothing, so the
     * user sees the login options.
     */
    private boolean switchUser;

    private void resumeSavedLogin()
    {
        //skip when switching user
        if (switchUser)
        {
            return;
        }

        String contactAddress = LoginHelper.getLoginAddress(this);
        int contactType = LoginHelper.getLoginContactType(this);
        String avatar = LoginHelper.getLoginAvatar(this);
        // A saved login needs a nonzero contact type and a non-empty address; with both present,
        // the identity screen opens for result and this screen closes at once.
        if (contactType != 0 && !TextUtils.isEmpty(contactAddress))
        {
            ActivityLoginIdentity.startForResult(this, contactType, contactAddress, avatar, requestCode);
            finish();
        }
    }

    private void loginWithFacebook()
    {
        // A new CallbackManager is created on each tap; onActivityResult forwards results to it
        // once it exists, which is how the library reaches the callbacks below.
        facebookCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>()
        {
            @Override
            public void onError(FacebookException e)
            {
                Logger.log("Facebook onError: exception %s", e.toString());
                e.printStackTrace();
                LoginHelper.showInputError(ActivityLoginStarter.this, facebookButton, getResources().getString(R.string.login_failed));
            }

            @Override
            public void onSuccess(LoginResult loginResult)
            {
                Logger.log("Facebook registerCallback onSuccess: ");
                // The loading dialog stays up until socialLogin2 reports back, and both of its
                // branches hide it.
                showLoadingDialog();

                String token = loginResult.getAccessToken().getToken();
                // Social type 1 marks the Facebook access token in the request.
                SocialLoginRequest loginRequest = new SocialLoginRequest(token, Integer.valueOf(1));
                loginPresenter.socialLogin2(loginRequest, new ResultCallback()
                {
                    @Override
                    public void onError(VerifyError verifyError)
                    {
                        Logger.log("Facebook onFailure: verifyError = %s", verifyError);

                        hideLoadingDialog();
                        LoginHelper.showInputError(ActivityLoginStarter.this, facebookButton, getResources().getString(R.string.login_failed));
                    }

                    @Override
                    public void onSuccess(Object object)
                    {
                        hideLoadingDialog();
                        if (object == null)
                        {
                            Logger.log("Facebook onSuccess: object = null");
                            LoginHelper.showInputError(ActivityLoginStarter.this, facebookButton, getResources().getString(R.string.login_no_result));
                            return;
                        }
                        else
                        {
                            Logger.log("Facebook onSuccess: ");
                            SocialToken oauthToken = (SocialToken) object;
                            handleSocialToken(1, token, oauthToken);
                        }
                    }
                });
            }

            @Override
            public void onCancel()
            {
                Logger.log("Facebook onCancel: ");
            }
        });

        // Logging out first clears any cached Facebook session, so the login is performed again
        // with the public_profile and email permissions.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    private void loginWithWechat(WXlogin wxLogin)
    {
        showLoadingDialog();
        // A denied or cancelled auth hides the dialog and returns with no error shown.
        if (wxLogin.getErrCode() == BaseResp.ErrCode.ERR_AUTH_DENIED || wxLogin.getErrCode() == BaseResp.ErrCode.ERR_USER_CANCEL)
        {
            hideLoadingDialog();
            return;
        }

        // The WeChat auth code is sent as the token with social type 3.
        final String token = wxLogin.getCode();
        SocialLoginRequest loginRequest = new SocialLoginRequest();
        loginRequest.setToken(token);
        loginRequest.setSocialType(3);
        loginPresenter.socialLogin2(loginRequest, new ResultCallback()
        {
            @Override
            public void onError(VerifyError verifyError)
            {
                Logger.log("Wechat onFailure: verifyError = %s", verifyError);

                hideLoadingDialog();
                LoginHelper.showInputError(ActivityLoginStarter.this, facebookButton, getResources().getString(R.string.login_failed));
            }

            @Override
            public void onSuccess(Object object)
            {
                hideLoadingDialog();
                if (object == null)
                {
                    Logger.log("Wechat onSuccess: object = null");
                    LoginHelper.showInputError(ActivityLoginStarter.this, facebookButton, getResources().getString(R.string.login_no_result));
                    return;
                }
                Logger.log("Wechat onSuccess: ");
                SocialToken oauthToken = (SocialToken) object;
                handleSocialToken(3, token, oauthToken);
            }
        });
    }

    private void handleSocialToken(int socialType, String token, SocialToken oauthToken)
    {
        // A null token or a null new-user flag returns without navigating; the dialog has already
        // been hidden by the caller.
        if (oauthToken == null || oauthToken.isNewUser() == null)
        {
            return;
        }

        if (oauthToken.isNewUser())
        {
            // New users go to verification with the social type and token, and the result comes
            // back under requestCode.
            ActivityVerify.startWithSocialAccess(this, socialType, token, true, requestCode);
        }
        else
        {
            if (oauthToken.getUser() == null)
            {
                return;
            }
            List<User.VerifyContact> verifyContacts = oauthToken.getUser().getVerifyContacts();
            if (verifyContacts != null && verifyContacts.size() > 0)
            {
                // The first contact whose status is 1 completes the login here: the login cache is
                // cleared, the presenter records the success, RESULT_OK is set and the screen
                // closes.
                for (User.VerifyContact verifyContact : verifyContacts)
                {
                    if (verifyContact.getStatus().intValue() == 1)
                    {
                        LoginHelper.clearLoginCache(this);
                        loginPresenter.onLoginSuccess(this, oauthToken, true);
                        setResult(Activity.RESULT_OK);
                        finish();
                        return;
                    }
                }
            }

            // With no contact at status 1 (or none at all), the tokens and user are packed into a
            // Token and verification opens with it.
            Token newToken = new Token();
            newToken.setAccessToken(oauthToken.getAccessToken());
            newToken.setRefreshToken(oauthToken.getRefreshToken());
            newToken.setUser(oauthToken.getUser());
            ActivityVerify.startWithToken(this, newToken, false, requestCode);
        }
    }

    public static void start(Context context)
    {
        // Both the channel and the unique id default to 0.
        startWithChannel(context, 0);
    }

    public static void startWithChannel(Context context, int channel)
    {
        startWithChannelAndUniqueId(context, channel, 0);
    }

    public static void startWithChannelAndUniqueId(Context context, int channel, int uniqueId)
    {
        Intent intent = new Intent(context, ActivityLoginStarter.class);
        // In init, these extras are handed to LoginHelper.setCurrentTab and setCurrentStep.
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_CHANNEL", channel);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_UNIQUE_ID", uniqueId);
        context.startActivity(intent);

        // The forward transition is overridden only when the context is an Activity; other
        // contexts just start the screen.
        if (context instanceof Activity)
        {
            LoginHelper.overrideForwardTransition((Activity) context);
        }
    }

    public static void startSwitchUser(Activity activity, int requestCode)
    {
        Intent intent = new Intent(activity, ActivityLoginStarter.class);
        // The code is stored as an extra as well, so this screen hands the same code to its
        // children and answers the caller under it.
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_REQUEST_CODE", requestCode);
        intent.putExtra("com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_SWITCH_USER", true);
        activity.startActivityForResult(intent, requestCode);
        LoginHelper.overrideForwardTransition(activity);
    }

    private void init()
    {
        requestCode = getIntent().getIntExtra("com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_REQUEST_CODE", 10);
        switchUser = getIntent().getBooleanExtra("com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_SWITCH_USER", false);

        LoginHelper.setCurrentTab(getIntent().getIntExtra("com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_CHANNEL", 0));
        LoginHelper.setCurrentStep(getIntent().getIntExtra("com.solnevel.android.usercenter.login.activity.ActivityLoginStarter.EXTRA_UNIQUE_ID", 0));

        loginButton = findViewById(R.id.login_button);
        signUpButton = findViewById(R.id.sign_up_button);

        facebookButton = findViewById(R.id.facebook_button);
        googleButton = findViewById(R.id.google_button);
        wechatButton = findViewById(R.id.wechat_button);

        // The Google button is hidden unless the service type is 1.
        if (MobileServiceAvailability.getInstance().getServiceType() != 1)
        {
            googleButton.setVisibility(View.GONE);
        }

        // The WeChat button is shown only when WeChat is installed.
        if (!MembershipUtils.isWeChatInstalled(this))
        {
            wechatButton.setVisibility(View.GONE);
        }
        else
        {
            wechatButton.setVisibility(View.VISIBLE);
        }

        pointMsgBox = findViewById(R.id.point_msg_box);
        // The point box is hidden when share info exists and shown when it is null.
        pointMsgBox.setVisibility(MembershipUtils.getShareInfo() != null ? View.GONE : View.VISIBLE);

        loginButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        googleButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
    }

    @Override
    public void finish()
    {
        super.finish();
        LoginHelper.overrideFinishTransition(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded to the Facebook manager first, once a Facebook login has
        // created it.
        if (facebookCallbackManager != null)
        {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK)
        {
            // 9001 is handled as the Google sign-in result. The helper processes the data, and its
            // listener was set to googleCallback when the button was tapped.
            if (requestCode == 9001)
            {
                showLoadingDialog();
                GoogleSignInHelper.getInstance().handleSignInResult(data);
            }
            else if (requestCode == this.requestCode)
            {
                setResult(RESULT_OK);
                finish();
            }
        }
        else
        {
            // On a non-OK result the dialog is hidden and a Google failure shows an error. If the
            // account is logged in anyway, for example after verification returned cancelled, the
            // result is still treated as success.
            hideLoadingDialog();
            if (requestCode == 9001)
            {
                LoginHelper.showInputError(this, googleButton, getResources().getString(R.string.login_failed));
            }
            if (AccountManager.getInstance().isLoggedIn())
            {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.login_button)
        {
            // Login and sign-up get requestCode so their OK result comes back here and is passed
            // on.
            ActivityLogin.start(this, requestCode);
        }
        else if (id == R.id.sign_up_button)
        {
            ActivitySignUp.startForResult(this, requestCode);
        }
        else if (id == R.id.facebook_button)
        {
            loginWithFacebook();
        }
        else if (id == R.id.google_button)
        {
            GoogleSignInHelper.getInstance().setListener(googleCallback);
            GoogleSignInHelper.getInstance().signIn(this);
        }
        else if (id == R.id.wechat_button)
        {
            // No callback is registered here; this screen handles WXlogin objects posted on
            // EventBus in onWxLoginEvent. The request is sent only when the API object is not
            // null.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            IWXAPI api = SocialSdkHelper.getWxApi();
            if (api != null) {
                api.sendReq(req);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_starter);

        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);

        // The presenter must exist before init and resumeSavedLogin, and it is disposed in
        // onDestroy.
        loginPresenter = new SocialLoginPresenter();

        init();
        // This runs after init because init reads the switch-user flag that resumeSavedLogin
        // checks.
        resumeSavedLogin();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (loginPresenter != null)
        {
            loginPresenter.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

    // Receives the Google sign-in token and exchanges it for a social login
    private GoogleSignInHelper.SignInListener googleCallback = new GoogleSignInHelper.SignInListener()
    {
        @Override
        public void onToken(String token)
        {
            // Social type 2 marks the Google token; the loading dialog was shown in
            // onActivityResult before the helper delivered it.
            SocialLoginRequest loginRequest = new SocialLoginRequest(token, Integer.valueOf(2));
            loginPresenter.socialLogin2(loginRequest, new ResultCallback()
            {
                @Override
                public void onError(VerifyError verifyError)
                {
                    Logger.log("Google onFailure: verifyError = %s", verifyError);

                    hideLoadingDialog();
                    LoginHelper.showInputError(ActivityLoginStarter.this, googleButton, getResources().getString(R.string.login_failed));
                }

                @Override
                public void onSuccess(Object object)
                {
                    Logger.log("Google onSuccess: object = %s", object);
                    hideLoadingDialog();
                    if (object == null)
                    {
                        LoginHelper.showInputError(ActivityLoginStarter.this, googleButton, getResources().getString(R.string.login_no_result));
                        return;
                    }
                    SocialToken oauthToken = (SocialToken) object;
                    handleSocialToken(2, token, oauthToken);
                }
            });
        }

        @Override
        public void onError(Throwable t)
        {
            // A Google helper error hides the dialog and shows the login-failed message on the
            // Google button.
            hideLoadingDialog();
            LoginHelper.showInputError(ActivityLoginStarter.this, googleButton, getResources().getString(R.string.login_failed));
        }
    };

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the dialogs and navigation in
     * loginWithWechat run on the UI thread; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginEvent(WXlogin wxLogin)
    {
        if (wxLogin == null)
        {
            return;
        }
        loginWithWechat(wxLogin);
    }
}

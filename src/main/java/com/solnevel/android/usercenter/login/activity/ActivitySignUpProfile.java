/*
 * Runs the last step of sign-up: the user fills two input fields, may pick and upload an avatar,
 * and then submits a RegisterRequest through RegisterPresenter. The request arrives in the
 * launching Intent, either as a plain register request or as a pull-new-user request whose scheme
 * is kept as a referral code, and isPullNewUser decides which of the two is filled, sent and read
 * back after success. A tap on the avatar or the change-photo link opens ChooseSinglePhotoActivity
 * for a result, onActivityResult passes the chosen path to uploadAvatar, and onAvatarUploaded
 * stores the avatarPath that the submit step later copies into the request. On success the token
 * goes to the presenter, login info is saved, the referral link is opened and a login broadcast is
 * sent.
 */
package com.solnevel.android.usercenter.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.uikit.CircleImageView;
import com.solnevel.android.usercenter.activity.ChooseSinglePhotoActivity;
import com.solnevel.android.usercenter.login.view.InputEditText;
import com.solnevel.android.usercenter.model.ChooseSinglePhoto;
import com.solnevel.lottery.R;

import app.image.ImageLoader;
import app.image.transform.CircleCropTransformation;

import app.login.LoginHelper;
import app.login.service.RegisterPresenter;
import app.login.service.ResultCallback;

import app.network.ApiClient;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.AppUtils;

import deeplink.DeepLinkRouter;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ActivitySignUpProfile extends ActivityBaseLogin implements View.OnClickListener {
    /**
     * These keys are written only by the two static start methods at the end of the class and read
     * in init; each start method sets the image extra and exactly one of the two request extras.
     */
    public static final String EXTRA_SIGN_UP_PROFILE_IMAGE = "com.solnevel.android.usercenter.login.activity.ActivitySignUpProfile.EXTRA_SIGN_UP_PROFILE_IMAGE";
    public static final String EXTRA_SIGN_UP_PROFILE_REGISTER_REQUEST = "com.solnevel.android.usercenter.login.activity.ActivitySignUpProfile.EXTRA_SIGN_UP_PROFILE_REGISTER_REQUEST";
    public static final String EXTRA_SIGN_UP_PROFILE_PULL_NEW_USER = "com.solnevel.android.usercenter.login.activity.ActivitySignUpProfile.EXTRA_SIGN_UP_PROFILE_PULL_NEW_USER";

    /**
     * Matched in onActivityResult to tell the photo chooser's result apart from any other result.
     */
    private static final int REQUEST_ACTIVITY_CHOOSE_PHOTO = 200;

    private RegisterPresenter registerService;

    /**
     * Shown as the avatar until an upload succeeds, and its URL is the chooser's preview while
     * avatarUrl is still empty.
     */
    private Image initialImage;

    /**
     * In a normal launch only one of these two is non-null, and init sets isPullNewUser from
     * whether pullNewUserRequest is present.
     */
    private RegisterRequest registerRequest;
    private RegisterRequest pullNewUserRequest;

    private ConstraintLayout rootLayout;
    private ConstraintLayout contentLayout;
    private CircleImageView avatarView;
    private TextView changePhotoButton;
    private TextView nameLabel;
    private TextView emailLabel;
    private InputEditText nameInput;
    private InputEditText emailInput;
    private TextView nextButton;

    /**
     * Set while the layout height test sees the keyboard, so the input reset in observeKeyboard
     * runs once per hide and not on every layout pass.
     */
    private boolean keyboardVisible;

    /**
     * avatarPath is what gets sent in the request, while avatarUrl is used only as the preview URL
     * for the chooser; both are set together by a successful upload.
     */
    private String avatarPath;
    private String avatarUrl;

    /**
     * Copied from the request's scheme in init, because onClick clears the scheme before sending;
     * the copy still lets the deep link open after registration succeeds.
     */
    private String referralCode;
    private boolean isPullNewUser;

    /**
     * Called from onCreate after setContentView, because every findViewById here needs the
     * inflated layout.
     */
    private void init() {
        registerRequest = (RegisterRequest) getIntent().getSerializableExtra(EXTRA_SIGN_UP_PROFILE_REGISTER_REQUEST);
        pullNewUserRequest = (RegisterRequest) getIntent().getSerializableExtra(EXTRA_SIGN_UP_PROFILE_PULL_NEW_USER);
        if (pullNewUserRequest != null) {
            isPullNewUser = true;
            referralCode = pullNewUserRequest.getScheme();
        }

        registerService = new RegisterPresenter();

        initialImage = (Image) getIntent().getSerializableExtra(EXTRA_SIGN_UP_PROFILE_IMAGE);

        rootLayout = findViewById(R.id.sign_up_profile_root);
        // Hides the keyboard on any touch of the root, and returning false leaves the event
        // unconsumed so children still get it.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtils.hideKeyboard(ActivitySignUpProfile.this);
                return false;
            }
        });

        contentLayout = findViewById(R.id.sign_up_profile_content);

        avatarView = findViewById(R.id.sign_up_profile_avatar);
        avatarView.setOnClickListener(this);
        // With an initial image, its path becomes the default avatarPath, so the request carries
        // it even if the user never uploads a new photo.
        if (initialImage != null) {
            avatarPath = initialImage.getPath();
            ImageLoader
                    .with(this)
                    .fromUrl(initialImage.getUrl())
                    .keepGifSuffix()
                    .overrideSizeDp(84, 84)
                    .transform(new CircleCropTransformation())
                    .error(R.drawable.default_avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.default_avatar);
        }

        changePhotoButton = findViewById(R.id.sign_up_profile_change_photo);
        changePhotoButton.setOnClickListener(this);

        // This branch reads registerRequest, so it expects a launch through
        // startWithRegisterRequest; it also hides the change-photo link, though the avatar itself
        // keeps its click listener.
        if (isAgent) {
            nameLabel = findViewById(R.id.sign_up_profile_agent_id);
            nameLabel.setText(registerRequest.getAgentId());
            nameLabel.setVisibility(View.VISIBLE);

            emailLabel = findViewById(R.id.sign_up_profile_agency);
            emailLabel.setText(registerRequest.getAgency());
            emailLabel.setVisibility(View.VISIBLE);

            changePhotoButton.setVisibility(View.GONE);
        }

        // The shared input form is inflated with no parent; setupViewSwitcher is what places it in
        // this screen under the given switcher id.
        View inputForm = getLayoutInflater().inflate(R.layout.layout_login_input_form, null, false);

        nameInput =
                LoginHelper.findAndShowInputField(inputForm, 0);

        emailInput =
                LoginHelper.findAndShowPasswordField(inputForm, 3);

        nextButton = LoginHelper.findTextView(inputForm);
        nextButton.setText(getString(R.string.sign_up_next));

        ViewSwitcher nextViewSwitcher = LoginHelper.setupViewSwitcher(this, inputForm, new View(this), R.id.sign_up_profile_next_switcher);
        nextButton.setOnClickListener(this);

        // The set is cloned from rootLayout so all existing constraints are kept; only the
        // switcher's top is tied 16dp below the content block before applyTo writes it back.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(nextViewSwitcher.getId(), ConstraintSet.TOP,
                contentLayout.getId(), ConstraintSet.BOTTOM,
                AppUtils.dpToPx(this, 16.0F));
        constraintSet.applyTo(rootLayout);

        // Runs last, after both input fields are assigned, because the listener's reset code
        // touches them.
        observeKeyboard();

    }

    public void observeKeyboard() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // A large height difference means the soft keyboard is shown.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                // The threshold is 100dp converted to pixels. For example, 2400 minus 1500 is 900,
                // which counts as shown. The keyboardVisible flag makes the reset run once per
                // hide instead of on every layout pass.
                if (heightDiff > AppUtils.dpToPx(ActivitySignUpProfile.this, 100.0F)) {
                    keyboardVisible = true;
                } else if (keyboardVisible) {
                    if (nameInput != null) {
                        nameInput.setState(0);
                        nameInput.clearFocus();
                    }

                    if (emailInput != null) {
                        emailInput.setState(0);
                        emailInput.clearFocus();
                    }
                    keyboardVisible = false;
                }
            }

        });
    }

    /**
     * The keyboard is hidden before super.finish while the window is still attached, and the exit
     * transition is overridden after finish as Android expects.
     */
    @Override
    public void finish() {
        AppUtils.hideKeyboard(this);
        super.finish();
        LoginHelper.overrideFinishTransition(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so a cancelled chooser leaves the current avatar unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ACTIVITY_CHOOSE_PHOTO:
                    // The chosen file path comes back under this extra key and goes straight into
                    // the upload.
                    String path = data.getStringExtra("intent_key_choose_photo_path");
                    uploadAvatar(path);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // btn_next is the id of nextButton taken from the shared input form.
        if (v.getId() == R.id.btn_next) {
            // nameInput is checked with validateEmail and emailInput with validatePassword; either
            // failure returns before the request is touched or anything is sent.
            if (!LoginHelper.validateEmail(this, nameInput, nameInput.getText())) {
                return;
            }

            if (!LoginHelper.validatePassword(this, emailInput, emailInput.getText(), true)) {
                return;
            }

            AppUtils.hideKeyboard(this);

            // registerRequest gets the name and password whenever it exists, even in pull-new-user
            // mode, before the mode-specific branch below.
            if (registerRequest != null) {
                registerRequest.setName(nameInput.getText());
                registerRequest.setPassword(emailInput.getText());
            }

            if (isPullNewUser) {
                if (pullNewUserRequest != null) {
                    pullNewUserRequest.setName(nameInput.getText());
                    pullNewUserRequest.setPassword(emailInput.getText());
                    // The scheme is cleared so it is not sent with registration; its value
                    // survives in referralCode.
                    pullNewUserRequest.setScheme(null);

                    // An empty avatarPath leaves whatever avatar path the request already had.
                    if (!TextUtils.isEmpty(avatarPath)) {
                        pullNewUserRequest.setAvatarPath(avatarPath);
                    }
                }
            } else {
                if (registerRequest != null) {
                    registerRequest.setName(nameInput.getText());
                    registerRequest.setPassword(emailInput.getText());

                    if (!TextUtils.isEmpty(avatarPath)) {
                        registerRequest.setAvatarPath(avatarPath);
                    }
                }
            }

            // The loading dialog is closed again in both callbacks below.
            showLoadingDialog();
            // The same request chosen here by isPullNewUser is read again in
            // routeAfterRegistration.
            registerService.register(isPullNewUser ? pullNewUserRequest : registerRequest, new ResultCallback() {
                @Override
                public void onError(VerifyError error) {
                    hideLoadingDialog();
                    AppUtils.toggleKeyboard(ActivitySignUpProfile.this);
                    nameInput.focusEditText();

                    // A null error shows a generic failure, codes 1, 2, 4 and 5 each show their
                    // own message on nameInput, and any other code only reopens the keyboard and
                    // refocuses the field.
                    if (error == null) {
                        LoginHelper.showInputError(ActivitySignUpProfile.this, nameInput, getString(R.string.request_failed));
                        return;
                    } else if (error.getErrorCode() == 1) {
                        LoginHelper.showInputError(ActivitySignUpProfile.this, nameInput, getString(R.string.sign_up_error_1));
                    } else if (error.getErrorCode() == 2) {
                        LoginHelper.showInputError(ActivitySignUpProfile.this, nameInput, getString(R.string.sign_up_error_2));
                    } else if (error.getErrorCode() == 4) {
                        LoginHelper.showInputError(ActivitySignUpProfile.this, nameInput, getString(R.string.sign_up_error_4));
                    } else if (error.getErrorCode() == 5) {
                        LoginHelper.showInputError(ActivitySignUpProfile.this, nameInput, getString(R.string.sign_up_error_5));
                    }
                }

                @Override
                public void onSuccess(Object data) {
                    hideLoadingDialog();
                    // The presenter handles the token first, then login info is saved, the
                    // referral link opened and the broadcast sent, in that order.
                    registerService.onLoginSuccess(ActivitySignUpProfile.this, (Token) data, false);
                    routeAfterRegistration((Token) data);
                    if (isPullNewUser && !TextUtils.isEmpty(referralCode)) {
                        DeepLinkRouter.openUrlWithoutTitle(ActivitySignUpProfile.this, referralCode);
                    }
                    sendLoginBroadcast();
                }
            });
        } else if (v.getId() == R.id.sign_up_profile_change_photo || v.getId() == R.id.sign_up_profile_avatar) {
            // The chooser preview prefers the last uploaded URL, then the initial image's URL,
            // else null; with avatarUrl empty and no initial image the chooser gets null.
            String url = TextUtils.isEmpty(avatarUrl)
                    ? (initialImage != null ? initialImage.getUrl() : null) : avatarUrl;
            ChooseSinglePhotoActivity.start(this, new ChooseSinglePhoto.Builder()
                    .setAvatar(true)
                    .setTitle(getString(R.string.choose_avatar_title))
                    .setUrl(url)
                    .build(), REQUEST_ACTIVITY_CHOOSE_PHOTO);
        }
    }

    /**
     * Saves the account used for this sign-up: type 1 builds a pipe-joined
     * countryCodeId|telCode|countryName|phone from the first verify contact, type 2 takes the
     * request's email, and any other type saves an empty id; nothing is saved if the token or its
     * user is null.
     */
    private void routeAfterRegistration(Token token) {
        if (token != null && token.getUser() != null) {
            int accountType =
                    (isPullNewUser ? pullNewUserRequest : registerRequest).getContactType();
            String password =
                    (isPullNewUser ? pullNewUserRequest : registerRequest).getPassword();

            String accountId = "";
            List<User.VerifyContact> verifyContacts = token.getUser().getVerifyContacts();
            if (accountType == 1) {
                // Only the first verify contact is checked.
                Iterator<User.VerifyContact> iterator = verifyContacts.iterator();
                if (iterator.hasNext()) {
                    User.VerifyContact contact = iterator.next();
                    if (contact.getContactType() == 1) {
                        accountId = contact.getCountryCodeId()
                                + "|" + contact.getTelCode()
                                + "|" + contact.getCountryName()
                                + "|" + contact.getPhone();
                    }
                }
            } else if (accountType == 2) {
                accountId = (isPullNewUser ? pullNewUserRequest : registerRequest).getEmail();
            }

            String avatar = token.getUser().getAvatar();

            // An empty password saves the login info with the final flag true, and a non-empty one
            // with false.
            if (TextUtils.isEmpty(password)) {
                LoginHelper.saveLoginInfo(this, accountType, accountId, avatar, true);
            } else {
                LoginHelper.saveLoginInfo(this, accountType, accountId, avatar, false);
            }
        }
    }

    /**
     * Checks the network first, then the path, and shows a dialog or toast and returns for either
     * failure before the loading dialog is shown.
     */
    private void uploadAvatar(String path) {
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showMessageDialog(this, null, getString(R.string.network_not_connected));
            return;
        }

        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.photo_path_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        
        final File avatarFile = new File(path);

        showLoadingDialog();
        // The file is sent raw as octet-stream on the IO scheduler and the result is handled on
        // the main thread; disposeOnDestroy ties the subscription to this activity's lifetime.
        disposeOnDestroy(ApiClient.getService(LoginApiRx.class)
                .registerUploadAvatar(RequestBody.create(MediaType.parse("application/octet-stream"),
                        avatarFile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image -> onAvatarUploaded(image), e -> onAvatarUploadFailed(e)));
    }
    
    /**
     * A null image counts as a failure and keeps the previous avatarPath and avatarUrl.
     */
    private void onAvatarUploaded(Image image) throws Exception {
        hideLoadingDialog();
        if (image == null) {
            Toast.makeText(ActivitySignUpProfile.this, R.string.upload_avatar_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        avatarPath = image.getPath();
        avatarUrl = image.getUrl();

        ImageLoader
                .with(ActivitySignUpProfile.this)
                .fromUrl(image.getUrl())
                .overrideSizeDp(84, 84)
                .keepGifSuffix()
                .transform(new CircleCropTransformation())
                .error(R.drawable.default_avatar)
                .placeholder(R.drawable.default_avatar)
                .into(avatarView);
    }
    
    /**
     * On failure the previous avatar and paths stay as they were.
     */
    private void onAvatarUploadFailed(Throwable e) throws Exception {
        e.printStackTrace();
        hideLoadingDialog();
        Toast.makeText(ActivitySignUpProfile.this, R.string.upload_avatar_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_profile);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (registerService != null) {
            // Disposes the presenter, which owns the register call started in onClick.
            registerService.dispose();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen leaves the foreground.
        AppUtils.hideKeyboard(this);
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT makes any result set here go to whoever was waiting on origin,
     * since origin uses startActivity and not startActivityForResult.
     */
    public static void startWithNewUser(Activity origin,
                                        Image initialImage,
                                        RegisterRequest pullNewUserRequest) {
        Intent intent = new Intent(origin, ActivitySignUpProfile.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(EXTRA_SIGN_UP_PROFILE_IMAGE, initialImage);
        intent.putExtra(EXTRA_SIGN_UP_PROFILE_PULL_NEW_USER, pullNewUserRequest);
        origin.startActivity(intent);
        LoginHelper.overrideBackTransition(origin);
    }

    /**
     * Same as startWithNewUser, but the request goes in as a plain register request, so
     * isPullNewUser stays false.
     */
    public static void startWithRegisterRequest(Activity origin,
                                                Image initialImage,
                                                RegisterRequest registerRequest) {
        Intent intent = new Intent(origin, ActivitySignUpProfile.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        intent.putExtra(EXTRA_SIGN_UP_PROFILE_IMAGE, initialImage);
        intent.putExtra(EXTRA_SIGN_UP_PROFILE_REGISTER_REQUEST, registerRequest);
        origin.startActivity(intent);
        LoginHelper.overrideBackTransition(origin);
    }
}

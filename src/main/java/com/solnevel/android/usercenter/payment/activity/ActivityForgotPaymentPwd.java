/*
 * Verifies the user with an SMS code before a new payment password can be set. The send button
 * starts SMS auto-fill listening and a resend countdown, then requests the code. A code that
 * arrives by SMS or is typed in full goes to verifyCode, and on success the code is passed to
 * ActivitySetPaymentPwd and this screen closes. The manual authentication link opens
 * ActivityManualAuthentication instead. A PaymentPwdEvent with value 3, which that screen posts
 * after a successful submit, also closes this one. A global layout listener keeps the manual-auth
 * button above the soft keyboard.
 */
package com.solnevel.android.usercenter.payment.activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.solnevel.android.base.view.BaseActivity;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.payment.api.PaymentApiRx;
import com.solnevel.android.restfulapi.payment.model.ErrorCode;
import com.solnevel.android.restfulapi.payment.model.PaymentPwd;
import com.solnevel.android.restfulapi.payment.model.PaymentPwdEvent;
import com.solnevel.android.uikit.AuthCodeInputView;
import com.solnevel.android.uikit.toolbar.Toolbar;
import com.solnevel.lottery.R;

import app.network.ApiClient;
import app.user.UserCache;
import app.login.ResendCountdown;
import app.login.SmsCodeAutoFill;
import app.login.SmsMessageListener;
import app.helper.DialogHelper;
import app.util.AppUtils;
import app.util.JsonUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class ActivityForgotPaymentPwd extends BaseActivity implements View.OnClickListener {
    private TextView sendCodeButton;
    /**
     * Keyboard height in pixels from the last layout pass, already net of the status bar.
     */
    public int keyboardHeight = 0;
    Toolbar toolbar;
    private TextView manualAuthButton;
    private TextView contactText;
    private AuthCodeInputView codeInput;
    private ResendCountdown countdownTimer;
    private TextView hintText;
    /**
     * True only between onResume and onStop; SMS codes that arrive while the screen is not in
     * front are ignored.
     */
    private boolean resumed;
    /**
     * Set before a verification request starts and cleared by both its handlers. An auto-filled
     * code and a completed manual entry therefore never send two requests at once.
     */
    private boolean verifying;
    private SmsCodeAutoFill smsRetriever;
    private ConstraintLayout rootLayout;

    private void startSmsListener() {
        // The old listener is stopped first, so each tap on send leaves only one auto-fill
        // listener active.
        if (smsRetriever != null) {
            smsRetriever.stopListening();
        }
        smsRetriever = SmsCodeAutoFill.create(this);
        SmsMessageListener msgListener = new SmsMessageListener().setOtpListener(this::onSmsCodeReceived);
        smsRetriever.startListening(msgListener);
    }

    ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    private void adjustForKeyboard() {
        Rect r = new Rect();
        rootLayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = rootLayout.getHeight();
        // Root height minus the visible frame. Example: root 2000 px with a visible frame from 80
        // to 1200 gives 2000 − 1120 = 880. With a status bar of 80 px, keyboardHeight is 800, and
        // the button margin becomes 800 px plus 16 dp. With the keyboard closed the frame is 80 to
        // 2000, so the difference is 80 and the margin is 16 dp.
        int heightDifference = screenHeight - (r.bottom - r.top);
        int resourceId = 0;
        try {
            //反射机制获取statusbar_height值
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            resourceId = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        keyboardHeight = heightDifference - resourceId;
        // Applying the same margin again lays the root out again, which calls this again: a
        // layout pass without end. Only a changed margin is applied.
        if (((ViewGroup.MarginLayoutParams) manualAuthButton.getLayoutParams()).bottomMargin
                == keyboardHeight + AppUtils.dpToPx(this, 16)) {
            return;
        }
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        set.setMargin(manualAuthButton.getId(), ConstraintSet.BOTTOM, keyboardHeight + AppUtils.dpToPx(this, 16));
        set.applyTo(rootLayout);
    }

    public void addKeyboardListener() {
        // The listener runs on every global layout of the root for the life of the activity.
        layoutListener = this::adjustForKeyboard;
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden after the finish request, so leaving through any path closes it.
        AppUtils.hideKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_manual_auth) {
            AppUtils.hideKeyboard(this);
            ActivityManualAuthentication.start(this);
        } else if (id == R.id.tv_send_code) {
            startSmsListener();
            // The countdown starts before the request goes out, and a failed request resets it.
            startCountdown();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_forgot_payment_pwd);
        sendCodeButton = findViewById(R.id.tv_send_code);
        toolbar = findViewById(R.id.toolbar);
        manualAuthButton = findViewById(R.id.tv_manual_auth);
        contactText = findViewById(R.id.tv_contact);
        codeInput = findViewById(R.id.auth_code_input);
        hintText = findViewById(R.id.tv_hint);
        rootLayout = findViewById(R.id.root_layout);
        showVerifyContact();
        sendCodeButton.setOnClickListener(this);
        manualAuthButton.setOnClickListener(this);
        codeInput.setInputCompleteListener(this::onCodeInputComplete);
        // Focus is requested 500 ms after creation, once the layout exists.
        codeInput.postDelayed(this::focusCodeInput, 500);
        addKeyboardListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsRetriever != null) {
            smsRetriever.stopListening();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentPwdChagned(PaymentPwdEvent event) {
        // Value 3 is the event ActivityManualAuthentication posts after a successful submit; other
        // values leave this screen open.
        if (event.getEvent() == 3) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.toggleKeyboard(this);
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.hideKeyboard(this);
        resumed = false;
    }

    private void onSmsCodeReceived(String verifyCode) {
        if (!TextUtils.isEmpty(verifyCode) && !verifying) {
            // The resumed check comes after the empty and busy checks, so a code that arrives in
            // the background is dropped and not queued.
            if (!resumed) return;
            verifying = true;
            // The input is cleared before the received code is written, so the code replaces any
            // partial entry.
            codeInput.setInputNumber("");
            codeInput.setInputNumber(verifyCode);
            // Verification runs 500 ms after the digits are filled. Because verifying is already
            // true, the input's own completion callback cannot start a second request in that
            // window.
            codeInput.postDelayed(() -> verifyCode(verifyCode), 500);
        }
    }

    private void onCodeInputComplete(String verifyCode) {
        if (verifying) return;
        verifying = true;
        verifyCode(verifyCode);
    }

    private void onSendCodeResponse(Response response) throws Exception {
        // A 400 carrying error code 1 or a 403 carrying error code 2 shows a tip and re-enables
        // sending by resetting the countdown. Other error codes with these statuses return
        // quietly, and every other status shows the sent toast.
        if (response.code() == 400) {
            try {
                ErrorCode ec = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (ec.getErrorCode() == 1) {
                    DialogHelper.showIconToast(this, codeInput, R.drawable.ic_tip, getString(R.string.send_code_rejected), 2);
                    countdownTimer.resetState();
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (response.code() == 403) {
            try {
                ErrorCode ec = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (ec.getErrorCode() == 2) {
                    DialogHelper.showIconToast(this, codeInput, R.drawable.ic_tip, getString(R.string.send_code_too_frequent), 2);
                    countdownTimer.resetState();
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(this, R.string.verify_code_sent, Toast.LENGTH_SHORT).show();
    }

    private void onSendCodeError(Throwable e) throws Exception {
        countdownTimer.resetState();
        e.printStackTrace();
        DialogHelper.showNetworkError(this);
    }

    /**
     * A 400 clears the input so the user can type again, and shows a tip only for error code 1.
     * A 400 whose body cannot be read also clears the input. Any other status counts as success.
     * In that case the code is passed on to set the new password and this screen closes.
     */
    private void onVerifyResponse(String verifyCode, Response response) throws Exception {
        verifying = false;
        hideLoadingDialog();
        if (response.code() == 400) {
            try {
                ErrorCode ec = JsonUtils.fromJson(response.errorBody().string(), ErrorCode.class);
                if (ec.getErrorCode() == 1) {
                    DialogHelper.showIconToast(this, codeInput, R.drawable.ic_tip, getString(R.string.verify_code_wrong), 2);
                }
                codeInput.setInputNumber("");
                return;
            } catch (IOException e) {
                e.printStackTrace();
                codeInput.setInputNumber("");
                return;
            }
        }
        // The verified code is handed on so the next screen can set the password; the value 4 is
        // passed through as is.
        ActivitySetPaymentPwd.startFromScheme(this, 4, verifyCode, false);
        finish();
    }

    private void onVerifyError(Throwable e) throws Exception {
        verifying = false;
        hideLoadingDialog();
        e.printStackTrace();
        DialogHelper.showNetworkError(this);
    }

    private void requestVerifyCode() {
        disposeOnDestroy(ApiClient.getService(PaymentApiRx.class).sendVerifyCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSendCodeResponse, this::onSendCodeError));
    }

    private void showVerifyContact() {
        User user = UserCache.getInstance().getCachedUser();
        // The phone of the first contact with type 1 is shown; if none has that type, the text
        // stays as laid out.
        List<User.VerifyContact> contacts = user.getVerifyContacts();
        for (User.VerifyContact vc : contacts) {
            if (vc.getContactType().intValue() == 1) {
                contactText.setText(vc.getPhone());
                break;
            }
        }
    }

    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, ActivityForgotPaymentPwd.class));
    }

    private void startCountdown() {
        // The countdown is created on the first send and reused for later ones.
        if (countdownTimer == null) {
            countdownTimer = new ResendCountdown(this, hintText, sendCodeButton);
        }
        countdownTimer.startCountdown();
        requestVerifyCode();
    }

    private void verifyCode(String verifyCode) {
        // The loading dialog stays up until onVerifyResponse or onVerifyError hides it.
        showLoadingDialog(2);
        AppUtils.hideKeyboard(this);
        PaymentPwd pwd = new PaymentPwd();
        pwd.setVerifyCode(verifyCode);
        disposeOnDestroy(ApiClient.getService(PaymentApiRx.class)
                .verifyOtpCode(pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onVerifyResponse(verifyCode, response), this::onVerifyError));
    }
    private void focusCodeInput() {
        codeInput.requestFocus();
    }
}

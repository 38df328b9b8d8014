/*
 * Runs the session side of sign-in and sign-out against the account API, and routes the HTTP
 * results of login-related requests to a ResultCallback. Each request runs on the RxJava io
 * scheduler and delivers on the Android main thread. There, handleResponse and handleError turn
 * the result into onSuccess or onError. logout2 and onLoginSuccess both wipe the same local state
 * (account, badge, cached user) first. Login then stores the new token and user and posts a
 * LoginEvent. Subclasses add their own requests, each with its own Disposable, and override
 * dispose() to cancel those.
 */
package app.login.service;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.content.Context;
import android.webkit.CookieManager;

import androidx.fragment.app.FragmentActivity;

import com.facebook.login.LoginManager;
import com.solnevel.android.restfulapi.common.model.LoginEvent;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;
import com.solnevel.android.restfulapi.usercenter.point.api.PointApi;
import com.solnevel.android.restfulapi.usercenter.point.model.InviteCode;

import java.io.IOException;

import crypto.CryptoCleaner;
import crypto.CryptoSession;
import app.network.ApiClient;
import app.notification.NotificationHelper;
import app.services.MobileServiceAvailability;
import app.user.UserCache;
import app.login.LoginHelper;

import account.AccountManager;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;
import prefs.PreferenceStore;
import app.util.JsonUtils;
import io.reactivex.disposables.Disposable;

public class BaseLoginPresenter {

    /**
     * Holds the subscription of whichever of verifyContact and loginCheckContact2 ran last. A new
     * call overwrites it, so dispose() can only cancel the latest one.
     */
    public Disposable disposable;

    /**
     * Starts the server logout, then clears local state right away without waiting for it.
     * finishCallback reports only the server call's result, true on completion and false on error,
     * and arrives later on the main thread.
     */
    public void logout2(FragmentActivity context, BaseLoginPresenter.LogoutCallback finishCallback) {
        // Goes first because the auth token is read here as the request argument, before
        // AccountManager is cleared below.
        performLogout(finishCallback);

        // Called while the account store still holds the current session, before clear() on the
        // next line.
        LoginHelper.cacheLoginAccount(context);
        AccountManager.getInstance().clear();
        NotificationHelper.setBadgeCount(context, 0);
        UserCache.getInstance().sendClearBroadcast(context);
        LoginManager.getInstance().logOut();
        // Google sign-out only applies to service type 1
        if (MobileServiceAvailability.getInstance().getServiceType() == 1) {
            GoogleSignInHelper.getInstance().signOut();
        }
        // Removes every WebView cookie, then flush() writes the cookie store to persistent storage
        // so the removal outlasts the process.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        CryptoSession.setEnabled(context, false);
        CryptoCleaner.clear(context);

        // Removes only this one key; other preference keys survive logout.
        PreferenceStore.getInstance(context).remove("payment_manager_last_payment_method");
    }

    /**
     * Resets local state the same way logout2 does, then stores the new session. The token goes
     * first, then the social-login flag, the favourite-update flag and the user from
     * token.getUser(). The invite-code request and the LoginEvent come last, so listeners see a
     * session that is already saved.
     */
    public void onLoginSuccess(Context context, Token token, boolean socialLogin) {
        AccountManager.getInstance().clear();
        NotificationHelper.setBadgeCount(context, 0);
        UserCache.getInstance().sendClearBroadcast(context);

        AccountManager.getInstance().setToken(token);
        PreferenceStore.getInstance(context).put("cache_key_is_social_login", socialLogin, true);
        PreferenceStore.getInstance(context).set("cache_key_flag_update_favourite", Boolean.TRUE);
        UserCache.getInstance().saveUser(token.getUser());
        fetchInviteCode(context);
        EventBus.getDefault().post(new LoginEvent(LoginHelper.getCurrentTab(), LoginHelper.getCurrentStep()));
    }

    /**
     * Fires the invite-code request without keeping its Disposable. The result is stored on the
     * main thread, and an error goes to onInviteCodeError, which stores nothing.
     */
    private void fetchInviteCode(Context context) {
        ApiClient.getService(PointApi.class)
                .getCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onInviteCodeReceived(context, result),
                        throwable -> onInviteCodeError(throwable));
    }

    private void onInviteCodeReceived(Context context, InviteCode result) throws Exception {
        // A null result or null code leaves any previously stored invite code in place.
        if (result != null && result.getCode() != null) {
            PreferenceStore.getInstance(context).put("com.solnevel.android.restfulapi.usercenter.point.model.InviteCode", result.getCode(), true);
        }

        // dispose() is overridable, so on a subclass this runs that subclass's version.
        dispose();
    }

    private void onInviteCodeError(Throwable throwable) throws Exception {
        dispose();
    }

    /**
     * Sends the contact type, country code id, phone and email from the Verify. A response goes
     * through handleResponse and a failure through handleError.
     */
    public void verifyContact(Verify verify, ResultCallback callback) {
        disposable = ApiClient.getService(LoginApiRx.class)
                .verifyCheckContact(verify.getContactType(), verify.getCountryCodeId(), verify.getPhone(), verify.getEmail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onVerifyContactSuccess(callback, result),
                        throwable -> onVerifyContactError(callback, throwable));
    }

    /**
     * Same flow as verifyContact but against loginCheckContact. Both write the same disposable
     * field, so starting one replaces the other's handle.
     */
    public void loginCheckContact2(Verify verify, ResultCallback callback) {
        disposable = ApiClient.getService(LoginApiRx.class)
                .loginCheckContact(verify.getContactType(), verify.getCountryCodeId(), verify.getPhone(), verify.getEmail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLoginCheckSuccess(callback, result),
                        throwable -> onLoginCheckError(callback, throwable));
    }

    /**
     * Does nothing when no request has been started. Disposing an already disposed RxJava handle
     * again has no effect.
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void onVerifyContactSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onVerifyContactError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onLoginCheckSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onLoginCheckError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    /**
     * Logs the throwable if any and reports onError(null). A null VerifyError is what callers get
     * both for a network failure and for an error status without a parsed body.
     */
    public void handleError(Throwable throwable, ResultCallback callback) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        if (callback != null) {
            callback.onError(null);
        }
    }

    /**
     * A 400 with a parsable body gives onError(err), any other code from 400 up gives
     * onError(null), and everything else gives onSuccess(result.body()).
     */
    public void handleResponse(Response<?> result, ResultCallback callback) {
        // A 400 response carries a VerifyError in its error body
        if (result.code() == 400) {
            // If reading or parsing the error body throws IOException, the trace is printed and
            // control falls through to the status check below.
            try {
                VerifyError err = JsonUtils.fromJson(result.errorBody().string(), VerifyError.class);
                if (callback != null) {
                    callback.onError(err);
                }
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Example: 401 or 500 give onError(null). 200 gives onSuccess with the body, and Retrofit
        // leaves the body null for a 204.
        if (result.code() >= 400) {
            handleError(null, callback);
        } else {
            if (callback != null) {
                callback.onSuccess(result.body());
            }
        }
    }

    /**
     * Sends logout with the current auth token; completion and error reach the static handlers
     * below on the main thread. The Disposable is not kept, so dispose() cannot cancel this call.
     */
    private void performLogout(LogoutCallback callback) {
        ApiClient.getService(LoginApiRx.class)
                .logout(AccountManager.getInstance().getAuthToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> onLogoutSuccess(callback),
                        throwable -> onLogoutError(callback, throwable)
                );
    }

    private static void onLogoutSuccess(BaseLoginPresenter.LogoutCallback finishCallback) throws Exception {
        if (finishCallback != null) {
            finishCallback.onLogoutFinished(true);
        }
    }

    /**
     * Prints the error and reports false; logout2 clears local state whether or not this runs.
     */
    private static void onLogoutError(BaseLoginPresenter.LogoutCallback finishCallback, Throwable throwable) throws Exception {
        throwable.printStackTrace();
        if (finishCallback != null) {
            finishCallback.onLogoutFinished(false);
        }
    }

    /**
     * Told whether the server logout call completed; local sign-out has already happened either
     * way.
     */
    public interface LogoutCallback {
        void onLogoutFinished(boolean success);
    }
}

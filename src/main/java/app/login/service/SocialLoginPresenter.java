/*
 * Drives sign-in through a social account: login with a SocialLoginRequest, registration with a
 * SocialRegisterRequest, and three contact steps. These are a contact check, a verification code
 * and the verify step; the check and the verify also take a social uid. Each call runs on the io
 * scheduler and delivers on the main thread through the base handleResponse and handleError. So,
 * unlike LoginPresenter, a 403 is not parsed and yields onError(null). dispose() cancels all five
 * Disposable fields, one per request type.
 */
package app.login.service;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialLoginRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialRegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;

import app.network.ApiClient;
import retrofit2.Response;
import io.reactivex.disposables.Disposable;

public class SocialLoginPresenter extends BaseLoginPresenter {

    /**
     * Each field holds only the latest subscription of its request type; a repeated call
     * overwrites it.
     */
    private Disposable socialLoginDisposable;
    private Disposable socialRegisterDisposable;
    private Disposable socialVerifyDisposable;
    private Disposable socialCheckContactDisposable;
    private Disposable socialVerifyCodeDisposable;

    /**
     * Sends the request as is; a success body goes to onSuccess unchanged, and no session is
     * stored here.
     */
    public void socialLogin2(SocialLoginRequest request, ResultCallback callback) {
        socialLoginDisposable = ApiClient.getService(LoginApiRx.class)
                .socialLogin(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSocialLoginSuccess(callback, result),
                        throwable -> onSocialLoginError(callback, throwable));
    }

    /**
     * Same flow as socialLogin2, with a SocialRegisterRequest and its own handle.
     */
    public void socialRegister2(SocialRegisterRequest request, ResultCallback callback) {
        socialRegisterDisposable = ApiClient.getService(LoginApiRx.class)
                .socialRegister(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSocialRegisterSuccess(callback, result),
                        throwable -> onSocialRegisterError(callback, throwable));
    }

    /**
     * Requests a code for the contact in the Verify; unlike checkSocialContact and socialVerify2,
     * it takes no socialUid.
     */
    public void sendSocialVerifyCode(Verify verify, ResultCallback callback) {
        socialVerifyCodeDisposable = ApiClient.getService(LoginApiRx.class)
                .socialSendVerifyCode(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSendSocialCodeSuccess(callback, result),
                        throwable -> onSendSocialCodeError(callback, throwable));
    }

    /**
     * socialUid is sent along with four contact values from the Verify: contact type, country code
     * id, phone and email.
     */
    public void checkSocialContact(String socialUid, Verify verify, ResultCallback callback) {
        socialCheckContactDisposable = ApiClient.getService(LoginApiRx.class)
                .socialVerifyCheckContact(socialUid, verify.getContactType(), verify.getCountryCodeId(), verify.getPhone(), verify.getEmail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onCheckSocialContactSuccess(callback, result),
                        throwable -> onCheckSocialContactError(callback, throwable));
    }

    /**
     * Sends the Verify as the body with socialUid alongside. A 400 arrives as onError with the
     * parsed VerifyError, and a 403 as onError(null).
     */
    public void socialVerify2(String socialUid, Verify verify, ResultCallback callback) {
        socialVerifyDisposable = ApiClient.getService(LoginApiRx.class)
                .socialVerify(socialUid, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSocialVerifySuccess(callback, result),
                        throwable -> onSocialVerifyError(callback, throwable));
    }

    /**
     * Replaces the base dispose() without calling it. The order of the five calls does not matter
     * because each handle is independent.
     */
    @Override
    public void dispose() {
        if (socialLoginDisposable != null) {
            socialLoginDisposable.dispose();
        }
        if (socialRegisterDisposable != null) {
            socialRegisterDisposable.dispose();
        }
        if (socialVerifyCodeDisposable != null) {
            socialVerifyCodeDisposable.dispose();
        }
        if (socialVerifyDisposable != null) {
            socialVerifyDisposable.dispose();
        }
        if (socialCheckContactDisposable != null) {
            socialCheckContactDisposable.dispose();
        }
    }

    /**
     * Every handler below forwards to the base methods; a network failure before any response
     * reaches the callback as onError(null).
     */
    private void onSocialLoginSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onSocialLoginError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onSocialRegisterSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onSocialRegisterError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onSendSocialCodeSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onSendSocialCodeError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onCheckSocialContactSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onCheckSocialContactError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onSocialVerifySuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onSocialVerifyError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }
}

/*
 * Adds registration to the base presenter: a contact check, sending a registration code and the
 * register-and-login request itself. Each call subscribes on the io scheduler and observes on the
 * main thread. The outcome reaches the callback through the base handleResponse or handleError.
 * Every request type writes its own Disposable, and dispose() cancels all three.
 */
package app.login.service;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.network.ApiClient;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import retrofit2.Response;
import io.reactivex.disposables.Disposable;

public class RegisterPresenter extends BaseLoginPresenter {

    private Disposable registerDisposable;
    private Disposable checkContactDisposable;
    private Disposable verifyCodeDisposable;

    /**
     * This method stores nothing itself; onSuccess gets the raw response body.
     */
    public void register(RegisterRequest request, ResultCallback callback) {
        registerDisposable = ApiClient.getService(LoginApiRx.class)
                .registerAndLogin(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onRegisterSuccess(callback, result),
                        throwable -> onRegisterError(callback, throwable));
    }

    /**
     * Unlike the code request, this sends four separate values from the Verify: contact type,
     * country code id, phone and email.
     */
    public void checkRegisterContact(Verify verify, ResultCallback callback) {
        checkContactDisposable = ApiClient.getService(LoginApiRx.class)
                .registerCheckContact(verify.getContactType(), verify.getCountryCodeId(), verify.getPhone(), verify.getEmail())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onCheckContactSuccess(callback, result),
                        throwable -> onCheckContactError(callback, throwable));
    }

    /**
     * Sends a registration code for the contact in the Verify.
     */
    public void sendRegisterVerifyCode(Verify verify, ResultCallback callback) {
        verifyCodeDisposable = ApiClient.getService(LoginApiRx.class)
                .registerSendVerifyCode(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSendCodeSuccess(callback, result),
                        throwable -> onSendCodeError(callback, throwable));
    }

    /**
     * Replaces the base dispose() without calling it, so the inherited disposable field is not
     * touched here.
     */
    @Override
    public void dispose() {
        if (registerDisposable != null) {
            registerDisposable.dispose();
        }
        if (verifyCodeDisposable != null) {
            verifyCodeDisposable.dispose();
        }
        if (checkContactDisposable != null) {
            checkContactDisposable.dispose();
        }
    }

    /**
     * A failure before any HTTP response, such as no network or a timeout, comes through
     * onRegisterError. It reaches the callback as onError(null), the same as a 500.
     */
    private void onRegisterSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onRegisterError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onCheckContactSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onCheckContactError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onSendCodeSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onSendCodeError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

}

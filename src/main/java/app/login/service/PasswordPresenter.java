/*
 * Adds three password requests to the base presenter, each taking a Verify object: posting a
 * password, sending a password verification code and verifying it. Each runs on the io scheduler
 * and delivers on the main thread. Results reach the callback through the base handleResponse or
 * handleError, so only a 400 body is parsed into a VerifyError. A Disposable per request type lets
 * dispose() cancel all three. Calling a method again overwrites its handle, so dispose() no longer
 * reaches the earlier request.
 */
package app.login.service;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;

import retrofit2.Response;

import app.network.ApiClient;
import io.reactivex.disposables.Disposable;

public class PasswordPresenter extends BaseLoginPresenter {

    /**
     * One handle per request type, set when the subscription starts and not cleared when it
     * completes.
     */
    private Disposable postPasswordDisposable;
    private Disposable passwordVerifyCodeDisposable;
    private Disposable passwordVerifyDisposable;

    public void postPassword2(Verify verify, ResultCallback callback) {
        postPasswordDisposable = ApiClient.getService(LoginApiRx.class)
                .postPassword(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onPostPasswordSuccess(callback, result),
                        throwable -> onPostPasswordError(callback, throwable));
    }

    public void sendPasswordVerifyCode(Verify verify, ResultCallback callback) {
        passwordVerifyCodeDisposable = ApiClient.getService(LoginApiRx.class)
                .passwordSendVerifyCode(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSendPasswordCodeSuccess(callback, result),
                        throwable -> onSendPasswordCodeError(callback, throwable));
    }

    /**
     * Sends the Verify object to passwordVerify; results follow the same status mapping as the
     * other two requests.
     */
    public void verifyPassword(Verify verify, ResultCallback callback) {
        passwordVerifyDisposable = ApiClient.getService(LoginApiRx.class)
                .passwordVerify(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onVerifyPasswordSuccess(callback, result),
                        throwable -> onVerifyPasswordError(callback, throwable));
    }

    /**
     * Replaces the base dispose() without calling it. Disposing a handle whose request already
     * finished does nothing.
     */
    @Override
    public void dispose() {
        if (postPasswordDisposable != null) {
            postPasswordDisposable.dispose();
        }
        if (passwordVerifyCodeDisposable != null) {
            passwordVerifyCodeDisposable.dispose();
        }
        if (passwordVerifyDisposable != null) {
            passwordVerifyDisposable.dispose();
        }
    }

    /**
     * All six handlers only forward to the base methods, so every password request shares one
     * status mapping; for example, a 404 becomes onError(null).
     */
    private void onPostPasswordSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onPostPasswordError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onSendPasswordCodeSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onSendPasswordCodeError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onVerifyPasswordSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onVerifyPasswordError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }
}

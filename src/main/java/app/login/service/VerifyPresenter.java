/*
 * Sends and checks verification codes through three requests: an unauthenticated send, a send that
 * also passes an auth token, and the verify request. Each runs on the io scheduler, and results
 * reach the callback on the main thread through the base handleResponse and handleError. dispose()
 * cancels the handles of all three request types.
 */
package app.login.service;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;

import retrofit2.Response;

import app.network.ApiClient;
import io.reactivex.disposables.Disposable;

/**
 * Each send-code method keeps its own disposable, so starting one does not replace the other's
 * handle and dispose() cancels both.
 */
public class VerifyPresenter extends BaseLoginPresenter {

    private Disposable verifyCodeDisposable;
    private Disposable verifyCodeWithAuthDisposable;
    /**
     * Handle of the verify request, separate from the two send-code handles.
     */
    private Disposable verifyDisposable;

    public void sendVerifyCode(Verify verify, ResultCallback callback) {
        verifyCodeDisposable = ApiClient.getService(LoginApiRx.class)
                .verifySendVerifyCode(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSendCodeSuccess(callback, result),
                        throwable -> onSendCodeError(callback, throwable));
    }

    /**
     * token is passed to verifySendVerifyCodeWithAuth as given. This method does not read it from
     * AccountManager, so the caller supplies it.
     */
    public void sendVerifyCodeWithAuth(String token, Verify verify, ResultCallback callback) {
        verifyCodeWithAuthDisposable = ApiClient.getService(LoginApiRx.class)
                .verifySendVerifyCodeWithAuth(token, verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSendCodeWithAuthSuccess(callback, result),
                        throwable -> onSendCodeWithAuthError(callback, throwable));
    }

    /**
     * Checks the code in the Verify. A 400 gives onError with the parsed VerifyError, and any
     * other status of 400 or more gives onError(null). A 2xx gives onSuccess with the body.
     */
    public void verifyCode(Verify verify, ResultCallback callback) {
        verifyDisposable = ApiClient.getService(LoginApiRx.class)
                .verify(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onVerifyCodeSuccess(callback, result),
                        throwable -> onVerifyCodeError(callback, throwable));
    }

    /**
     * Replaces the base dispose() without calling it, so the inherited disposable field is left as
     * is.
     */
    @Override
    public void dispose() {
        if (verifyCodeDisposable != null) {
            verifyCodeDisposable.dispose();
        }
        if (verifyCodeWithAuthDisposable != null) {
            verifyCodeWithAuthDisposable.dispose();
        }
        if (verifyDisposable != null) {
            verifyDisposable.dispose();
        }
    }

    /**
     * The six handlers only forward, so every request here shares the base status mapping.
     */
    private void onSendCodeSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onSendCodeError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onSendCodeWithAuthSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onSendCodeWithAuthError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onVerifyCodeSuccess(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onVerifyCodeError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }
}

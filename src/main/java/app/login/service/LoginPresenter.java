/*
 * Adds a login request and the sending of a login verification code to the base presenter. Each
 * runs on the io scheduler with results on the main thread. Each request type keeps its own
 * Disposable, overwritten when that method is called again, and dispose() cancels both. Responses
 * go through an overridden handleResponse that also reads a VerifyError from 403 bodies.
 */
package app.login.service;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;
import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;

import java.io.IOException;

import app.util.JsonUtils;
import app.network.ApiClient;
import retrofit2.Response;
import io.reactivex.disposables.Disposable;

public class LoginPresenter extends BaseLoginPresenter {

    private Disposable loginDisposable;
    private Disposable loginVerifyCodeDisposable;

    /**
     * Sends the Verify object as the login request; the callback gets the parsed error or the body
     * via handleResponse.
     */
    public void login2(Verify verify, ResultCallback callback) {
        loginDisposable = ApiClient.getService(LoginApiRx.class)
                .login(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onLoginResponse(callback, result),
                        throwable -> onLoginError(callback, throwable));
    }

    /**
     * Requests a login verification code for the same Verify data. Its handle is separate from the
     * login one, so both can be in flight.
     */
    public void sendLoginVerifyCode(Verify verify, ResultCallback callback) {
        loginVerifyCodeDisposable = ApiClient.getService(LoginApiRx.class)
                .loginSendVerifyCode(verify)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onSendLoginCodeResponse(callback, result),
                        throwable -> onSendLoginCodeError(callback, throwable));
    }

    /**
     * Replaces the base dispose() without calling it, so only these two handles are cancelled; the
     * inherited disposable field is left as is.
     */
    @Override
    public void dispose() {
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        if (loginVerifyCodeDisposable != null) {
            loginVerifyCodeDisposable.dispose();
        }
    }

    private void onLoginResponse(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onLoginError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    private void onSendLoginCodeResponse(ResultCallback callback, Response<?> result) throws Exception {
        handleResponse(result, callback);
    }

    private void onSendLoginCodeError(ResultCallback callback, Throwable throwable) throws Exception {
        handleError(throwable, callback);
    }

    /**
     * This matches the base version except that a 403 body is also parsed as a VerifyError. If
     * parsing throws IOException, a 400 or 403 falls through to onError(null).
     */
    @Override
    public void handleResponse(Response<?> result, ResultCallback callback) {
        // Login also returns a VerifyError body with 403
        if (result.code() == 400 || result.code() == 403) {
            // Examples: 400 or 403 with a readable body gives onError(err); 401 or 500 gives
            // onError(null); 200 gives onSuccess(body).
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

        if (result.code() >= 400) {
            handleError(null, callback);
        } else {
            if (callback != null) {
                callback.onSuccess(result.body());
            }
        }
    }
}

/*
 * Gets a request's body, or its VerifyError, which may be null.
 */
package app.login.service;

import com.solnevel.android.restfulapi.usercenter.model.login.VerifyError;

public interface ResultCallback {

    void onSuccess(Object result);

    void onError(VerifyError result);

}

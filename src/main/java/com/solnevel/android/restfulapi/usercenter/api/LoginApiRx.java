package com.solnevel.android.restfulapi.usercenter.api;

import com.solnevel.android.restfulapi.common.model.Token;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Login session calls of the user center.
 */
public interface LoginApiRx {

    /**
     * Trades the refresh token for a new token pair. Runs synchronously inside the 401
     * authenticator, and carries no Authorization header (the access token has expired). A 403
     * means the refresh token is no longer valid.
     */
    @POST("https://api.app.example/v4.5/users/token/refresh")
    @Headers("Solnevel-Remove-Authorization: true")
    Call<Token> refreshToken(@Body Token token);
}

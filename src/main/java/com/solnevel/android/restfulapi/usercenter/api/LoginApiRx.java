package com.solnevel.android.restfulapi.usercenter.api;

import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.usercenter.model.login.CheckContact;
import com.solnevel.android.restfulapi.usercenter.model.login.CountryDict;
import com.solnevel.android.restfulapi.usercenter.model.login.RegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialLoginRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialRegisterRequest;
import com.solnevel.android.restfulapi.usercenter.model.login.SocialToken;
import com.solnevel.android.restfulapi.usercenter.model.login.Verify;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Login, sign-up, verification and session calls of the user center. The presenters read the
 * status themselves: a 400 (and for login a 403) carries a VerifyError body.
 */
public interface LoginApiRx {

    /** Logs in with phone or email and password. */
    @POST("https://api.app.example/v4.5/users/login")
    Observable<Response<Token>> login(@Body Verify verify);

    @POST("https://api.app.example/v4.5/users/login/verify_code")
    Observable<Response<Void>> loginSendVerifyCode(@Body Verify verify);

    /** Whether the phone or email belongs to an account (CheckContact.verified). */
    @GET("https://api.app.example/v4.5/users/login/check_contact")
    Observable<Response<CheckContact>> loginCheckContact(@Query("contact_type") Integer contactType,
                                                         @Query("country_code_id") Integer countryCodeId,
                                                         @Query("phone") String phone,
                                                         @Query("email") String email);

    @GET("https://api.app.example/v4.5/users/verify/check_contact")
    Observable<Response<CheckContact>> verifyCheckContact(@Query("contact_type") Integer contactType,
                                                          @Query("country_code_id") Integer countryCodeId,
                                                          @Query("phone") String phone,
                                                          @Query("email") String email);

    @GET("https://api.app.example/v4.5/users/register/check_contact")
    Observable<Response<CheckContact>> registerCheckContact(@Query("contact_type") Integer contactType,
                                                            @Query("country_code_id") Integer countryCodeId,
                                                            @Query("phone") String phone,
                                                            @Query("email") String email);

    @POST("https://api.app.example/v4.5/users/register/verify_code")
    Observable<Response<Void>> registerSendVerifyCode(@Body Verify verify);

    /** Registers and logs in at once; answers the new token pair. */
    @POST("https://api.app.example/v4.5/users/register")
    Observable<Response<Token>> registerAndLogin(@Body RegisterRequest request);

    /** Uploads the avatar chosen during sign-up, before the account exists. */
    @POST("https://api.app.example/v4.5/users/register/avatar")
    Observable<Image> registerUploadAvatar(@Body RequestBody body);

    /** Checks a verification code (linking a contact, logging in by code). */
    @POST("https://api.app.example/v4.5/users/verify")
    Observable<Response<Token>> verify(@Body Verify verify);

    @POST("https://api.app.example/v4.5/users/verify/verify_code")
    Observable<Response<Void>> verifySendVerifyCode(@Body Verify verify);

    /** Sends a code on behalf of a user who holds a token but has not verified a contact yet. */
    @POST("https://api.app.example/v4.5/users/verify/verify_code")
    @Headers("Solnevel-Remove-Authorization: true")
    Observable<Response<Void>> verifySendVerifyCodeWithAuth(@Header("Authorization") String token, @Body Verify verify);

    @POST("https://api.app.example/v4.5/users/password/verify_code")
    Observable<Response<Void>> passwordSendVerifyCode(@Body Verify verify);

    @POST("https://api.app.example/v4.5/users/password/verify")
    Observable<Response<Void>> passwordVerify(@Body Verify verify);

    /** Sets the new password after a recovery; answers the token pair. */
    @POST("https://api.app.example/v4.5/users/password")
    Observable<Response<Token>> postPassword(@Body Verify verify);

    @POST("https://api.app.example/v4.5/users/social/login")
    Observable<Response<SocialToken>> socialLogin(@Body SocialLoginRequest request);

    @POST("https://api.app.example/v4.5/users/social/register")
    Observable<Response<Token>> socialRegister(@Body SocialRegisterRequest request);

    @POST("https://api.app.example/v4.5/users/social/verify_code")
    Observable<Response<Void>> socialSendVerifyCode(@Body Verify verify);

    @GET("https://api.app.example/v4.5/users/social/{social_uid}/check_contact")
    Observable<Response<CheckContact>> socialVerifyCheckContact(@Path("social_uid") String socialUid,
                                                                @Query("contact_type") Integer contactType,
                                                                @Query("country_code_id") Integer countryCodeId,
                                                                @Query("phone") String phone,
                                                                @Query("email") String email);

    @POST("https://api.app.example/v4.5/users/social/{social_uid}/verify")
    Observable<Response<Token>> socialVerify(@Path("social_uid") String socialUid, @Body Verify verify);

    /** Ends the session on the server; the token is passed explicitly. */
    @POST("https://api.app.example/v4.5/users/logout")
    @Headers("Solnevel-Remove-Authorization: true")
    Completable logout(@Header("Authorization") String authToken);

    @GET("https://api.app.example/v4.5/dicts/countries")
    Observable<List<CountryDict>> getCountryDict();

    @GET("https://api.app.example/v4.5/dicts/nationalities")
    Observable<List<CountryDict>> getNationalityDict();

    /**
     * Trades the refresh token for a new token pair. Runs synchronously inside the 401
     * authenticator, and carries no Authorization header (the access token has expired). A 403
     * means the refresh token is no longer valid.
     */
    @POST("https://api.app.example/v4.5/users/token/refresh")
    @Headers("Solnevel-Remove-Authorization: true")
    Call<Token> refreshToken(@Body Token token);
}

package com.solnevel.android.restfulapi.usercenter.api;

import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.common.model.UserRequest;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePaymentStatus;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePurchase;
import com.solnevel.android.restfulapi.usercenter.model.Following;
import com.solnevel.android.restfulapi.usercenter.model.Order;
import com.solnevel.android.restfulapi.usercenter.model.UserFeed;
import com.solnevel.android.restfulapi.usercenter.model.UserPage;
import com.solnevel.android.restfulapi.usercenter.model.Feedback;
import com.solnevel.android.restfulapi.usercenter.model.FeedbackOption;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import okhttp3.RequestBody;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * User center calls.
 */
public interface UserCenterApiRx {

    /** The options the feedback form offers for a category. */
    @GET("https://api.app.example/v4.5/feedback/options")
    Observable<List<FeedbackOption>> getFeedbackOptions(@Query("category") String category);

    /** Posts a feedback; the caller reads the status (400 carries an error body). */
    @POST("https://api.app.example/v4.5/feedback")
    Observable<Response<Void>> postFeedback(@Body Feedback feedback);

    /** Has the server check a Play purchase; answers the user's ad-free status. */
    @POST("https://api.app.example/v4.5/users/me/ad_free/payments")
    Observable<AdFreePaymentStatus> verifyAdFreePayment(@Body AdFreePurchase purchase);

    /** The logged-in user's profile. */
    @GET("https://api.app.example/v4.5/users/me")
    Observable<User> getMyProfile();

    /** Changes the fields set in the request; the caller reads the status (400 carries an error body). */
    @PATCH("https://api.app.example/v4.5/users/me")
    Observable<Response<User>> patchMyProfile(@Body UserRequest user);

    /** Uploads a new avatar image; answers the user with the avatar URL at the size asked for. */
    @POST("https://api.app.example/v4.5/users/me/avatar")
    Observable<User> updateMyAvatar(@Body RequestBody avatar, @Query("size") String size);

    /** The logged-in user's own homepage: profile, badges and membership. */
    @GET("https://api.app.example/v4.5/users/me/homepage")
    Observable<UserPage> getMeHomePage();

    /** Another user's homepage. */
    @GET("https://api.app.example/v4.5/users/{id}/homepage")
    Observable<UserPage> getUserHomePage(@Path("id") int userId);

    /** A user's posts, newest first, a page at a time. */
    @GET("https://api.app.example/v4.5/users/{id}/feeds")
    Observable<List<UserFeed>> getUserFeeds(@Path("id") int userId, @Query("offset") int offset, @Query("limit") int limit);

    /** The writers the logged-in user follows, a page at a time. */
    @GET("https://api.app.example/v4.5/users/me/following/writers")
    Observable<List<Following>> getFollowingWritersList(@Query("offset") int offset, @Query("limit") int limit);

    /** The logged-in user's orders of every business line, newest first, a page at a time. */
    @GET("https://api.app.example/v4.5/users/me/orders")
    Observable<List<Order>> getMyOrders(@Query("offset") int offset, @Query("limit") int limit);

    /** The logged-in user's orders of the given list types (comma-separated), a page at a time. */
    @GET("https://api.app.example/v4.5/users/me/orders")
    Observable<List<Order>> getMyOrders(@Query("type") String type, @Query("offset") int offset, @Query("limit") int limit);

    /** Has the server mail the receipt of an order; the caller reads the status (400 carries an error body). */
    @FormUrlEncoded
    @POST("https://api.app.example/v4.5/users/me/orders/{order_no}/receipt")
    Observable<Response<Void>> postOrderReceipt(@Path("order_no") String orderNo, @Field("email") String email);
}

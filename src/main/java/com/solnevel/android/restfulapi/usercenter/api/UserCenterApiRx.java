package com.solnevel.android.restfulapi.usercenter.api;

import com.solnevel.android.restfulapi.usercenter.model.AdFreePaymentStatus;
import com.solnevel.android.restfulapi.usercenter.model.AdFreePurchase;
import com.solnevel.android.restfulapi.usercenter.model.Feedback;
import com.solnevel.android.restfulapi.usercenter.model.FeedbackOption;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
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
}

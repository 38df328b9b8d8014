/*
 * Declares the Retrofit endpoints for one lucky-draw activity, each keyed by an activity id that
 * fills the {activity_id} path segment. Read calls fetch the player's chances, the activity, its
 * cumulative vouchers and its winners. Write calls add a chance, attach delivery details to a
 * result, redeem vouchers and perform a draw. Each call returns an RxJava stream that emits the
 * response body decoded into this package's model types; the redeem call is a Completable that
 * only signals success or error.
 */
package com.solnevel.android.restfulapi.luckydraw.api;

import com.solnevel.android.restfulapi.luckydraw.model.ActivityData;
import com.solnevel.android.restfulapi.luckydraw.model.CumulativeVoucher;
import com.solnevel.android.restfulapi.luckydraw.model.DeliveryProperties;
import com.solnevel.android.restfulapi.luckydraw.model.LuckyDrawResult;
import com.solnevel.android.restfulapi.luckydraw.model.PlayerChance;
import com.solnevel.android.restfulapi.luckydraw.model.PrizeResult;
import com.solnevel.android.restfulapi.luckydraw.model.RedeemCumulativeVoucherRequest;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LuckyDrawApi {
    /**
     * Each path is a full URL, which Retrofit uses as given instead of resolving it against the
     * client's base URL.
     */
    @GET("https://api.service.example/api/v1.0/activities/{activity_id}/chances")
    Observable<PlayerChance> getChances(@Path("activity_id") int activityId);

    @GET("https://api.service.example/api/v1.0/activities/{activity_id}")
    Observable<ActivityData> getActivities(@Path("activity_id") int activityId);

    @GET("https://api.service.example/api/v1.0/activities/{activity_id}/cumulative_vouchers")
    Observable<List<CumulativeVoucher>> getCumulativeVouchers(@Path("activity_id") int activityId);

    @GET("https://api.service.example/api/v1.0/activities/{activity_id}/results/winners")
    Observable<List<PrizeResult>> getWinners(@Path("activity_id") int activityId);

    /**
     * chance_source goes in the query string, not the body: activity 7 with source 2 requests
     * .../activities/7/chances?chance_source=2, and the reply is decoded as a PlayerChance.
     */
    @POST("https://api.service.example/api/v1.0/activities/{activity_id}/chances")
    Observable<PlayerChance> postChances(@Path("activity_id") int activityId, @Query("chance_source") int chanceSource);

    /**
     * Two path values are filled here: activity_id and id, which names a prize result. The
     * DeliveryProperties object is serialized as the request body.
     */
    @POST("https://api.service.example/api/v1.0/activities/{activity_id}/results/{id}/supplement")
    Observable<PrizeResult> postSupplement(@Path("activity_id") int activityId, @Path("id") int id, @Body DeliveryProperties body);

    /**
     * Written fully qualified because the simple name Body already refers to the imported qp.a_2
     * used on the body parameter.
     */
    @POST("https://api.service.example/api/v1.0/activities/{activity_id}/redeem_cumulative_voucher")
    io.reactivex.Completable redeemCumulativeVouchers(@Path("activity_id") int activityId,@Body RedeemCumulativeVoucherRequest body);

    /**
     * The draw reply is a single LuckyDrawResult bundling a status, a PlayerChance and a
     * PrizeResult.
     */
    @POST("https://api.service.example/api/v1.0/activities/{activity_id}/draw")
    Observable<LuckyDrawResult> draw(@Path("activity_id") int activityId);
}

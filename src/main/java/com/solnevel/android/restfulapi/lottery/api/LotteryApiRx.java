/*
 * Declares the lottery HTTP endpoints as Retrofit methods, each returning an RxJava Single that
 * emits one decoded reply or an error once subscribed. Every path is an absolute URL, which
 * Retrofit uses in place of any base URL set on its builder. Read calls fetch broadcasts, notices,
 * configuration and lucky numbers. Write calls send a lucky number, a scanned ticket or a raw
 * body, and get back the decoded record or a prize result.
 */
package com.solnevel.android.restfulapi.lottery.api;

import com.solnevel.android.restfulapi.common.model.LotteryConfig;
import com.solnevel.android.restfulapi.lottery.model.BroadcastFourD;
import com.solnevel.android.restfulapi.lottery.model.BroadcastToto;
import com.solnevel.android.restfulapi.lottery.model.LuckyNumber;
import com.solnevel.android.restfulapi.lottery.model.Notice;
import com.solnevel.android.restfulapi.lottery.model.ScanLottery;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryFourD;
import com.solnevel.android.restfulapi.lottery.model.ScanLotteryToto;
import com.solnevel.android.restfulapi.lottery.model.ScanPrizeResultFourD;
import com.solnevel.android.restfulapi.lottery.model.ScanPrizeResultToto;

import okhttp3.RequestBody;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Response;

public interface LotteryApiRx {
    @GET("https://lottery.api.example/api/v4.5/4d/broadcast-notice")
    Single<Notice> get4DBroadcastNotice();

    @GET("https://lottery.api.example/api/v4.5/4d/broadcast")
    Single<BroadcastFourD> getFourDBroadcast();

    @GET("https://lottery.api.example/api/v4.5/4d/draws/{id}/broadcast")
    Single<BroadcastFourD> getFourDBroadcastById(@Path("id") int id);

    /**
     * Wrapped in Response so the caller can read the HTTP status and headers; a non-2xx reply
     * arrives as a Response rather than as an error signal.
     */
    @GET("https://lottery.api.example/api/v4.5/lucky_number")
    Single<Response<LuckyNumber>> getLuckyNumber();

    @GET("https://lottery.api.example/api/v4.5/toto/broadcast")
    Single<BroadcastToto> getTotoBroadcast();

    @GET("https://lottery.api.example/api/v4.5/toto/broadcast-notice")
    Single<Notice> getTotoBroadcastNotice();

    @GET("https://lottery.api.example/api/v4.5/toto/draws/{id}/broadcast")
    Single<BroadcastToto> getTotoBroadcastById(@Path("id") int idx);

    /**
     * The caller builds the raw request body itself, and the reply is wrapped in Response so its
     * status can be inspected, as with getLuckyNumber.
     */
    @POST("https://lottery.api.example/api/v4.5/ocr/recognize")
    Single<Response<ScanLottery>> ocrRecognize(@Body RequestBody body);

    @POST("https://lottery.api.example/api/v4.5/lucky_numbers")
    Single<LuckyNumber> postLuckyNumber(@Body LuckyNumber luckyNumber);

    @POST("https://lottery.api.example/api/v4.5/4d/prize/calculate")
    Single<ScanPrizeResultFourD> calculateFourD(@Body ScanLotteryFourD scanLotteryFourD);

    /**
     * Same endpoint as the one-argument overload, but this one appends draw_id to the query
     * string, for example ?draw_id=42, while the other sends no draw_id at all.
     */
    @POST("https://lottery.api.example/api/v4.5/4d/prize/calculate")
    Single<ScanPrizeResultFourD> calculateFourD(@Body ScanLotteryFourD scanLotteryFourD, @Query("draw_id") int drawId);

    @POST("https://lottery.api.example/api/v4.5/toto/prize/calculate")
    Single<ScanPrizeResultToto> calculateToto(@Body ScanLotteryToto scanLotteryToto);

    @POST("https://lottery.api.example/api/v4.5/toto/prize/calculate")
    Single<ScanPrizeResultToto> calculateToto(@Body ScanLotteryToto scanLotteryToto, @Query("draw_id") int drawId);

    /**
     * The result is untyped, so the converter alone decides what object the caller receives.
     */
    @GET("https://lottery.api.example/api/v4.5/lottery/broadcast")
    Single<Object> getBroadcast();

    @GET("https://lottery.api.example/api/v4.5/lottery/config")
    Single<LotteryConfig> getLotteryConfig();
}

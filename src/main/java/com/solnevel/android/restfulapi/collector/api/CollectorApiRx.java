/*
 * Retrofit service that reports logging events to a collector host at fixed absolute URLs. Every
 * call returns a Completable, so callers learn only whether the request succeeded.
 */
package com.solnevel.android.restfulapi.collector.api;

import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.HashMap;

import okhttp3.RequestBody;



public interface CollectorApiRx {

    @POST("https://collector.service.example/api/v1.0/log/branchmetrics")
    Completable uploadBranchLog(@Body HashMap<String, Object> map);

    /**
     * Sends a prebuilt okhttp RequestBody as is, while the HashMap overload is serialized by the
     * converter.
     */
    @POST("https://collector.service.example/api/v1.0/log/branchmetrics")
    Completable uploadBranchLog(@Body RequestBody body);

    @GET("https://collector.service.example/api/v1.0/log/notification_received")
    Completable logNotificationReceived(@Query("record_id") String record_id);

    /**
     * The argument fills the {event} path segment, so each event type hits its own URL.
     */
    @GET("https://collector.service.example/api/v1.0/log/click/{event}")
    Completable logEvent(@Path("event") String type);
}

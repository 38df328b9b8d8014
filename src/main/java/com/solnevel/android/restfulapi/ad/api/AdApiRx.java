/*
 * Retrofit interface for the ad service with RxJava return types: module ad configs and
 * advertisings are fetched, and impressions, clicks and point-ad events are posted back. Each
 * annotation holds an absolute URL, which Retrofit uses in place of the client's base URL.
 */
package com.solnevel.android.restfulapi.ad.api;

import com.solnevel.android.restfulapi.ad.model.AdConfig;
import com.solnevel.android.restfulapi.ad.model.Advertising;
import com.solnevel.android.restfulapi.ad.model.PointAdsShownRequest;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Body;

public interface AdApiRx
{
    @GET("https://ad.adservice.example/api/v1.0/ads")
    Observable<List<AdConfig>> getModuleAdConfigs(
        @Query("modules") String modules,
        @Query("area_ids") String areaIds,
        @Query("accept_sources") String acceptSources,
        @Query("installer") String installer);

    @GET("https://ad.adservice.example/api/v1.0/ads")
    Observable<List<AdConfig>> getModuleAdConfigs(
        @Query("modules") String modules,
        @Query("area_ids") String areaIds,
        @Query("accept_sources") String acceptSources,
        @Query("installer") String installer,
        @Query("list_offsets") Integer listOffsets,
        @Query("list_limits") Integer listLimits);

    @GET("https://ad.adservice.example/api/v1.0/advertisings")
    Observable<List<Advertising>> loadAd(@Query("api_id") String apiId);

    /**
     * The ids travel in the query string and the POST has no body; the Completable only reports
     * success or error.
     */
    @POST("https://ad.adservice.example/api/v1.0/showing")
    Completable logImpression(@Query("id") Integer id, @Query("api_id") String api_id, @Query("random_id") String random_id);

    @POST("https://ad.adservice.example/api/v1.0/clicking")
    Completable logClick(@Query("id") Integer id, @Query("api_id") String api_id, @Query("random_id") String random_id);

    /**
     * The request object is serialized as the body by the Retrofit converter, and the reply stays
     * untyped as Object.
     */
    @POST("https://ad.adservice.example/api/v1.0/point_ads/shown")
    Observable<Object> shownPointAds(@Body PointAdsShownRequest shownRequest);

    @POST("https://ad.adservice.example/api/v1.0/point_ads/code")
    Observable<Object> getPointAdsCode();
}

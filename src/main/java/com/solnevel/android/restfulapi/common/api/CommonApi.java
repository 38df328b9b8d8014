/*
 * Declares a Retrofit service for shared app features: config, region, weather, activities,
 * ratings, favourites, image upload and file download. Most endpoints carry absolute URLs on
 * several hosts, while requestUrl and the downloads take their URL per call. Calls whose result
 * matters return Observable, and fire-and-forget calls return Completable. Custom Solnevel headers
 * are attached only as fixed static values.
 */
package com.solnevel.android.restfulapi.common.api;

import io.reactivex.Completable;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import com.solnevel.android.restfulapi.common.model.Activities;
import com.solnevel.android.restfulapi.common.model.AppConfig;
import com.solnevel.android.restfulapi.common.model.FavorRequest;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.common.model.RatingPost;
import com.solnevel.android.restfulapi.common.model.ScanResult;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;



public interface CommonApi {

    @GET("https://activity.service.example/api/v1.0/activities")
    Observable<Activities> getActivities();

    /**
     * The argument is sent as the region query parameter despite its Java name.
     */
    @GET("https://www.service.example/app/v1.5/config")
    Observable<AppConfig> getSolnevelConfig(@Query("region") String url);

    /**
     * Unlike the rest, this call uses a separate host and sends a fixed Solnevel-Keep-Host header.
     */
    @GET("https://homepage.service-app.example/api/v4.5/region")
    @Headers({
            "Solnevel-Keep-Host: 1"
    })
    Observable<Object> getRegion();

    /**
     * Boxed Doubles let callers pass null, and Retrofit then omits that parameter from the query.
     */
    @GET("https://homepage.service.example/api/v4.5/weather-forecast")
    Observable<Object> getWeather(@Query("lat") Double lat, @Query("lng") Double lng);

    /**
     * The type value is fixed in the URL, and it alone separates this list from
     * getHomePageBackgroundImage.
     */
    @GET("https://homepage.service.example/api/v4.5/activities?type=3")
    Observable<List<Object>> getLaunchConfigs();

    @GET("https://homepage.service.example/api/v4.5/activities?type=1")
    Observable<List<Object>> getHomePageBackgroundImage();

    @GET("https://activity.service.example/api/v1.0/ratings/required")
    Observable<Object> getRatingsRequired();

    @POST("https://image.service.example/api/img/secure_upload")
    Observable<Image> secureUploadImage(@Body RequestBody imageFile);

    @POST("https://image.service.example/api/img/upload")
    Observable<Image> uploadImage(@Body RequestBody base64);

    /**
     * Same upload as above, plus a resolution query parameter.
     */
    @POST("https://image.service.example/api/img/upload")
    Observable<Image> uploadImage(@Body RequestBody base64, @Query("resolution") String resolution);

    @POST("https://activity.service.example/api/v1.0/ratings")
    Observable<Image> postRatingResult(@Body RatingPost ratingPost);

    @POST("https://activity.service.example/api/v1.0/scan_feedback")
    Completable postScanResult(@Body ScanResult scanResult);

    @POST("https://api.service.example/v4.5/favorites")
    Completable like(@Body FavorRequest favorRequest);

    /**
     * Unlike like, this sends its target as query parameters rather than a body.
     */
    @POST("https://api.service.example/v4.5/favorites/delete")
    Completable dislike(@Query("type") int type, @Query("target_id") int target_id);

    @GET
    Completable requestUrl(@Url String url);

    /**
     * This and downloadFile are declared the same way: each takes a full URL per call and sends
     * the Solnevel-Remove-Authorization header.
     */
    @GET
    @Streaming
    @Headers({
            "Solnevel-Remove-Authorization: 1"
    })
    Observable<ResponseBody> downloadImage(@Url String imgUrl);

    @GET
    @Streaming
    @Headers({
            "Solnevel-Remove-Authorization: 1"
    })
    Observable<ResponseBody> downloadFile(@Url String imgUrl);
}

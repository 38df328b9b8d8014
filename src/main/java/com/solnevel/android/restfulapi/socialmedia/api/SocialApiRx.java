/*
 * Retrofit interface with one call that fetches a page of homepage feeds as an RxJava Single
 * emitting the whole HTTP Response, so callers can read the status and headers as well as the
 * HomepageFeeds body.
 */
package com.solnevel.android.restfulapi.socialmedia.api;

import com.solnevel.android.restfulapi.socialmedia.model.HomepageFeeds;

import java.util.Map;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

public interface SocialApiRx {

    /**
     * The absolute URL replaces Retrofit's base URL for this call. The three fixed parameters are
     * sent as query values, each entry of options becomes one more query parameter, and
     * adLocations travels in the Accept-Ad header.
     */
    @GET("https://activity.social.example/api/v1.0/homepage/feeds")
    Single<Response<HomepageFeeds>> getHomepageFeeds(@Query("first_query") boolean isFirstQuery,
                                                     @Query("direction") int direction,
                                                     @Query("time") long time,
                                                     @QueryMap Map<String, String> options,
                                                     @Header("Accept-Ad") String adLocations
    );
}

/*
 * Declares a Retrofit service for news tabs, lists, single articles, writers, favorites and
 * feedback, with each call returned as an RxJava Observable or Completable. Every path is an
 * absolute URL, so requests ignore the Retrofit base URL, and the favorites calls go to a
 * different host from the rest. Calls returning Observable of Response keep status codes and
 * headers, while plain Observable types emit an error on a non-2xx reply. Completable calls
 * discard any response body and signal only success or failure.
 */
package com.solnevel.android.restfulapi.news.api;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.news.model.InterestTag;
import com.solnevel.android.restfulapi.news.model.InterestTagsRequestBody;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.news.model.NewsFavorite;
import com.solnevel.android.restfulapi.news.model.NewsPaper;
import com.solnevel.android.restfulapi.news.model.NewsTab;
import com.solnevel.android.restfulapi.news.model.VideoPlayerError;
import com.solnevel.android.restfulapi.news.model.Writer;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;


import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

public interface NewsApiRx {

    /**
     * With Streaming, the body is not buffered in memory, so the subscriber must read and close
     * the ResponseBody.
     */
    @GET("https://news.newsportal.example/getIncCss?platform=android")
    @Streaming
    Observable<ResponseBody> getIncCss();

    /**
     * Adds a fixed custom header to this request.
     */
    @GET("https://news.newsportal.example/api/v5.3/tabs")
    @Headers({"Solnevel-Remove-Last-Known-Location: 1"})
    Observable<List<NewsTab>> getNewsTabs();

    @GET("https://news.newsportal.example/api/v5.3/news/periodical")
    Observable<Object> getPeriodicReports();

    /**
     * Uses the same endpoint as getNewsList, but returns only the parsed list without the headers,
     * and sends selected instead of an ad header and query map.
     */
    @GET("https://news.newsportal.example/api/v5.3/news")
    Observable<List<News>> getSelectedNewsList(@Query("offset") int offset,
                                        @Query("limit") int limit,
                                        @Query("selected") String requestType,
                                        @Query("request_from") String requestFrom);

    /**
     * Uses the same endpoint as getNewsTabs. The type=3 already in the URL sets the tab kind, and
     * the same custom header is added.
     */
    @GET("https://news.newsportal.example/api/v5.3/tabs?type=3")
    @Headers({"Solnevel-Remove-Last-Known-Location: 1"})
    Observable<List<NewsTab>> getHomepageTabs();

    /**
     * Adding a favorite and deleting one send the same NewsFavorite body to two different paths.
     */
    @POST("https://api.newsportal.example/v4.5/favorites")
    Completable favoriteNews(@Body NewsFavorite newsFavorite);

    @POST("https://api.newsportal.example/v4.5/favorites/delete")
    Completable deleteFavoriteNews(@Body NewsFavorite newsFavorite);



    @GET("https://news.newsportal.example/api/v5.3/news/recommended")
    Observable<List<News>> getRecommendedNews();

    /**
     * The is_dislike flag is always sent, so one endpoint can apply a dislike or undo it.
     */
    @POST("https://news.newsportal.example/api/v5.3/news/{id}/dislike")
    Completable postDislikeNews(@Path("id") int newsId, @Query("is_dislike") boolean isDislike);

    @POST("https://news.newsportal.example/api/v5.3/news/{id}/praise")
    Completable postPraiseNews(@Path("id") int newsId, @Body LikeRequest likeRequest);

    @POST("https://news.newsportal.example/api/v5.3/news/{id}/share")
    Completable postShareNews(@Path("id") int newsId);

    @POST("https://news.newsportal.example/api/v5.3/video_play_fail")
    Completable postVideoPlayerError(@Body VideoPlayerError videoPlayerInfo);

    /**
     * The interval value comes from a parameter named updateTime. The result is untyped, so
     * callers must inspect the parsed structure themselves.
     */
    @GET("https://news.newsportal.example/api/v5.3/news/recently")
    Observable<Object> getRecentlyNewsInfo(@Query("interval") long updateTime,
                                    @Query("selected") String selected);


    /**
     * The fixed request_from in the URL is kept, and Retrofit adds ids, offset and limit after it.
     */
    @GET("https://news.newsportal.example/api/v5.3/news?request_from=r_movie_app_details")
    Observable<List<News>> getMovieNews(@Query("ids") String newsIds,
                                 @Query("offset") int offset,
                                 @Query("limit") int limit);

    /**
     * A null areaId leaves out the Accept-Ad header. Entries from queryMap are added beside the
     * fixed query parameters, and a null value in the map makes Retrofit reject the call.
     */
    @GET("https://news.newsportal.example/api/v5.3/news")
    Observable<Response<List<News>>> getNewsList(@Header("Accept-Ad") String areaId,
                                          @Query("offset") int offset,
                                          @Query("limit") int limit,
                                          @Query("request_from") String requestFrom,
                                          @QueryMap Map<String, String> queryMap);

    /**
     * Returns Response so the caller can read the headers as well as the untyped body.
     */
    @GET("https://news.newsportal.example/api/v5.3/news/personalized")
    Observable<Response<Object>> getPersonalizedNews(@Header("Accept-Ad") String areaId,
                                              @Query("refresh_time") int refreshTime,
                                              @Query("offset") int offset,
                                              @Query("limit") int limit);

    /**
     * Four overloads hit the same article endpoint and differ only in what they send. This one
     * adds the Accept-Ad header with trace and notify tags, and null tags are left out of the
     * query.
     */
    @GET("https://news.newsportal.example/api/v5.3/news/{id}")
    Observable<Response<News>> getNews(@Header("Accept-Ad") String areaId,
                                @Path("id") int newsId,
                                @Query("trace_id") String traceId,
                                @Query("track_notify") String trackNotify);

    @GET("https://news.newsportal.example/api/v5.3/news/{id}")
    Observable<Response<News>> getNews(@Path("id") int newsId,
                                @Query("trace_id") String traceId,
                                @Query("track_notify") String trackNotify);

    /**
     * Always sends exclude_popular_news, using the given boolean.
     */
    @GET("https://news.newsportal.example/api/v5.3/news/{id}")
    Observable<Response<News>> getNews(@Path("id") int newsId,
                                @Query("exclude_popular_news") boolean res);

    /**
     * Sends only the path id, with no query parameters or header.
     */
    @GET("https://news.newsportal.example/api/v5.3/news/{id}")
    Observable<Response<News>> getNews(@Path("id") int newsId);

    /**
     * Search results come back wrapped in Response, and a null key drops the key parameter.
     */
    @GET("https://news.newsportal.example/api/v5.3/news/search")
    Observable<Response<List<News>>> getSearchNewsList(@Header("Accept-Ad") String areaId,
                                                @Query("key") String key,
                                                @Query("offset") int offset,
                                                @Query("limit") int limit);

    @GET("https://news.newsportal.example/api/v5.3/writers/{id}")
    Observable<Writer> getWriter(@Path("id") int writerId);

    @GET("https://news.newsportal.example/api/v5.3/writers/{id}/news")
    Observable<List<News>> getNewsByWriterId(@Path("id") int writerId,
                                      @Query("offset") int offset,
                                      @Query("limit") int limit);

    /**
     * This and offlineAuthor post to the same endpoint; only the query name differs, ids here and
     * author_id there. Despite its plural name, newsIds is a single int.
     */
    @POST("https://news.newsportal.example/api/v5.3/news/offline")
    Completable offlineNews(@Query("ids") int newsIds);

    @POST("https://news.newsportal.example/api/v5.3/news/offline")
    Completable offlineAuthor(@Query("author_id") int authorId);

    /**
     * The query map supplies every parameter for this call.
     */
    @GET("https://news.newsportal.example/api/v5.3/news/newspaper")
    Observable<NewsPaper> getNewsPaper(@QueryMap Map<String, String> queryMap);

    /**
     * The seed is sent from detailRequestTime, so repeated requests can reuse one seed value.
     */
    @GET("https://news.newsportal.example/api/v5.3/news/{id}/popular_news")
    Observable<List<News>> getPopularNewsList(@Path("id") int newsId,
                                       @Query("offset") int offset,
                                       @Query("limit") int limit,
                                       @Query("seed") long detailRequestTime);

    @POST("https://news.newsportal.example/api/v5.3/writers/{id}/follow")
    Completable followWriter(@Path("id") int writerId);

    @POST("https://news.newsportal.example/api/v5.3/writers/{id}/unfollow")
    Completable unFollowWriter(@Path("id") int writerId);

    /**
     * Unlike the other POST calls, this one returns a parsed list of InterestTag values instead of
     * a Completable.
     */
    @POST("https://news.newsportal.example/api/v5.3/interest_tags")
    Observable<List<InterestTag>> postSelectInterestTags(@Body InterestTagsRequestBody body);
}

package com.solnevel.android.restfulapi.news.api;

import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.news.model.News;
import com.solnevel.android.restfulapi.news.model.NewsFavorite;
import com.solnevel.android.restfulapi.news.model.NewsPaper;
import com.solnevel.android.restfulapi.news.model.NewsTab;
import com.solnevel.android.restfulapi.news.model.VideoPlayerError;
import com.solnevel.android.restfulapi.news.model.Writer;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import qk.a_2;
import qk.l_2;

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

/**
 * Every path is an absolute URL, which Retrofit uses in place of the configured base URL. The
 * favorites calls go to a different host and API version.
 */
public interface NewsApiRx {

    /**
     * Streaming hands back the body unbuffered, so the caller must read and close it.
     */
    @GET("https://news.newsportal.example/getIncCss?platform=android")
    @Streaming
    l_2<ResponseBody> getIncCss();

    /**
     * The header is added to every call of this method; getHomepageTabs sends it too.
     */
    @GET("https://news.newsportal.example/api/v5.3/tabs")
    @Headers({"Solnevel-Remove-Last-Known-Location: 1"})
    l_2<List<NewsTab>> getNewsTabs();

    @GET("https://news.newsportal.example/api/v5.3/news/periodical")
    l_2<Object> getPeriodicReports();

    /**
     * Retrofit skips null query values, so null String arguments are left out of the query.
     */
    @GET("https://news.newsportal.example/api/v5.3/news")
    l_2<List<News>> getSelectedNewsList(@Query("offset") int offset,
                                        @Query("limit") int limit,
                                        @Query("selected") String requestType,
                                        @Query("request_from") String requestFrom);

    @GET("https://news.newsportal.example/api/v5.3/tabs?type=3")
    @Headers({"Solnevel-Remove-Last-Known-Location: 1"})
    l_2<List<NewsTab>> getHomepageTabs();

    @POST("https://api.newsportal.example/v4.5/favorites")
    a_2 favoriteNews(@Body NewsFavorite newsFavorite);

    @POST("https://api.newsportal.example/v4.5/favorites/delete")
    a_2 deleteFavoriteNews(@Body NewsFavorite newsFavorite);



    @GET("https://news.newsportal.example/api/v5.3/news/recommended")
    l_2<List<News>> getRecommendedNews();

    /**
     * The boolean is sent as the text true or false.
     */
    @POST("https://news.newsportal.example/api/v5.3/news/{id}/dislike")
    a_2 postDislikeNews(@Path("id") int newsId, @Query("is_dislike") boolean isDislike);

    @POST("https://news.newsportal.example/api/v5.3/news/{id}/praise")
    a_2 postPraiseNews(@Path("id") int newsId, @Body LikeRequest likeRequest);

    @POST("https://news.newsportal.example/api/v5.3/news/{id}/share")
    a_2 postShareNews(@Path("id") int newsId);

    @POST("https://news.newsportal.example/api/v5.3/video_play_fail")
    a_2 postVideoPlayerError(@Body VideoPlayerError videoPlayerInfo);

    @GET("https://news.newsportal.example/api/v5.3/news/recently")
    l_2<Object> getRecentlyNewsInfo(@Query("interval") long updateTime,
                                    @Query("selected") String selected);


    /**
     * The fixed request_from stays in the URL, and the ids, offset and limit parameters are
     * appended after it.
     */
    @GET("https://news.newsportal.example/api/v5.3/news?request_from=r_movie_app_details")
    l_2<List<News>> getMovieNews(@Query("ids") String newsIds,
                                 @Query("offset") int offset,
                                 @Query("limit") int limit);

    /**
     * A null areaId omits the Accept-Ad header. Retrofit throws while building the request if the
     * query map holds a null key or value. Wrapping in Response gives the caller the status code
     * and headers.
     */
    @GET("https://news.newsportal.example/api/v5.3/news")
    l_2<Response<List<News>>> getNewsList(@Header("Accept-Ad") String areaId,
                                          @Query("offset") int offset,
                                          @Query("limit") int limit,
                                          @Query("request_from") String requestFrom,
                                          @QueryMap Map<String, String> queryMap);

    @GET("https://news.newsportal.example/api/v5.3/news/personalized")
    l_2<Response<Object>> getPersonalizedNews(@Header("Accept-Ad") String areaId,
                                              @Query("refresh_time") int refreshTime,
                                              @Query("offset") int offset,
                                              @Query("limit") int limit);

    /**
     * Four overloads share this path. Each sends only the parameters it declares, and a null
     * traceId or trackNotify is dropped.
     */
    @GET("https://news.newsportal.example/api/v5.3/news/{id}")
    l_2<Response<News>> getNews(@Header("Accept-Ad") String areaId,
                                @Path("id") int newsId,
                                @Query("trace_id") String traceId,
                                @Query("track_notify") String trackNotify);

    @GET("https://news.newsportal.example/api/v5.3/news/{id}")
    l_2<Response<News>> getNews(@Path("id") int newsId,
                                @Query("trace_id") String traceId,
                                @Query("track_notify") String trackNotify);

    @GET("https://news.newsportal.example/api/v5.3/news/{id}")
    l_2<Response<News>> getNews(@Path("id") int newsId,
                                @Query("exclude_popular_news") boolean res);

    @GET("https://news.newsportal.example/api/v5.3/news/{id}")
    l_2<Response<News>> getNews(@Path("id") int newsId);

    @GET("https://news.newsportal.example/api/v5.3/news/search")
    l_2<Response<List<News>>> getSearchNewsList(@Header("Accept-Ad") String areaId,
                                                @Query("key") String key,
                                                @Query("offset") int offset,
                                                @Query("limit") int limit);

    @GET("https://news.newsportal.example/api/v5.3/writers/{id}")
    l_2<Writer> getWriter(@Path("id") int writerId);

    @GET("https://news.newsportal.example/api/v5.3/writers/{id}/news")
    l_2<List<News>> getNewsByWriterId(@Path("id") int writerId,
                                      @Query("offset") int offset,
                                      @Query("limit") int limit);

    /**
     * Shares its path with offlineAuthor; only the query key differs, and a single id is sent.
     */
    @POST("https://news.newsportal.example/api/v5.3/news/offline")
    a_2 offlineNews(@Query("ids") int newsIds);

    @POST("https://news.newsportal.example/api/v5.3/news/offline")
    a_2 offlineAuthor(@Query("author_id") int authorId);

    /**
     * A null key or value in the map makes Retrofit throw here too.
     */
    @GET("https://news.newsportal.example/api/v5.3/news/newspaper")
    l_2<NewsPaper> getNewsPaper(@QueryMap Map<String, String> queryMap);

    @GET("https://news.newsportal.example/api/v5.3/news/{id}/popular_news")
    l_2<List<News>> getPopularNewsList(@Path("id") int newsId,
                                       @Query("offset") int offset,
                                       @Query("limit") int limit,
                                       @Query("seed") long detailRequestTime);

    @POST("https://news.newsportal.example/api/v5.3/writers/{id}/follow")
    a_2 followWriter(@Path("id") int writerId);

    @POST("https://news.newsportal.example/api/v5.3/writers/{id}/unfollow")
    a_2 unFollowWriter(@Path("id") int writerId);
}

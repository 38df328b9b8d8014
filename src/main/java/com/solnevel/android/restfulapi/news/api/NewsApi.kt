/*
 * Declares a Retrofit service for news lists, tabs, article details, popular news paging, like and
 * dislike votes, and writer profiles with follow and unfollow. Every endpoint carries an absolute
 * URL, so Retrofit uses it in place of the client's base URL. Methods returning Response hand back
 * status and body without throwing on HTTP errors. Methods returning a plain model or Unit throw
 * when the call fails, so callers must catch.
 */
package com.solnevel.android.restfulapi.news.api

import com.solnevel.android.restfulapi.common.model.LikeRequest
import com.solnevel.android.restfulapi.news.model.News
import com.solnevel.android.restfulapi.news.model.NewsTab
import com.solnevel.android.restfulapi.news.model.Writer
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface NewsApi {

    /**
     * Paging uses offset and limit, and each entry in options is added as an extra query parameter
     * next to the fixed ones.
     */
    @GET("https://articles.example/api/v5.3/news")
    suspend fun loadNewsList(
        @Header("Accept-Ad") acceptAd: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("request_from") requestFrom: String,
        @QueryMap options: Map<String, String>
    ): Response<List<News>>

    @GET("https://articles.example/api/v5.3/tabs")
    @Headers("Solnevel-Remove-Last-Known-Location: 1")
    suspend fun loadNewsTabs(): List<NewsTab>

    /**
     * The optional parameters default to null, and Retrofit leaves null query and header values
     * out, so getNewsDetails(5) sends only the path id.
     */
    @GET("https://articles.example/api/v5.3/news/{id}")
    suspend fun getNewsDetails(
        @Path("id") newsId: Int,
        @Query("trace_id") traceId: String? = null,
        @Query("track_notify") trackNotify: String? = null,
        @Header("Accept-Ad") acceptAd: String? = null,
        @Query("exclude_popular_news") excludePopularNews: Boolean? = null
    ): Response<News>

    @GET("https://articles.example/api/v5.3/news/{id}/popular_news")
    suspend fun loadPopularNewsList(
        @Path("id") newsId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("seed") seed: Long
    ): List<News>

    @POST("https://articles.example/api/v5.3/news/{id}/praise")
    suspend fun like(@Path("id") newsId: Int, @Body likeRequest: LikeRequest)

    /**
     * The flag is sent as the text true or false in the query string.
     */
    @POST("https://articles.example/api/v5.3/news/{id}/dislike")
    suspend fun dislike(
        @Path("id") newsId: Int,
        @Query("is_dislike") isDislike: Boolean
    )

    @GET("https://articles.example/api/v5.3/writers/{id}")
    suspend fun loadWriter(@Path("id") writerId: Int): Writer

    @POST("https://articles.example/api/v5.3/writers/{id}/follow")
    suspend fun followWriter(@Path("id") writerId: Int)

    @POST("https://articles.example/api/v5.3/writers/{id}/unfollow")
    suspend fun unFollowWriter(@Path("id") writerId: Int)
}

/*
 * Retrofit service that pages through composite reviews for one related item, selected by business
 * line and review source. It returns a Response, so HTTP errors come back as a status code rather
 * than being thrown.
 */
package com.solnevel.android.restfulapi.review.api

import com.solnevel.android.restfulapi.review.model.CompositeReviews
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ReviewApiKt {

    @GET("https://ratings.example/api/v1.1/reviews")
    suspend fun getCompositeReviews(
        @Header("Accept-Ad") acceptAd: String,
        @Query("business_line") businessLine: Int,
        @Query("review_source") reviewSource: Int,
        @Query("related_id") relatedId: Int,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Response<CompositeReviews>
}

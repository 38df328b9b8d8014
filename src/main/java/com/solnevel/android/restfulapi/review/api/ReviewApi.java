/*
 * Declares a Retrofit service for reviews. URL constants build every path from one shared base.
 * Each method returns an RxJava Observable that emits the whole Retrofit Response, so callers can
 * read the HTTP status as well as the parsed body. Reads fetch a paged list of composite reviews
 * or a single composite review, and writes post a like or a new review.
 */
package com.solnevel.android.restfulapi.review.api;

import com.solnevel.android.restfulapi.common.model.LikeRequest;
import com.solnevel.android.restfulapi.review.model.CompositeReview;
import com.solnevel.android.restfulapi.review.model.CompositeReviews;
import com.solnevel.android.restfulapi.review.model.Review;


import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import io.reactivex.Observable;

public interface ReviewApi {
    String REVIEW_ENDPOINT = "https://api.example/api/v1.1/";
    String REVIEWS = REVIEW_ENDPOINT + "reviews";
    String REVIEW_LIKE = REVIEWS + "/{id}/praise";
    /**
     * COMPOSITE_REVIEWS resolves to the same string as REVIEWS, so both list overloads request the
     * same path and differ only in the highlight_id query.
     */
    String COMPOSITE_REVIEWS = REVIEW_ENDPOINT + "reviews";
    String COMPOSITE_REVIEW_DETAILS = REVIEW_ENDPOINT + "reviews/composite_review/{id}";

    /**
     * Every query parameter is a primitive int, so each one is always sent: offset 0 goes out as
     * offset=0 and is never left out.
     */
    @GET(REVIEWS)
    Observable<Response<CompositeReviews>> getCompositeReviews(
            @Header("Accept-Ad") String acceptAd,
            @Query("business_line") int businessLine,
            @Query("review_source") int reviewSource,
            @Query("related_id") int relatedId,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * Same request as the overload above, plus highlight_id.
     */
    @GET(COMPOSITE_REVIEWS)
    Observable<Response<CompositeReviews>> getCompositeReviews(
            @Header("Accept-Ad") String acceptAd,
            @Query("business_line") int businessLine,
            @Query("review_source") int reviewSource,
            @Query("related_id") int relatedId,
            @Query("offset") int offset,
            @Query("limit") int limit,
            @Query("highlight_id") int highlightId);

    @GET(COMPOSITE_REVIEW_DETAILS)
    Observable<Response<CompositeReview>> getCompositeReviewDetails(@Path("id") int reviewId);

    /**
     * Response<Void> carries only the status, and no body is parsed.
     */
    @POST(REVIEW_LIKE)
    Observable<Response<Void>> postLikeReview(@Path("id") int id, @Body LikeRequest likeRequest);

    @POST(REVIEWS)
    Observable<Response<Review>> postReview(@Body Review review);
}

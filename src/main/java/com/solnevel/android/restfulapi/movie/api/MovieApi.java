/*
 * Declares the Retrofit endpoints for movies, cinemas, showing sessions, seat selection, payment
 * and booking logs, each returning an RxJava stream that makes the HTTP call when subscribed.
 * Every path is absolute, so the Retrofit base URL is not used, and the last endpoint targets a
 * different host from the rest. Result types differ by endpoint: Response-wrapped streams expose
 * status and headers, bare streams emit only the decoded body, and Completable ones report only
 * success or failure. The session endpoints all take the same session id as a path variable.
 */
package com.solnevel.android.restfulapi.movie.api;

import com.solnevel.android.restfulapi.movie.model.Cinema;
import com.solnevel.android.restfulapi.movie.model.Movie;
import com.solnevel.android.restfulapi.movie.model.MovieBooking;
import com.solnevel.android.restfulapi.movie.model.MovieProxyBookingOrder;
import com.solnevel.android.restfulapi.movie.model.PaymentRequest;
import com.solnevel.android.restfulapi.movie.model.SeatSelectedRequest;

import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import retrofit2.Response;

public interface MovieApi {

    /**
     * Wrapping in Response lets callers read the HTTP status and headers with the body, and a
     * non-success status arrives as a Response value rather than as a stream error.
     */
    @GET("https://movie.example/api/v4.5/movies")
    Observable<Response<List<Movie>>> getMovies(@Query("offset") int offset,
                                    @Query("limit") int limit,
                                    @Query("type") int type);

    @GET("https://movie.example/api/v4.5/movies/{id}")
    Observable<Response<Movie>> getMovie(@Path("id") int movieId);

    /**
     * Completable discards any response body and only signals completion or an error; this call
     * and the next differ only in their path.
     */
    @POST("https://movie.example/api/v4.5/movies/{id}/want")
    Completable bookmarkMovie(@Path("id") int movieId);

    @POST("https://movie.example/api/v4.5/movies/{id}/unwant")
    Completable unBookmarkMovie(@Path("id") int movieId);

    /**
     * Kept alongside the overload below, which adds a header and coordinates; Java picks between
     * the cinema overloads by argument types.
     */
    @Deprecated
    @GET("https://movie.example/api/v4.5/cinemas")
    Observable<Response<List<Cinema>>> getCinemas(@Query("offset") int offset,
                                      @Query("limit") int limit);

    /**
     * lat and lng are boxed so callers can pass null, which Retrofit leaves out of the query
     * string instead of sending a value.
     */
    @GET("https://movie.example/api/v4.5/cinemas")
    Observable<Response<List<Cinema>>> getCinemas(@Header("Accept-Ad") String acceptAd,
                                      @Query("offset") int offset,
                                      @Query("limit") int limit,
                                      @Query("lat") Double lat,
                                      @Query("lng") Double lng);

    /**
     * Unlike the two overloads above, the result type carries no Response wrapper.
     */
    @GET("https://movie.example/api/v4.5/cinemas")
    Observable<List<Cinema>> getCinemas(@Query("cinema_line_id") int cinemaLineId,
                                 @Query("lat") Double lat,
                                 @Query("lng") Double lng);

    /**
     * A bare result emits only the decoded body, so a non-success HTTP status surfaces as an error
     * on the stream instead of as a value.
     */
    @GET("https://movie.example/api/v4.5/cinemas/{id}")
    Observable<Cinema> getCinema(@Path("id") int cinemaId);

    @GET("https://movie.example/api/v4.5/cinemas/{id}/movies")
    Observable<List<Movie>> getMoviesByCinema(@Path("id") int cinemaId);

    /**
     * The two session overloads hit different paths; their nullable Integer and Double parameters
     * are dropped from the query when null, so a null cinemaId sends only date and movie.
     */
    @GET("https://movie.example/api/v4.5/sessions")
    Observable<List<Object>> getMovieSessions(@Query("date") String date,
                                       @Query("cinema") Integer cinemaId,
                                       @Query("movie") Integer movieId);

    @GET("https://movie.example/api/v4.5/sessions-v2")
    Observable<List<Object>> getMovieSessions(@Query("movie") Integer movieId,
                                       @Query("lat") Double lat,
                                       @Query("lng") Double lng);


    @GET("https://movie.example/api/v4.5/sessions/{session_id}")
    Observable<Object> getMovieSession(@Path("session_id") int sessionId);

    /**
     * Each map entry becomes one query parameter named by its key.
     */
    @GET("https://movie.example/api/v4.5/sessions/{session_id}/seat-status")
    Observable<Response<Object>> getSeatInfo(@Path("session_id") int sessionId,
                                 @QueryMap Map<String, Integer> map);

    /**
     * The request object is sent as the body, encoded by the Retrofit converter, and the Response
     * wrapper is kept as for payment below.
     */
    @POST("https://movie.example/api/v4.5/sessions/{session_id}/select-seats")
    Observable<Response<Object>> postSelectedSeats(@Path("session_id") int sessionId,
                                       @Body SeatSelectedRequest body);

    @POST("https://movie.example/api/v4.5/sessions/{session_id}/execute-payment")
    Observable<Response<Object>> postPayment(@Path("session_id") int sessionId,
                                 @Body PaymentRequest body);

    /**
     * Posts with no body; the order number and status travel in the query string.
     */
    @POST("https://movie.example/api/v4.5/sessions/{session_id}/finish")
    Observable<Object> finishPayment(@Path("session_id") int sessionId,
                              @Query("order_no") String orderNo,
                              @Query("status") int status);

    @GET("https://movie.example/api/v4.5/sessions/{session_id}/option")
    Observable<Object> getTicketOption(@Path("session_id") int sessionId);

    @GET("https://movie.example/api/v4.5/card-infos")
    Observable<List<Object>> getCardInfos();

    @GET("https://movie.example/api/v4.5/sessions/orders/{order_no}")
    Observable<MovieProxyBookingOrder> getMovieProxyBookingOrder(@Path("order_no") String orderNo);

    /**
     * Only the success or failure of the log post is reported; no response body is read.
     */
    @POST("https://collector.example/api/v1.0/log/moviebooking")
    Completable postMovieBooking(@Body MovieBooking movieBooking);
}

package com.solnevel.android.restfulapi.movie.api;

import com.solnevel.android.restfulapi.movie.model.Cinema;
import com.solnevel.android.restfulapi.movie.model.Movie;
import com.solnevel.android.restfulapi.movie.model.MovieBooking;
import com.solnevel.android.restfulapi.movie.model.MovieProxyBookingOrder;
import com.solnevel.android.restfulapi.movie.model.PaymentRequest;
import com.solnevel.android.restfulapi.movie.model.SeatSelectedRequest;

import java.util.List;
import java.util.Map;

import qk.a_2;
import qk.l_2;

import qp.f_2;
import qp.i_2;
import qp.o_2;
import qp.s_2;
import qp.t_2;
import qp.u_2;

import retrofit2.r_2;

/**
 * Every endpoint carries a full address; all but postMovieBooking share one host and the v4.5
 * prefix, so a version change touches each line.
 */
public interface MovieApi {

    @f_2("https://movie.example/api/v4.5/movies")
    l_2<r_2<List<Movie>>> getMovies(@t_2("offset") int offset,
                                    @t_2("limit") int limit,
                                    @t_2("type") int type);

    @f_2("https://movie.example/api/v4.5/movies/{id}")
    l_2<r_2<Movie>> getMovie(@s_2("id") int movieId);

    @o_2("https://movie.example/api/v4.5/movies/{id}/want")
    a_2 bookmarkMovie(@s_2("id") int movieId);

    @o_2("https://movie.example/api/v4.5/movies/{id}/unwant")
    a_2 unBookmarkMovie(@s_2("id") int movieId);

    /**
     * Same path as the overload below, but sends no Accept-Ad header and no position.
     */
    @Deprecated
    @f_2("https://movie.example/api/v4.5/cinemas")
    l_2<r_2<List<Cinema>>> getCinemas(@t_2("offset") int offset,
                                      @t_2("limit") int limit);

    /**
     * lat and lng are boxed Double, so null can be passed.
     */
    @f_2("https://movie.example/api/v4.5/cinemas")
    l_2<r_2<List<Cinema>>> getCinemas(@i_2("Accept-Ad") String acceptAd,
                                      @t_2("offset") int offset,
                                      @t_2("limit") int limit,
                                      @t_2("lat") Double lat,
                                      @t_2("lng") Double lng);

    /**
     * Unlike the two overloads above, the result type carries no r_2 wrapper.
     */
    @f_2("https://movie.example/api/v4.5/cinemas")
    l_2<List<Cinema>> getCinemas(@t_2("cinema_line_id") int cinemaLineId,
                                 @t_2("lat") Double lat,
                                 @t_2("lng") Double lng);

    @f_2("https://movie.example/api/v4.5/cinemas/{id}")
    l_2<Cinema> getCinema(@s_2("id") int cinemaId);

    @f_2("https://movie.example/api/v4.5/cinemas/{id}/movies")
    l_2<List<Movie>> getMoviesByCinema(@s_2("id") int cinemaId);

    /**
     * Boxed Integer ids let either filter be null. Calling with three null literals is ambiguous
     * against the sessions-v2 overload and will not compile.
     */
    @f_2("https://movie.example/api/v4.5/sessions")
    l_2<List<Object>> getMovieSessions(@t_2("date") String date,
                                       @t_2("cinema") Integer cinemaId,
                                       @t_2("movie") Integer movieId);

    /**
     * Targets sessions-v2, not sessions, and filters by position instead of date and cinema.
     */
    @f_2("https://movie.example/api/v4.5/sessions-v2")
    l_2<List<Object>> getMovieSessions(@t_2("movie") Integer movieId,
                                       @t_2("lat") Double lat,
                                       @t_2("lng") Double lng);


    @f_2("https://movie.example/api/v4.5/sessions/{session_id}")
    l_2<Object> getMovieSession(@s_2("session_id") int sessionId);

    @f_2("https://movie.example/api/v4.5/sessions/{session_id}/seat-status")
    l_2<r_2<Object>> getSeatInfo(@s_2("session_id") int sessionId,
                                 @u_2 Map<String, Integer> map);

    @o_2("https://movie.example/api/v4.5/sessions/{session_id}/select-seats")
    l_2<r_2<Object>> postSelectedSeats(@s_2("session_id") int sessionId,
                                       @qp.a_2 SeatSelectedRequest body);

    @o_2("https://movie.example/api/v4.5/sessions/{session_id}/execute-payment")
    l_2<r_2<Object>> postPayment(@s_2("session_id") int sessionId,
                                 @qp.a_2 PaymentRequest body);

    @o_2("https://movie.example/api/v4.5/sessions/{session_id}/finish")
    l_2<Object> finishPayment(@s_2("session_id") int sessionId,
                              @t_2("order_no") String orderNo,
                              @t_2("status") int status);

    @f_2("https://movie.example/api/v4.5/sessions/{session_id}/option")
    l_2<Object> getTicketOption(@s_2("session_id") int sessionId);

    @f_2("https://movie.example/api/v4.5/card-infos")
    l_2<List<Object>> getCardInfos();

    @f_2("https://movie.example/api/v4.5/sessions/orders/{order_no}")
    l_2<MovieProxyBookingOrder> getMovieProxyBookingOrder(@s_2("order_no") String orderNo);

    /**
     * The only endpoint on a different host and on API version v1.0.
     */
    @o_2("https://collector.example/api/v1.0/log/moviebooking")
    a_2 postMovieBooking(@qp.a_2 MovieBooking movieBooking);
}

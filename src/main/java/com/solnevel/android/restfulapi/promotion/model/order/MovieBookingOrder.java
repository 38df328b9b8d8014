/*
 * Describes a movie booking order with its order number, creation time, booking fee, amount,
 * quantity, status, seat bookings, movie session and booking reference. Three nested static
 * classes, BookingRef, Movie and Booking, carry those parts. Each is a Lombok @Data model with a
 * no-argument constructor and an all-fields constructor. The outer order holds a list of Booking
 * entries, one Movie and one BookingRef. All four classes override isValid to return true, so none
 * of them ever rejects its data.
 */
package com.solnevel.android.restfulapi.promotion.model.order;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.android.restfulapi.common.model.Image;
import com.solnevel.android.restfulapi.movie.model.Tag;

import java.util.List;

import lombok.Data;

@Data
public class MovieBookingOrder extends DataModel {

    private static final long serialVersionUID = 6127903087829294532L;

    private String orderNo;
    private long createTime;
    private double bookingFee;
    private double amount;
    private int quantity;
    private int status;
    /**
     * The constructor and the Lombok setter store the given list reference directly, so later
     * changes made through the caller's reference show up here. The list is null after the
     * no-argument constructor, and nothing ties its size to quantity.
     */
    private List<Booking> bookings;
    private Movie movie;
    private String detailScheme;

    private BookingRef bookingRef;

    public MovieBookingOrder() {
    }

    public MovieBookingOrder(String orderNo, long createTime, double bookingFee, double amount, int quantity, int status, List<Booking> bookings, Movie movie, String detailScheme, BookingRef bookingRef) {
        this.orderNo = orderNo;
        this.createTime = createTime;
        this.bookingFee = bookingFee;
        this.amount = amount;
        this.quantity = quantity;
        this.status = status;
        this.bookings = bookings;
        this.movie = movie;
        this.detailScheme = detailScheme;
        this.bookingRef = bookingRef;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Data
    public static class BookingRef extends DataModel {

        private static final long serialVersionUID = -6729969871220510159L;

        private String code;

        private String codeUrl;

        private int codeType;

        public BookingRef() {
        }

        public BookingRef(String code, String codeUrl, int codeType) {
            this.code = code;
            this.codeUrl = codeUrl;
            this.codeType = codeType;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }

    @Data
    public static class Movie extends DataModel {

        private static final long serialVersionUID = -5746121488556932272L;
        private String title;
        private String sessionId;
        private String movieId;
        private long dateTime;
        private Image cover;
        private List<Tag> tags;
        private String hall;

        public Movie() {
        }

        public Movie(String title, String sessionId, String movieId, long dateTime, Image cover, List<Tag> tags, String hall) {
            this.title = title;
            this.sessionId = sessionId;
            this.movieId = movieId;
            this.dateTime = dateTime;
            this.cover = cover;
            this.tags = tags;
            this.hall = hall;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }

    @Data
    public static class Booking extends DataModel {
        private static final long serialVersionUID = -8239928982029764066L;
        private String code;
        private String seat;
        private int status;
        private String scheme;

        public Booking() {
        }

        public Booking(String code, String seat, int status, String scheme) {
            this.code = code;
            this.seat = seat;
            this.status = status;
            this.scheme = scheme;
        }

        @Override
        public boolean isValid() {
            return true;
        }
    }
}

/*
 * Holds an immutable-by-API snapshot of one proxy booking order, covering its money, timing,
 * seats, movie, cinema, tags and service text. Values enter only through the full constructor, or
 * stay at defaults from the empty one, because Lombok generates getters but no setters. Equality
 * and hashCode cover every instance field listed here and skip DataModel's state.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = false)
public class MovieProxyBookingOrder extends DataModel {
    private static final long serialVersionUID = -1644519025899902140L;

    /**
     * The times are kept as raw long values and the amounts as float, with no unit conversion or
     * rounding done here.
     */
    private String orderNo;
    private int status;
    private long createTime;
    private long payTime;
    private float tradingAmount;
    private float bookingFee;
    private int quantity;
    private List<String> seatNumbers;
    private long showTime;

    private Movie movie;
    private Cinema cinema;

    private List<Tag> tags;
    private String tips;
    private String customerService;


    public MovieProxyBookingOrder() {
    }

    public MovieProxyBookingOrder(String orderNo, int status, long createTime, long payTime,
                                  float tradingAmount, float bookingFee, int quantity,
                                  List<String> seatNumbers, long showTime, Movie movie,
                                  Cinema cinema, List<Tag> tags, String tips,
                                  String customerService) {
        // Each argument is assigned directly, so the lists keep the caller's references and any
        // later change to them shows through the getters.
        this.orderNo = orderNo;
        this.status = status;
        this.createTime = createTime;
        this.payTime = payTime;
        this.tradingAmount = tradingAmount;
        this.bookingFee = bookingFee;
        this.quantity = quantity;
        this.seatNumbers = seatNumbers;
        this.showTime = showTime;
        this.movie = movie;
        this.cinema = cinema;
        this.tags = tags;
        this.tips = tips;
        this.customerService = customerService;
    }

    /**
     * Returns true even when orderNo, movie or cinema are null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}

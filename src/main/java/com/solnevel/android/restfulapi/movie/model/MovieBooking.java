/*
 * Carries a single booking URL as a serializable DataModel, the body that
 * MovieApi.postMovieBooking sends to the log endpoint.
 */
package com.solnevel.android.restfulapi.movie.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class MovieBooking extends DataModel {
    private static final long serialVersionUID = 7678006784724271644L;

    private String bookingUrl;

    public MovieBooking() {
    }

    public MovieBooking(String bookingUrl) {
        this.bookingUrl = bookingUrl;
    }

    /**
     * Always valid, even when the URL is null.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}

/*
 * Holds a start and end time in epoch milliseconds plus a long-term flag, and turns them into
 * display text. toString needs the Context only for the long-term label. Otherwise it formats both
 * ends as yyyy/MM/dd in the device's default time zone.
 */
package com.solnevel.android.restfulapi.promotion.model;

import android.content.Context;

import com.solnevel.android.restfulapi.common.model.DataModel;
import com.solnevel.lottery.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Model for date period
 */
@NoArgsConstructor
@AllArgsConstructor
@Getter
@EqualsAndHashCode(callSuper = false)
public class DatePeriod extends DataModel {

    private static final long serialVersionUID = -5556914149499761975L;
    private Long startDate;
    private Long endDate;
    private boolean longTerm;

    private Context mContext;

    /**
     * When longTerm is false, startDate and endDate are unboxed for setTimeInMillis, so both must
     * be non-null on that path.
     */
    public String toString() {
        if (this.longTerm) {
            return mContext.getString(R.string.longTerm);
        }

        Calendar calendarStartDate = Calendar.getInstance();
        calendarStartDate.setTimeInMillis(this.startDate);
        Calendar calendarEndDate = Calendar.getInstance();
        calendarEndDate.setTimeInMillis(this.endDate);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        String startDateString = simpleDateFormat.format(calendarStartDate.getTime());
        String endDateString = simpleDateFormat.format(calendarEndDate.getTime());

        // The formatted strings are compared, not the millisecond values, so two different
        // instants on the same local day give one date, while different days give the two dates
        // joined by " - ".
        if (startDateString.equals(endDateString)) {
            return startDateString;
        } else {
            return startDateString + " - " + endDateString;
        }
    }

    @Override
    public boolean isValid() {
        return true;
    }
}

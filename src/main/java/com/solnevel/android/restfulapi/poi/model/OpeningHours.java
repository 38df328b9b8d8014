/*
 * Data model grouping a day label with a list of OpeningHour pairs, so one day can hold several
 * intervals.
 */
package com.solnevel.android.restfulapi.poi.model;

import com.solnevel.android.restfulapi.common.model.DataModel;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class OpeningHours extends DataModel {
    private static final long serialVersionUID = 2402969454356554157L;

    String day;
    List<OpeningHour> hours;

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * here.
     */
    public OpeningHours(String day, List<OpeningHour> hours) {
        this.day = day;
        this.hours = hours;
    }

    /**
     * Always true, and neither the day nor any contained OpeningHour is checked.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}

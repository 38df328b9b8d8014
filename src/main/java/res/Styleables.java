package res;

import com.solnevel.lottery.R;

/**
 * Styleable attribute arrays and indexes for this package's callers, taken from the app's
 * generated R.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final int[] DatePicker = R.styleable.DatePicker;
    public static final int DatePicker_dayOfMonthShown = R.styleable.DatePicker_dayOfMonthShown;
    public static final int DatePicker_endYear = R.styleable.DatePicker_endYear;
    public static final int DatePicker_maxDate = R.styleable.DatePicker_maxDate;
    public static final int DatePicker_minDate = R.styleable.DatePicker_minDate;
    public static final int DatePicker_monthShown = R.styleable.DatePicker_monthShown;
    public static final int DatePicker_presentIncluded = R.styleable.DatePicker_presentIncluded;
    public static final int DatePicker_startYear = R.styleable.DatePicker_startYear;
}

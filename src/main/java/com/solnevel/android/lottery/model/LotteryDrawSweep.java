/*
 * Adds display helpers to a sweep draw, whose label is a month-and-year text rather than a number.
 * Every text helper goes through getMonthYearText, which fills in a missing draw id from the
 * parsed draw time and stores it. Calling toString or any text helper can therefore change the
 * object's id. Parsing uses DateFormatter; a ParseException is printed and yields an empty string,
 * and getDrawTimeMillis yields 0.
 */
package com.solnevel.android.lottery.model;

import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.restfulapi.lottery.model.DrawSweep;
import com.solnevel.lottery.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.DateFormatter;
import format.DrawTextFormatter;

/**
 * Extended {@link DrawSweep} for providing more functions.
 */
public class LotteryDrawSweep extends DrawSweep {

    private static final long serialVersionUID = 795936533794651145L;

    /**
     * All instances share one formatter. Its pattern uses the default locale as it stood when the
     * class was initialized.
     */
    private static final SimpleDateFormat monthYearFormat = new SimpleDateFormat("MM/yyyy", Locale.getDefault());

    public LotteryDrawSweep() { }

    public LotteryDrawSweep(final DrawSweep drawSweep) {
        super(drawSweep);
    }

    public String getDrawDateTimeText() {
        String dateText = "";
        try {
            // getMonthYearText runs before the date is parsed, because arguments are evaluated
            // left to right. A missing id is therefore filled in even when parsing then fails.
            dateText = AppApplication.getAppContext().getString(R.string.draw_number_date_text,
                    getMonthYearText(),
                    DrawTextFormatter.formatTime(AppApplication.getAppContext(), DateFormatter.parseDate(getDrawAt())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateText;
    }

    /**
     * Falls back to the draw's month and year when no draw id is set, and stores it as the id.
     */
    public String getMonthYearText() {
        if (getDrawId() == null) {
            // When drawAt is null or cannot be parsed, getDrawTimeMillis gives 0, so the stored id
            // becomes the month and year of the epoch in the default time zone.
            setDrawId(monthYearFormat.format(new Date(getDrawTimeMillis())));
        }
        return getDrawId();
    }

    @Override
    public String toString() {
        return getDrawDescription();
    }

    public long getDrawTimeMillis() {
        long timeMillis = 0;
        try {
            if (getDrawAt() != null) {
                final Date date = DateFormatter.parseDate(getDrawAt());
                timeMillis = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    public String getDrawDateText() {
        String dateText = "";
        try {
            final Date date = DateFormatter.parseDate(getDrawAt());
            dateText = AppApplication.getAppContext().getString(R.string.draw_number_date_text,
                    getMonthYearText(),
                    DrawTextFormatter.formatDate(AppApplication.getAppContext(), date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateText;
    }

    public String getDrawDescription() {
        String description = "";
        try {
            final Date date = DateFormatter.parseDate(getDrawAt());
            description = AppApplication.getAppContext().getString(R.string.draw_number_description,
                    getMonthYearText(),
                    DrawTextFormatter.formatSweep(AppApplication.getAppContext(), date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return description;
    }
}

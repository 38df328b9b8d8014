/*
 * Adds display text and timestamp helpers to a Toto draw. Each text helper parses drawAt with
 * DateFormatter and fills a string resource, through the application context, with the draw id and
 * a formatted date, time or description. toString returns the description. Parse failures are
 * printed and give an empty string, or 0 from getDrawTimeMillis.
 */
package com.solnevel.android.lottery.model;

import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.restfulapi.lottery.model.DrawToto;
import com.solnevel.lottery.R;

import java.text.ParseException;
import java.util.Date;

import app.util.DateFormatter;
import format.DrawTextFormatter;

/**
 * Extended {@link DrawToto} for providing more functions.
 */
public class LotteryDrawToto extends DrawToto {

    private static final long serialVersionUID = 6193584599537196532L;

    public LotteryDrawToto(final DrawToto drawToto) {
        super(drawToto);
    }

    @Override
    public String toString() {
        return getDrawDescription();
    }

    public long getDrawTimeMillis() {
        // Stays 0 when drawAt is null or cannot be parsed.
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
            // The id goes through String.valueOf without the 0 fallback that the 4D class and the
            // result views use, so a null id appears as the text null.
            dateText = AppApplication.getAppContext().getString(R.string.draw_number_date_text,
                    String.valueOf(getDrawId()),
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
                    String.valueOf(getDrawId()),
                    DrawTextFormatter.formatDescription(AppApplication.getAppContext(), date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return description;
    }

    public String getDrawTimeText() {
        String dateText = "";
        try {
            final Date date = DateFormatter.parseDate(getDrawAt());
            dateText = AppApplication.getAppContext().getString(R.string.draw_number_date_text,
                    String.valueOf(getDrawId()),
                    DrawTextFormatter.formatTime(AppApplication.getAppContext(), date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateText;
    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0. In hash-based collections they all share one bucket and are
        // told apart by equals alone.
        return 0;
    }
}

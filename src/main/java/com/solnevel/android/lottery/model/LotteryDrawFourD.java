/*
 * Adds display text and timestamp helpers to a 4D draw. Each text helper parses the drawAt string
 * with DateFormatter and passes the result, with the draw id, into a string resource through the
 * application context. toString returns the description, so the object prints as its description
 * wherever it is turned into text. A ParseException is printed and turns into an empty string or 0
 * rather than propagating.
 */
package com.solnevel.android.lottery.model;

import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.restfulapi.lottery.model.DrawFourD;
import com.solnevel.lottery.R;

import java.text.ParseException;
import java.util.Date;

import app.util.DateFormatter;
import format.DrawTextFormatter;

/**
 * Extended {@link DrawFourD} for providing more functions.
 */
public class LotteryDrawFourD extends DrawFourD {

    private static final long serialVersionUID = -1171612218578916667L;

    public LotteryDrawFourD(final DrawFourD drawFourD) {
        super(drawFourD);
    }

    @Override
    public String toString() {
        return getDrawDescription();
    }

    public long getDrawTimeMillis() {
        // Stays 0 when drawAt is null or cannot be parsed, so such a draw compares as older than
        // any draw whose time parsed.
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
            // A null draw id is shown as 0. This method and getDrawTimeText share the
            // draw_number_date_text template; only the formatter differs, with the date here and
            // the time there.
            dateText = AppApplication.getAppContext().getString(R.string.draw_number_date_text,
                    String.valueOf(getDrawId() != null ? getDrawId() : 0),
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
            // Uses the same id fallback as the other helpers, but the description template and
            // formatter.
            description = AppApplication.getAppContext().getString(R.string.draw_number_description,
                    String.valueOf(getDrawId() != null ? getDrawId() : 0),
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
                    String.valueOf(getDrawId() != null ? getDrawId() : 0),
                    DrawTextFormatter.formatTime(AppApplication.getAppContext(), date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateText;
    }
}

/*
 * Adds display helpers to a NextDraw. The draw's timestamp string is parsed with DateUtil, either
 * into epoch milliseconds or into a localized next-draw sentence built through AppLifecycle's
 * context. Parse failures are printed and swallowed, so callers get 0 or an empty string instead
 * of an exception.
 */
package com.solnevel.android.lottery.model;

import com.solnevel.android.base.util.DateUtil;
import com.solnevel.android.core.app.AppLifecycle;
import com.solnevel.android.restfulapi.lottery.model.NextDraw;
import com.solnevel.lottery.R;

import java.text.ParseException;
import java.util.Date;

import format.DrawTextFormatter;

public class LotteryNextDraw extends NextDraw {

    private static final long serialVersionUID = 2178699682247056714L;

    public LotteryNextDraw(final NextDraw nextDraw) {
        super(nextDraw);
    }

    public long getDrawTimeMillis() {
        // Stays 0 when drawAt is null or cannot be parsed.
        long timeMillis = 0;
        try {
            if (getDrawAt() != null) {
                final Date date = DateUtil.parse(getDrawAt());
                timeMillis = date.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMillis;
    }

    public String getDrawTimeText() {
        String dateText = "";
        try {
            final Date date = DateUtil.parse(getDrawAt());
            dateText = AppLifecycle.getContext().getString(R.string.NEXT_DRAW_TIME,
                    DrawTextFormatter.formatTime(AppLifecycle.getContext(), date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateText;
    }
}

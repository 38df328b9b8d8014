/*
 * Sweep draw that can take over another sweep's time, id and prizes. Two instances are equal when
 * they are of the same class and hold equal draw ids. It describes itself with a text built from
 * the draw time alone, without the id.
 */
package com.solnevel.android.lottery.model;

import com.solnevel.android.core.app.AppApplication;
import com.solnevel.android.restfulapi.lottery.model.DrawSweep;

import java.text.ParseException;
import java.util.Date;

import app.util.DateFormatter;
import format.DrawTextFormatter;

public class LotteryDrawSweepCheck extends LotteryDrawSweep {

    private static final long serialVersionUID = 5436074060925809275L;

    public LotteryDrawSweepCheck(final DrawSweep drawFourD) {
        super(drawFourD);
    }

    public LotteryDrawSweepCheck() { }

    public void copyFrom(final LotteryDrawSweep drawSweep) {
        setDrawAt(drawSweep.getDrawAt());
        // Reads the id through getMonthYearText, so a source with no id gets one derived from its
        // draw time, and both objects end up holding it.
        setDrawId(drawSweep.getMonthYearText());
        setPrizes(drawSweep.getPrizes());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final LotteryDrawSweepCheck that = (LotteryDrawSweepCheck) o;

        // Two null ids count as equal; prizes and draw time are not compared.
        return this.getDrawId() != null ? this.getDrawId().equals(that.getDrawId())
                : that.getDrawId() == null;
    }

    @Override
    public String toString() {
        return getDrawDescription();
    }

    @Override
    public String getDrawDescription() {
        String description = "";
        try {
            final Date date = DateFormatter.parseDate(getDrawAt());
            description = DrawTextFormatter.formatSweepCheck(AppApplication.getAppContext(), date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return description;
    }
}

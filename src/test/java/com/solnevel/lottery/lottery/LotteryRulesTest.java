/*
 * Checks rule helpers that run without an Android screen. Random quick picks are drawn many times
 * and each result is matched against a pattern. Slip configs come from a local factory and go to
 * the validity check. The formatting and date tests pin the JVM default locale or time zone and
 * put the old value back in a finally block, so tests that run later see the default they expect.
 */
package com.solnevel.lottery.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

import app.common2.LotteryDialogHelper;
import app.lottery.ui3.UiHelper;
import com.solnevel.android.lottery.model.LotteryDrawFourD;
import com.solnevel.android.restfulapi.lottery.model.DrawFourD;
import com.solnevel.android.restfulapi.lottery.model.SlipBetDraw;
import com.solnevel.android.restfulapi.lottery.model.SlipBetType;
import com.solnevel.android.restfulapi.lottery.model.SlipConfig;
import com.solnevel.android.restfulapi.lottery.model.SlipConfigRulesKtKt;

/**
 * The rules the lottery jobs rest on: the quick picks of the bet screens, the slip configs they
 * accept, and the prize amounts of a scanned ticket's result.
 */
public class LotteryRulesTest {

    /**
     * generateQuickPick4D(1) must give four digits, and generateQuickPick4D(4) must give three
     * digits plus one R in any position. The 200 rounds are there because the output is random, so
     * a rare bad pick still has a good chance of showing up.
     */
    @Test
    public void fourDQuickPickHasFourDigitsAndOneRollForTheRollBet() {
        for (int i = 0; i < 200; i++) {
            String plain = LotteryDialogHelper.INSTANCE.generateQuickPick4D(1);
            assertTrue(plain, plain.matches("[0-9]{4}"));
            String roll = LotteryDialogHelper.INSTANCE.generateQuickPick4D(4);
            // A length of four, exactly one R and three digits once the R is removed together pin
            // down the form, for example 3R71.
            assertEquals(roll, 4, roll.length());
            assertEquals(roll, 1, roll.chars().filter(c -> c == 'R').count());
            assertTrue(roll, roll.replace("R", "").matches("[0-9]{3}"));
        }
    }

    @Test
    public void totoQuickPickIsDistinctSortedAndSizedByBetType() {
        // Indexed by bet type minus one, so type 3 expects 8 numbers. Type 8 expects 6 entries,
        // and its last entry is the literal R, which leaves five real numbers.
        int[] sizes = {6, 7, 8, 9, 10, 11, 12, 6};
        for (int type = 1; type <= 8; type++) {
            assertEquals(sizes[type - 1], LotteryDialogHelper.INSTANCE.getNumbersPerBet(type));
            List<String> pick = LotteryDialogHelper.INSTANCE.generateQuickPick(type);
            assertEquals(sizes[type - 1], pick.size());
            // The set is as large as the list only when no number repeats.
            assertEquals(pick.size(), new HashSet<>(pick).size());
            for (int i = 0; i < pick.size(); i++) {
                String n = pick.get(i);
                if (type == 8 && i == pick.size() - 1) {
                    assertEquals("R", n);
                } else {
                    // Every number is zero-padded to two digits in 01..49. Because of the padding,
                    // string order matches numeric order: "07" sorts before "12".
                    assertTrue(n, n.matches("0[1-9]|[1-4][0-9]"));
                    // An entry is not compared with a preceding R. The strict less-than also rules
                    // out equal neighbours, so the list is both ascending and distinct.
                    if (i > 0 && !"R".equals(pick.get(i - 1))) {
                        assertTrue(pick.toString(), pick.get(i - 1).compareTo(n) < 0);
                    }
                }
            }
        }
    }

    @Test
    public void slipConfigFitsOnlyItsLotterysBetTypesAndDraws() {
        // The 4D config has four bet types and four draws. The Toto config has eight bet types and
        // three draws.
        SlipConfig fourD = slipConfig(4, 4);
        SlipConfig toto = slipConfig(8, 3);
        assertTrue(SlipConfigRulesKtKt.isValidForType(fourD, 2));
        assertTrue(SlipConfigRulesKtKt.isValidForType(toto, 1));
        assertFalse(SlipConfigRulesKtKt.isValidForType(fourD, 1));
        assertFalse(SlipConfigRulesKtKt.isValidForType(toto, 2));
        // Four bet types with only three draws is still rejected for type 2, so the draw count
        // matters as well as the bet types.
        assertFalse(SlipConfigRulesKtKt.isValidForType(slipConfig(4, 3), 2));
        assertFalse(SlipConfigRulesKtKt.isValidForType(fourD, 3));
        // A null config gives false rather than an exception.
        assertFalse(SlipConfigRulesKtKt.isValidForType(null, 2));
    }

    /** A scanned ticket's prize amount: thousands grouped, at most one decimal, nothing for no amount. */
    @Test
    public void scanPrizeAmountsGroupThousandsAndKeepOneDecimalAtMost() {
        // With the locale pinned to US, the grouping mark is a comma and the decimal mark is a
        // point.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("1,609", UiHelper.formatFloat(1609f));
            assertEquals("1,563,000", UiHelper.formatFloat(1563000f));
            // 1234.56 keeps one decimal and becomes 1,234.6.
            assertEquals("1,234.6", UiHelper.formatFloat(1234.56f));
            // Zero prints as "0", while null prints as an empty string.
            assertEquals("0", UiHelper.formatFloat(0f));
            assertEquals("", UiHelper.formatFloat(null));
            assertEquals("1,234,567", UiHelper.formatInteger(1234567));
            assertEquals("", UiHelper.formatInteger(null));
        } finally {
            Locale.setDefault(before);
        }
    }

    /** A draw time the server sends with microseconds or a colon-less offset is read in its own zone. */
    @Test
    public void drawTimesWithMicrosecondsOrAColonLessOffsetKeepTheirZone() {
        TimeZone before = TimeZone.getDefault();
        // With UTC as the default, a parser that ignored the string's offset would be off by eight
        // hours.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            // 19:00 at +08:00 is 11:00 UTC, the value both strings must give.
            long elevenUtc = java.time.Instant.parse("2026-03-12T11:00:00Z").toEpochMilli();
            for (String drawAt : new String[] {"2026-03-12T19:00:00.123456+08:00", "2026-03-12T19:00:00+0800"}) {
                DrawFourD draw = new DrawFourD();
                draw.setDrawAt(drawAt);
                // Dividing by 1000 and multiplying back drops the milliseconds, so the .123456
                // fraction of the first string does not matter.
                assertEquals(drawAt, elevenUtc, new LotteryDrawFourD(draw).getDrawTimeMillis() / 1000 * 1000);
            }
        } finally {
            TimeZone.setDefault(before);
        }
    }

    /**
     * Builds bet types numbered 1..betTypes, each with 100 as its third argument, and draws
     * numbered 1..draws. Only draw 1 gets true. The trailing 10 and 0 are passed as they are.
     */
    private static SlipConfig slipConfig(int betTypes, int draws) {
        List<SlipBetType> types = new java.util.ArrayList<>();
        for (int i = 1; i <= betTypes; i++) {
            types.add(new SlipBetType(i, "Type " + i, 100));
        }
        List<SlipBetDraw> drawList = new java.util.ArrayList<>();
        for (int i = 1; i <= draws; i++) {
            drawList.add(new SlipBetDraw(i, "Draw " + i, i == 1));
        }
        return new SlipConfig(types, drawList, 10, 0);
    }
}

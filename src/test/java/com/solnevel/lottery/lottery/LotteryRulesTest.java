package com.solnevel.lottery.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import app.common2.LotteryDialogHelper;
import backend.LotteryRoutes;

/**
 * The rules the lottery jobs rest on: the quick picks of the bet screens, and the draw rules the
 * results, searches and alerts are computed by (4D prize tiers and ibet orderings, Toto prize
 * groups, draws newest first).
 */
public class LotteryRulesTest {

    private static final ObjectMapper JSON = new ObjectMapper();

    private static ObjectNode json(String text) throws Exception {
        return (ObjectNode) JSON.readTree(text.replace('\'', '"'));
    }

    @Test
    public void fourDQuickPickHasFourDigitsAndOneRollForTheRollBet() {
        for (int i = 0; i < 200; i++) {
            String plain = LotteryDialogHelper.INSTANCE.generateQuickPick4D(1);
            assertTrue(plain, plain.matches("[0-9]{4}"));
            String roll = LotteryDialogHelper.INSTANCE.generateQuickPick4D(4);
            assertEquals(roll, 4, roll.length());
            assertEquals(roll, 1, roll.chars().filter(c -> c == 'R').count());
            assertTrue(roll, roll.replace("R", "").matches("[0-9]{3}"));
        }
    }

    @Test
    public void totoQuickPickIsDistinctSortedAndSizedByBetType() {
        int[] sizes = {6, 7, 8, 9, 10, 11, 12, 6};
        for (int type = 1; type <= 8; type++) {
            assertEquals(sizes[type - 1], LotteryDialogHelper.INSTANCE.getNumbersPerBet(type));
            List<String> pick = LotteryDialogHelper.INSTANCE.generateQuickPick(type);
            assertEquals(sizes[type - 1], pick.size());
            assertEquals(pick.size(), new HashSet<>(pick).size());
            for (int i = 0; i < pick.size(); i++) {
                String n = pick.get(i);
                if (type == 8 && i == pick.size() - 1) {
                    assertEquals("R", n);
                } else {
                    assertTrue(n, n.matches("0[1-9]|[1-4][0-9]"));
                    if (i > 0 && !"R".equals(pick.get(i - 1))) {
                        assertTrue(pick.toString(), pick.get(i - 1).compareTo(n) < 0);
                    }
                }
            }
        }
    }

    @Test
    public void fourDNumberWinsTheTierItIsDrawnIn() throws Exception {
        ObjectNode draw = json("{'prizes':[{'name':'1st Prize','numbers':['0887']},"
                + "{'name':'2nd Prize','numbers':['3508']},{'name':'3rd Prize','numbers':['8416']},"
                + "{'name':'Starter Prizes','numbers':['3818','2338']},"
                + "{'name':'Consolation Prizes','numbers':['6747','0788']}]}");
        assertEquals(1, LotteryRoutes.fourDTier(draw, "0887"));
        assertEquals(3, LotteryRoutes.fourDTier(draw, "8416"));
        assertEquals(4, LotteryRoutes.fourDTier(draw, "2338"));
        assertEquals(5, LotteryRoutes.fourDTier(draw, "6747"));
        assertEquals(0, LotteryRoutes.fourDTier(draw, "8870"));
    }

    @Test
    public void ibetCoversEveryDistinctOrderingOfTheDigits() {
        assertEquals(24, LotteryRoutes.permutations("1234").size());
        assertEquals(12, LotteryRoutes.permutations("1123").size());
        assertEquals(6, LotteryRoutes.permutations("1122").size());
        assertEquals(4, LotteryRoutes.permutations("1112").size());
        assertEquals(List.of("7777"), LotteryRoutes.permutations("7777"));
        Set<String> orders = new HashSet<>(LotteryRoutes.permutations("0887"));
        assertTrue(orders.containsAll(List.of("0887", "8870", "7808", "8087")));
    }

    @Test
    public void totoGroupsGoByWinningNumbersAndTheAdditionalNumber() throws Exception {
        assertEquals(1, LotteryRoutes.totoGroup(6, false));
        assertEquals(2, LotteryRoutes.totoGroup(5, true));
        assertEquals(3, LotteryRoutes.totoGroup(5, false));
        assertEquals(4, LotteryRoutes.totoGroup(4, true));
        assertEquals(5, LotteryRoutes.totoGroup(4, false));
        assertEquals(6, LotteryRoutes.totoGroup(3, true));
        assertEquals(7, LotteryRoutes.totoGroup(3, false));
        assertEquals(0, LotteryRoutes.totoGroup(2, true));

        ObjectNode draw = json("{'numbers':['05','12','19','27','38','44','21']}");
        assertEquals("Group 1", LotteryRoutes.totoPrize(draw, List.of("44", "5", "12", "19", "27", "38")));
        assertEquals("Group 2", LotteryRoutes.totoPrize(draw, List.of("05", "12", "19", "27", "38", "21")));
        assertEquals("Group 7", LotteryRoutes.totoPrize(draw, List.of("05", "12", "19", "01", "02", "03")));
        assertNull(LotteryRoutes.totoPrize(draw, List.of("05", "12", "21", "01", "02", "03")));
    }

    @Test
    public void fourDAlertWinsWithIbetInAnyOrder() throws Exception {
        ObjectNode draw = json("{'prizes':[{'name':'1st Prize','numbers':['1082']},"
                + "{'name':'Consolation Prizes','numbers':['5731']}]}");
        assertEquals("1st Prize", LotteryRoutes.fourDPrize(draw, List.of("1082"), false));
        assertNull(LotteryRoutes.fourDPrize(draw, List.of("2810"), false));
        assertEquals("1st Prize", LotteryRoutes.fourDPrize(draw, List.of("2810"), true));
        assertEquals("Consolation Prizes", LotteryRoutes.fourDPrize(draw, List.of("1357"), true));
    }

    @Test
    public void drawsGoNewestFirst() throws Exception {
        List<ObjectNode> sorted = LotteryRoutes.newestFirst(List.of(
                json("{'draw_id':5420,'draw_time':100}"),
                json("{'draw_id':5423,'draw_time':400}"),
                json("{'draw_id':5421,'draw_time':200}"),
                json("{'draw_id':5422,'draw_time':200}")));
        assertEquals(List.of(5423, 5422, 5421, 5420),
                sorted.stream().map(d -> d.path("draw_id").asInt()).toList());
    }
}

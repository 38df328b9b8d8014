// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the lucky-draw activities on api.service.example (LuckyDrawApi), from the seed collection
// "luckydraw_activities" (each with its prize slots, each slot with a draw weight), and the kept
// state: "luckydraw_players" (chances used and chances claimed through ads, per player, activity
// and day), "luckydraw_results" (every draw) and "luckydraw_vouchers" (the value each player has
// collected towards each cumulative voucher). A player is the logged-in user, else the guest.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class LuckyDrawRoutes {

    public static final String HOST = "api.service.example";
    private static final String ACTIVITY = "/api/v1.0/activities/{activity_id}";

    /** PlayerAdditionalChance.chance_source of the chances a rewarded ad gives. */
    static final int SOURCE_ADS = 2;

    /** CumulativeVoucher.status: collecting, ready to redeem, redeemed. */
    static final int VOUCHER_COLLECTING = 1;
    static final int VOUCHER_REDEEMABLE = 2;
    static final int VOUCHER_REDEEMED = 3;

    /** How many of the latest winners the winners list gives. */
    static final int WINNERS_SHOWN = 10;

    private LuckyDrawRoutes() {
    }

    public static void register(Routes r) {
        r.get(HOST, ACTIVITY, onActivity((call, store, activity) -> Reply.ok(activityData(call, store, activity))));
        r.get(HOST, ACTIVITY + "/chances", onActivity((call, store, activity) ->
                Reply.ok(chances(store, activity, player(call, store)))));
        r.post(HOST, ACTIVITY + "/chances", onActivity((call, store, activity) ->
                claimChance(store, activity, player(call, store), call.queryInt("chance_source", 0))));
        r.post(HOST, ACTIVITY + "/draw", onActivity(LuckyDrawRoutes::draw));
        r.get(HOST, ACTIVITY + "/results/winners", onActivity((call, store, activity) -> Reply.ok(winners(store, activity))));
        r.get(HOST, ACTIVITY + "/cumulative_vouchers", onActivity((call, store, activity) -> {
            if (call.user() == null) {
                return Reply.unauthorized();
            }
            ArrayNode out = store.mapper().createArrayNode();
            for (ObjectNode v : vouchers(store, activity, player(call, store))) {
                out.add(voucherJson(store, v));
            }
            return Reply.ok(out);
        }));
        r.post(HOST, ACTIVITY + "/redeem_cumulative_voucher", onActivity((call, store, activity) -> call.user() == null
                ? Reply.unauthorized() : redeem(store, activity, player(call, store), call.bodyJson())));
    }

    /** A route on one activity of the path: 404 when there is no such activity. */
    private interface ActivityRoute {
        MockResponse handle(Call call, DataStore store, ObjectNode activity) throws Exception;
    }

    private static Routes.Handler onActivity(ActivityRoute route) {
        return (call, path, store) -> {
            ObjectNode activity = activity(store, path);
            return activity == null ? Reply.notFound() : route.handle(call, store, activity);
        };
    }

    private static ObjectNode activity(DataStore store, java.util.Map<String, String> path) {
        try {
            return store.byId("luckydraw_activities", Long.parseLong(path.get("activity_id")));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "user:1001" for the logged-in user, else "guest". */
    static String player(Call call, DataStore store) {
        ObjectNode user = call.user();
        return user == null ? "guest" : "user:" + user.path("id").asLong();
    }

    /** The player's chances row of today for the activity (made on first use). */
    private static ObjectNode playerRow(DataStore store, ObjectNode activity, String player) {
        long activityId = activity.path("id").asLong();
        String today = LocalDate.now().toString();
        ObjectNode row = store.first("luckydraw_players", p -> p.path("activity_id").asLong() == activityId
                && player.equals(p.path("player").asText()) && today.equals(p.path("day").asText()));
        if (row == null) {
            row = store.newObject();
            row.put("activity_id", activityId);
            row.put("player", player);
            row.put("day", today);
            row.put("used", 0);
            row.put("ad_chances", 0);
            row = store.insert("luckydraw_players", row);
        }
        return row;
    }

    /**
     * PlayerChance: left = the day's free chances + the chances claimed through ads - the draws
     * made; the ads source tells how many ad chances are claimed of the day's most.
     */
    static ObjectNode chances(DataStore store, ObjectNode activity, String player) {
        ObjectNode row = playerRow(store, activity, player);
        return chanceJson(store, activity, row);
    }

    static ObjectNode chanceJson(DataStore store, ObjectNode activity, ObjectNode row) {
        int left = activity.path("daily_chances").asInt() + row.path("ad_chances").asInt() - row.path("used").asInt();
        ObjectNode out = store.newObject();
        out.put("left", Math.max(0, left));
        ArrayNode extra = out.putArray("additional_chances");
        ObjectNode ads = extra.addObject();
        ads.put("chance_source", SOURCE_ADS);
        ads.put("chance_id", "ads");
        ads.put("chances", row.path("ad_chances").asInt());
        ads.put("chances_used", 0);
        ads.put("chances_max", activity.path("ad_chances_max").asInt());
        return out;
    }

    /** ActivityData: the activity, its slots as Prize, the player's chances and the points. */
    static ObjectNode activityData(Call call, DataStore store, ObjectNode activity) {
        ObjectNode out = store.newObject();
        out.put("id", activity.path("id").asLong());
        out.set("descriptions", activity.path("descriptions").deepCopy());
        out.put("description_url", activity.path("description_url").asText(null));
        ArrayNode prizes = out.putArray("prizes");
        for (JsonNode slot : activity.path("prizes")) {
            ObjectNode prize = prizes.addObject();
            prize.put("id", slot.path("id").asLong());
            prize.put("position", slot.path("position").asInt());
            prize.put("name", slot.path("name").asText());
            prize.put("prize_id", slot.path("prize_id").asInt());
            if (slot.hasNonNull("price")) {
                prize.putObject("properties").put("price", slot.path("price").asText());
            }
        }
        out.set("chances", chances(store, activity, player(call, store)));
        out.put("prize_result_count", winningResults(store, activity).size());
        ObjectNode user = call.user();
        out.put("points", user == null ? 0 : user.path("points").asInt());
        out.put("points_to_draw", activity.path("points_to_draw").asInt());
        return out;
    }

    /** One more chance from the ads source, while the day's most is not reached. */
    static MockResponse claimChance(DataStore store, ObjectNode activity, String player, int source) {
        if (source != SOURCE_ADS) {
            return Reply.error(400, "unknown chance source");
        }
        ObjectNode row = playerRow(store, activity, player);
        int claimed = row.path("ad_chances").asInt();
        if (claimed >= activity.path("ad_chances_max").asInt()) {
            return Reply.error(400, "no more chances from ads today");
        }
        ObjectNode changes = store.newObject().put("ad_chances", claimed + 1);
        return Reply.ok(chanceJson(store, activity, store.update("luckydraw_players", row.path("id").asLong(), changes)));
    }

    /**
     * Spends one chance and draws a slot. The slots are drawn in a fixed round: each slot as many
     * times as its weight, in slot order, the round going on from the activity's draws so far (so
     * over a round every slot comes up as often as its weight says). A slot with a position other
     * than 0 is a prize: the result is kept, and its value goes to the player's voucher.
     */
    static MockResponse draw(Call call, DataStore store, ObjectNode activity) {
        String player = player(call, store);
        ObjectNode row = playerRow(store, activity, player);
        if (chanceJson(store, activity, row).path("left").asInt() <= 0) {
            return Reply.error(400, "no chances left");
        }
        row = store.update("luckydraw_players", row.path("id").asLong(),
                store.newObject().put("used", row.path("used").asInt() + 1));

        long activityId = activity.path("id").asLong();
        int drawsSoFar = store.find("luckydraw_results", r -> r.path("activity_id").asLong() == activityId).size();
        JsonNode slot = slotOfDraw(activity.path("prizes"), drawsSoFar);

        ObjectNode result = store.newObject();
        result.put("activity_id", activityId);
        result.put("player", player);
        ObjectNode user = call.user();
        result.put("player_name", user == null ? "Guest" : user.path("name").asText("Guest"));
        result.put("slot_id", slot.path("id").asLong());
        result.put("time", System.currentTimeMillis());
        result = store.insert("luckydraw_results", result);

        boolean won = slot.path("position").asInt() != 0;
        if (won && slot.hasNonNull("cumulative_voucher_id")) {
            collect(store, activity, player, slot);
        }
        ObjectNode out = store.newObject();
        out.put("status", won ? 1 : 0);
        out.set("chances", chanceJson(store, activity, row));
        out.set("prize_result", prizeResult(store, result, slot, null));
        return Reply.ok(out);
    }

    /** The slot the n-th draw (from 0) of an activity lands on, by the weighted round. */
    static JsonNode slotOfDraw(JsonNode slots, int n) {
        List<JsonNode> round = new ArrayList<>();
        for (JsonNode slot : slots) {
            for (int i = 0; i < slot.path("weight").asInt(); i++) {
                round.add(slot);
            }
        }
        return round.isEmpty() ? slots.get(0) : round.get(n % round.size());
    }

    /** PrizeResult of a kept draw; the properties' name is the voucher's, or the winner's. */
    static ObjectNode prizeResult(DataStore store, ObjectNode result, JsonNode slot, String propertiesName) {
        ObjectNode out = store.newObject();
        out.put("id", result.path("id").asLong());
        out.put("position", slot.path("position").asInt());
        out.put("prize_id", slot.path("prize_id").asInt());
        out.put("name", slot.path("name").asText());
        out.put("properties_type", 1);
        ObjectNode properties = out.putObject("properties");
        properties.put("name", propertiesName != null ? propertiesName : slot.path("voucher_name").asText(slot.path("name").asText()));
        properties.put("cumulative_voucher_id", slot.path("cumulative_voucher_id").asInt());
        properties.put("value", slot.path("value").asDouble());
        properties.put("redeem_value", slot.path("redeem_value").asDouble());
        double redeem = slot.path("redeem_value").asDouble();
        properties.put("value_percent", redeem > 0 ? slot.path("value").asDouble() / redeem : 0);
        out.putArray("descriptions");
        return out;
    }

    private static List<ObjectNode> winningResults(DataStore store, ObjectNode activity) {
        long activityId = activity.path("id").asLong();
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode r : store.find("luckydraw_results", r -> r.path("activity_id").asLong() == activityId)) {
            JsonNode slot = slotById(activity, r.path("slot_id").asLong());
            if (slot != null && slot.path("position").asInt() != 0) {
                out.add(r);
            }
        }
        return out;
    }

    private static JsonNode slotById(ObjectNode activity, long id) {
        for (JsonNode slot : activity.path("prizes")) {
            if (slot.path("id").asLong() == id) {
                return slot;
            }
        }
        return null;
    }

    /** The latest winners first: each a PrizeResult whose properties' name is the winner's. */
    static ArrayNode winners(DataStore store, ObjectNode activity) {
        List<ObjectNode> won = winningResults(store, activity);
        ArrayNode out = store.mapper().createArrayNode();
        for (int i = won.size() - 1; i >= 0 && out.size() < WINNERS_SHOWN; i--) {
            ObjectNode r = won.get(i);
            out.add(prizeResult(store, r, slotById(activity, r.path("slot_id").asLong()), r.path("player_name").asText()));
        }
        return out;
    }

    private static List<ObjectNode> vouchers(DataStore store, ObjectNode activity, String player) {
        long activityId = activity.path("id").asLong();
        return store.find("luckydraw_vouchers", v -> v.path("activity_id").asLong() == activityId
                && player.equals(v.path("player").asText()));
    }

    /** Adds the prize's value to the player's voucher; at its redeem value it can be redeemed. */
    private static void collect(DataStore store, ObjectNode activity, String player, JsonNode slot) {
        int voucherId = slot.path("cumulative_voucher_id").asInt();
        ObjectNode voucher = null;
        for (ObjectNode v : vouchers(store, activity, player)) {
            if (v.path("cumulative_voucher_id").asInt() == voucherId && v.path("status").asInt() != VOUCHER_REDEEMED) {
                voucher = v;
            }
        }
        if (voucher == null) {
            voucher = store.newObject();
            voucher.put("activity_id", activity.path("id").asLong());
            voucher.put("player", player);
            voucher.put("cumulative_voucher_id", voucherId);
            voucher.put("name", slot.path("voucher_name").asText(slot.path("name").asText()));
            voucher.put("value", 0.0);
            voucher.put("redeem_value", slot.path("redeem_value").asDouble());
            voucher.put("status", VOUCHER_COLLECTING);
            voucher = store.insert("luckydraw_vouchers", voucher);
        }
        double value = voucher.path("value").asDouble() + slot.path("value").asDouble();
        ObjectNode changes = store.newObject();
        changes.put("value", value);
        changes.put("status", value >= voucher.path("redeem_value").asDouble() ? VOUCHER_REDEEMABLE : VOUCHER_COLLECTING);
        store.update("luckydraw_vouchers", voucher.path("id").asLong(), changes);
    }

    private static ObjectNode voucherJson(DataStore store, ObjectNode v) {
        ObjectNode out = store.newObject();
        out.put("name", v.path("name").asText());
        out.put("value", v.path("value").asDouble());
        out.put("redeem_value", v.path("redeem_value").asDouble());
        out.put("status", v.path("status").asInt());
        out.put("cumulative_voucher_id", v.path("cumulative_voucher_id").asInt());
        return out;
    }

    /** Redeems a voucher that reached its value: it is kept as redeemed with the contact; 204. */
    static MockResponse redeem(DataStore store, ObjectNode activity, String player, JsonNode body) {
        int voucherId = body.path("cumulative_voucher_id").asInt();
        String contact = body.path("contact").asText("").trim();
        if (contact.isEmpty()) {
            return Reply.error(400, "contact required");
        }
        for (ObjectNode v : vouchers(store, activity, player)) {
            if (v.path("cumulative_voucher_id").asInt() == voucherId && v.path("status").asInt() == VOUCHER_REDEEMABLE) {
                ObjectNode changes = store.newObject();
                changes.put("status", VOUCHER_REDEEMED);
                changes.put("contact", contact);
                store.update("luckydraw_vouchers", v.path("id").asLong(), changes);
                return Reply.noContent();
            }
        }
        return Reply.error(400, "no voucher to redeem");
    }
}

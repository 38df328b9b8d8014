// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the lottery endpoints on games.example (LotteryApi), computed from the draw collections
// "fourd_draws", "toto_draws", "sweep_draws", the user's "alert_numbers", "broadcasts" and the
// "simulated_game" object of the seed data.
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class LotteryRoutes {

    public static final String HOST = "games.example";
    public static final String API = "/api/v4.5";

    /** Alert number types (AlertNumber.type). */
    public static final int TYPE_TOTO = 1;
    public static final int TYPE_4D = 2;

    /** Path word of each lottery -> its draw collection. */
    static final Map<String, String> DRAW_COLLECTIONS = Map.of(
            "4d", "fourd_draws",
            "toto", "toto_draws",
            "sweep", "sweep_draws");

    private LotteryRoutes() {
    }

    public static void register(Routes r) {
        r.get(HOST, API + "/homepage", (call, path, store) -> Reply.ok(homepage(call, store)));
        for (String kind : DRAW_COLLECTIONS.keySet()) {
            r.get(HOST, API + "/" + kind + "/home", (call, path, store) -> lotteryHome(call, store, kind));
            r.get(HOST, API + "/" + kind + "/draws/{id}", (call, path, store) -> {
                ObjectNode draw = store.byId(DRAW_COLLECTIONS.get(kind), Long.parseLong(path.get("id")));
                return draw == null ? Reply.notFound() : Reply.ok(draw);
            });
        }
        // GET /lottery/config (LotteryConfig) is not answered: the model class is missing.
    }

    /** LotteryHome: latest draw of each lottery, the user's alert numbers, live broadcasts. */
    static ObjectNode homepage(Call call, DataStore store) {
        ObjectNode home = store.newObject();
        ObjectNode user = call.user();

        ObjectNode last4d = latest(store, "fourd_draws");
        ObjectNode lastToto = latest(store, "toto_draws");

        ArrayNode alerts = home.putArray("alert_numbers");
        if (user != null) {
            for (ObjectNode alert : alertNumbers(store, user.path("id").asLong(), last4d, lastToto)) {
                alerts.add(alert);
            }
        }

        JsonNode game = store.object("simulated_game");
        if (game != null && game.isObject()) {
            ObjectNode g = ((ObjectNode) game).deepCopy();
            g.put("my_nestcoins", user == null ? 0 : user.path("nestcoins").asInt(0));
            home.set("simulated_game", g);
        } else {
            home.putNull("simulated_game");
        }

        home.set("4d_last_draw", orNull(last4d));
        home.set("4d_broadcast", orNull(liveBroadcast(store, "4d")));
        home.set("toto_last_draw", orNull(lastToto));
        home.set("toto_broadcast", orNull(liveBroadcast(store, "toto")));
        home.set("sweep_last_draw", orNull(latest(store, "sweep_draws")));
        home.putNull("group");
        return home;
    }

    /** FourDHome / TotoHome / SweepHome: {last_draw, draws (newest first, offset/limit)}. */
    static MockResponse lotteryHome(Call call, DataStore store, String kind) {
        List<ObjectNode> draws = newestFirst(store.list(DRAW_COLLECTIONS.get(kind)));
        ObjectNode body = store.newObject();
        body.set("last_draw", draws.isEmpty() ? null : draws.get(0));
        body.set("draws", Reply.pageOf(call, draws));
        return Reply.ok(body).setHeader(Reply.TOTAL_COUNT_HEADER, String.valueOf(draws.size()));
    }

    // ---- data helpers ----------------------------------------------------------------------

    /** Newest first: by draw_time, then by draw_id (numeric when both are numbers). */
    static List<ObjectNode> newestFirst(List<ObjectNode> draws) {
        List<ObjectNode> sorted = new ArrayList<>(draws);
        Comparator<ObjectNode> byTime = Comparator.comparingLong(d -> d.path("draw_time").asLong());
        Comparator<ObjectNode> byDrawId = (a, b) -> {
            JsonNode x = a.path("draw_id");
            JsonNode y = b.path("draw_id");
            if (x.isNumber() && y.isNumber()) {
                return Long.compare(x.asLong(), y.asLong());
            }
            return x.asText().compareTo(y.asText());
        };
        sorted.sort(byTime.thenComparing(byDrawId).reversed());
        return sorted;
    }

    static ObjectNode latest(DataStore store, String collection) {
        List<ObjectNode> draws = newestFirst(store.list(collection));
        return draws.isEmpty() ? null : draws.get(0);
    }

    /**
     * The broadcast of a draw that is on (status 1 waiting or 2 drawing) for the lottery
     * ("4d" / "toto"), as LotteryBroadcast; null when none is on.
     */
    static ObjectNode liveBroadcast(DataStore store, String lottery) {
        ObjectNode found = store.first("broadcasts", b -> lottery.equals(b.path("lottery").asText())
                && (b.path("status").asInt() == 1 || b.path("status").asInt() == 2));
        if (found != null) {
            found.remove("lottery");
        }
        return found;
    }

    /** The user's alert numbers, with won/prize worked out against the latest draw of each type. */
    static List<ObjectNode> alertNumbers(DataStore store, long userId, ObjectNode last4d, ObjectNode lastToto) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode alert : store.find("alert_numbers", a -> a.path("user_id").asLong() == userId)) {
            alert.remove("user_id");
            List<String> numbers = texts(alert.path("numbers"));
            String prize = alert.path("type").asInt() == TYPE_4D
                    ? fourDPrize(last4d, numbers, alert.path("ibet").asBoolean())
                    : totoPrize(lastToto, numbers);
            alert.put("won", prize != null);
            if (prize == null) {
                alert.putNull("prize");
            } else {
                alert.put("prize", prize);
            }
            out.add(alert);
        }
        return out;
    }

    /**
     * The best 4D prize tier (its name) any of the numbers wins in the draw; with ibet a number
     * wins in any digit order. Tiers are listed best first in the draw's prizes.
     */
    static String fourDPrize(ObjectNode draw, List<String> numbers, boolean ibet) {
        if (draw == null) {
            return null;
        }
        for (JsonNode tier : draw.path("prizes")) {
            for (String winning : texts(tier.path("numbers"))) {
                for (String n : numbers) {
                    if (n.equals(winning) || (ibet && sortedDigits(n).equals(sortedDigits(winning)))) {
                        return tier.path("name").asText();
                    }
                }
            }
        }
        return null;
    }

    /**
     * The Toto group the numbers win in the draw ("Group 1".."Group 7"), or null. The draw's
     * numbers are the six winning numbers then the additional number.
     */
    static String totoPrize(ObjectNode draw, List<String> numbers) {
        if (draw == null) {
            return null;
        }
        List<String> drawn = texts(draw.path("numbers"));
        if (drawn.size() < 7) {
            return null;
        }
        Set<Integer> winning = new HashSet<>();
        for (String s : drawn.subList(0, 6)) {
            winning.add(Integer.parseInt(s.trim()));
        }
        int additional = Integer.parseInt(drawn.get(6).trim());
        int matched = 0;
        boolean hasAdditional = false;
        for (String s : numbers) {
            int n = Integer.parseInt(s.trim());
            if (winning.contains(n)) {
                matched++;
            } else if (n == additional) {
                hasAdditional = true;
            }
        }
        int group = totoGroup(matched, hasAdditional);
        return group == 0 ? null : "Group " + group;
    }

    /** Toto prize group for a count of winning numbers matched (+ additional); 0 = no prize. */
    static int totoGroup(int matched, boolean additional) {
        if (matched >= 6) {
            return 1;
        }
        if (matched == 5) {
            return additional ? 2 : 3;
        }
        if (matched == 4) {
            return additional ? 4 : 5;
        }
        if (matched == 3) {
            return additional ? 6 : 7;
        }
        return 0;
    }

    private static String sortedDigits(String s) {
        char[] c = s.trim().toCharArray();
        Arrays.sort(c);
        return new String(c);
    }

    private static List<String> texts(JsonNode array) {
        List<String> out = new ArrayList<>();
        for (JsonNode n : array) {
            out.add(n.asText());
        }
        return out;
    }

    private static JsonNode orNull(ObjectNode node) {
        return node == null ? com.fasterxml.jackson.databind.node.NullNode.getInstance() : node;
    }
}

// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the lottery endpoints on games.example (LotteryApi), computed from the draw collections
// "fourd_draws", "toto_draws", "sweep_draws", the user's "alert_numbers", "broadcasts", the
// "simulated_game" object, and the betting simulator's "simulator" settings (slip configs and
// prices), "simulator_results" and the users' "bet_slips" of the seed data.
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
    public static final String REWARDS_HOST = "rewards.example";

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
        for (String host : new String[] {HOST, RX_HOST}) {
            r.get(host, API + "/lottery/config", (call, path, store) -> Reply.ok(config(store)));
        }
        for (String kind : DRAW_COLLECTIONS.keySet()) {
            r.get(HOST, API + "/" + kind + "/next_draw", (call, path, store) -> Reply.ok(nextDraw(store, kind)));
        }
        r.get(HOST, API + "/4d/draws/match", (call, path, store) -> {
            List<ObjectNode> matches = matchFourD(store, call.query("numbers"), call.queryBool("ibet", false));
            return Reply.page(call, matches).setHeader(Reply.TOTAL_COUNT_HEADER, String.valueOf(countDraws(matches)));
        });
        r.get(HOST, API + "/toto/draws/match", (call, path, store) -> {
            List<ObjectNode> matches = matchToto(store, call.query("numbers"), call.queryInt("min_match_prize", 0));
            return Reply.page(call, matches).setHeader(Reply.TOTAL_COUNT_HEADER, String.valueOf(countDraws(matches)));
        });
        // the user's alert numbers: list (by types), add, delete
        r.get(HOST, API + "/alert/numbers", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                // a guest has no alert numbers
                return Reply.page(call, new ArrayList<>()).setHeader(Reply.TOTAL_COUNT_HEADER, "0");
            }
            Set<Integer> types = intSet(call.query("types"));
            List<ObjectNode> alerts = new ArrayList<>();
            for (ObjectNode a : alertNumbers(store, user.path("id").asLong(),
                    latest(store, "fourd_draws"), latest(store, "toto_draws"))) {
                if (types.isEmpty() || types.contains(a.path("type").asInt())) {
                    alerts.add(a);
                }
            }
            return Reply.page(call, alerts).setHeader(Reply.TOTAL_COUNT_HEADER, String.valueOf(alerts.size()));
        });
        r.post(HOST, API + "/alert/numbers", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            JsonNode body = call.bodyJson();
            ObjectNode alert = store.newObject();
            alert.put("user_id", user.path("id").asLong());
            alert.put("type", body.path("type").asInt());
            alert.set("numbers", body.path("numbers").deepCopy());
            alert.put("ibet", body.path("ibet").asBoolean(false));
            long id = store.insert("alert_numbers", alert).path("id").asLong();
            for (ObjectNode a : alertNumbers(store, user.path("id").asLong(),
                    latest(store, "fourd_draws"), latest(store, "toto_draws"))) {
                if (a.path("id").asLong() == id) {
                    return Reply.ok(a);
                }
            }
            return Reply.notFound();
        });
        r.post(HOST, API + "/alert/numbers/delete", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            Set<Integer> ids = intSet(call.query("ids"));
            long userId = user.path("id").asLong();
            store.delete("alert_numbers", a -> a.path("user_id").asLong() == userId
                    && ids.contains(a.path("id").asInt()));
            return Reply.noContent();
        });
        r.get(HOST, API + "/4d-dictionary", (call, path, store) -> dictionary(call, store));
        // live draws (LotteryApiRx on lottery.api.example)
        for (String kind : new String[] {"4d", "toto"}) {
            r.get(RX_HOST, API + "/" + kind + "/broadcast", (call, path, store) -> {
                ObjectNode b = broadcast(store, kind, 0);
                return b == null ? Reply.notFound() : Reply.ok(b);
            });
            r.get(RX_HOST, API + "/" + kind + "/draws/{id}/broadcast", (call, path, store) -> {
                ObjectNode b = broadcast(store, kind, Long.parseLong(path.get("id")));
                return b == null ? Reply.notFound() : Reply.ok(b);
            });
            r.get(RX_HOST, API + "/" + kind + "/broadcast-notice", (call, path, store) -> {
                ObjectNode notice = store.newObject();
                JsonNode notices = store.object("broadcast_notices");
                notice.put("notice", notices == null ? "" : notices.path(kind).asText(""));
                return Reply.ok(notice);
            });
        }
        // outlets that sold a Toto draw's top-prize tickets (PoiApiKt / PoiApi on the places hosts)
        for (String host : new String[] {"places.example", "poi.app.example"}) {
            r.get(host, "/api/v4.8/pois/outlets", (call, path, store) -> Reply.page(call, outlets(call, store)));
        }
        // posts of the lottery groups shown under the 4D and Toto results (GroupApiKt), newest
        // first: the groups of the seed's "lottery_feeds" group category
        r.get("community.example", "/api/v1.0/lottery_feeds", (call, path, store) -> {
            long categoryId = store.object("lottery_feeds") == null ? 0
                    : store.object("lottery_feeds").path("group_category_id").asLong();
            Set<Long> groups = new HashSet<>();
            for (ObjectNode g : store.find("groups", g -> g.path("category_id").asLong() == categoryId)) {
                groups.add(g.path("id").asLong());
            }
            List<ObjectNode> posts = new ArrayList<>();
            for (ObjectNode post : store.find("group_posts", p -> groups.contains(p.path("group_id").asLong()))) {
                posts.add(SocialRoutes.postView(post, call, store));
            }
            posts.sort(Comparator.comparingLong((ObjectNode p) -> p.path("create_time").asLong()).reversed());
            return Reply.page(call, posts);
        });
        // betting simulator (behind login): home, account, rates, slip count, leaderboard, share
        r.get(HOST, API + "/simulated", (call, path, store) -> call.user() == null
                ? Reply.unauthorized() : Reply.ok(simulatorHome(store, call.user())));
        r.get(HOST, API + "/simulated/account", (call, path, store) -> call.user() == null
                ? Reply.unauthorized() : Reply.ok(simulationAccount(store, call.user())));
        r.get(HOST, API + "/simulated/base-data", (call, path, store) -> Reply.ok(exchangeRatio(store)));
        r.get(HOST, API + "/simulated/not-bet-slip-size", (call, path, store) -> {
            if (call.user() == null) {
                return Reply.unauthorized();
            }
            ObjectNode size = store.newObject();
            size.put("not_bet_slip_size", notBetSlips(store, call.user()).size());
            return Reply.ok(size);
        });
        r.get(HOST, API + "/simulated/leaderboards", (call, path, store) -> Reply.page(call,
                leaderboard(store, call.queryInt("leaderboard_type", 1), call.queryInt("lottery_type", 0))));
        // simulator bet slips: config, price, add, list, delete, place (behind login)
        r.get(HOST, API + "/simulated/user-bet-slip/config", (call, path, store) -> {
            if (call.user() == null) {
                return Reply.unauthorized();
            }
            JsonNode config = simulator(store).path("slip_configs").path(String.valueOf(call.queryInt("lottery_type", 0)));
            if (!config.isObject()) {
                return Reply.notFound();
            }
            ObjectNode out = (ObjectNode) config.deepCopy();
            out.put("slip_size", notBetSlips(store, call.user()).size());
            return Reply.ok(out);
        });
        r.post(HOST, API + "/simulated/user-bet-slip/get-price", (call, path, store) -> {
            if (call.user() == null) {
                return Reply.unauthorized();
            }
            JsonNode slip = call.bodyJson();
            int price = slipPrice(store, slip);
            if (price < 0) {
                return Reply.error(400, "Invalid bet slip");
            }
            ObjectNode out = store.newObject();
            out.put("stake_amount", price);
            return Reply.ok(out);
        });
        r.post(HOST, API + "/simulated/user-bet-slip", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            JsonNode slip = call.bodyJson();
            int price = slipPrice(store, slip);
            if (price <= 0) {
                return Reply.error(400, "Invalid bet slip");
            }
            ObjectNode record = store.newObject();
            record.put("user_id", user.path("id").asLong());
            record.put("lottery_type", slip.path("lottery_type").asInt());
            record.put("bet_type", slip.path("bet_type").asInt());
            record.set("draws", slip.path("draws").deepCopy());
            record.set("selections", slip.path("selections").deepCopy());
            record.put("stake", price);
            record.put("placed", false);
            store.insert("bet_slips", record);
            return Reply.noContent();
        });
        r.get(HOST, API + "/simulated/user-bet-slip/records", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            if (call.queryBool("list_not_bet", false)) {
                List<ObjectNode> out = new ArrayList<>();
                for (ObjectNode slip : notBetSlips(store, user)) {
                    out.add(slipRecord(store, slip));
                }
                return Reply.ok(store.mapper().valueToTree(out));
            }
            long userId = call.queryInt("user_id", user.path("id").asInt());
            int lotteryType = call.queryInt("lottery_type", 0);
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode slip : placedSlips(store, userId, lotteryType)) {
                out.add(slipRecord(store, slip));
            }
            java.util.Collections.reverse(out);
            return Reply.page(call, out);
        });
        r.delete(HOST, API + "/simulated/user-bet-slip/delete", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            long userId = user.path("id").asLong();
            int recordId = call.queryInt("record_id", 0);
            store.delete("bet_slips", b -> b.path("user_id").asLong() == userId && !b.path("placed").asBoolean()
                    && (recordId == 0 || b.path("id").asInt() == recordId));
            // 200 with an empty object: the app's suspend calls return Unit, which a 204 fails
            return Reply.ok(store.newObject());
        });
        r.post(HOST, API + "/simulated/user-bet-slip/place-bet", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            List<ObjectNode> slips = notBetSlips(store, user);
            int total = 0;
            for (ObjectNode slip : slips) {
                total += slip.path("stake").asInt();
            }
            int coins = user.path("nestcoins").asInt(0);
            if (slips.isEmpty()) {
                return Reply.error(400, "No bet slip to place");
            }
            if (total > coins) {
                return Reply.error(400, "Not enough nestcoins");
            }
            ObjectNode placed = store.newObject();
            placed.put("placed", true);
            for (ObjectNode slip : slips) {
                store.update("bet_slips", slip.path("id").asLong(), placed);
            }
            ObjectNode changes = store.newObject();
            changes.put("nestcoins", coins - total);
            ObjectNode updated = store.update("users", user.path("id").asLong(), changes);
            return Reply.ok(simulationAccount(store, updated));
        });
        // points from nestcoins: each point costs 1 / redeem_points_ratio nestcoins
        r.post(HOST, API + "/simulated/redeem-points", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            int points = call.bodyJson().path("points").asInt(0);
            double ratio = simulator(store).path("redeem_points_ratio").asDouble(0);
            int cost = ratio <= 0 ? 0 : (int) Math.ceil(points / ratio);
            int coins = user.path("nestcoins").asInt(0);
            if (points <= 0 || cost <= 0) {
                return Reply.error(400, "Invalid points");
            }
            if (cost > coins) {
                return Reply.error(400, "Not enough nestcoins");
            }
            ObjectNode changes = store.newObject();
            changes.put("nestcoins", coins - cost);
            changes.put("points", user.path("points").asInt(0) + points);
            return Reply.ok(simulationAccount(store, store.update("users", user.path("id").asLong(), changes)));
        });
        // PointApiKt.getAccount (the simulator's "buy nestcoins" dialog): the user's points, the
        // ones redeem-points adds and increase-nestcoins type 2 spends
        r.get(REWARDS_HOST, "/api/v1.0/account", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            ObjectNode account = store.newObject();
            account.put("user_id", user.path("id").asLong());
            account.put("balance", user.path("points").asInt(0));
            account.put("expiring", 0);
            account.put("expire_date", 0);
            return Reply.ok(account);
        });
        // nestcoins for a watched ad (type 1: the set watch_ads_increase, up to max_watch_ads_times)
        // or bought with points (type 2: points_increase_ratio points each)
        r.post(HOST, API + "/simulated/increase-nestcoins", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            JsonNode body = call.bodyJson();
            JsonNode sim = simulator(store);
            ObjectNode changes = store.newObject();
            int coins = user.path("nestcoins").asInt(0);
            if (body.path("type").asInt() == 1) {
                int watched = user.path("watched_ads_times").asInt(0);
                if (watched >= sim.path("max_watch_ads_times").asInt(0)) {
                    return Reply.error(400, "No more ads to watch today");
                }
                changes.put("watched_ads_times", watched + 1);
                changes.put("nestcoins", coins + sim.path("watch_ads_increase").asInt(0));
            } else if (body.path("type").asInt() == 2) {
                int amount = body.path("nestcoins").asInt(0);
                int cost = (int) Math.ceil(amount * sim.path("points_increase_ratio").asDouble(0));
                int points = user.path("points").asInt(0);
                if (amount <= 0) {
                    return Reply.error(400, "Invalid nestcoins");
                }
                if (cost > points) {
                    return Reply.error(400, "Not enough points");
                }
                changes.put("points", points - cost);
                changes.put("nestcoins", coins + amount);
            } else {
                return Reply.error(400, "Invalid type");
            }
            return Reply.ok(simulationAccount(store, store.update("users", user.path("id").asLong(), changes)));
        });
        r.get(HOST, API + "/simulated/user-bet-slip", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            long userId = call.queryInt("user_id", user.path("id").asInt());
            ObjectNode player = store.byId("users", userId);
            if (player == null) {
                return Reply.notFound();
            }
            ObjectNode info = store.newObject();
            info.put("username", player.path("name").asText());
            info.set("winning_situations", simulatorHome(store, player).path("winning_situations"));
            info.put("toto_bet_slips", placedSlips(store, userId, 1).size());
            return Reply.ok(info);
        });
        r.get(HOST, "/share/getShareToken", (call, path, store) -> {
            if (call.user() == null) {
                return Reply.unauthorized();
            }
            ObjectNode token = store.newObject();
            token.put("token", "share-" + call.user().path("id").asLong());
            return Reply.ok(token);
        });
        // the user's lucky number: read (404 when none yet) and save
        r.get(RX_HOST, API + "/lucky_number", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            long userId = user.path("id").asLong();
            List<ObjectNode> mine = store.find("lucky_numbers", n -> n.path("user_id").asLong() == userId);
            if (mine.isEmpty()) {
                return Reply.notFound();
            }
            ObjectNode last = mine.get(mine.size() - 1);
            last.remove("user_id");
            return Reply.ok(last);
        });
        r.post(RX_HOST, API + "/lucky_numbers", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            ObjectNode n = ((ObjectNode) call.bodyJson()).deepCopy();
            n.put("id", 0);
            n.put("user_id", user.path("id").asLong());
            ObjectNode stored = store.insert("lucky_numbers", n);
            stored.remove("user_id");
            return Reply.ok(stored);
        });
    }

    /**
     * The outlets of the draw (by draw_id) as LotteryOutlets: with lat/lng, the distance in
     * metres from there, nearest first; without, distance 0 in stored order.
     */
    static List<ObjectNode> outlets(Call call, DataStore store) {
        long drawId = call.queryInt("draw_id", 0);
        String lat = call.query("lat");
        String lng = call.query("lng");
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode o : store.find("lottery_outlets", x -> x.path("draw_id").asLong() == drawId)) {
            int distance = 0;
            if (lat != null && lng != null) {
                distance = (int) Math.round(metres(Double.parseDouble(lat), Double.parseDouble(lng),
                        o.path("lat").asDouble(), o.path("lng").asDouble()));
            }
            o.put("distance", distance);
            o.remove("draw_id");
            o.remove("lat");
            o.remove("lng");
            out.add(o);
        }
        out.sort(Comparator.comparingInt(o -> o.path("distance").asInt()));
        return out;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** The seed's simulator settings ("simulator" object), or an empty object. */
    static JsonNode simulator(DataStore store) {
        JsonNode sim = store.object("simulator");
        return sim == null ? store.newObject() : sim;
    }

    /** The user's bet slips not yet placed (collection "bet_slips", placed false). */
    static List<ObjectNode> notBetSlips(DataStore store, ObjectNode user) {
        long userId = user.path("id").asLong();
        return store.find("bet_slips", b -> b.path("user_id").asLong() == userId && !b.path("placed").asBoolean());
    }

    /** The user's placed bet slips of a lottery type (0: of every type). */
    static List<ObjectNode> placedSlips(DataStore store, long userId, int lotteryType) {
        return store.find("bet_slips", b -> b.path("user_id").asLong() == userId && b.path("placed").asBoolean()
                && (lotteryType == 0 || b.path("lottery_type").asInt() == lotteryType));
    }

    static ObjectNode exchangeRatio(DataStore store) {
        JsonNode sim = simulator(store);
        ObjectNode ratio = store.newObject();
        ratio.put("watch_ads_increase", sim.path("watch_ads_increase").asInt(0));
        ratio.put("points_increase_ratio", sim.path("points_increase_ratio").asDouble(0));
        ratio.put("redeem_points_ratio", sim.path("redeem_points_ratio").asDouble(0));
        return ratio;
    }

    static ObjectNode simulationAccount(DataStore store, ObjectNode user) {
        ObjectNode account = store.newObject();
        account.put("my_nestcoins", user.path("nestcoins").asInt(0));
        account.put("watched_ads_times", user.path("watched_ads_times").asInt(0));
        account.put("max_watch_ads_times", simulator(store).path("max_watch_ads_times").asInt(0));
        return account;
    }

    /**
     * The leaderboard (type 1 = by amount won, 2 = by times won) of one lottery (1 Toto, 2 4D,
     * 0 all): the players' records summed over the lotteries asked for, best first.
     */
    static List<ObjectNode> leaderboard(DataStore store, int leaderboardType, int lotteryType) {
        Map<Long, ObjectNode> byUser = new java.util.LinkedHashMap<>();
        for (ObjectNode rec : store.find("simulator_results",
                x -> lotteryType == 0 || x.path("lottery_type").asInt() == lotteryType)) {
            ObjectNode row = byUser.computeIfAbsent(rec.path("user_id").asLong(), id -> {
                ObjectNode n = store.newObject();
                n.put("user_id", id);
                n.put("name", rec.path("name").asText());
                n.put("avatar", rec.path("avatar").asText(""));
                n.put("amount", 0);
                n.put("times", 0);
                return n;
            });
            row.put("amount", row.path("amount").asInt() + rec.path("amount").asInt());
            row.put("times", row.path("times").asInt() + rec.path("times").asInt());
        }
        List<ObjectNode> rows = new ArrayList<>(byUser.values());
        String key = leaderboardType == 2 ? "times" : "amount";
        rows.sort(Comparator.comparingInt((ObjectNode n) -> n.path(key).asInt()).reversed());
        return rows;
    }

    /** SimulatorHomepage: the user's coins and results, the board's top three, hot numbers. */
    static ObjectNode simulatorHome(DataStore store, ObjectNode user) {
        JsonNode sim = simulator(store);
        ObjectNode home = exchangeRatio(store);
        home.put("my_nestcoins", user.path("nestcoins").asInt(0));
        home.put("notice", sim.path("notice").asText(""));
        home.put("not_bet_slip_size", notBetSlips(store, user).size());
        long userId = user.path("id").asLong();
        ObjectNode situations = home.putObject("winning_situations");
        int drawnAmount = 0;
        for (String[] kind : new String[][] {{"all", "0"}, {"4d", "2"}, {"toto", "1"}}) {
            int type = Integer.parseInt(kind[1]);
            int times = 0;
            int amount = 0;
            int bets = 0;
            for (ObjectNode rec : store.find("simulator_results", x -> x.path("user_id").asLong() == userId
                    && (type == 0 || x.path("lottery_type").asInt() == type))) {
                times += rec.path("times").asInt();
                amount += rec.path("amount").asInt();
                bets += rec.path("bets").asInt();
            }
            ObjectNode record = situations.putObject(kind[0]);
            record.put("frequency", times);
            record.put("amount", amount);
            record.put("rate", bets == 0 ? 0f : (float) times / bets);
        }
        for (ObjectNode slip : placedSlips(store, userId, 0)) {
            if (!slip.path("drawn").asBoolean()) {
                drawnAmount += slip.path("stake").asInt();
            }
        }
        home.put("not_drawn_amount", drawnAmount);
        ObjectNode board = home.putObject("leaderboard");
        board.put("title", sim.path("leaderboard_title").asText(""));
        ArrayNode top = board.putArray("leaderboards");
        List<ObjectNode> rows = leaderboard(store, 1, 0);
        for (int i = 0; i < Math.min(3, rows.size()); i++) {
            top.add(rows.get(i));
        }
        home.set("hot_numbers", sim.path("hot_numbers").deepCopy());
        home.putNull("group");
        return home;
    }

    /** Host of LotteryApiRx (live draws, lucky number, scan). */
    public static final String RX_HOST = "lottery.api.example";

    /** LotteryConfig: the share content of the result screens. */
    static ObjectNode config(DataStore store) {
        JsonNode config = store.object("lottery_config");
        if (config != null && config.isObject()) {
            return (ObjectNode) config;
        }
        ObjectNode c = store.newObject();
        c.putObject("share_content").put("title", "Lottery results").put("url", "https://games.example/share/lottery");
        return c;
    }

    /** Days between draws of each lottery, to work out the next draw from the latest one. */
    static final Map<String, Integer> DRAW_INTERVAL_DAYS = Map.of("4d", 3, "toto", 3, "sweep", 7);

    /** NextDraw: the latest draw's time plus the lottery's interval, and the seed's jackpot. */
    static ObjectNode nextDraw(DataStore store, String kind) {
        ObjectNode next = store.newObject();
        ObjectNode last = latest(store, DRAW_COLLECTIONS.get(kind));
        JsonNode jackpots = store.object("next_jackpots");
        next.put("jackpot_amount", jackpots == null ? 0 : jackpots.path(kind).asInt(0));
        if (last == null) {
            next.putNull("draw_at");
        } else {
            long at = last.path("draw_time").asLong() + DRAW_INTERVAL_DAYS.get(kind) * 24L * 3600 * 1000;
            next.put("draw_at", java.time.Instant.ofEpochMilli(at).atOffset(SGT)
                    .format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        }
        return next;
    }

    static final java.time.ZoneOffset SGT = java.time.ZoneOffset.ofHours(8);

    /** How a draw is named in match results: "5423 (04/03/2026)". */
    static String drawLabel(ObjectNode draw) {
        String date = java.time.Instant.ofEpochMilli(draw.path("draw_time").asLong()).atOffset(SGT)
                .format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        return draw.path("draw_id").asText() + " (" + date + ")";
    }

    /**
     * 4D past-results search: the number (digits comma separated, "1,2,3,4") or, with ibet,
     * each distinct ordering of its digits, against every draw. One DrawsMatch per number that
     * won at least once: its wins (prize = tier 1..5, best first), the count and the sum won.
     */
    static List<ObjectNode> matchFourD(DataStore store, String digits, boolean ibet) {
        List<ObjectNode> out = new ArrayList<>();
        if (digits == null) {
            return out;
        }
        String number = digits.replace(",", "").trim();
        List<ObjectNode> draws = newestFirst(store.list("fourd_draws"));
        for (String candidate : ibet ? permutations(number) : List.of(number)) {
            ObjectNode match = store.newObject();
            ArrayNode results = store.mapper().createArrayNode();
            int amount = 0;
            int best = 0;
            for (ObjectNode draw : draws) {
                int tier = fourDTier(draw, candidate);
                if (tier == 0) {
                    continue;
                }
                amount += draw.path("prizes").path(tier - 1).path("amount").asInt();
                best = best == 0 ? tier : Math.min(best, tier);
                ObjectNode result = results.addObject();
                result.put("draw", drawLabel(draw));
                result.put("prize", tier);
                ArrayNode nums = result.putArray("numbers");
                nums.add(candidate);
            }
            if (results.isEmpty()) {
                continue;
            }
            ArrayNode nums = match.putArray("numbers");
            for (char c : candidate.toCharArray()) {
                nums.add(String.valueOf(c));
            }
            match.put("match_count", results.size());
            match.put("group", best);
            match.set("match_results", results);
            match.put("amount", amount);
            out.add(match);
        }
        return out;
    }

    /** The 4D prize tier the number wins in the draw: 1..5 by the draw's prize order, 0 = none. */
    public static int fourDTier(ObjectNode draw, String number) {
        int tier = 0;
        for (JsonNode prize : draw.path("prizes")) {
            tier++;
            for (String winning : texts(prize.path("numbers"))) {
                if (winning.equals(number)) {
                    return tier;
                }
            }
        }
        return 0;
    }

    /** The distinct orderings of a number's digits (1 to 24 for four digits), sorted. */
    public static List<String> permutations(String number) {
        Set<String> out = new java.util.TreeSet<>();
        permute("", number, out);
        return new ArrayList<>(out);
    }

    private static void permute(String head, String rest, Set<String> out) {
        if (rest.isEmpty()) {
            out.add(head);
            return;
        }
        for (int i = 0; i < rest.length(); i++) {
            permute(head + rest.charAt(i), rest.substring(0, i) + rest.substring(i + 1), out);
        }
    }

    /**
     * Toto past-results search: the chosen numbers against every draw, grouped by prize group
     * (1..7); min_match_prize N (1..7) keeps the groups 1..N, 0 keeps them all. Each DrawsMatch
     * lists its draws (prize = the group's amount in that draw, numbers = the draw's numbers), the
     * count and the sum.
     */
    static List<ObjectNode> matchToto(DataStore store, String numbers, int minMatchPrize) {
        List<ObjectNode> out = new ArrayList<>();
        if (numbers == null) {
            return out;
        }
        List<String> chosen = Arrays.asList(numbers.split(","));
        Map<Integer, ObjectNode> byGroup = new java.util.TreeMap<>();
        for (ObjectNode draw : newestFirst(store.list("toto_draws"))) {
            String prize = totoPrize(draw, chosen);
            if (prize == null) {
                continue;
            }
            int group = Integer.parseInt(prize.substring("Group ".length()));
            if (minMatchPrize > 0 && group > minMatchPrize) {
                continue;
            }
            ObjectNode match = byGroup.computeIfAbsent(group, g -> {
                ObjectNode m = store.newObject();
                ArrayNode nums = m.putArray("numbers");
                chosen.forEach(nums::add);
                m.put("match_count", 0);
                m.put("group", g);
                m.putArray("match_results");
                m.put("amount", 0);
                return m;
            });
            int amount = draw.path("prizes").path(group - 1).path("amount").asInt();
            ObjectNode result = ((ArrayNode) match.get("match_results")).addObject();
            result.put("draw", drawLabel(draw));
            result.put("prize", amount);
            result.set("numbers", draw.path("numbers").deepCopy());
            match.put("match_count", match.path("match_count").asInt() + 1);
            match.put("amount", match.path("amount").asInt() + amount);
        }
        out.addAll(byGroup.values());
        return out;
    }

    /** Distinct draws among the match results (the X-Total-Count of a search). */
    static int countDraws(List<ObjectNode> matches) {
        Set<String> draws = new HashSet<>();
        for (ObjectNode m : matches) {
            for (JsonNode r : m.path("match_results")) {
                draws.add(r.path("draw").asText());
            }
        }
        return draws.size();
    }

    /**
     * The live broadcast of a draw ("4d"/"toto"; id 0 = the latest): the stored broadcast of that
     * draw, else the finished broadcast made from the drawn result (4D: the 23 winning numbers in
     * prize order; Toto: the 7 numbers).
     */
    static ObjectNode broadcast(DataStore store, String kind, long drawId) {
        ObjectNode stored = store.first("broadcasts", b -> kind.equals(b.path("lottery").asText())
                && (drawId == 0 || b.path("draw_id").asLong() == drawId));
        ObjectNode draw = drawId == 0
                ? latest(store, DRAW_COLLECTIONS.get(kind))
                : store.first(DRAW_COLLECTIONS.get(kind), d -> d.path("draw_id").asLong() == drawId);
        if (stored != null && (draw == null || stored.path("draw_id").asLong() >= draw.path("draw_id").asLong())) {
            stored.remove("lottery");
            return stored;
        }
        if (draw == null) {
            return null;
        }
        ObjectNode b = store.newObject();
        b.put("draw_id", draw.path("draw_id").asInt());
        b.put("status", 3);
        b.put("draw_in", 0);
        b.put("draw_at", draw.path("draw_time").asLong());
        ArrayNode nums = b.putArray("numbers");
        if ("4d".equals(kind)) {
            for (JsonNode prize : draw.path("prizes")) {
                for (String n : texts(prize.path("numbers"))) {
                    nums.add(n);
                }
            }
            b.put("participant_count", 0);
        } else {
            for (String n : texts(draw.path("numbers"))) {
                nums.add(n);
            }
        }
        b.put("next_number_index", nums.size());
        b.put("last_number_index", nums.size() - 1);
        b.put("description", "Draw finished");
        return b;
    }

    /**
     * 4D dictionary: entries whose number, or English or Chinese meaning, contains the keyword;
     * offset/limit paging, is_more when more remain.
     */
    static MockResponse dictionary(Call call, DataStore store) {
        String keyword = call.query("keyword") == null ? "" : call.query("keyword").trim().toLowerCase(java.util.Locale.ROOT);
        List<ObjectNode> found = store.find("fourd_dictionary", e -> keyword.isEmpty()
                || e.path("number").asText().contains(keyword)
                || e.path("desc_en").asText().toLowerCase(java.util.Locale.ROOT).contains(keyword)
                || e.path("desc_zh").asText().contains(keyword));
        ArrayNode results = Reply.pageOf(call, found);
        ObjectNode body = store.newObject();
        body.set("results", results);
        body.put("is_more", Math.max(0, call.queryInt("offset", 0)) + results.size() < found.size());
        // the ad asked for along the results (the rewarded ad that unlocks more of them)
        return AdRoutes.withContentAd(Reply.ok(body).setHeader(Reply.TOTAL_COUNT_HEADER, String.valueOf(found.size())), call, store);
    }

    private static Set<Integer> intSet(String csv) {
        Set<Integer> out = new HashSet<>();
        if (csv != null) {
            for (String s : csv.split(",")) {
                if (!s.isBlank()) {
                    out.add(Integer.parseInt(s.trim()));
                }
            }
        }
        return out;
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
    public static List<ObjectNode> newestFirst(List<ObjectNode> draws) {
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
    public static String fourDPrize(ObjectNode draw, List<String> numbers, boolean ibet) {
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
    public static String totoPrize(ObjectNode draw, List<String> numbers) {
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
    public static int totoGroup(int matched, boolean additional) {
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

    /**
     * A slip's price in nestcoins: each board costs its bet type's price (from the lottery's slip
     * config) for each draw it is bought for. -1 for an unknown bet type, no draw, or a board
     * without its number.
     */
    static int slipPrice(DataStore store, JsonNode slip) {
        JsonNode config = simulator(store).path("slip_configs").path(slip.path("lottery_type").asText());
        int unit = -1;
        for (JsonNode type : config.path("bet_types")) {
            if (type.path("type").asInt() == slip.path("bet_type").asInt()) {
                unit = type.path("price").asInt();
            }
        }
        int draws = slip.path("draws").size();
        if (unit < 0 || draws == 0) {
            return -1;
        }
        int boards = 0;
        for (JsonNode selection : slip.path("selections")) {
            if (selection.path("numbers").size() == 0 || selection.path("numbers").path(0).asText().isEmpty()) {
                return -1;
            }
            boards += Math.max(1, selection.path("boards").asInt(0));
        }
        return unit * boards * draws;
    }

    /** A stored bet slip as SlipBettedRecord: its draws are the next draws of its lottery. */
    static ObjectNode slipRecord(DataStore store, ObjectNode slip) {
        int lotteryType = slip.path("lottery_type").asInt();
        String kind = lotteryType == 1 ? "toto" : "4d";
        JsonNode config = simulator(store).path("slip_configs").path(String.valueOf(lotteryType));
        ObjectNode record = store.newObject();
        record.put("id", slip.path("id").asInt());
        record.put("lottery_type", lotteryType);
        record.put("bet_type", slip.path("bet_type").asInt());
        String typeName = "";
        for (JsonNode type : config.path("bet_types")) {
            if (type.path("type").asInt() == slip.path("bet_type").asInt()) {
                typeName = type.path("name").asText();
            }
        }
        record.put("bet_type_name", typeName);
        record.put("draw_status", slip.path("drawn").asBoolean() ? 1 : 0);
        record.put("stake_amount", slip.path("stake").asInt());
        record.put("review_status", 0);
        ArrayNode draws = record.putArray("draws");
        ObjectNode last = latest(store, DRAW_COLLECTIONS.get(kind));
        long interval = DRAW_INTERVAL_DAYS.get(kind) * 24L * 3600 * 1000;
        for (JsonNode drawType : slip.path("draws")) {
            int ahead = Math.max(1, drawType.asInt());
            ObjectNode draw = draws.addObject();
            draw.put("draw_id", last == null ? 0 : last.path("draw_id").asInt() + ahead);
            draw.put("draw_time", last == null ? 0 : last.path("draw_time").asLong() + ahead * interval);
        }
        ArrayNode selections = record.putArray("selections");
        int boards = Math.max(1, slip.path("selections").size());
        for (JsonNode s : slip.path("selections")) {
            ObjectNode sel = selections.addObject();
            sel.set("numbers", s.path("numbers").deepCopy());
            sel.put("big", s.path("big").asInt(0));
            sel.put("small", s.path("small").asInt(0));
            sel.put("permutations", 1);
            sel.put("winning_amount", 0);
            sel.put("stake_amount", slip.path("stake").asInt() / boards);
        }
        return record;
    }
}

// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the news endpoints (NewsApi on articles.example, NewsApiRx on news.newsportal.example, the
// recommended feed of SocialApiRx on activity.social.example, news favourites on rest.example,
// the reading goal's reward on point.service.example), computed from the seed collections
// "news_tabs", "news", "news_writers", "news_periodicals", "news_coupons", "reading_goals" and the
// kept state "news_follows", "news_favorites", "news_praises", "news_dislikes", "goal_achievements".
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class NewsRoutes {

    public static final String HOST = "articles.example";
    public static final String RX_HOST = "news.newsportal.example";
    public static final String API = "/api/v5.3";
    public static final String FEED_HOST = "activity.social.example";
    public static final String FAVORITE_HOST = "rest.example";
    public static final String POINT_HOST = "point.service.example";
    static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** FavoriteRequest.type of a news item. */
    public static final int FAVORITE_TYPE_NEWS = 11;
    /** Feeds per page of the recommended feed. */
    static final int FEED_PAGE = 10;

    private NewsRoutes() {
    }

    public static void register(Routes r) {
        for (String host : new String[] {HOST, RX_HOST}) {
            r.get(host, API + "/tabs", (call, path, store) -> Reply.ok(array(store, store.list("news_tabs"))));
            r.get(host, API + "/news", (call, path, store) -> {
                List<ObjectNode> found = newsList(call, store);
                return Reply.page(call, withState(call, store, found));
            });
            r.get(host, API + "/news/search", (call, path, store) -> {
                String key = call.query("key") == null ? "" : call.query("key").toLowerCase(Locale.ROOT);
                List<ObjectNode> found = store.find("news", n -> n.path("title").asText("").toLowerCase(Locale.ROOT).contains(key));
                return Reply.page(call, withState(call, store, found));
            });
            r.get(host, API + "/news/newspaper", NewsRoutes::newspaper);
            r.get(host, API + "/news/{id}", (call, path, store) -> {
                ObjectNode news = store.byId("news", Long.parseLong(path.get("id")));
                return news == null ? Reply.notFound() : Reply.ok(details(call, store, news));
            });
            r.get(host, API + "/news/{id}/popular_news", (call, path, store) -> {
                long id = Long.parseLong(path.get("id"));
                List<ObjectNode> popular = store.find("news", n -> n.path("id").asLong() != id);
                popular.sort(Comparator.comparingInt((ObjectNode n) -> n.path("read_count").asInt()).reversed());
                return Reply.page(call, withState(call, store, popular));
            });
            r.post(host, API + "/news/{id}/praise", (call, path, store) -> {
                JsonNode body = call.bodyJson();
                return mark(call, path.get("id"), store, "news_praises", body == null || body.path("like").asBoolean(true));
            });
            r.post(host, API + "/news/{id}/dislike", (call, path, store) ->
                    mark(call, path.get("id"), store, "news_dislikes", call.queryBool("is_dislike", true)));
            r.post(host, API + "/news/{id}/share", (call, path, store) -> done(store));
            r.get(host, API + "/writers/{id}", (call, path, store) -> {
                ObjectNode writer = writer(call, store, Long.parseLong(path.get("id")));
                return writer == null ? Reply.notFound() : Reply.ok(writer);
            });
            r.get(host, API + "/writers/{id}/news", (call, path, store) -> {
                long id = Long.parseLong(path.get("id"));
                return Reply.page(call, withState(call, store, store.find("news", n -> n.path("writer_id").asLong() == id)));
            });
            r.post(host, API + "/writers/{id}/follow", (call, path, store) -> follow(call, path.get("id"), store, true));
            r.post(host, API + "/writers/{id}/unfollow", (call, path, store) -> follow(call, path.get("id"), store, false));
        }
        r.get(FEED_HOST, "/api/v1.0/homepage/feeds", NewsRoutes::feeds);
        r.get(FAVORITE_HOST, "/v4.5/favorites", NewsRoutes::favorites);
        r.post(FAVORITE_HOST, "/v4.5/favorites", (call, path, store) -> favorite(call, store, true));
        r.post(FAVORITE_HOST, "/v4.5/favorites/delete", (call, path, store) -> favorite(call, store, false));
        r.post(POINT_HOST, "/api/v1.0/goal/achieve", NewsRoutes::achieveGoal);
    }

    /**
     * The periodic report of a type ("news_periodicals": days, titles): the news published in the
     * days up to "to" (the query's, else the newest news), newest first, and the coupons
     * ("news_coupons") valid at some time in that window.
     */
    static MockResponse newspaper(Call call, java.util.Map<String, String> path, DataStore store) {
        int type = call.queryInt("type", 1);
        ObjectNode periodical = store.first("news_periodicals", p -> p.path("type").asInt() == type);
        if (periodical == null) {
            return Reply.notFound();
        }
        long to = 0;
        for (ObjectNode n : store.list("news")) {
            to = Math.max(to, n.path("published_at").asLong());
        }
        if (call.query("to") != null) {
            to = Long.parseLong(call.query("to"));
        }
        long end = to;
        long from = end - periodical.path("days").asLong(1) * DAY_MS;
        List<ObjectNode> news = store.find("news", n -> n.path("published_at").asLong() > from
                && n.path("published_at").asLong() <= end);
        news.sort(Comparator.comparingLong((ObjectNode n) -> n.path("published_at").asLong()).reversed());
        List<ObjectNode> coupons = store.find("news_coupons", c -> c.path("start_at").asLong() <= end
                && c.path("end_at").asLong() > from);
        ObjectNode out = store.newObject();
        out.put("page_title", periodical.path("page_title").asText());
        out.put("from", from);
        out.put("to", end);
        out.put("type", type);
        ObjectNode newsData = out.putObject("news");
        newsData.put("title", periodical.path("news_title").asText());
        newsData.set("news_list", array(store, withState(call, store, news)));
        ObjectNode couponsData = out.putObject("coupons");
        couponsData.put("title", periodical.path("coupons_title").asText());
        ArrayNode couponList = couponsData.putArray("coupons_list");
        for (ObjectNode c : coupons) {
            ObjectNode coupon = c.deepCopy();
            coupon.remove("start_at");
            coupon.remove("end_at");
            couponList.add(coupon);
        }
        return Reply.ok(out);
    }

    /**
     * A reached goal (a reading goal on one target): the first time a user reaches the goal on a
     * target, the goal's reward ("reading_goals") is granted and added to the user's nestcoins
     * (status 1); reaching it again on the same target grants nothing (status 2, amount 0).
     */
    static MockResponse achieveGoal(Call call, java.util.Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonNode body = call.bodyJson();
        int goalId = body.path("goal_id").asInt();
        String target = body.path("target_identity").asText("");
        ObjectNode goal = store.first("reading_goals", g -> g.path("goal_id").asInt() == goalId);
        if (goal == null) {
            return Reply.notFound();
        }
        long uid = user.path("id").asLong();
        boolean again = store.first("goal_achievements", a -> a.path("user_id").asLong() == uid
                && a.path("goal_id").asInt() == goalId && target.equals(a.path("target_identity").asText())) != null;
        double amount = again ? 0 : goal.path("reward_amount").asDouble();
        if (!again) {
            ObjectNode row = store.newObject();
            row.put("user_id", uid);
            row.put("goal_id", goalId);
            row.put("target_identity", target);
            row.put("create_time", body.path("timestamp").asLong(System.currentTimeMillis()));
            store.insert("goal_achievements", row);
            ObjectNode changes = store.newObject();
            changes.put("nestcoins", user.path("nestcoins").asInt() + (int) amount);
            store.update("users", uid, changes);
        }
        int reached = store.find("goal_achievements", a -> a.path("user_id").asLong() == uid
                && a.path("goal_id").asInt() == goalId).size();
        ObjectNode out = store.newObject();
        out.put("status", again ? 2 : 1);
        ObjectNode reward = out.putObject("reward");
        reward.put("reward_type", goal.path("reward_type").asInt());
        reward.put("reward_amount", amount);
        reward.put("title", goal.path("title").asText());
        reward.put("goal_current", Math.min(reached, goal.path("goal_total").asInt()));
        reward.put("goal_total", goal.path("goal_total").asInt());
        return Reply.ok(out);
    }

    /** The news matching the query's tab conditions (type, tags, writer_id, ids or selected), newest first. */
    static List<ObjectNode> newsList(Call call, DataStore store) {
        String type = call.query("type");
        String tags = call.query("tags");
        // a selected set ("selected", the news ids of a selection link) reads as ids
        String ids = call.query("ids") != null ? call.query("ids") : call.query("selected");
        List<ObjectNode> found = store.find("news", n ->
                (type == null || type.equals(n.path("type").asText()))
                        && (tags == null || hasAnyTag(n, tags.split(",")))
                        && (ids == null || List.of(ids.split(",")).contains(n.path("id").asText())));
        found.sort(Comparator.comparingLong((ObjectNode n) -> n.path("published_at").asLong()).reversed());
        return found;
    }

    static boolean hasAnyTag(JsonNode news, String[] tags) {
        for (JsonNode tag : news.path("tags")) {
            for (String wanted : tags) {
                if (wanted.trim().equalsIgnoreCase(tag.asText())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Copies of the news with the writer, and with the caller's favourite/follow state. */
    static List<ObjectNode> withState(Call call, DataStore store, List<ObjectNode> news) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode n : news) {
            out.add(details(call, store, n));
        }
        return out;
    }

    static ObjectNode details(Call call, DataStore store, ObjectNode news) {
        ObjectNode copy = news.deepCopy();
        long writerId = news.path("writer_id").asLong();
        ObjectNode writer = writer(call, store, writerId);
        if (writer != null) {
            copy.set("writer", writer);
        }
        long newsId = news.path("id").asLong();
        List<ObjectNode> praises = store.find("news_praises", p -> p.path("news_id").asLong() == newsId);
        copy.put("praise_count", news.path("praise_count").asInt() + praises.size());
        ObjectNode user = call.user();
        if (user != null) {
            long uid = user.path("id").asLong();
            copy.put("is_favorite", !store.find("news_favorites",
                    f -> f.path("user_id").asLong() == uid && f.path("target_id").asLong() == newsId).isEmpty());
            copy.put("is_praise", praises.stream().anyMatch(p -> p.path("user_id").asLong() == uid));
            copy.put("is_dislike", store.first("news_dislikes",
                    d -> d.path("user_id").asLong() == uid && d.path("news_id").asLong() == newsId) != null);
        }
        return copy;
    }

    static ObjectNode writer(Call call, DataStore store, long id) {
        ObjectNode writer = store.first("news_writers", w -> w.path("user_id").asLong() == id);
        if (writer == null) {
            return null;
        }
        ObjectNode copy = writer.deepCopy();
        List<ObjectNode> follows = store.find("news_follows", f -> f.path("writer_id").asLong() == id);
        copy.put("follow_count", writer.path("follow_count").asInt() + follows.size());
        copy.put("news_count", store.find("news", n -> n.path("writer_id").asLong() == id).size());
        ObjectNode user = call.user();
        long uid = user == null ? -1 : user.path("id").asLong();
        copy.put("is_followed", follows.stream().anyMatch(f -> f.path("user_id").asLong() == uid));
        return copy;
    }

    /**
     * The caller's like ("news_praises") or dislike ("news_dislikes") of a news item, set (on) or
     * taken back; the news' praise count is its seeded count plus its kept likes.
     */
    static MockResponse mark(Call call, String id, DataStore store, String marks, boolean on) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long newsId = Long.parseLong(id);
        if (store.byId("news", newsId) == null) {
            return Reply.notFound();
        }
        long uid = user.path("id").asLong();
        store.delete(marks, m -> m.path("news_id").asLong() == newsId && m.path("user_id").asLong() == uid);
        if (on) {
            ObjectNode row = store.newObject();
            row.put("news_id", newsId);
            row.put("user_id", uid);
            store.insert(marks, row);
        }
        return done(store);
    }

    static MockResponse follow(Call call, String id, DataStore store, boolean follow) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long writerId = Long.parseLong(id);
        long uid = user.path("id").asLong();
        if (store.first("news_writers", w -> w.path("user_id").asLong() == writerId) == null) {
            return Reply.notFound();
        }
        store.delete("news_follows", f -> f.path("writer_id").asLong() == writerId && f.path("user_id").asLong() == uid);
        if (follow) {
            ObjectNode row = store.newObject();
            row.put("writer_id", writerId);
            row.put("user_id", uid);
            store.insert("news_follows", row);
        }
        return done(store);
    }

    /**
     * The recommended feed: the news as feeds (source 1), newest first. The first query gives the
     * newest page; direction 1 gives the page older than time, other directions the feeds newer
     * than time.
     */
    static MockResponse feeds(Call call, java.util.Map<String, String> path, DataStore store) {
        return feeds(call, store);
    }

    static MockResponse feeds(Call call, DataStore store) {
        boolean first = call.queryBool("first_query", true);
        int direction = call.queryInt("direction", 0);
        long time = Long.parseLong(call.query("time") == null ? "0" : call.query("time"));
        List<ObjectNode> all = newsList(call, store);
        List<ObjectNode> picked = new ArrayList<>();
        for (ObjectNode n : all) {
            long at = n.path("published_at").asLong();
            if (first || time <= 0 || (direction == 1 ? at < time : at > time)) {
                picked.add(n);
            }
        }
        ObjectNode out = store.newObject();
        ArrayNode feeds = out.putArray("feeds");
        for (ObjectNode n : picked.subList(0, Math.min(FEED_PAGE, picked.size()))) {
            ObjectNode feed = feeds.addObject();
            feed.put("source", 1);
            feed.put("related_id", n.path("id").asInt());
            feed.putObject("content").set("news", details(call, store, n));
            feed.put("trace_id", "feed-" + n.path("id").asText());
        }
        return Reply.ok(out).setHeader(Reply.TOTAL_COUNT_HEADER, String.valueOf(picked.size()));
    }

    static MockResponse favorites(Call call, java.util.Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        int type = call.queryInt("type", FAVORITE_TYPE_NEWS);
        List<ObjectNode> rows = store.find("news_favorites", f -> f.path("user_id").asLong() == uid && f.path("type").asInt() == type);
        rows.sort(Comparator.comparingLong((ObjectNode f) -> f.path("create_time").asLong()).reversed());
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode f : rows) {
            // A Favorite row: the favourite's id, target and time, with the news item's title,
            // writer column, cover and link.
            ObjectNode item = f.deepCopy();
            item.remove("user_id");
            ObjectNode news = store.byId("news", f.path("target_id").asLong());
            if (news != null) {
                ObjectNode writer = writer(call, store, news.path("writer_id").asLong());
                item.put("title", news.path("title").asText());
                item.put("subtitle", writer == null ? "" : writer.path("column").asText());
                item.put("image_url", news.path("cover").path("url").asText(null));
                item.put("scheme", news.path("scheme").asText(null));
            }
            item.put("rating", 0);
            item.put("status", news == null ? 0 : 1);
            out.add(item);
        }
        return Reply.page(call, out);
    }

    static MockResponse favorite(Call call, DataStore store, boolean add) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        JsonNode body = call.bodyJson();
        int type = body.path("type").asInt(FAVORITE_TYPE_NEWS);
        long target = body.path("target_id").asLong();
        store.delete("news_favorites", f -> f.path("user_id").asLong() == uid && f.path("type").asInt() == type
                && f.path("target_id").asLong() == target);
        if (add) {
            ObjectNode row = store.newObject();
            row.put("user_id", uid);
            row.put("type", type);
            row.put("target_id", target);
            row.put("create_time", System.currentTimeMillis());
            store.insert("news_favorites", row);
        }
        return done(store);
    }

    /** The answer to a POST that changed state: 200 with an empty object (the app's suspend calls return Unit). */
    static MockResponse done(DataStore store) {
        return Reply.ok(store.newObject());
    }

    static ArrayNode array(DataStore store, List<ObjectNode> items) {
        ArrayNode out = store.mapper().createArrayNode();
        items.forEach(out::add);
        return out;
    }
}

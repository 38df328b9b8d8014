// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the groups endpoints (GroupApi on group.service.example) and the reviews endpoints (ReviewApi on
// api.example and ratings.example), computed from the collections "groups", "group_categories",
// "group_members", "group_people", "group_posts", "post_praises", "group_topics", "vote_options",
// "vote_choices", "group_bans", "post_draws", "draw_players" and "reviews" of seed-social.json;
// group admins are the users marked is_group_admin.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class SocialRoutes {

    public static final String GROUP_HOST = "group.service.example";
    public static final String GROUP_API = "/api/v1.0";
    public static final String[] REVIEW_HOSTS = {"api.example", "ratings.example"};
    public static final String REVIEW_API = "/api/v1.1";

    private SocialRoutes() {
    }

    public static void register(Routes r) {
        String g = GROUP_API;
        r.get(GROUP_HOST, g + "/groups/{id}", (call, path, store) -> {
            ObjectNode group = store.byId("groups", Long.parseLong(path.get("id")));
            return group == null ? Reply.notFound() : Reply.ok(groupView(group, call, store));
        });
        r.get(GROUP_HOST, g + "/groups/{id}/posts", (call, path, store) -> {
            long groupId = Long.parseLong(path.get("id"));
            if (store.byId("groups", groupId) == null) {
                return Reply.notFound();
            }
            List<ObjectNode> posts = store.find("group_posts", p -> p.path("group_id").asLong() == groupId);
            // order_by 2: most liked first; otherwise newest first
            Comparator<ObjectNode> order = call.queryInt("order_by", 1) == 2
                    ? Comparator.comparingLong((ObjectNode p) -> p.path("praise_count").asLong())
                    : Comparator.comparingLong((ObjectNode p) -> p.path("create_time").asLong());
            posts.sort(order.reversed());
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode p : posts) {
                out.add(postView(p, call, store));
            }
            return Reply.page(call, out);
        });
        r.get(GROUP_HOST, g + "/posts/{id}", (call, path, store) -> {
            ObjectNode post = store.byId("group_posts", Long.parseLong(path.get("id")));
            return post == null ? Reply.notFound() : Reply.ok(postView(post, call, store));
        });
        r.post(GROUP_HOST, g + "/posts/{id}/praise", (call, path, store) -> like(call, path, store));
        r.post(GROUP_HOST, g + "/groups/{id}/join", (call, path, store) -> join(call, path, store));
        r.post(GROUP_HOST, g + "/posts/{id}/verification", SocialRoutes::verify);
        r.post(GROUP_HOST, g + "/posts/{id}/delete", SocialRoutes::deletePost);
        r.post(GROUP_HOST, g + "/user_ban", SocialRoutes::ban);
        r.post(GROUP_HOST, g + "/posts/{id}/share", (call, path, store) -> {
            ObjectNode post = store.byId("group_posts", Long.parseLong(path.get("id")));
            if (post == null) {
                return Reply.notFound();
            }
            ObjectNode change = store.newObject();
            change.put("share_count", post.path("share_count").asInt() + 1);
            store.update("group_posts", post.path("id").asLong(), change);
            return Reply.noContent();
        });
        // a lucky draw's players in the order they joined, and its prizes with their winners
        r.get(GROUP_HOST, g + "/posts/{id}/draw_players", (call, path, store) -> {
            long postId = Long.parseLong(path.get("id"));
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode player : store.find("draw_players", d -> d.path("post_id").asLong() == postId)) {
                out.add(person(store, player.path("user_id").asLong()));
            }
            return Reply.page(call, out);
        });
        r.get(GROUP_HOST, g + "/posts/{id}/draw_result", (call, path, store) -> {
            ObjectNode draw = store.first("post_draws", d -> d.path("post_id").asLong() == Long.parseLong(path.get("id")));
            if (draw == null) {
                return Reply.notFound();
            }
            return Reply.page(call, prizes(store, draw, 0));
        });
        // a post's translation: the one kept with the post (404 for a post that has none)
        r.get(GROUP_HOST, g + "/posts/{id}/translate", (call, path, store) -> {
            ObjectNode post = store.byId("group_posts", Long.parseLong(path.get("id")));
            if (post == null || !post.hasNonNull("translation")) {
                return Reply.notFound();
            }
            ObjectNode result = store.newObject();
            result.put("post_id", post.path("id").asLong());
            result.put("translated_content", post.path("translation").asText());
            return Reply.ok(result);
        });
        r.post(GROUP_HOST, g + "/groups/{id}/posts", SocialRoutes::newPost);
        r.post(GROUP_HOST, g + "/vote/{option_id}", SocialRoutes::vote);
        r.get(GROUP_HOST, g + "/topics/{id}", (call, path, store) -> {
            long topicId = Long.parseLong(path.get("id"));
            ObjectNode topic = store.byId("group_topics", topicId);
            if (topic == null) {
                return Reply.notFound();
            }
            List<ObjectNode> posts = topicPosts(store, topicId);
            List<Long> authors = new ArrayList<>();
            for (ObjectNode p : posts) {
                if (!authors.contains(p.path("author_id").asLong())) {
                    authors.add(p.path("author_id").asLong());
                }
            }
            topic.put("post_count", posts.size());
            topic.put("member_count", authors.size());
            ArrayNode members = topic.putArray("members");
            for (long author : authors) {
                members.add(person(store, author));
            }
            return Reply.ok(topic);
        });
        r.get(GROUP_HOST, g + "/topics/{id}/posts", (call, path, store) -> {
            List<ObjectNode> posts = topicPosts(store, Long.parseLong(path.get("id")));
            // sort_type 1: hot (most liked first); 2: newest first
            Comparator<ObjectNode> order = call.queryInt("sort_type", 1) == 1
                    ? Comparator.comparingLong((ObjectNode p) -> p.path("praise_count").asLong())
                    : Comparator.comparingLong((ObjectNode p) -> p.path("create_time").asLong());
            posts.sort(order.reversed());
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode p : posts) {
                out.add(postView(p, call, store));
            }
            return Reply.page(call, out);
        });
        // the groups a post on the topic can go to: those of the topic's posts
        r.get(GROUP_HOST, g + "/topics/{id}/groups", (call, path, store) -> {
            List<Long> ids = new ArrayList<>();
            ArrayNode out = store.mapper().createArrayNode();
            for (ObjectNode p : topicPosts(store, Long.parseLong(path.get("id")))) {
                ObjectNode group = store.byId("groups", p.path("group_id").asLong());
                if (group != null && !ids.contains(group.path("id").asLong())) {
                    ids.add(group.path("id").asLong());
                    out.add(groupView(group, call, store));
                }
            }
            return Reply.ok(out);
        });
        r.get(GROUP_HOST, g + "/groups/{id}/members", (call, path, store) -> {
            long groupId = Long.parseLong(path.get("id"));
            return Reply.page(call, members(store, groupId));
        });
        r.get(GROUP_HOST, g + "/joined_groups", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            return Reply.page(call, joinedGroups(call, store, user.path("id").asLong()));
        });
        // the groups home: hot posts, most liked first (newest first among equals)
        r.get(GROUP_HOST, g + "/posts/hot", (call, path, store) -> {
            List<ObjectNode> out = new ArrayList<>();
            for (ObjectNode p : store.list("group_posts")) {
                out.add(postView(p, call, store));
            }
            out.sort(Comparator.comparingLong((ObjectNode p) -> p.path("praise_count").asLong())
                    .thenComparingLong(p -> p.path("create_time").asLong()).reversed());
            return Reply.page(call, out);
        });
        // the groups home: the caller's joined groups (joined_limit of them when given), then each
        // category with its groups, most members first
        r.get(GROUP_HOST, g + "/quick_view_groups", (call, path, store) -> {
            ArrayNode out = store.mapper().createArrayNode();
            ObjectNode user = call.user();
            if (user != null) {
                List<ObjectNode> joined = joinedGroups(call, store, user.path("id").asLong());
                int limit = call.queryInt("joined_limit", joined.size());
                if (!joined.isEmpty()) {
                    out.add(categoryRow(store, 1, "My groups", joined.subList(0, Math.min(limit, joined.size())), joined.size()));
                }
            }
            for (ObjectNode category : store.list("group_categories")) {
                List<ObjectNode> groups = categoryGroups(call, store, category.path("id").asLong());
                out.add(categoryRow(store, 2, category.path("name").asText(), groups, groups.size()));
            }
            return Reply.ok(out);
        });
        // the groups the caller can post a shared card into: the joined ones
        r.get(GROUP_HOST, g + "/groups/choose_v2", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            return Reply.ok(store.mapper().createArrayNode().addAll(joinedGroups(call, store, user.path("id").asLong())));
        });
        // categories with their first three groups and the full count (GroupDiscoverActivity)
        r.get(GROUP_HOST, g + "/categories", (call, path, store) -> {
            ArrayNode out = store.mapper().createArrayNode();
            for (ObjectNode category : store.list("group_categories")) {
                List<ObjectNode> groups = categoryGroups(call, store, category.path("id").asLong());
                ObjectNode c = store.newObject();
                c.put("id", category.path("id").asLong());
                c.put("name", category.path("name").asText());
                c.put("count", groups.size());
                ArrayNode first = c.putArray("groups");
                for (int i = 0; i < Math.min(3, groups.size()); i++) {
                    first.add(groups.get(i));
                }
                out.add(c);
            }
            return Reply.ok(out);
        });
        r.get(GROUP_HOST, g + "/categories/{id}/groups", (call, path, store) -> {
            long categoryId = Long.parseLong(path.get("id"));
            ObjectNode category = store.byId("group_categories", categoryId);
            if (category == null) {
                return Reply.notFound();
            }
            return Reply.page(call, categoryGroups(call, store, categoryId));
        });

        for (String host : REVIEW_HOSTS) {
            r.get(host, REVIEW_API + "/reviews", SocialRoutes::reviews);
            r.post(host, REVIEW_API + "/reviews", SocialRoutes::postReview);
            r.get(host, REVIEW_API + "/reviews/composite_review/{id}", SocialRoutes::reviewDetails);
        }
    }

    // ---- groups ------------------------------------------------------------------------------

    static boolean isMember(DataStore store, long groupId, long userId) {
        return store.first("group_members", m -> m.path("group_id").asLong() == groupId
                && m.path("user_id").asLong() == userId) != null;
    }

    /** A person as the app's group Member: {id, name, avatar}. */
    static ObjectNode person(DataStore store, long id) {
        ObjectNode found = store.byId("users", id);
        if (found == null) {
            found = store.byId("group_people", id);
        }
        ObjectNode member = store.newObject();
        member.put("id", id);
        member.put("name", found == null ? "" : found.path("name").asText(""));
        member.put("avatar", found == null ? "" : found.path("avatar").asText(""));
        return member;
    }

    static List<ObjectNode> joinedGroups(Call call, DataStore store, long userId) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode group : store.list("groups")) {
            if (isMember(store, group.path("id").asLong(), userId)) {
                out.add(groupView(group, call, store));
            }
        }
        return out;
    }

    static List<ObjectNode> members(DataStore store, long groupId) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode m : store.find("group_members", m -> m.path("group_id").asLong() == groupId)) {
            out.add(person(store, m.path("user_id").asLong()));
        }
        return out;
    }

    /** A stored group as the app's Group, seen by the caller: members, counts, joined, is_mine. */
    static ObjectNode groupView(ObjectNode stored, Call call, DataStore store) {
        ObjectNode group = stored.deepCopy();
        long groupId = group.path("id").asLong();
        ObjectNode user = call.user();
        long uid = user == null ? 0 : user.path("id").asLong();
        List<ObjectNode> members = members(store, groupId);
        ArrayNode list = group.putArray("members");
        members.forEach(list::add);
        group.put("member_count", members.size());
        group.put("posts_count", store.find("group_posts", p -> p.path("group_id").asLong() == groupId).size());
        group.put("joined", uid != 0 && isMember(store, groupId, uid));
        boolean mine = false;
        for (JsonNode owner : group.path("owners")) {
            mine |= uid != 0 && owner.asLong() == uid;
        }
        group.put("is_mine", mine);
        group.set("creator", person(store, group.path("creator_id").asLong()));
        ObjectNode category = store.byId("group_categories", group.path("category_id").asLong());
        if (category != null) {
            group.set("category", category);
        }
        group.remove("creator_id");
        return group;
    }

    /** A CategoryWithGroup: {type, name, groups, count}. */
    static ObjectNode categoryRow(DataStore store, int type, String name, List<ObjectNode> groups, int count) {
        ObjectNode row = store.newObject();
        row.put("type", type);
        row.put("name", name);
        row.putArray("groups").addAll(groups);
        row.put("count", count);
        return row;
    }

    static List<ObjectNode> categoryGroups(Call call, DataStore store, long categoryId) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode group : store.find("groups", gr -> gr.path("category_id").asLong() == categoryId)) {
            out.add(groupView(group, call, store));
        }
        // "member" sort or none: most members first
        out.sort(Comparator.comparingInt((ObjectNode gr) -> gr.path("member_count").asInt()).reversed());
        return out;
    }

    /** A stored post as the app's Post: author, its group, is_praise for the caller. */
    static ObjectNode postView(ObjectNode stored, Call call, DataStore store) {
        ObjectNode post = stored.deepCopy();
        ObjectNode user = call.user();
        long uid = user == null ? 0 : user.path("id").asLong();
        long postId = post.path("id").asLong();
        post.set("author", person(store, post.path("author_id").asLong()));
        post.remove("author_id");
        post.remove("translation");
        ObjectNode group = store.byId("groups", post.path("group_id").asLong());
        if (group != null) {
            post.set("group", groupView(group, call, store));
            ObjectNode share = post.putObject("share_info");
            share.put("title", group.path("name").asText());
            share.put("description", post.path("content").asText());
            share.put("url", "https://" + GROUP_HOST + "/posts/" + postId);
        }
        post.put("praise_count", post.path("praise_count").asInt()
                + store.find("post_praises", p -> p.path("post_id").asLong() == postId).size());
        post.put("is_praise", uid != 0 && store.first("post_praises",
                p -> p.path("post_id").asLong() == postId && p.path("user_id").asLong() == uid) != null);
        post.put("comment_count", store.find("reviews", rv -> rv.path("business_line").asInt() == 5
                && rv.path("related_id").asLong() == postId).size());
        ObjectNode draw = store.first("post_draws", d -> d.path("post_id").asLong() == postId);
        if (draw != null) {
            post.set("draw", drawView(store, draw, uid));
        }
        if (post.has("vote_type")) {
            post.set("vote", voteView(store, postId, post.path("vote_type").asInt(), uid));
            post.remove("vote_type");
        }
        post.remove("topic_ids");
        ArrayNode topics = post.putArray("topics");
        for (JsonNode topicId : stored.path("topic_ids")) {
            ObjectNode topic = store.byId("group_topics", topicId.asLong());
            if (topic != null) {
                topics.add(topic);
            }
        }
        return post;
    }

    /** A draw's prizes as DrawPrizeInfo; with a user, only the prizes that user won. */
    static List<ObjectNode> prizes(DataStore store, ObjectNode draw, long winnerId) {
        long postId = draw.path("post_id").asLong();
        List<ObjectNode> out = new ArrayList<>();
        for (JsonNode stored : draw.path("prizes")) {
            ObjectNode prize = (ObjectNode) stored.deepCopy();
            ArrayNode winners = prize.putArray("winners");
            for (ObjectNode player : store.find("draw_players", d -> d.path("post_id").asLong() == postId
                    && d.path("prize_id").asLong() == stored.path("id").asLong())) {
                winners.add(person(store, player.path("user_id").asLong()));
            }
            if (winnerId == 0 || store.first("draw_players", d -> d.path("post_id").asLong() == postId
                    && d.path("user_id").asLong() == winnerId && d.path("prize_id").asLong() == stored.path("id").asLong()) != null) {
                out.add(prize);
            }
        }
        return out;
    }

    /** A post's lucky draw as the app's PostDraw, seen by the user (joined, what they won). */
    static ObjectNode drawView(DataStore store, ObjectNode draw, long uid) {
        long postId = draw.path("post_id").asLong();
        List<ObjectNode> players = store.find("draw_players", d -> d.path("post_id").asLong() == postId);
        ObjectNode out = store.newObject();
        out.put("id", String.valueOf(draw.path("id").asLong()));
        out.put("status", draw.path("status").asInt());
        out.set("conditions", draw.path("conditions").deepCopy());
        out.putArray("prize_list").addAll(prizes(store, draw, 0));
        out.put("player_count", players.size());
        ArrayNode list = out.putArray("player_list");
        for (ObjectNode player : players) {
            list.add(person(store, player.path("user_id").asLong()));
        }
        boolean joined = false;
        for (ObjectNode player : players) {
            joined |= uid != 0 && player.path("user_id").asLong() == uid;
        }
        out.put("joined", joined);
        if (joined) {
            out.putObject("my_draw").putArray("win_prizes").addAll(prizes(store, draw, uid));
        }
        return out;
    }

    static List<ObjectNode> topicPosts(DataStore store, long topicId) {
        return store.find("group_posts", p -> {
            for (JsonNode id : p.path("topic_ids")) {
                if (id.asLong() == topicId) {
                    return true;
                }
            }
            return false;
        });
    }

    /** A post's vote as the app's Vote: its options with their counts, the total, the caller's choice. */
    static ObjectNode voteView(DataStore store, long postId, int type, long uid) {
        ObjectNode vote = store.newObject();
        vote.put("type", type);
        ArrayNode details = vote.putArray("votes");
        int total = 0;
        for (ObjectNode option : store.find("vote_options", o -> o.path("post_id").asLong() == postId)) {
            long optionId = option.path("id").asLong();
            List<ObjectNode> choices = store.find("vote_choices", c -> c.path("option_id").asLong() == optionId);
            ObjectNode detail = store.newObject();
            detail.put("id", optionId);
            detail.put("option", option.path("option").asText());
            detail.put("count", choices.size());
            boolean chosen = false;
            for (ObjectNode c : choices) {
                chosen |= uid != 0 && c.path("user_id").asLong() == uid;
            }
            detail.put("chosen", chosen);
            details.add(detail);
            total += choices.size();
        }
        vote.put("total_count", total);
        return vote;
    }

    /** POST vote/{option_id}: the caller's choice in that post's vote (one per post); answers the Vote. */
    static MockResponse vote(Call call, java.util.Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        long optionId = Long.parseLong(path.get("option_id"));
        ObjectNode option = store.byId("vote_options", optionId);
        if (option == null) {
            return Reply.notFound();
        }
        long postId = option.path("post_id").asLong();
        ObjectNode post = store.byId("group_posts", postId);
        int type = post == null ? 1 : post.path("vote_type").asInt(1);
        if (type == 1) {
            // a text vote takes one choice per user
            store.delete("vote_choices", c -> c.path("post_id").asLong() == postId && c.path("user_id").asLong() == uid);
        } else {
            store.delete("vote_choices", c -> c.path("option_id").asLong() == optionId && c.path("user_id").asLong() == uid);
        }
        ObjectNode choice = store.newObject();
        choice.put("post_id", postId);
        choice.put("option_id", optionId);
        choice.put("user_id", uid);
        store.insert("vote_choices", choice);
        return Reply.ok(voteView(store, postId, type, uid));
    }

    /** POST groups/{id}/posts {Post}: stored with the caller as author (its vote options and topics too). */
    static MockResponse newPost(Call call, java.util.Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long groupId = Long.parseLong(path.get("id"));
        if (store.byId("groups", groupId) == null) {
            return Reply.notFound();
        }
        long authorId = user.path("id").asLong();
        if (store.first("group_bans", ban -> ban.path("user_id").asLong() == authorId) != null) {
            return Reply.error(403, "banned");
        }
        JsonNode body = call.bodyJson();
        ObjectNode post = store.newObject();
        post.put("group_id", groupId);
        post.put("author_id", user.path("id").asLong());
        post.put("content", body.path("content").asText(""));
        post.set("images", body.has("images") ? body.get("images") : store.mapper().createArrayNode());
        for (String field : new String[] {"video", "cards", "source"}) {
            if (body.has(field)) {
                post.set(field, body.get(field));
            }
        }
        post.put("praise_count", 0);
        post.put("read_count", 0);
        post.put("media_type", 0);
        post.put("create_time", System.currentTimeMillis());
        ArrayNode topicIds = post.putArray("topic_ids");
        for (JsonNode topic : body.path("topics")) {
            topicIds.add(topic.path("id").asLong());
        }
        JsonNode options = body.path("vote").path("votes");
        if (options.size() > 0) {
            post.put("vote_type", body.path("vote").path("type").asInt(1) == 2 ? 2 : 1);
        }
        ObjectNode stored = store.insert("group_posts", post);
        long postId = stored.path("id").asLong();
        for (JsonNode detail : options) {
            ObjectNode option = store.newObject();
            option.put("post_id", postId);
            option.put("option", detail.path("option").asText());
            store.insert("vote_options", option);
        }
        return Reply.ok(postView(stored, call, store));
    }

    /** POST posts/{id}/praise {like}: kept per user; 204. */
    static MockResponse like(Call call, java.util.Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long postId = Long.parseLong(path.get("id"));
        long uid = user.path("id").asLong();
        if (store.byId("group_posts", postId) == null) {
            return Reply.notFound();
        }
        store.delete("post_praises", p -> p.path("post_id").asLong() == postId && p.path("user_id").asLong() == uid);
        if (call.bodyJson().path("like").asBoolean(true)) {
            ObjectNode praise = store.newObject();
            praise.put("post_id", postId);
            praise.put("user_id", uid);
            store.insert("post_praises", praise);
        }
        return Reply.noContent();
    }

    static boolean isGroupAdmin(ObjectNode user) {
        return user != null && user.path("is_group_admin").asBoolean(false);
    }

    /** POST posts/{id}/verification {verification_type, cancel}: the group admins' mark on a post; 204. */
    static MockResponse verify(Call call, java.util.Map<String, String> path, DataStore store) {
        if (!isGroupAdmin(call.user())) {
            return Reply.error(403, "group admins only");
        }
        long postId = Long.parseLong(path.get("id"));
        if (store.byId("group_posts", postId) == null) {
            return Reply.notFound();
        }
        JsonNode body = call.bodyJson();
        ObjectNode change = store.newObject();
        change.put("verification_type", body.path("cancel").asBoolean(false) ? 0 : body.path("verification_type").asInt());
        store.update("group_posts", postId, change);
        return Reply.noContent();
    }

    /** POST posts/{id}/delete: by its author or a group admin; the post and its likes go. 204. */
    static MockResponse deletePost(Call call, java.util.Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long postId = Long.parseLong(path.get("id"));
        ObjectNode post = store.byId("group_posts", postId);
        if (post == null) {
            return Reply.notFound();
        }
        if (!isGroupAdmin(user) && post.path("author_id").asLong() != user.path("id").asLong()) {
            return Reply.error(403, "not the author");
        }
        store.delete("group_posts", p -> p.path("id").asLong() == postId);
        store.delete("post_praises", p -> p.path("post_id").asLong() == postId);
        return Reply.noContent();
    }

    /** POST user_ban {user_id}: a group admin bans the user from posting in groups; 204. */
    static MockResponse ban(Call call, java.util.Map<String, String> path, DataStore store) {
        if (!isGroupAdmin(call.user())) {
            return Reply.error(403, "group admins only");
        }
        long userId = call.bodyJson().path("user_id").asLong();
        if (userId <= 0) {
            return Reply.error(400, "user_id is required");
        }
        if (store.first("group_bans", b -> b.path("user_id").asLong() == userId) == null) {
            ObjectNode ban = store.newObject();
            ban.put("user_id", userId);
            store.insert("group_bans", ban);
        }
        return Reply.noContent();
    }

    /** POST groups/{id}/join {join, need_member_info} -> JoinInfo {join, id, members, member_count}. */
    static MockResponse join(Call call, java.util.Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long groupId = Long.parseLong(path.get("id"));
        long uid = user.path("id").asLong();
        if (store.byId("groups", groupId) == null) {
            return Reply.notFound();
        }
        boolean join = call.bodyJson().path("join").asBoolean(true);
        store.delete("group_members", m -> m.path("group_id").asLong() == groupId && m.path("user_id").asLong() == uid);
        if (join) {
            ObjectNode m = store.newObject();
            m.put("group_id", groupId);
            m.put("user_id", uid);
            store.insert("group_members", m);
        }
        List<ObjectNode> members = members(store, groupId);
        ObjectNode info = store.newObject();
        info.put("join", join);
        info.put("id", groupId);
        ArrayNode list = info.putArray("members");
        members.forEach(list::add);
        info.put("member_count", members.size());
        return Reply.ok(info);
    }

    // ---- reviews -----------------------------------------------------------------------------

    static ObjectNode reviewView(ObjectNode stored, DataStore store) {
        ObjectNode review = stored.deepCopy();
        ObjectNode author = person(store, review.path("author_id").asLong());
        review.set("author", author);
        review.remove("author_id");
        return review;
    }

    /** GET reviews?business_line&review_source&related_id&offset&limit -> CompositeReviews, newest first. */
    static MockResponse reviews(Call call, java.util.Map<String, String> path, DataStore store) {
        int businessLine = call.queryInt("business_line", 0);
        long relatedId = call.queryInt("related_id", 0);
        List<ObjectNode> found = store.find("reviews", rv -> rv.path("business_line").asInt() == businessLine
                && rv.path("related_id").asLong() == relatedId && rv.path("related_review_id").asLong() == 0);
        found.sort(Comparator.comparingLong((ObjectNode rv) -> rv.path("create_time").asLong()).reversed());
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode rv : found) {
            ObjectNode view = reviewView(rv, store);
            long id = rv.path("id").asLong();
            ArrayNode replies = view.putArray("replies");
            for (ObjectNode reply : store.find("reviews", x -> x.path("related_review_id").asLong() == id)) {
                replies.add(reviewView(reply, store));
            }
            out.add(view);
        }
        ObjectNode body = store.newObject();
        body.set("reviews", Reply.pageOf(call, out));
        return Reply.ok(body).setHeader(Reply.TOTAL_COUNT_HEADER, String.valueOf(out.size()));
    }

    /** GET reviews/composite_review/{id} -> CompositeReview {review with its replies}. */
    static MockResponse reviewDetails(Call call, java.util.Map<String, String> path, DataStore store) {
        long id = Long.parseLong(path.get("id"));
        ObjectNode stored = store.byId("reviews", id);
        if (stored == null) {
            return Reply.notFound();
        }
        ObjectNode review = reviewView(stored, store);
        ArrayNode replies = review.putArray("replies");
        for (ObjectNode reply : store.find("reviews", x -> x.path("related_review_id").asLong() == id)) {
            replies.add(reviewView(reply, store));
        }
        ObjectNode body = store.newObject();
        body.set("review", review);
        return Reply.ok(body);
    }

    /** POST reviews {Review}: stored with the caller as author; answers the stored review. */
    static MockResponse postReview(Call call, java.util.Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        ObjectNode review = store.newObject();
        JsonNode body = call.bodyJson();
        for (String field : new String[] {"business_line", "review_source", "related_id", "type",
                "related_review_id", "reply_id", "content", "score"}) {
            if (body.has(field)) {
                review.set(field, body.get(field));
            }
        }
        review.put("author_id", user.path("id").asLong());
        review.put("praise_count", 0);
        review.put("create_time", System.currentTimeMillis());
        return Reply.ok(reviewView(store.insert("reviews", review), store));
    }
}

// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the inbox and chat endpoints (ConversationApiRx on api.chat.example), computed from the
// collections "chat_systems", "chat_conversations", "chat_messages", "chat_reads" and "chat_blocks"
// of seed-social.json, and an item's buyers from "sale_items" and the conversations about the item;
// the people are the store's users and "group_people".
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class SocialInboxRoutes {

    public static final String CHAT_HOST = "api.chat.example";
    public static final String CHAT_API = "/v4.5";
    /** The buy-and-sell host, for an item's buyers (the people who chatted with its seller). */
    public static final String SALE_HOST = "sale.app.example";
    /** The header that carries the server time the next "since" query starts from. */
    public static final String TIMESTAMP_HEADER = "X-Message_Timestamp";

    private SocialInboxRoutes() {
    }

    public static void register(Routes r) {
        String c = CHAT_API;
        r.get(CHAT_HOST, c + "/new-conversations-v2", SocialInboxRoutes::inbox);
        r.get(CHAT_HOST, c + "/new-conversations-v2/{id}/messages", SocialInboxRoutes::messages);
        r.post(CHAT_HOST, c + "/new-conversations/message", SocialInboxRoutes::postMessage);
        r.post(CHAT_HOST, c + "/new-conversations/readall", SocialInboxRoutes::readAll);
        r.put(CHAT_HOST, c + "/conversations", SocialInboxRoutes::conversationWith);
        r.get(CHAT_HOST, c + "/conversations", SocialInboxRoutes::conversationsWithReceivers);
        r.post(CHAT_HOST, c + "/conversations/{id}/delete", SocialInboxRoutes::deleteConversation);
        r.get(CHAT_HOST, c + "/messages/unread", SocialInboxRoutes::unread);
        r.get(CHAT_HOST, c + "/blocks", SocialInboxRoutes::blocks);
        r.post(CHAT_HOST, c + "/blocks/{user_id}/block", (call, path, store) -> block(call, path, store, true));
        r.post(CHAT_HOST, c + "/blocks/{user_id}/unblock", (call, path, store) -> block(call, path, store, false));
        r.get(SALE_HOST, "/api/v4.5/items/{id}/buyers", SocialInboxRoutes::buyers);
    }

    /**
     * BuyAndSellApiRx.getBuyerIds: for the item's seller, the people who chatted with them about the
     * item (the conversations that carry its item_id).
     */
    static MockResponse buyers(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        long itemId = Long.parseLong(path.get("id"));
        ObjectNode item = store.byId("sale_items", itemId);
        if (item == null) {
            return Reply.notFound();
        }
        if (item.path("seller_id").asLong() != uid) {
            return Reply.error(403, "not the seller");
        }
        ArrayNode out = store.mapper().createArrayNode();
        for (ObjectNode conv : store.find("chat_conversations", x -> x.path("item_id").asLong() == itemId && isMember(x, uid))) {
            for (JsonNode m : conv.path("member_ids")) {
                if (m.asLong() != uid) {
                    out.add(m.asLong());
                }
            }
        }
        return Reply.ok(out);
    }

    // ---- conversations ----------------------------------------------------------------------

    static boolean isMember(ObjectNode conversation, long userId) {
        for (JsonNode m : conversation.path("member_ids")) {
            if (m.asLong() == userId) {
                return true;
            }
        }
        return false;
    }

    /** Messages of a conversation, newest first (ties: the later id first). */
    static List<ObjectNode> messagesOf(DataStore store, long conversationId) {
        List<ObjectNode> list = store.find("chat_messages", m -> m.path("conversation_id").asLong() == conversationId);
        list.sort(Comparator.comparingLong((ObjectNode m) -> m.path("create_time").asLong())
                .thenComparingLong(m -> m.path("id").asLong()).reversed());
        return list;
    }

    /** The id of the last message the user has read in the conversation (0: none). */
    static long lastRead(DataStore store, long conversationId, long userId) {
        ObjectNode read = store.first("chat_reads", x -> x.path("conversation_id").asLong() == conversationId
                && x.path("user_id").asLong() == userId);
        return read == null ? 0 : read.path("message_id").asLong();
    }

    static void markRead(DataStore store, long conversationId, long userId) {
        List<ObjectNode> messages = messagesOf(store, conversationId);
        long newest = messages.isEmpty() ? 0 : messages.get(0).path("id").asLong();
        store.delete("chat_reads", x -> x.path("conversation_id").asLong() == conversationId
                && x.path("user_id").asLong() == userId);
        ObjectNode read = store.newObject();
        read.put("conversation_id", conversationId);
        read.put("user_id", userId);
        read.put("message_id", newest);
        store.insert("chat_reads", read);
    }

    /** Messages from others after the user's last read one. */
    static int unreadCount(DataStore store, long conversationId, long userId) {
        long last = lastRead(store, conversationId, userId);
        int count = 0;
        for (ObjectNode m : messagesOf(store, conversationId)) {
            if (m.path("id").asLong() > last && m.path("sender_id").asLong() != userId) {
                count++;
            }
        }
        return count;
    }

    /** A stored message as the app's Message: sender as a person, created_at as ISO UTC. */
    static ObjectNode messageView(DataStore store, ObjectNode stored, long viewerId) {
        ObjectNode out = store.newObject();
        out.put("id", stored.path("id").asLong());
        out.put("conversation_id", stored.path("conversation_id").asLong());
        out.put("type", stored.path("type").asInt());
        long senderId = stored.path("sender_id").asLong();
        if (senderId > 0) {
            out.set("sender", SocialRoutes.person(store, senderId));
        }
        out.set("message_content", stored.path("message_content").deepCopy());
        long time = stored.path("create_time").asLong();
        out.put("create_time", time);
        out.put("created_at", java.time.Instant.ofEpochMilli(time).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
        out.put("unread", viewerId > 0 && senderId != viewerId
                && stored.path("id").asLong() > lastRead(store, stored.path("conversation_id").asLong(), viewerId));
        return out;
    }

    static ObjectNode conversationView(DataStore store, ObjectNode stored, long viewerId) {
        ObjectNode out = store.newObject();
        long id = stored.path("id").asLong();
        out.put("id", id);
        out.put("type", stored.path("type").asInt(1));
        if (stored.hasNonNull("scheme")) {
            out.put("scheme", stored.path("scheme").asText());
        }
        ArrayNode members = out.putArray("members");
        for (JsonNode m : stored.path("member_ids")) {
            members.add(SocialRoutes.person(store, m.asLong()));
        }
        List<ObjectNode> messages = messagesOf(store, id);
        if (!messages.isEmpty()) {
            ObjectNode last = messageView(store, messages.get(0), viewerId);
            out.set("last_message", last);
            out.put("updated_at", last.path("created_at").asText());
        }
        out.put("unread_count", unreadCount(store, id, viewerId));
        return out;
    }

    /** The user's conversations, the one with the newest message first. */
    static List<ObjectNode> conversationsOf(DataStore store, long userId) {
        List<ObjectNode> mine = store.find("chat_conversations", conv -> isMember(conv, userId));
        mine.sort(Comparator.comparingLong((ObjectNode conv) -> {
            List<ObjectNode> messages = messagesOf(store, conv.path("id").asLong());
            return messages.isEmpty() ? 0 : messages.get(0).path("create_time").asLong();
        }).reversed());
        return mine;
    }

    static ObjectNode findOrCreate(DataStore store, long userId, long attendeeId) {
        ObjectNode found = store.first("chat_conversations", conv -> conv.path("type").asInt(1) == 1
                && isMember(conv, userId) && isMember(conv, attendeeId));
        if (found != null) {
            return found;
        }
        ObjectNode conv = store.newObject();
        conv.put("type", 1);
        conv.putArray("member_ids").add(userId).add(attendeeId);
        return store.insert("chat_conversations", conv);
    }

    static MockResponse withTimestamp(MockResponse response) {
        return response.setHeader(TIMESTAMP_HEADER, String.valueOf(System.currentTimeMillis()));
    }

    static MockResponse inbox(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        ObjectNode out = store.newObject();
        ArrayNode systems = out.putArray("systems");
        for (ObjectNode system : store.list("chat_systems")) {
            systems.add(conversationView(store, system, uid));
        }
        ArrayNode conversations = out.putArray("conversations");
        for (ObjectNode conv : conversationsOf(store, uid)) {
            conversations.add(conversationView(store, conv, uid));
        }
        return Reply.ok(out);
    }

    /**
     * A page of a conversation's messages, newest first. With "since" (the time a former answer
     * carried) only the messages after it. Reading marks the conversation read for the user.
     */
    static MockResponse messages(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        long id = Long.parseLong(path.get("id"));
        ObjectNode conv = store.byId("chat_conversations", id);
        if (conv == null) {
            conv = store.byId("chat_systems", id);
        } else if (!isMember(conv, uid)) {
            return Reply.error(403, "not a member");
        }
        if (conv == null) {
            return Reply.notFound();
        }
        String since = call.query("since");
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode m : messagesOf(store, id)) {
            if (since == null || m.path("create_time").asLong() > Long.parseLong(since)) {
                out.add(messageView(store, m, uid));
            }
        }
        markRead(store, id, uid);
        return withTimestamp(Reply.page(call, out));
    }

    /** Sends a message to the receiver: into the conversation of the two (made when new). */
    static MockResponse postMessage(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        JsonNode body = call.bodyJson();
        long receiver = body.path("receiver_id").asLong();
        if (receiver <= 0) {
            return Reply.error(400, "receiver_id is required");
        }
        boolean blocked = store.first("chat_blocks", b -> b.path("user_id").asLong() == receiver
                && b.path("blocked_id").asLong() == uid) != null;
        if (blocked) {
            // code 1: the receiver takes no messages from the sender
            ObjectNode error = store.newObject();
            error.put("code", 1);
            return Reply.json(400, error);
        }
        ObjectNode conv = findOrCreate(store, uid, receiver);
        ObjectNode message = store.newObject();
        message.put("conversation_id", conv.path("id").asLong());
        message.put("sender_id", uid);
        message.put("type", body.path("type").asInt(15));
        JsonNode content = body.hasNonNull("en") ? body.path("en") : body.path("zh");
        message.set("message_content", content.isMissingNode() ? store.newObject() : content.deepCopy());
        message.put("create_time", System.currentTimeMillis());
        ObjectNode stored = store.insert("chat_messages", message);
        markRead(store, conv.path("id").asLong(), uid);
        return Reply.ok(messageView(store, stored, uid));
    }

    static MockResponse readAll(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        for (ObjectNode conv : conversationsOf(store, uid)) {
            markRead(store, conv.path("id").asLong(), uid);
        }
        for (ObjectNode system : store.list("chat_systems")) {
            markRead(store, system.path("id").asLong(), uid);
        }
        return Reply.noContent();
    }

    static MockResponse conversationWith(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        long attendee = call.bodyJson().path("attendee_id").asLong();
        if (attendee <= 0 || attendee == uid) {
            return Reply.error(400, "attendee_id is required");
        }
        return Reply.ok(conversationView(store, findOrCreate(store, uid, attendee), uid));
    }

    /** The user's conversations with any of the receivers (comma-separated ids). */
    static MockResponse conversationsWithReceivers(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        List<Long> receivers = new ArrayList<>();
        String param = call.query("receivers");
        if (param != null) {
            for (String part : param.split(",")) {
                if (!part.isBlank()) {
                    receivers.add(Long.parseLong(part.trim()));
                }
            }
        }
        ArrayNode out = store.mapper().createArrayNode();
        for (ObjectNode conv : conversationsOf(store, uid)) {
            for (long receiver : receivers) {
                if (receiver != uid && isMember(conv, receiver)) {
                    out.add(conversationView(store, conv, uid));
                    break;
                }
            }
        }
        return Reply.ok(out);
    }

    /** Leaves the conversation: it no longer lists for the user. */
    static MockResponse deleteConversation(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        long id = Long.parseLong(path.get("id"));
        ObjectNode conv = store.byId("chat_conversations", id);
        if (conv == null || !isMember(conv, uid)) {
            return Reply.notFound();
        }
        ArrayNode left = store.mapper().createArrayNode();
        for (JsonNode m : conv.path("member_ids")) {
            if (m.asLong() != uid) {
                left.add(m.asLong());
            }
        }
        ObjectNode change = store.newObject();
        change.set("member_ids", left);
        store.update("chat_conversations", id, change);
        return Reply.noContent();
    }

    static MockResponse unread(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        int count = 0;
        for (ObjectNode conv : conversationsOf(store, uid)) {
            count += unreadCount(store, conv.path("id").asLong(), uid);
        }
        ObjectNode out = store.newObject();
        out.put("unread_count", count);
        return Reply.ok(out);
    }

    /** The user's blocks as one Block {key, blocked_users}, kept to user_ids when given. */
    static MockResponse blocks(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        String param = call.query("user_ids");
        List<String> wanted = param == null || param.isBlank() ? null : List.of(param.split(","));
        ArrayNode blocked = store.mapper().createArrayNode();
        for (ObjectNode b : store.find("chat_blocks", b -> b.path("user_id").asLong() == uid)) {
            String id = String.valueOf(b.path("blocked_id").asLong());
            if (wanted == null || wanted.contains(id)) {
                blocked.add(SocialRoutes.person(store, b.path("blocked_id").asLong()));
            }
        }
        ArrayNode out = store.mapper().createArrayNode();
        if (blocked.size() > 0) {
            ObjectNode block = out.addObject();
            block.put("key", String.valueOf(uid));
            block.set("blocked_users", blocked);
        }
        return Reply.ok(out);
    }

    static MockResponse block(Call call, Map<String, String> path, DataStore store, boolean block) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        long other = Long.parseLong(path.get("user_id"));
        store.delete("chat_blocks", b -> b.path("user_id").asLong() == uid && b.path("blocked_id").asLong() == other);
        if (block) {
            ObjectNode b = store.newObject();
            b.put("user_id", uid);
            b.put("blocked_id", other);
            store.insert("chat_blocks", b);
        }
        return Reply.noContent();
    }
}

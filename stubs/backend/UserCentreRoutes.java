// Stand-in for the app's backend servers, for running and testing the app on this machine: the
// user centre's endpoints that AccountRoutes does not serve. The payment PIN (set, change, and the
// forgot-PIN flow by SMS code or manual application) kept in "payment_pins" (seed-pay.json) with
// the sent codes in "pin_verify_codes" and the applications in "pin_manual_applications"; the
// points mall's pre-order and redeem order (kept in "point_orders", taking the points off the
// user and the stock off the variant, and writing the user's "point_records"); the invite summary
// ("point_invites"); the notification topics ("notification_topics") and the chat privacy type
// ("privacy_types"), from seed-usercentre.json.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class UserCentreRoutes {

    public static final String PAYMENT_HOST = "payment.shop.example";
    public static final String POINT_HOST = "point.service.example";
    public static final String NEWS_HOST = "api.newsapp.example";
    public static final String CHAT_HOST = "api.chat.example";
    private static final String PAY = "/api/v1.0";
    private static final String POINT = "/api/v1.0";

    private UserCentreRoutes() {
    }

    public static void register(Routes r) {
        // PaymentApiRx: the payment PIN (PayRoutes checks it on pin/verify)
        r.post(PAYMENT_HOST, PAY + "/pin", (call, path, store) -> withUser(call, user -> setPin(call, store, user)));
        r.add("PATCH", PAYMENT_HOST, PAY + "/pin", (call, path, store) -> withUser(call, user -> changePin(call, store, user)));
        r.post(PAYMENT_HOST, PAY + "/forget_pin/send_verify_code",
                (call, path, store) -> withUser(call, user -> sendPinCode(store, user)));
        r.post(PAYMENT_HOST, PAY + "/forget_pin/verify",
                (call, path, store) -> withUser(call, user -> checkPinCode(call, store, user) ? Reply.noContent() : errorCode(store, 400, 1)));
        r.post(PAYMENT_HOST, PAY + "/forget_pin/reset", (call, path, store) -> withUser(call, user -> resetPin(call, store, user)));
        r.post(PAYMENT_HOST, PAY + "/forget_pin/upload_apply",
                (call, path, store) -> withUser(call, user -> manualApply(call, store, user)));
        // PointApi: the mall's pre-order, the redeem order, the points records, the invite summary
        r.get(POINT_HOST, POINT + "/mall/pre_orders", (call, path, store) -> withUser(call, user -> preOrder(call, store, user)));
        r.post(POINT_HOST, POINT + "/mall/orders", (call, path, store) -> withUser(call, user -> redeem(call, store, user)));
        r.get(POINT_HOST, POINT + "/records", (call, path, store) -> withUser(call, user -> Reply.page(call,
                newestFirst(mine(store, "point_records", user)))));
        r.get(POINT_HOST, POINT + "/invite/summary", (call, path, store) -> withUser(call, user -> inviteSummary(store, user)));
        // NotificationApi: the topics the user is subscribed to; a post replaces them
        r.get(NEWS_HOST, "/v4.5/notifications/topics", (call, path, store) -> withUser(call, user -> topics(store, user)));
        r.post(NEWS_HOST, "/v4.5/notifications/topics", (call, path, store) -> withUser(call, user -> saveTopics(call, store, user)));
        // ConversationApiRx: who may start a chat with the user
        r.get(CHAT_HOST, "/v4.5/new-conversations/privacytype", (call, path, store) -> withUser(call, user -> privacy(store, user)));
        r.add("PATCH", CHAT_HOST, "/v4.5/new-conversations/privacytype",
                (call, path, store) -> withUser(call, user -> savePrivacy(call, store, user)));
    }

    /** The answer for the logged-in user; 401 without one. */
    interface UserHandler {
        MockResponse handle(ObjectNode user) throws Exception;
    }

    static MockResponse withUser(Call call, UserHandler handler) throws Exception {
        ObjectNode user = call.user();
        return user == null ? Reply.unauthorized() : handler.handle(user);
    }

    static long uid(ObjectNode user) {
        return user.path("id").asLong();
    }

    /** The user's items of a collection (field "user_id"), without that field. */
    static List<ObjectNode> mine(DataStore store, String collection, ObjectNode user) {
        List<ObjectNode> out = store.find(collection, o -> o.path("user_id").asLong() == uid(user));
        out.forEach(o -> o.remove("user_id"));
        return out;
    }

    static List<ObjectNode> newestFirst(List<ObjectNode> items) {
        items.sort(Comparator.comparingLong((ObjectNode o) -> o.path("create_time").asLong()).reversed());
        return items;
    }

    static MockResponse errorCode(DataStore store, int status, int code) {
        ObjectNode error = store.newObject();
        error.put("error_code", code);
        return Reply.json(status, error);
    }

    // ---- payment PIN ----------------------------------------------------------------------------

    static boolean isPin(String pin) {
        return pin != null && pin.matches("\\d{6}");
    }

    /** Keeps the user's PIN (one record a user) and marks the user as having one. */
    static void storePin(DataStore store, ObjectNode user, String pin) {
        ObjectNode existing = store.first("payment_pins", p -> p.path("user_id").asLong() == uid(user));
        ObjectNode change = store.newObject();
        change.put("pin", pin);
        change.put("wrong_attempts", 0);
        if (existing == null) {
            change.put("user_id", uid(user));
            store.insert("payment_pins", change);
        } else {
            store.update("payment_pins", existing.path("id").asLong(), change);
        }
        ObjectNode flag = store.newObject();
        flag.put("has_pay_pin", true);
        store.update("users", uid(user), flag);
    }

    /** A first PIN; 400 with error_code 1 when it is not six digits, 403 (1) when one is set. */
    static MockResponse setPin(Call call, DataStore store, ObjectNode user) {
        String pin = call.bodyJson().path("pin").asText(null);
        if (!isPin(pin)) {
            return errorCode(store, 400, 1);
        }
        if (user.path("has_pay_pin").asBoolean()) {
            return errorCode(store, 403, 1);
        }
        storePin(store, user, pin);
        return Reply.noContent();
    }

    /** A new PIN in place of the old one, which must match (400, error_code 1 otherwise). */
    static MockResponse changePin(Call call, DataStore store, ObjectNode user) {
        JsonNode body = call.bodyJson();
        ObjectNode pin = store.first("payment_pins", p -> p.path("user_id").asLong() == uid(user));
        String newPin = body.path("pin").asText(null);
        if (pin == null || !pin.path("pin").asText().equals(body.path("old_pin").asText()) || !isPin(newPin)) {
            return errorCode(store, 400, 1);
        }
        storePin(store, user, newPin);
        return Reply.noContent();
    }

    /** A new six-digit code for the user (the SMS it would go out by is not sent here). */
    static MockResponse sendPinCode(DataStore store, ObjectNode user) {
        store.delete("pin_verify_codes", c -> c.path("user_id").asLong() == uid(user));
        ObjectNode code = store.newObject();
        code.put("user_id", uid(user));
        code.put("code", newCode());
        store.insert("pin_verify_codes", code);
        return Reply.noContent();
    }

    /** A fresh random six-digit code, as a code sent by SMS or email is. */
    static String newCode() {
        return String.format(Locale.ROOT, "%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1_000_000));
    }

    static boolean checkPinCode(Call call, DataStore store, ObjectNode user) {
        String given = call.bodyJson().path("verify_code").asText("");
        return store.first("pin_verify_codes", c -> c.path("user_id").asLong() == uid(user)
                && c.path("code").asText().equals(given)) != null;
    }

    /** The new PIN, allowed by the code sent; the code is used up. */
    static MockResponse resetPin(Call call, DataStore store, ObjectNode user) {
        String pin = call.bodyJson().path("pin").asText(null);
        if (!checkPinCode(call, store, user) || !isPin(pin)) {
            return errorCode(store, 400, 1);
        }
        storePin(store, user, pin);
        store.delete("pin_verify_codes", c -> c.path("user_id").asLong() == uid(user));
        return Reply.noContent();
    }

    /** Keeps a manual application (name, phone, the uploaded ID photos) for review. */
    static MockResponse manualApply(Call call, DataStore store, ObjectNode user) {
        JsonNode body = call.bodyJson();
        if (body.path("full_name").asText("").isBlank() || body.path("pictures").size() < 2) {
            return errorCode(store, 400, 1);
        }
        ObjectNode apply = ((ObjectNode) body).deepCopy();
        apply.put("user_id", uid(user));
        apply.put("status", 1);
        store.insert("pin_manual_applications", apply);
        return Reply.noContent();
    }

    // ---- points mall ----------------------------------------------------------------------------

    /** The product holding the variant, or null. */
    static ObjectNode productOfVariant(DataStore store, long variantId) {
        return store.first("point_products", p -> variant(p, variantId) != null);
    }

    static ObjectNode variant(ObjectNode product, long variantId) {
        for (JsonNode v : product.path("variants")) {
            if (v.path("id").asLong() == variantId) {
                return (ObjectNode) v;
            }
        }
        return null;
    }

    static ObjectNode account(DataStore store, ObjectNode user) {
        ObjectNode account = store.newObject();
        account.put("user_id", uid(user));
        account.put("balance", user.path("points").asInt(0));
        account.put("expiring", 0);
        account.put("expire_date", 0);
        return account;
    }

    /** The variant to redeem, the user's addresses (CoreRoutes keeps them) and balance. */
    static MockResponse preOrder(Call call, DataStore store, ObjectNode user) {
        long variantId = call.queryInt("variant_id", 0);
        ObjectNode product = productOfVariant(store, variantId);
        if (product == null) {
            return Reply.notFound();
        }
        ObjectNode answer = store.newObject();
        answer.set("variant", variant(product, variantId));
        ArrayNode addresses = answer.putArray("addresses");
        mine(store, "addresses", user).forEach(addresses::add);
        answer.set("account", account(store, user));
        JsonNode pickup = store.object("point_pickup_address");
        if (pickup != null) {
            answer.set("self_fetching_address", pickup);
        }
        return Reply.ok(answer);
    }

    /**
     * Redeems quantity × cost points for the variant: {"status": 1}, or 400 with status 2 (not
     * enough points) or 3 (not enough stock). The order is kept with the user's other redeem
     * orders, the points record says what was spent.
     */
    static MockResponse redeem(Call call, DataStore store, ObjectNode user) {
        JsonNode body = call.bodyJson();
        long variantId = body.path("variant_id").asLong();
        int quantity = Math.max(1, body.path("quantity").asInt(1));
        ObjectNode product = productOfVariant(store, variantId);
        if (product == null) {
            return Reply.notFound();
        }
        ObjectNode variant = variant(product, variantId);
        int cost = variant.path("cost").asInt() * quantity;
        if (variant.path("product_type").asInt() == 2 && body.path("delivery_option").asInt() == 2) {
            cost -= variant.path("points_reduction").asInt();
        }
        ObjectNode status = store.newObject();
        if (cost > user.path("points").asInt(0)) {
            status.put("status", 2);
            return Reply.json(400, status);
        }
        if (quantity > variant.path("amount").asInt()) {
            status.put("status", 3);
            return Reply.json(400, status);
        }
        long now = System.currentTimeMillis();
        variant.put("amount", variant.path("amount").asInt() - quantity);
        ObjectNode stock = store.newObject();
        stock.set("variants", product.path("variants"));
        store.update("point_products", product.path("id").asLong(), stock);
        ObjectNode points = store.newObject();
        points.put("points", user.path("points").asInt(0) - cost);
        store.update("users", uid(user), points);

        ObjectNode order = store.newObject();
        order.put("user_id", uid(user));
        order.put("order_no", String.format(Locale.ROOT, "PO%d%03d", uid(user), store.list("point_orders").size() + 1));
        order.put("cost", cost);
        order.put("status", 1);
        order.put("create_time", now);
        order.put("coin_type", 1);
        order.put("address_id", body.path("address_id").asLong());
        if (body.hasNonNull("remark")) {
            order.put("remark", body.path("remark").asText());
        }
        ObjectNode item = order.putArray("order_items").addObject();
        ObjectNode shown = item.putObject("variant");
        shown.put("title", variant.path("title").asText());
        if (variant.path("imgs").size() > 0) {
            shown.set("img", variant.path("imgs").get(0));
        }
        item.put("variant_id", variantId);
        item.put("quantity", quantity);
        store.insert("point_orders", order);

        ObjectNode record = store.newObject();
        record.put("user_id", uid(user));
        record.put("amount", -cost);
        record.put("description_type", 2);
        record.put("create_time", now);
        ObjectNode description = record.putObject("description");
        description.put("title", variant.path("title").asText());
        description.put("text", "");
        store.insert("point_records", record);

        status.put("status", 1);
        return Reply.ok(status);
    }

    /** How many friends the user's code brought in, and the points they earned. */
    static MockResponse inviteSummary(DataStore store, ObjectNode user) {
        List<ObjectNode> invites = store.find("point_invites", i -> i.path("inviter_id").asLong() == uid(user));
        int points = 0;
        for (ObjectNode invite : invites) {
            points += invite.path("points").asInt();
        }
        ObjectNode summary = store.newObject();
        ObjectNode downloads = summary.putObject("download_summary");
        downloads.put("count", invites.size());
        downloads.put("points", points);
        JsonNode image = store.object("invite_share_image");
        summary.put("share_image", image == null ? "" : image.asText());
        summary.putArray("recommend_products");
        return Reply.ok(summary);
    }

    // ---- notification topics and chat privacy --------------------------------------------------

    static MockResponse topics(DataStore store, ObjectNode user) {
        ArrayNode out = store.mapper().createArrayNode();
        for (ObjectNode t : store.find("notification_topics", t -> t.path("user_id").asLong() == uid(user))) {
            out.addObject().put("type", t.path("type").asInt());
        }
        return Reply.ok(out);
    }

    /** The posted list is the user's whole set of topics. */
    static MockResponse saveTopics(Call call, DataStore store, ObjectNode user) {
        List<Integer> types = new ArrayList<>();
        for (JsonNode t : call.bodyJson().path("topics")) {
            types.add(t.path("type").asInt());
        }
        store.delete("notification_topics", t -> t.path("user_id").asLong() == uid(user));
        for (int type : types) {
            ObjectNode topic = store.newObject();
            topic.put("user_id", uid(user));
            topic.put("type", type);
            store.insert("notification_topics", topic);
        }
        return Reply.noContent();
    }

    /** The chat privacy type the user chose (1 or 2; 1 until the user chooses). */
    static MockResponse privacy(DataStore store, ObjectNode user) {
        ObjectNode out = store.newObject();
        out.put("privacy_type", privacyType(store, uid(user)));
        return Reply.ok(out);
    }

    /** Who may start a chat with the user, as the user chose it (the homepage shows it too). */
    static int privacyType(DataStore store, long userId) {
        ObjectNode kept = store.first("privacy_types", p -> p.path("user_id").asLong() == userId);
        return kept == null ? 1 : kept.path("privacy_type").asInt();
    }

    static MockResponse savePrivacy(Call call, DataStore store, ObjectNode user) {
        int type = call.bodyJson().path("privacy_type").asInt();
        if (type != 1 && type != 2) {
            return Reply.error(400, "privacy_type is 1 or 2");
        }
        store.delete("privacy_types", p -> p.path("user_id").asLong() == uid(user));
        ObjectNode kept = store.newObject();
        kept.put("user_id", uid(user));
        kept.put("privacy_type", type);
        store.insert("privacy_types", kept);
        return Reply.noContent();
    }
}

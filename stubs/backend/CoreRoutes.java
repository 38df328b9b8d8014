// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the core area's endpoints (feedback form options and posts, image upload, the user's shipping
// addresses and the postcode lookup), and the WeChat sign-in that the WeChat callback hands on.
package backend;

import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class CoreRoutes {

    public static final String API_HOST = "api.app.example";
    public static final String IMAGE_HOST = "image.service.example";
    public static final String COLLECTOR_HOST = "collector.service.example";
    public static final String POINT_HOST = "point.service.example";
    public static final String PLACES_HOST = "api.service.example";
    private static final String ADDRESSES = "/api/v1.0/mall/addresses";

    /** Options offered to a category that has none of its own. */
    public static final String DEFAULT_CATEGORY = "default";

    private CoreRoutes() {
    }

    public static void register(Routes r) {
        // UserCenterApiRx.getFeedbackOptions -> [FeedbackOption {code, content}]
        r.get(API_HOST, "/v4.5/feedback/options", (call, path, store) -> feedbackOptions(call, store));
        // UserCenterApiRx.postFeedback -> 201, or 400 with {message}
        r.post(API_HOST, "/v4.5/feedback", (call, path, store) -> postFeedback(call, store));
        // CommonApi.uploadImage -> Image {url, width, height, original_url}
        r.post(IMAGE_HOST, "/api/img/upload", (call, path, store) -> uploadImage(call, store));
        // CollectorApiRx.logNotificationReceived: the receipt of a push message, kept by record id
        r.get(COLLECTOR_HOST, "/api/v1.0/log/notification_received", (call, path, store) -> {
            ObjectNode receipt = store.newObject();
            receipt.put("record_id", call.query("record_id"));
            store.insert("notification_receipts", receipt);
            return Reply.noContent();
        });
        // PointApi.getAddresses / submitAddress / updateAddress / deleteAddress: the logged-in
        // user's shipping addresses (collection "addresses")
        r.get(POINT_HOST, ADDRESSES, (call, path, store) -> listAddresses(call, store));
        r.post(POINT_HOST, ADDRESSES, (call, path, store) -> saveAddress(call, store, 0));
        r.add("PATCH", POINT_HOST, ADDRESSES + "/{id}",
                (call, path, store) -> saveAddress(call, store, Long.parseLong(path.get("id"))));
        r.delete(POINT_HOST, ADDRESSES + "/{id}", (call, path, store) -> deleteAddress(call, store,
                Long.parseLong(path.get("id"))));
        // LoginApiRx.socialLogin -> SocialToken {token, refresh_token, user, first_access}
        r.post(API_HOST, "/v4.5/users/social/login", (call, path, store) -> socialLogin(call, store));
        // PointApi.getPostalAddress -> [PostalAddress]: the places with this postcode
        r.get(PLACES_HOST, "/v4.5/places", (call, path, store) -> {
            String key = call.query("key") == null ? "" : call.query("key").trim();
            ArrayNode out = store.mapper().createArrayNode();
            store.find("postal_places", p -> key.equals(p.path("postal").asText())).forEach(out::add);
            return Reply.ok(out);
        });
    }

    /**
     * Sign-in with a WeChat authorisation code (social_type 3). The server trades the code for the
     * WeChat account's open id, as WeChat would ("wechat_auth_codes": code, open_id; each code
     * works once), then looks for the app account linked to it ("social_accounts": social_type,
     * open_id, user_id): a linked account gets its session (first_access false), an unlinked one
     * first_access true and no session. An unknown or used code is refused with 400.
     */
    static MockResponse socialLogin(Call call, DataStore store) {
        JsonNode body = call.bodyJson();
        int type = body.path("social_type").asInt();
        String code = body.path("token").asText("");
        ObjectNode grant = store.first("wechat_auth_codes",
                c -> code.equals(c.path("code").asText()) && !c.path("used").asBoolean());
        if (type != 3 || grant == null) {
            return AccountRoutes.verifyError(store, 400, AccountRoutes.ERROR_WRONG_CODE);
        }
        ObjectNode used = store.newObject();
        used.put("used", true);
        store.update("wechat_auth_codes", grant.path("id").asLong(), used);
        String openId = grant.path("open_id").asText();
        ObjectNode link = store.first("social_accounts",
                a -> a.path("social_type").asInt() == type && openId.equals(a.path("open_id").asText()));
        ObjectNode user = link == null ? null : store.byId("users", link.path("user_id").asLong());
        if (user == null) {
            ObjectNode fresh = store.newObject();
            fresh.put("first_access", true);
            return Reply.ok(fresh);
        }
        ObjectNode session = user.path("access_token").asText("").isEmpty()
                ? AccountRoutes.issueTokens(store, user) : user;
        ObjectNode token = AccountRoutes.token(store, session);
        token.put("first_access", false);
        return Reply.ok(token);
    }

    /** The user's addresses, the default one first, then by id. */
    static MockResponse listAddresses(Call call, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long userId = user.path("id").asLong();
        List<ObjectNode> mine = new java.util.ArrayList<>(store.find("addresses",
                a -> a.path("user_id").asLong() == userId));
        mine.sort(java.util.Comparator.comparing((ObjectNode a) -> !a.path("is_default").asBoolean())
                .thenComparingLong(a -> a.path("id").asLong()));
        ArrayNode out = store.mapper().createArrayNode();
        mine.forEach(out::add);
        return Reply.ok(out);
    }

    /**
     * Adds (id 0) or changes one of the user's addresses: name, a phone, an email with "@" and a
     * 6-digit postcode are required, else 400 with {message}. A default address takes the default
     * mark from the user's others. Answers the stored address (201 when added).
     */
    static MockResponse saveAddress(Call call, DataStore store, long id) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long userId = user.path("id").asLong();
        if (id != 0 && store.first("addresses",
                a -> a.path("id").asLong() == id && a.path("user_id").asLong() == userId) == null) {
            return Reply.notFound();
        }
        JsonNode body = call.bodyJson();
        if (body == null || !body.isObject()) {
            return Reply.error(400, "invalid body");
        }
        if (body.path("full_name").asText("").trim().isEmpty()) {
            return Reply.error(400, "name is required");
        }
        if (body.path("phone").asText("").trim().isEmpty()) {
            return Reply.error(400, "phone is required");
        }
        if (!body.path("email").asText("").contains("@")) {
            return Reply.error(400, "email is invalid");
        }
        if (!body.path("post_code").asText("").trim().matches("\\d{6}")) {
            return Reply.error(400, "postcode must have 6 digits");
        }
        ObjectNode fields = ((ObjectNode) body).deepCopy();
        fields.remove("id");
        fields.put("user_id", userId);
        if (fields.path("is_default").asBoolean()) {
            for (ObjectNode other : store.find("addresses", a -> a.path("user_id").asLong() == userId)) {
                ObjectNode off = store.newObject();
                off.put("is_default", false);
                store.update("addresses", other.path("id").asLong(), off);
            }
        }
        if (id == 0) {
            return Reply.json(201, store.insert("addresses", fields));
        }
        return Reply.ok(store.update("addresses", id, fields));
    }

    static MockResponse deleteAddress(Call call, DataStore store, long id) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long userId = user.path("id").asLong();
        int gone = store.delete("addresses",
                a -> a.path("id").asLong() == id && a.path("user_id").asLong() == userId);
        return gone == 0 ? Reply.notFound() : Reply.noContent();
    }

    /** The options of the asked category (collection "feedback_options"), else the default ones. */
    static MockResponse feedbackOptions(Call call, DataStore store) {
        String category = call.query("category");
        List<ObjectNode> options = optionsOf(store, category);
        if (options.isEmpty()) {
            options = optionsOf(store, DEFAULT_CATEGORY);
        }
        ArrayNode out = store.mapper().createArrayNode();
        for (ObjectNode o : options) {
            ObjectNode item = store.newObject();
            item.put("code", o.path("code").asInt());
            item.put("content", o.path("content").asText());
            out.add(item);
        }
        return Reply.ok(out);
    }

    private static List<ObjectNode> optionsOf(DataStore store, String category) {
        return store.find("feedback_options",
                o -> category != null && category.equals(o.path("category").asText()));
    }

    /**
     * Stores a feedback (collection "feedbacks", with the sender's user id when logged in). It
     * needs a category and either a description or a picked option; option codes must be ones
     * the category offers.
     */
    static MockResponse postFeedback(Call call, DataStore store) {
        JsonNode body = call.bodyJson();
        if (body == null || !body.isObject()) {
            return Reply.error(400, "invalid body");
        }
        String category = body.path("category").asText("");
        String content = body.path("content").asText("").trim();
        String options = body.path("options").asText("").trim();
        if (category.isEmpty()) {
            return Reply.error(400, "category is required");
        }
        if (content.isEmpty() && options.isEmpty()) {
            return Reply.error(400, "please describe the problem or pick an option");
        }
        if (!options.isEmpty()) {
            List<ObjectNode> offered = optionsOf(store, category);
            if (offered.isEmpty()) {
                offered = optionsOf(store, DEFAULT_CATEGORY);
            }
            for (String code : options.split(",")) {
                String c = code.trim();
                if (offered.stream().noneMatch(o -> o.path("code").asText().equals(c))) {
                    return Reply.error(400, "unknown option " + c);
                }
            }
        }
        ObjectNode saved = ((ObjectNode) body).deepCopy();
        ObjectNode user = call.user();
        if (user != null) {
            saved.put("user_id", user.path("id").asLong());
        }
        store.insert("feedbacks", saved);
        return new MockResponse().setResponseCode(201);
    }

    /** Keeps the uploaded bytes' size and answers the image's new url. */
    static MockResponse uploadImage(Call call, DataStore store) {
        long size = call.request().getBodySize();
        if (size <= 0) {
            return Reply.error(400, "empty image");
        }
        ObjectNode image = store.newObject();
        image.put("size", size);
        ObjectNode saved = store.insert("images", image);
        String url = "https://" + IMAGE_HOST + "/img/" + saved.path("id").asLong() + ".jpg";
        ObjectNode out = store.newObject();
        out.put("url", url);
        out.put("width", 0);
        out.put("height", 0);
        out.put("original_url", url);
        return Reply.ok(out);
    }
}

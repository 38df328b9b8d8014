// Stand-in for the app's backend servers, for running and testing the app on this machine: the
// logged-in user's order list of every business line ("user_orders", each with the list type its
// tab filters by), the receipt mail of an order ("order_receipts" keeps what was asked), and the
// order details of the business lines served here, computed from seed-orders.json: coupon
// (group-buy) orders on promotion.vendor.example ("groupon_orders"), movie booking orders there
// too ("movie_booking_orders"), WeChat top-up orders on topup.service.example
// ("wechat_topup_orders"; an unpaid one is paid with the "payment_methods" of line 4) and mart
// orders on shop.example ("mart_orders", whose shops the user confirms as received or asks a
// refund of). That file also seeds the user's home-service orders
// ("home_service_orders"), whose detail PlacesRoutes serves; the user confirms one as done here.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class OrderRoutes {

    public static final String API_HOST = "api.app.example";
    public static final String PROMOTION_HOST = "promotion.vendor.example";
    public static final String TOPUP_HOST = "topup.service.example";
    public static final String SHOP_HOST = "shop.example";
    public static final String HOME_SERVICE_HOST = "homeservice.app.example";
    private static final String API = "/v4.5";
    private static final int WECHAT_LINE = 4;

    private OrderRoutes() {
    }

    public static void register(Routes r) {
        r.get(API_HOST, API + "/users/me/orders", (call, path, store) -> myOrders(call, store));
        r.post(API_HOST, API + "/users/me/orders/{order_no}/receipt",
                (call, path, store) -> receipt(call, store, path.get("order_no")));
        r.get(PROMOTION_HOST, "/api/v4.8/grouponorders/{order_no}",
                (call, path, store) -> detail(call, store, "groupon_orders", path.get("order_no")));
        r.get(PROMOTION_HOST, "/api/v4.8/booking_orders/{order_no}",
                (call, path, store) -> detail(call, store, "movie_booking_orders", path.get("order_no")));
        r.get(TOPUP_HOST, "/api/v1.0/wechat_orders/{order_no}",
                (call, path, store) -> detail(call, store, "wechat_topup_orders", path.get("order_no")));
        r.get(TOPUP_HOST, "/api/v1.0/wechat_orders/{order_no}/payment_methods",
                (call, path, store) -> weChatPaymentMethods(call, store, path.get("order_no")));
        r.post(TOPUP_HOST, "/api/v1.0/wechat_orders/{order_no}/pay",
                (call, path, store) -> payWeChatOrder(call, store, path.get("order_no")));
        r.get(SHOP_HOST, "/api/v1.0/products/orders/{order_no}",
                (call, path, store) -> detail(call, store, "mart_orders", path.get("order_no")));
        r.post(SHOP_HOST, "/api/v1.0/products/orders/{order_no}/finish",
                (call, path, store) -> martShopAction(call, store, path.get("order_no"), true));
        r.post(SHOP_HOST, "/api/v1.0/products/orders/{order_no}/refund",
                (call, path, store) -> martShopAction(call, store, path.get("order_no"), false));
        r.post(HOME_SERVICE_HOST, "/api/v4.5/homeservices/orders/{order_no}/used",
                (call, path, store) -> homeServiceDone(call, store, path.get("order_no")));
    }

    /** WeChatTopUpApi.getOrderPaymentMethods: the methods of line 4, priced at the unpaid order's amount. */
    static MockResponse weChatPaymentMethods(Call call, DataStore store, String orderNo) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        ObjectNode order = ownOrder(store, "wechat_topup_orders", orderNo, user);
        if (order == null) {
            return Reply.notFound();
        }
        return Reply.ok(store.mapper().valueToTree(
                PlacesRoutes.methodsOfLine(store, WECHAT_LINE, order.path("amount").asDouble(), user)));
    }

    /**
     * WeChatTopUpApi.postOrders(order_no): pays the user's unpaid (status 1) WeChat top-up order
     * with the method named, as a phone top-up is paid (PlacesRoutes.payCode): from the wallet
     * after a passed PIN check the order is paid at once (code 8, status 2) and the wallet debited.
     */
    static MockResponse payWeChatOrder(Call call, DataStore store, String orderNo) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        ObjectNode order = ownOrder(store, "wechat_topup_orders", orderNo, user);
        String methodId = call.bodyJson().path("payment_method").asText();
        ObjectNode method = store.first("payment_methods", m -> m.path("id").asText().equals(methodId)
                && PlacesRoutes.hasLine(m, WECHAT_LINE));
        if (order == null || order.path("status").asInt() != 1 || method == null) {
            return Reply.error(400, "This order can't be paid with this method.");
        }
        double amount = order.path("amount").asDouble();
        int type = method.path("type").asInt();
        int code = PlacesRoutes.payCode(store, user, type, amount);
        if (code == 8) {
            ObjectNode changes = store.newObject();
            changes.put("status", 2);
            changes.put("remaining_time", 0);
            changes.put("pay_time", System.currentTimeMillis());
            changes.put("trading_amount", amount);
            changes.put("pay_amount", amount);
            order = store.update("wechat_topup_orders", order.path("id").asLong(), changes);
            if (type == 20) {
                PayRoutes.debit(store, user.path("id").asLong(), order.path("title").asText(), amount, "WT" + orderNo);
            }
        }
        ObjectNode answer = order.deepCopy();
        answer.remove("user_id");
        return Reply.ok(PlacesRoutes.withPaymentOrder(store, answer, code, type));
    }

    /** The user confirms a home service as done: the order is finished (status 3), nothing left to receive. */
    static MockResponse homeServiceDone(Call call, DataStore store, String orderNo) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        ObjectNode order = ownOrder(store, "home_service_orders", orderNo, user);
        if (order == null || !order.path("receivable").asBoolean()) {
            return Reply.error(400, "This order is not waiting to be confirmed.");
        }
        ObjectNode changes = store.newObject();
        changes.put("status", 3);
        changes.put("receivable", false);
        store.update("home_service_orders", order.path("id").asLong(), changes);
        return Reply.noContent();
    }

    /** The user's order of the collection by its number (field "order_no"), or null. */
    static ObjectNode ownOrder(DataStore store, String collection, String orderNo, ObjectNode user) {
        long uid = user.path("id").asLong();
        return store.first(collection, o -> o.path("order_no").asText().equals(orderNo)
                && o.path("user_id").asLong() == uid);
    }

    /** An order's detail for its owner: 401 without login, 404 when it is not the user's. */
    static MockResponse detail(Call call, DataStore store, String collection, String orderNo) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        ObjectNode order = ownOrder(store, collection, orderNo, user);
        if (order == null) {
            return Reply.notFound();
        }
        order.remove("user_id");
        return Reply.ok(order);
    }

    /**
     * A mart shop's part of the order (by channel_id): received (finish), which ends its refund
     * too, or refunded (its products' sale price back). When no shop is left to receive, the
     * order is finished (status 3).
     */
    static MockResponse martShopAction(Call call, DataStore store, String orderNo, boolean received) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        ObjectNode order = ownOrder(store, "mart_orders", orderNo, user);
        int channel = call.queryInt("channel_id", -1);
        ObjectNode shop = null;
        for (JsonNode s : order == null ? store.newObject().arrayNode() : order.path("shops")) {
            if (s.path("channel_id").asInt() == channel) {
                shop = (ObjectNode) s;
            }
        }
        if (shop == null || !shop.path(received ? "receivable" : "refundable").asBoolean()) {
            return Reply.error(400, "Nothing to " + (received ? "receive" : "refund") + " from this shop.");
        }
        shop.put("receivable", false);
        shop.put("refundable", false);
        if (received) {
            shop.put("refund_tips", "");
        } else {
            double back = 0;
            for (JsonNode product : shop.path("products")) {
                back += product.path("sale_price").asDouble() * product.path("quantity").asInt();
            }
            shop.put("refund_amount", Math.round(back * 100) / 100.0);
        }
        boolean open = false;
        for (JsonNode s : order.path("shops")) {
            open |= s.path("receivable").asBoolean();
        }
        ObjectNode changes = store.newObject();
        changes.set("shops", order.path("shops"));
        if (!open) {
            changes.put("status", 3);
        }
        store.update("mart_orders", order.path("id").asLong(), changes);
        return Reply.noContent();
    }

    /**
     * The user's orders, newest first, a page at a time. "type" (the tab's list types, joined with
     * commas) keeps the orders of those list types; without it every order is listed.
     */
    static MockResponse myOrders(Call call, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        Set<Integer> types = listTypes(call.query("type"));
        List<ObjectNode> orders = new ArrayList<>();
        // find hands out copies: the kept orders keep their fields
        for (ObjectNode o : store.find("user_orders", o -> o.path("user_id").asLong() == uid
                && (types == null || types.contains(o.path("list_type").asInt())))) {
            o.remove("user_id");
            o.remove("list_type");
            orders.add(o);
        }
        orders.sort(Comparator.comparingLong((ObjectNode o) -> o.path("create_time").asLong()).reversed());
        return Reply.page(call, orders);
    }

    /** "1,2" -> {1, 2}; null or blank -> null (no filter). Values that are not numbers are skipped. */
    static Set<Integer> listTypes(String type) {
        if (type == null || type.isBlank()) {
            return null;
        }
        Set<Integer> out = new HashSet<>();
        for (String t : type.split(",")) {
            try {
                out.add(Integer.parseInt(t.trim()));
            } catch (NumberFormatException ignored) {
                // not a list type
            }
        }
        return out;
    }

    /**
     * Keeps the asked receipt (order number from the list, email). 400 with a message when the
     * order is not the user's or the email is missing.
     */
    static MockResponse receipt(Call call, DataStore store, String orderNo) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        String email = formField(call.bodyText(), "email");
        if (email == null || email.isBlank()) {
            return Reply.error(400, "An email address is needed for the receipt.");
        }
        if (ownOrder(store, "user_orders", orderNo, user) == null) {
            return Reply.error(400, "No such order.");
        }
        ObjectNode receipt = store.newObject();
        receipt.put("user_id", uid);
        receipt.put("order_no", orderNo);
        receipt.put("email", email);
        store.insert("order_receipts", receipt);
        return Reply.noContent();
    }

    /** A field of a form-encoded body, decoded; null when absent. */
    static String formField(String body, String name) {
        if (body == null) {
            return null;
        }
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                return java.net.URLDecoder.decode(value, java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}

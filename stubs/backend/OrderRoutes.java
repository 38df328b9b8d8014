// Stand-in for the app's backend servers, for running and testing the app on this machine: the
// logged-in user's order list of every business line ("user_orders", each with the list type its
// tab filters by), the receipt mail of an order ("order_receipts" keeps what was asked), and the
// coupon (group-buy) order details on promotion.vendor.example ("groupon_orders"), computed from
// seed-orders.json. That file also seeds the user's finished home-service order
// ("home_service_orders"), whose detail PlacesRoutes serves.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class OrderRoutes {

    public static final String API_HOST = "api.app.example";
    public static final String PROMOTION_HOST = "promotion.vendor.example";
    private static final String API = "/v4.5";

    private OrderRoutes() {
    }

    public static void register(Routes r) {
        r.get(API_HOST, API + "/users/me/orders", (call, path, store) -> myOrders(call, store));
        r.post(API_HOST, API + "/users/me/orders/{order_no}/receipt",
                (call, path, store) -> receipt(call, store, path.get("order_no")));
        r.get(PROMOTION_HOST, "/api/v4.8/grouponorders/{order_no}", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            String orderNo = path.get("order_no");
            ObjectNode order = store.first("groupon_orders", o -> o.path("order_no").asText().equals(orderNo)
                    && o.path("user_id").asLong() == user.path("id").asLong());
            if (order == null) {
                return Reply.notFound();
            }
            ObjectNode answer = order.deepCopy();
            answer.remove("user_id");
            return Reply.ok(answer);
        });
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
        for (ObjectNode o : store.find("user_orders", o -> o.path("user_id").asLong() == uid
                && (types == null || types.contains(o.path("list_type").asInt())))) {
            ObjectNode answer = o.deepCopy();
            answer.remove("user_id");
            answer.remove("list_type");
            orders.add(answer);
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
        if (store.first("user_orders", o -> o.path("order_no").asText().equals(orderNo)
                && o.path("user_id").asLong() == uid) == null) {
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

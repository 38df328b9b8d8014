// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the places endpoints (PoiApi on poi.app.example, HomeServiceApi on homeservice.app.example,
// the favourites on api.app.example), computed from the collections "pois", "homeservices",
// "poi_home", "poi_suggestions", "poi_recommend", "poi_shortcuts", "poi_favorites", the business
// service pages "poi_service_pages", "poi_service_types" and "poi_services", the home services
// "home_service_index", "home_service_vouchers", "home_service_orders" (with the "payment_methods"
// of line 8 and the users' "addresses"), and the objects "poi_filters", "aircon_config", and for
// the top-up screens "activities", "topup_config" and "wechat_products" (their orders join
// "wechat_topup_orders"), and the umbrella rental
// "umbrella_cabinets" (each with the umbrellas it holds) and "umbrella_orders", and the phone
// top-up "topup_operators" (with their products), "topup_orders" and "topup_order_activities" of
// seed-places.json.
package backend;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class PlacesRoutes {

    public static final String POI_HOST = "poi.app.example";
    public static final String POI_API = "/api/v4.8";
    public static final String HOME_SERVICE_HOST = "homeservice.app.example";
    public static final String HOME_SERVICE_API = "/api/v4.5";
    public static final String API_HOST = "api.app.example";
    public static final String ACTIVITY_HOST = "activity.service.example";
    public static final String TOPUP_HOST = "topup.service.example";
    public static final String UMBRELLA_HOST = "umbrella.app.example";
    public static final String UMBRELLA_API = "/api/v1.0";

    /** PoiFavorite.type of a place as its two screens send it: the place detail, the flagship detail. */
    static final int FAVORITE_TYPE_POI = 9;
    static final int FAVORITE_TYPE_FLAGSHIP = 3;

    /** Review.business_line of a place's reviews and of a home service's (ReviewApi on SocialRoutes). */
    static final int REVIEW_LINE_POI = 4;
    static final int REVIEW_LINE_HOME_SERVICE = 8;

    private PlacesRoutes() {
    }

    public static void register(Routes r) {
        r.get(POI_HOST, POI_API + "/index", (call, path, store) -> Reply.ok(array(store, store.list("poi_home"))));
        r.get(POI_HOST, POI_API + "/pois", (call, path, store) -> Reply.page(call, filter(call, store, "pois")));
        r.get(POI_HOST, POI_API + "/pois/{id}", (call, path, store) -> one(call, store, "pois", path.get("id")));
        r.get(POI_HOST, POI_API + "/pois/{id}/photos", (call, path, store) -> photos(store, "pois", path.get("id")));
        r.get(POI_HOST, POI_API + "/pois/recommend", (call, path, store) -> Reply.ok(array(store,
                ofCategory(call, store, "poi_recommend"))));
        r.get(POI_HOST, POI_API + "/pois/filters", (call, path, store) -> {
            ObjectNode filters = store.newObject();
            filters.set("filters", array(store, ofCategory(call, store, "poi_shortcuts")));
            return Reply.ok(filters);
        });
        r.get(POI_HOST, POI_API + "/pois/quick-screening", (call, path, store) -> Reply.ok(array(store,
                ofCategory(call, store, "poi_shortcuts"))));
        r.get(POI_HOST, POI_API + "/filters", (call, path, store) -> Reply.ok(store.object("poi_filters")));
        r.get(POI_HOST, POI_API + "/service-pages", (call, path, store) -> {
            ObjectNode page = store.first("poi_service_pages", p -> p.path("type").asText().equals(call.query("type")));
            return page == null ? Reply.notFound() : Reply.ok(page);
        });
        r.get(POI_HOST, POI_API + "/services", PlacesRoutes::services);
        r.get(POI_HOST, POI_API + "/services/{id}", (call, path, store) -> {
            ObjectNode service = byId(store, "poi_services", path.get("id"));
            return service == null ? Reply.notFound() : Reply.ok(service);
        });
        r.get(POI_HOST, POI_API + "/suggestions", (call, path, store) -> Reply.ok(array(store, suggestions(call, store))));

        r.get(HOME_SERVICE_HOST, HOME_SERVICE_API + "/homeservices",
                (call, path, store) -> Reply.page(call, filter(call, store, "homeservices")));
        r.get(HOME_SERVICE_HOST, HOME_SERVICE_API + "/homeservices/{id}",
                (call, path, store) -> one(call, store, "homeservices", path.get("id")));
        r.get(HOME_SERVICE_HOST, HOME_SERVICE_API + "/homeservices/{id}/photos",
                (call, path, store) -> Reply.ok(store.newObject().arrayNode()));
        r.get(HOME_SERVICE_HOST, HOME_SERVICE_API + "/suggestions",
                (call, path, store) -> Reply.ok(array(store, suggestions(call, store))));

        // HomeServiceApi: the hub, the aircon booking's form, its priced order, payment methods and orders
        r.get(HOME_SERVICE_HOST, HOME_SERVICE_API + "/homeservices/index/config",
                (call, path, store) -> Reply.ok(array(store, store.list("home_service_index"))));
        r.get(HOME_SERVICE_HOST, HOME_SERVICE_API + "/homeservices/aircon/config",
                (call, path, store) -> Reply.ok(store.object("aircon_config")));
        r.get(HOME_SERVICE_HOST, HOME_SERVICE_API + "/homeservices/product_order_info", PlacesRoutes::airconOrderInfo);
        r.get(HOME_SERVICE_HOST, HOME_SERVICE_API + "/homeservices/payment_methods", (call, path, store) ->
                Reply.ok(array(store, methodsOfLine(store, HOME_SERVICE_LINE,
                        call.query("amount") == null ? 0 : Double.parseDouble(call.query("amount")), null))));
        r.post(HOME_SERVICE_HOST, HOME_SERVICE_API + "/homeservices/orders", PlacesRoutes::postAirconOrder);
        r.get(HOME_SERVICE_HOST, HOME_SERVICE_API + "/homeservices/orders/{order_no}", (call, path, store) -> {
            ObjectNode order = ownOrder(call, store, path.get("order_no"));
            return order == null ? Reply.notFound() : Reply.ok(order);
        });

        // the top-up screens: the activity texts (CommonApi), the top-up types (TopUpApi) and the
        // WeChat wallet top-up products (WeChatTopUpApi)
        r.get(ACTIVITY_HOST, "/api/v1.0/activities", (call, path, store) -> Reply.ok(store.object("activities")));
        r.get(TOPUP_HOST, "/api/v1.0/topup_config", (call, path, store) -> Reply.ok(store.object("topup_config")));
        r.get(TOPUP_HOST, "/api/v1.0/wechat_products", (call, path, store) -> Reply.ok(store.object("wechat_products")));
        // a WeChat top-up product's order info and payment methods, and its order (OrderRoutes
        // shows the order and pays it again)
        r.get(TOPUP_HOST, "/api/v1.0/wechat_product/order_info", (call, path, store) -> {
            JsonNode product = weChatProduct(store, call.queryInt("product_id", 0));
            return product == null ? Reply.notFound() : Reply.ok(product);
        });
        r.get(TOPUP_HOST, "/api/v1.0/wechat_products/{id}/payment_methods", (call, path, store) -> {
            JsonNode product = weChatProduct(store, Integer.parseInt(path.get("id")));
            return product == null ? Reply.notFound() : Reply.ok(array(store,
                    methodsOfLine(store, WECHAT_TOPUP_LINE, product.path("price").asDouble(), call.user())));
        });
        r.post(TOPUP_HOST, "/api/v1.0/wechat_orders", PlacesRoutes::postWeChatTopUpOrder);
        registerPhoneTopUp(r);
        registerUmbrellaRent(r);

        // UmbrellaApi: the cabinets on the map: where they are, and how many umbrellas each holds now
        r.get(UMBRELLA_HOST, UMBRELLA_API + "/cabinets-for-sync", (call, path, store) -> {
            List<ObjectNode> cabinets = store.list("umbrella_cabinets");
            for (ObjectNode cabinet : cabinets) {
                cabinet.remove("umbrellas");
                cabinet.remove("online");
            }
            return Reply.ok(array(store, cabinets));
        });
        r.get(UMBRELLA_HOST, UMBRELLA_API + "/cabinets/umbrella-count", (call, path, store) -> {
            ArrayNode counts = store.newObject().arrayNode();
            for (ObjectNode cabinet : store.list("umbrella_cabinets")) {
                counts.addObject().put("cabinet_no", cabinet.path("cabinet_no").asText())
                        .put("umbrella_count", cabinet.path("umbrellas").size());
            }
            return Reply.ok(counts);
        });
        // the staff screen: a cabinet's state, and releasing an umbrella from it
        r.get(UMBRELLA_HOST, UMBRELLA_API + "/cabinets/{cabinet_no}/state", (call, path, store) -> {
            ObjectNode cabinet = cabinet(store, path.get("cabinet_no"));
            if (cabinet == null) {
                return Reply.notFound();
            }
            cabinet.put("umbrella_count", cabinet.path("umbrellas").size());
            cabinet.remove("umbrellas");
            return Reply.ok(cabinet);
        });
        r.post(UMBRELLA_HOST, UMBRELLA_API + "/cabinets/{cabinet_no}/ops_rent", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null || !user.path("is_member").asBoolean()) {
                return Reply.error(403, "Only staff can release umbrellas");
            }
            ObjectNode cabinet = cabinet(store, path.get("cabinet_no"));
            if (cabinet == null || cabinet.path("umbrellas").size() == 0 || !cabinet.path("online").asBoolean()) {
                return Reply.error(400, "The cabinet can't release an umbrella");
            }
            ArrayNode umbrellas = (ArrayNode) cabinet.path("umbrellas");
            umbrellas.remove(0);
            ObjectNode left = store.newObject();
            left.set("umbrellas", umbrellas);
            store.update("umbrella_cabinets", cabinet.path("id").asLong(), left);
            return Reply.noContent();
        });
        r.get(UMBRELLA_HOST, UMBRELLA_API + "/orders/{order_no}/cabinet-check", (call, path, store) -> {
            ObjectNode order = umbrellaOrder(call, store, path.get("order_no"));
            if (order == null) {
                return Reply.notFound();
            }
            ObjectNode cabinet = cabinet(store, order.path("cabinet_no").asText());
            if (order.path("status").asInt() != UMBRELLA_ORDER_PAID) {
                return umbrellaError(store, 1);
            }
            return cabinet == null || !cabinet.path("online").asBoolean() ? umbrellaError(store, 2) : Reply.noContent();
        });
        r.post(UMBRELLA_HOST, UMBRELLA_API + "/orders/{order_no}/rent", PlacesRoutes::rentUmbrella);
        r.get(UMBRELLA_HOST, UMBRELLA_API + "/orders/{order_no}/rent-check", (call, path, store) -> {
            ObjectNode order = umbrellaOrder(call, store, path.get("order_no"));
            return order == null ? Reply.notFound() : Reply.ok(rentView(store, order));
        });
        // the order's detail (the orders' screen), and cancelling a paid order whose cabinet gave
        // out no umbrella (or not yet opened): the order is cancelled with what was paid to refund
        r.get(UMBRELLA_HOST, UMBRELLA_API + "/orders/{order_no}", (call, path, store) -> {
            ObjectNode order = umbrellaOrder(call, store, path.get("order_no"));
            return order == null ? Reply.notFound() : Reply.ok(rentView(store, order));
        });
        r.post(UMBRELLA_HOST, UMBRELLA_API + "/orders/{order_no}/cancel", (call, path, store) -> {
            ObjectNode order = umbrellaOrder(call, store, path.get("order_no"));
            if (order == null) {
                return Reply.notFound();
            }
            int rentStatus = order.path("rent_status").asInt();
            if (order.path("status").asInt() != UMBRELLA_ORDER_PAID || (rentStatus != 1 && rentStatus != 4)) {
                return umbrellaError(store, 1);
            }
            ObjectNode changes = store.newObject();
            changes.put("status", UMBRELLA_ORDER_CANCELLED);
            changes.put("refund_amount", order.path("trading_amount").asDouble());
            store.update("umbrella_orders", order.path("id").asLong(), changes);
            return Reply.noContent();
        });

        r.post(API_HOST, "/v4.5/favorites", (call, path, store) -> like(call, store, true));
        r.post(API_HOST, "/v4.5/favorites/delete", (call, path, store) -> like(call, store, false));
    }

    /**
     * The places of the collection that match every filter of the query: "category" (any of the
     * place's category values), "category_ids" (the id of its primary or secondary category),
     * "keyword" (in the name, any case), "certified" ("true": certified places only); paged by
     * offset/limit. Nearest first when the place has a distance.
     */
    static List<ObjectNode> filter(Call call, DataStore store, String collection) {
        String category = call.query("category");
        String categoryId = call.query("category_ids");
        String keyword = call.query("keyword");
        boolean certified = "true".equals(call.query("certified"));
        Predicate<ObjectNode> match = poi -> (category == null || hasCategory(poi, category))
                && (!certified || poi.path("certified").asBoolean())
                && (categoryId == null || categoryId.equals(poi.path("pri_category").path("id").asText())
                        || categoryId.equals(poi.path("sec_category").path("id").asText()))
                && (keyword == null || keyword.isBlank() || poi.path("name").asText()
                        .toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)));
        List<ObjectNode> found = store.find(collection, match);
        found.sort((a, b) -> Integer.compare(a.path("distance").asInt(Integer.MAX_VALUE),
                b.path("distance").asInt(Integer.MAX_VALUE)));
        ObjectNode user = call.user();
        for (ObjectNode poi : found) {
            decorate(poi, user, store, collection);
        }
        return found;
    }

    static boolean hasCategory(JsonNode poi, String category) {
        for (JsonNode c : poi.path("categories")) {
            if (c.asText().equalsIgnoreCase(category)) {
                return true;
            }
        }
        return false;
    }

    /** One place with the caller's like and the count of reviews kept for it. */
    static MockResponse one(Call call, DataStore store, String collection, String id) {
        ObjectNode poi = byId(store, collection, id);
        if (poi == null) {
            return Reply.notFound();
        }
        decorate(poi, call.user(), store, collection);
        return Reply.ok(poi);
    }

    /** The item of the collection with the id of a path, or null (also for an id that is no number). */
    static ObjectNode byId(DataStore store, String collection, String id) {
        try {
            return store.byId(collection, Long.parseLong(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** is_like from the user's favourites, and review_count from the reviews kept for the place. */
    static void decorate(ObjectNode poi, ObjectNode user, DataStore store, String collection) {
        long id = poi.path("id").asLong();
        boolean liked = user != null && store.first("poi_favorites", f -> f.path("user_id").asLong() == user.path("id").asLong()
                && (f.path("type").asInt() == FAVORITE_TYPE_POI || f.path("type").asInt() == FAVORITE_TYPE_FLAGSHIP)
                && f.path("target_id").asLong() == id) != null;
        poi.put("is_like", liked);
        int line = "homeservices".equals(collection) ? REVIEW_LINE_HOME_SERVICE : REVIEW_LINE_POI;
        poi.put("review_count", store.find("reviews", rv -> rv.path("business_line").asInt() == line
                && rv.path("related_id").asLong() == id && rv.path("related_review_id").asLong() == 0).size());
    }

    static MockResponse photos(DataStore store, String collection, String id) {
        ObjectNode poi = byId(store, collection, id);
        if (poi == null) {
            return Reply.notFound();
        }
        ObjectNode album = store.newObject();
        album.set("overview", poi.path("photos").isArray() ? poi.path("photos") : store.mapper().createArrayNode());
        album.set("products", store.mapper().createArrayNode());
        return Reply.ok(album);
    }

    /**
     * The services of one type ("service_type_id") under the type's title, paged by offset/limit
     * (the list reads the page from the body, so no X-Total-Count).
     */
    static MockResponse services(Call call, Map<String, String> path, DataStore store) {
        String type = call.query("service_type_id");
        ObjectNode serviceType = store.first("poi_service_types", t -> t.path("id").asText().equals(type));
        if (serviceType == null) {
            return Reply.notFound();
        }
        List<ObjectNode> found = store.find("poi_services", sv -> sv.path("service_type_id").asText().equals(type));
        ObjectNode list = store.newObject();
        list.put("title", serviceType.path("title").asText());
        list.set("services", Reply.pageOf(call, found));
        return Reply.ok(list);
    }

    /** The entries of the collection for the category id in the query ("category"), in seed order. */
    static List<ObjectNode> ofCategory(Call call, DataStore store, String collection) {
        String category = call.query("category");
        return store.find(collection, e -> category != null && category.equals(e.path("category_id").asText()));
    }

    /** Suggestions whose name holds the typed keyword, within the category when one is given. */
    static List<ObjectNode> suggestions(Call call, DataStore store) {
        String keyword = call.query("keyword");
        String category = call.query("category");
        return store.find("poi_suggestions", s -> (keyword == null || s.path("name").asText()
                .toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))
                && (category == null || hasCategory(s, category)));
    }

    /** Likes (or unlikes) a place for the logged-in user: PoiFavorite {type, target_id}. */
    static MockResponse like(Call call, DataStore store, boolean like) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long userId = user.path("id").asLong();
        JsonNode body = call.bodyJson();
        int type = body.path("type").asInt();
        long target = body.path("target_id").asLong();
        store.delete("poi_favorites", f -> f.path("user_id").asLong() == userId
                && f.path("type").asInt() == type && f.path("target_id").asLong() == target);
        if (like) {
            ObjectNode fav = store.newObject();
            fav.put("user_id", userId);
            fav.put("type", type);
            fav.put("target_id", target);
            store.insert("poi_favorites", fav);
        }
        return Reply.noContent();
    }

    /**
     * A new order's number: digits only, as the order links take them (the business line, the
     * user, the user's count of such orders).
     */
    static String orderNo(int businessLine, long userId, int count) {
        return String.format(Locale.US, "%d%d%03d", businessLine, userId, count);
    }

    static ArrayNode array(DataStore store, List<ObjectNode> items) {
        ArrayNode out = store.mapper().createArrayNode();
        out.addAll(items);
        return out;
    }
    /** HomeServiceOrder.businessLine of a home service. */
    static final int HOME_SERVICE_LINE = 8;

    /**
     * The price of an aircon booking from the configuration: an aircon type with a service is
     * priced by the price table for the number of units (0 when the table has no such row); a
     * reported problem costs its inspection price whatever the number of units.
     */
    static double airconPrice(JsonNode config, int type, int service, int problem, int quantity) {
        if (problem > 0) {
            for (JsonNode item : config.path("problem").path("items")) {
                if (item.path("id").asInt() == problem) {
                    return item.path("price").asDouble();
                }
            }
            return 0;
        }
        for (JsonNode row : config.path("aircon_service_price_table")) {
            if (row.path("type").asInt() == type && row.path("service").asInt() == service) {
                for (JsonNode price : row.path("prices")) {
                    if (price.path("number").asInt() == quantity) {
                        return price.path("price").asDouble();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * HomeServiceApi.getProductOrderInfo: the form's configuration, the user's vouchers that the
     * booking's price reaches (none without login), and the voucher of a typed code.
     */
    static MockResponse airconOrderInfo(Call call, Map<String, String> path, DataStore store) {
        JsonNode config = store.object("aircon_config");
        double price = airconPrice(config, call.queryInt("type", 0), call.queryInt("service", 0),
                call.queryInt("problem", 0), call.queryInt("quantity", 1));
        ObjectNode user = call.user();
        long userId = user == null ? -1 : user.path("id").asLong();
        ObjectNode info = store.newObject();
        info.set("detail", config);
        info.set("vouchers", array(store, store.find("home_service_vouchers", v -> v.path("user_id").asLong() == userId
                && v.path("min_product_price").asDouble() <= price)));
        String code = call.query("voucher_code");
        if (code != null) {
            ObjectNode voucher = store.first("home_service_vouchers", v -> code.equalsIgnoreCase(v.path("code").asText())
                    && v.path("min_product_price").asDouble() <= price);
            if (voucher != null) {
                info.set("voucher_code_detail", voucher);
            }
        }
        return Reply.ok(info);
    }

    /**
     * The payment methods of the business line, priced at the amount; with a user, the wallet
     * balance method carries the user's balance.
     */
    static List<ObjectNode> methodsOfLine(DataStore store, int line, double price, ObjectNode user) {
        List<ObjectNode> methods = store.find("payment_methods", m -> hasLine(m, line));
        for (ObjectNode m : methods) {
            m.put("trading_price", price);
            if (m.path("type").asInt() == 20 && user != null) {
                m.putObject("solnevel_account").put("balance", PayRoutes.balance(store, user));
            }
        }
        return methods;
    }

    /**
     * HomeServiceApi.postOrders: books the aircon service for the logged-in user at the price the
     * server computes (less the voucher the user chose or typed), at an address of the user's.
     * The order stays unpaid: the app is sent to the payment method's gateway (code 1, with the
     * PayNow QR code of the order), which can't be reached from here.
     */
    static MockResponse postAirconOrder(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long userId = user.path("id").asLong();
        JsonNode body = call.bodyJson();
        String methodId = body.path("payment_method").asText();
        ObjectNode method = store.first("payment_methods", m -> m.path("id").asText().equals(methodId));
        if (method == null) {
            return Reply.error(400, "Unknown payment method");
        }
        long addressId = body.path("shipping_address_id").asLong();
        ObjectNode address = store.first("addresses", a -> a.path("id").asLong() == addressId
                && a.path("user_id").asLong() == userId);
        if (address == null || body.path("service_date").asText().isEmpty()) {
            return Reply.error(400, "An address and a service date are required");
        }
        JsonNode config = store.object("aircon_config");
        int quantity = body.path("quantity").asInt(1);
        double price = airconPrice(config, body.path("air_type").asInt(), body.path("service").asInt(),
                body.path("problem").asInt(), quantity);
        if (price <= 0) {
            return Reply.error(400, "No such service");
        }
        double reduce = 0;
        long voucherId = body.path("voucher_id").asLong();
        String code = body.path("voucher_code").asText();
        ObjectNode voucher = store.first("home_service_vouchers", v -> ((voucherId > 0 && v.path("id").asLong() == voucherId
                && v.path("user_id").asLong() == userId) || (!code.isEmpty() && code.equalsIgnoreCase(v.path("code").asText())))
                && v.path("min_product_price").asDouble() <= price);
        if (voucher != null) {
            reduce = voucher.path("reduce_amount").asDouble();
        }
        ObjectNode order = store.newObject();
        order.put("order_no", orderNo(HOME_SERVICE_LINE, userId, store.list("home_service_orders").size() + 1));
        order.put("user_id", userId);
        order.put("title", "Aircon service");
        // the aircon service is done by the home service that serves the aircon category
        ObjectNode provider = store.first("homeservices", h -> h.path("categories").toString().contains("\"aircon\""));
        order.put("homeservice_id", provider == null ? 0 : provider.path("id").asLong());
        order.put("business_line", HOME_SERVICE_LINE);
        order.put("quantity", quantity);
        order.put("amount", price);
        order.put("total_amount", price);
        order.put("voucher_amount", reduce);
        order.put("trading_amount", Math.max(0, price - reduce));
        order.put("trading_currency_type", 1);
        order.put("trading_currency_name", "SGD");
        order.put("service_date", body.path("service_date").asText());
        order.put("details", body.path("details").asText(null));
        order.set("address_info", address.deepCopy());
        order.put("payment_method", methodId);
        ObjectNode payNow = store.newObject();
        payNow.put("order_id", order.path("order_no").asText());
        payNow.put("qr_url", "https://payment.shop.example/paynow/" + order.path("order_no").asText() + ".png");
        order.set("pay_now", payNow);
        order.put("status", 1);
        order.put("create_time", System.currentTimeMillis());
        ObjectNode saved = store.insert("home_service_orders", order).deepCopy();
        saved.remove("user_id");
        return Reply.ok(withPaymentOrder(store, saved, 1, method.path("type").asInt()));
    }

    /** The logged-in user's home-service order of that number, or null. */
    static ObjectNode ownOrder(Call call, DataStore store, String orderNo) {
        ObjectNode user = call.user();
        if (user == null) {
            return null;
        }
        ObjectNode order = store.first("home_service_orders", o -> o.path("order_no").asText().equals(orderNo)
                && o.path("user_id").asLong() == user.path("id").asLong());
        if (order == null) {
            return null;
        }
        ObjectNode copy = order.deepCopy();
        copy.remove("user_id");
        return copy;
    }
    /** UmbrellaOrder.status of a paid order, and of a cancelled one. */
    static final int UMBRELLA_ORDER_PAID = 2;
    static final int UMBRELLA_ORDER_CANCELLED = 4;

    /** The logged-in user's umbrella order of that number (as stored), or null. */
    static ObjectNode umbrellaOrder(Call call, DataStore store, String orderNo) {
        ObjectNode user = call.user();
        if (user == null) {
            return null;
        }
        return store.first("umbrella_orders", o -> o.path("order_no").asText().equals(orderNo)
                && o.path("user_id").asLong() == user.path("id").asLong());
    }

    /** The cabinet of that number, or null (also for no number). */
    static ObjectNode cabinet(DataStore store, String cabinetNo) {
        if (cabinetNo == null) {
            return null;
        }
        return store.first("umbrella_cabinets", c -> c.path("cabinet_no").asText().equals(cabinetNo));
    }

    /** A 400 answer with the umbrella ErrorCode body. */
    static MockResponse umbrellaError(DataStore store, int code) {
        ObjectNode error = store.newObject();
        error.put("error_code", code);
        return Reply.json(400, error);
    }

    /**
     * UmbrellaApi.postRentOrder: the paid order's cabinet releases the first umbrella it holds;
     * the order is then renting (rent status 2) from now, or failed (4) when the cabinet is empty.
     * The app checks the rent status again within the period answered.
     */
    static MockResponse rentUmbrella(Call call, Map<String, String> path, DataStore store) {
        ObjectNode order = umbrellaOrder(call, store, path.get("order_no"));
        if (order == null) {
            return Reply.notFound();
        }
        if (order.path("status").asInt() != UMBRELLA_ORDER_PAID) {
            return umbrellaError(store, 1);
        }
        ObjectNode changes = store.newObject();
        if (order.path("rent_status").asInt() == 1) {
            ObjectNode cabinet = cabinet(store, order.path("cabinet_no").asText());
            ArrayNode umbrellas = cabinet == null ? null : (ArrayNode) cabinet.path("umbrellas");
            if (umbrellas == null || umbrellas.size() == 0) {
                changes.put("rent_status", 4);
            } else {
                ObjectNode umbrella = store.newObject();
                umbrella.put("umbrella_no", umbrellas.remove(0).asText());
                ObjectNode left = store.newObject();
                left.set("umbrellas", umbrellas);
                store.update("umbrella_cabinets", cabinet.path("id").asLong(), left);
                changes.put("rent_status", 2);
                changes.put("rent_time", System.currentTimeMillis());
                changes.set("umbrella", umbrella);
            }
            store.update("umbrella_orders", order.path("id").asLong(), changes);
        }
        ObjectNode period = store.newObject();
        period.put("rent_check_seconds", 30);
        return Reply.ok(period);
    }

    /**
     * An umbrella order as the app reads it: its cabinet, its display status, and while renting
     * the rent so far (started hours at the hourly price) and the time the deposit still covers.
     */
    static ObjectNode rentView(DataStore store, ObjectNode order) {
        ObjectNode view = order.deepCopy();
        view.remove("user_id");
        view.put("display_status", displayStatus(order));
        ObjectNode cabinet = cabinet(store, order.path("cabinet_no").asText());
        if (cabinet != null) {
            cabinet.remove("umbrellas");
            view.set("rent_cabinet", cabinet);
        }
        if (order.path("rent_status").asInt() == 2) {
            double perHour = order.path("price_per_hour").asDouble();
            long elapsed = Math.max(0, (System.currentTimeMillis() - order.path("rent_time").asLong()) / 1000);
            long covered = perHour <= 0 ? 0 : (long) (order.path("deposit_amount").asDouble() / perHour * 3600);
            view.put("rent_amount", Math.round(Math.ceil(elapsed / 3600.0) * perHour * 100) / 100.0);
            view.put("rent_remaining_seconds", Math.max(0, covered - elapsed));
        }
        return view;
    }

    /**
     * UmbrellaOrder.display_status as the order's screen reads it: 1 unpaid, 2 paid with the
     * cabinet still to open, 3 renting, 5 the cabinet gave out no umbrella, 8 cancelled, 9 a bought
     * umbrella taken away.
     */
    static int displayStatus(JsonNode order) {
        int status = order.path("status").asInt();
        if (status == UMBRELLA_ORDER_CANCELLED) {
            return 8;
        }
        if (status != UMBRELLA_ORDER_PAID) {
            return 1;
        }
        switch (order.path("rent_status").asInt()) {
            case 2:
                return order.path("type").asInt() == UMBRELLA_RENT ? 3 : 9;
            case 4:
                return 5;
            default:
                return 2;
        }
    }

    /** Business line of a phone top-up order. */
    static final int TOPUP_LINE = 2;

    /**
     * TopUpApi, the phone top-up: the operators and their products ("topup_operators"), which
     * operators a number belongs to (by its prefix), the order info of a product for a number, the
     * payment methods of line 2, the orders ("topup_orders") and what a paid order earns
     * ("topup_order_activities": a scratch-card draw from a paid amount on).
     */
    static void registerPhoneTopUp(Routes r) {
        String api = "/api/v1.0";
        r.get(TOPUP_HOST, api + "/topup_homepage", (call, path, store) -> {
            ObjectNode home = store.newObject();
            ArrayNode operators = home.putArray("products");
            for (ObjectNode operator : store.list("topup_operators")) {
                operator.remove("number_prefixes");
                operators.add(operator);
            }
            ObjectNode user = call.user();
            home.put("balance", user == null ? 0 : PayRoutes.balance(store, user));
            home.put("cashback_switch", false);
            home.put("special_promo_status", 0);
            return Reply.ok(home);
        });
        r.get(TOPUP_HOST, api + "/network_operators/{id}/topup_products", (call, path, store) -> {
            ObjectNode operator = store.first("topup_operators",
                    o -> o.path("network_operator").asText().equals(path.get("id")));
            if (operator == null) {
                return Reply.notFound();
            }
            operator.remove("number_prefixes");
            return Reply.ok(operator);
        });
        // the operators whose numbers start as the number does
        r.get(TOPUP_HOST, api + "/network_operators", (call, path, store) -> {
            String phone = call.query("phone_no") == null ? "" : call.query("phone_no");
            String telCode = call.query("tel_code");
            ArrayNode ids = store.newObject().arrayNode();
            for (ObjectNode operator : store.list("topup_operators")) {
                if (telCode != null && !telCode.equals(operator.path("tel_code").asText())) {
                    continue;
                }
                for (JsonNode prefix : operator.path("number_prefixes")) {
                    if (phone.startsWith(prefix.asText())) {
                        ids.add(operator.path("network_operator").asInt());
                        break;
                    }
                }
            }
            return Reply.ok(ids);
        });
        r.get(TOPUP_HOST, api + "/product_order_info", (call, path, store) -> {
            ObjectNode operator = operatorOfProduct(store, call.queryInt("product_id", 0));
            if (operator == null) {
                return Reply.notFound();
            }
            if (!numberFits(operator, call.query("phone_no"))) {
                return Reply.error(400, "This number can't be topped up here");
            }
            ObjectNode info = store.newObject();
            info.set("product", product(operator, call.queryInt("product_id", 0)));
            info.putArray("vouchers");
            info.putObject("operator_info").put("tel_code", operator.path("tel_code").asText())
                    .put("country_icon", operator.path("country_icon").asText());
            return Reply.ok(info);
        });
        r.get(TOPUP_HOST, api + "/topup_products/{id}/payment_methods", (call, path, store) -> {
            ObjectNode operator = operatorOfProduct(store, Integer.parseInt(path.get("id")));
            if (operator == null) {
                return Reply.notFound();
            }
            double price = product(operator, Integer.parseInt(path.get("id"))).path("price").asDouble();
            return Reply.ok(array(store, methodsOfLine(store, TOPUP_LINE, price, call.user())));
        });
        r.post(TOPUP_HOST, api + "/orders", PlacesRoutes::postTopUpOrder);
        r.get(TOPUP_HOST, api + "/orders/{order_no}", (call, path, store) -> {
            ObjectNode order = ownTopUpOrder(call, store, path.get("order_no"));
            if (order == null) {
                return Reply.notFound();
            }
            order.remove("user_id");
            return Reply.ok(order);
        });
        // OrderActivity: a paid order reaching an activity's amount earns its scratch-card draw
        r.get(TOPUP_HOST, api + "/orders/{order_no}/activities", (call, path, store) -> {
            ObjectNode order = ownTopUpOrder(call, store, path.get("order_no"));
            if (order == null) {
                return Reply.notFound();
            }
            ArrayNode earned = store.newObject().arrayNode();
            if (order.path("status").asInt() == 2) {
                for (ObjectNode activity : store.list("topup_order_activities")) {
                    if (order.path("trading_amount").asDouble() >= activity.path("min_amount").asDouble()) {
                        ObjectNode item = earned.addObject();
                        item.put("type", activity.path("type").asInt());
                        item.putObject("properties").putObject("draw_activity")
                                .put("id", activity.path("draw_activity_id").asInt());
                    }
                }
            }
            return Reply.ok(earned);
        });
    }

    static boolean hasLine(JsonNode method, int line) {
        for (JsonNode l : method.path("lines")) {
            if (l.asInt() == line) {
                return true;
            }
        }
        return false;
    }

    /** The operator selling the product, or null. */
    static ObjectNode operatorOfProduct(DataStore store, int productId) {
        return store.first("topup_operators", o -> product(o, productId) != null);
    }

    static JsonNode product(JsonNode operator, int productId) {
        for (JsonNode type : operator.path("topup_types")) {
            for (JsonNode product : type.path("products")) {
                if (product.path("id").asInt() == productId) {
                    return product;
                }
            }
        }
        return null;
    }

    /** Whether the number (digits) is one of the operator's number formats. */
    static boolean numberFits(JsonNode operator, String phone) {
        if (phone == null) {
            return false;
        }
        for (JsonNode formatter : operator.path("phone_formatter")) {
            for (JsonNode regex : formatter.path("phone_regex")) {
                if (phone.matches(regex.asText())) {
                    return true;
                }
            }
        }
        return false;
    }

    static ObjectNode ownTopUpOrder(Call call, DataStore store, String orderNo) {
        ObjectNode user = call.user();
        if (user == null) {
            return null;
        }
        return store.first("topup_orders", o -> o.path("order_no").asText().equals(orderNo)
                && o.path("user_id").asLong() == user.path("id").asLong());
    }

    /**
     * TopUpApi.postOrders: a top-up of the product for the number, at the product's price, paid
     * with the method named. The wallet balance pays at once after a passed PIN check (used up)
     * when it covers the price: the order is paid (code 8) and the wallet debited; a PIN method
     * without a passed check is code 9, a short balance code 13. Other methods leave the order
     * unpaid and send the app to their gateway (code 1, with the order's PayNow QR code).
     */
    static MockResponse postTopUpOrder(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonNode body = call.bodyJson();
        int productId = body.path("product_id").asInt();
        ObjectNode operator = operatorOfProduct(store, productId);
        String phone = body.path("phone_no").asText(null);
        if (operator == null || !numberFits(operator, phone)) {
            return Reply.error(400, "No such product for this number");
        }
        String methodId = body.path("payment_method").asText();
        ObjectNode method = store.first("payment_methods", m -> m.path("id").asText().equals(methodId)
                && hasLine(m, TOPUP_LINE));
        if (method == null) {
            return Reply.error(400, "Unknown payment method");
        }
        JsonNode product = product(operator, productId);
        double price = product.path("price").asDouble();
        long userId = user.path("id").asLong();
        ObjectNode order = store.newObject();
        order.put("order_no", orderNo(TOPUP_LINE, userId, store.list("topup_orders").size() + 1));
        order.put("user_id", userId);
        order.put("product_id", productId);
        order.put("topup_type", product.path("topup_type").asInt());
        order.put("title", operator.path("network_operator_name").asText() + " " + product.path("name").asText());
        order.put("phone_no", phone);
        order.put("network_operator", operator.path("network_operator").asInt());
        order.put("business_line", TOPUP_LINE);
        order.put("quantity", 1);
        order.put("price", price);
        order.put("amount", price);
        order.put("total_amount", product.path("orig_price").asDouble(price));
        return payTopUpOrder(store, user, order, method, price, "topup_orders", "Mobile top-up " + phone);
    }

    /** Business line of a WeChat top-up order. */
    static final int WECHAT_TOPUP_LINE = 4;

    /** The WeChat top-up product ("wechat_products"), or null. */
    static JsonNode weChatProduct(DataStore store, int productId) {
        for (JsonNode product : store.object("wechat_products").path("products")) {
            if (product.path("id").asInt() == productId) {
                return product;
            }
        }
        return null;
    }

    /**
     * WeChatTopUpApi.postOrders: a WeChat top-up of the product at its price ("wechat_topup_orders"),
     * paid with the method named as a phone top-up is (see postTopUpOrder).
     */
    static MockResponse postWeChatTopUpOrder(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonNode body = call.bodyJson();
        JsonNode product = weChatProduct(store, body.path("product_id").asInt());
        String methodId = body.path("payment_method").asText();
        ObjectNode method = store.first("payment_methods", m -> m.path("id").asText().equals(methodId)
                && hasLine(m, WECHAT_TOPUP_LINE));
        if (product == null || method == null) {
            return Reply.error(400, "No such product or payment method");
        }
        double price = product.path("price").asDouble();
        long userId = user.path("id").asLong();
        ObjectNode order = store.newObject();
        order.put("order_no", orderNo(WECHAT_TOPUP_LINE, userId, store.list("wechat_topup_orders").size() + 1));
        order.put("user_id", userId);
        order.put("product_id", product.path("id").asInt());
        order.put("topup_type", product.path("topup_type").asInt());
        order.put("title", "WeChat top-up " + product.path("name").asText());
        order.put("business_line", WECHAT_TOPUP_LINE);
        order.put("quantity", 1);
        order.put("price", price);
        order.put("amount", price);
        order.put("total_amount", price);
        return payTopUpOrder(store, user, order, method, price, "wechat_topup_orders", order.path("title").asText());
    }

    /**
     * Pays a new top-up order of the price with the method (see payCode): a paid order is kept in
     * the collection with the wallet debited under the title, a gateway's is kept unpaid with its
     * PayNow QR code, a refused one is answered and not kept.
     */
    static MockResponse payTopUpOrder(DataStore store, ObjectNode user, ObjectNode order, ObjectNode method,
            double price, String collection, String debitTitle) {
        order.put("trading_amount", price);
        order.put("trading_currency_type", 1);
        order.put("trading_currency_name", "SGD");
        order.put("payment_method", method.path("id").asText());
        order.put("status", 1);
        order.put("create_time", System.currentTimeMillis());
        int type = method.path("type").asInt();
        int code = payCode(store, user, type, price);
        if (code == 8) {
            order.put("status", 2);
            order.put("pay_time", System.currentTimeMillis());
        } else if (code == 1) {
            order.putObject("pay_now").put("order_id", order.path("order_no").asText())
                    .put("qr_url", "https://payment.shop.example/paynow/" + order.path("order_no").asText() + ".png");
        }
        if (code != 9 && code != 13) {
            order = store.insert(collection, order);
        }
        if (code == 8 && type == 20) {
            PayRoutes.debit(store, user.path("id").asLong(), debitTitle, price, "WT" + order.path("order_no").asText());
        }
        order.remove("user_id");
        return Reply.ok(withPaymentOrder(store, order, code, type));
    }

    /**
     * The payment_response_code of paying the price with a method of that type: a PIN method pays
     * at once (8) after a passed PIN check (used up here), else 9; the wallet balance also needs
     * to cover the price, else 13. Other methods go to their gateway (1).
     */
    static int payCode(DataStore store, ObjectNode user, int type, double price) {
        if (!PayRoutes.PIN_TYPES.contains(type)) {
            return 1;
        }
        long userId = user.path("id").asLong();
        if (store.delete("pin_verifications", v -> v.path("user_id").asLong() == userId) == 0) {
            return 9;
        }
        return type == 20 && PayRoutes.balance(store, user) < price ? 13 : 8;
    }

    static ObjectNode withPaymentOrder(DataStore store, ObjectNode order, int code, int type) {
        ObjectNode paymentOrder = store.newObject();
        paymentOrder.put("payment_response_code", code);
        paymentOrder.put("payment_method_type", type);
        paymentOrder.set("payment_parameters", store.newObject());
        order.set("payment_order", paymentOrder);
        return order;
    }

    /** UmbrellaOrder.type: a rent (deposit) or a purchase; the business line of umbrella orders. */
    static final int UMBRELLA_RENT = 1;
    static final int UMBRELLA_LINE = 3;

    /**
     * UmbrellaApi, renting or buying an umbrella at a cabinet: whether the user may rent there, the
     * price plan ("umbrella_plan": the deposit, the hourly rent, the sell price), the payment
     * methods of line 3 and the order, paid at once from the wallet after the payment PIN.
     */
    static void registerUmbrellaRent(Routes r) {
        // 200: the user may rent; 400 with the ErrorCode: 1 an order still renting (given), 2 the
        // cabinet is offline, 4 no such cabinet or no umbrella in it
        r.get(UMBRELLA_HOST, UMBRELLA_API + "/rent-check", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            ObjectNode renting = store.first("umbrella_orders", o -> o.path("user_id").asLong() == user.path("id").asLong()
                    && o.path("type").asInt() == UMBRELLA_RENT && o.path("status").asInt() == UMBRELLA_ORDER_PAID
                    && o.path("rent_status").asInt() == 2);
            ObjectNode cabinet = cabinet(store, call.query("cabinet_no"));
            int code = renting != null ? 1 : cabinet == null ? 4 : !cabinet.path("online").asBoolean() ? 2
                    : cabinet.path("umbrellas").size() == 0 ? 4 : 0;
            if (code == 0) {
                // the app reads 200 (not any 2xx) as "may rent"
                return Reply.ok(store.newObject());
            }
            ObjectNode error = store.newObject();
            error.put("error_code", code);
            if (renting != null) {
                error.set("unfinished_order", rentView(store, renting));
            }
            return Reply.json(400, error);
        });
        r.get(UMBRELLA_HOST, UMBRELLA_API + "/payment-detail", (call, path, store) -> {
            ObjectNode user = call.user();
            if (cabinet(store, call.query("cabinet_no")) == null) {
                return Reply.notFound();
            }
            ObjectNode detail = (ObjectNode) store.object("umbrella_plan").deepCopy();
            detail.putArray("vouchers");
            detail.put("is_first_order", user == null || store.first("umbrella_orders",
                    o -> o.path("user_id").asLong() == user.path("id").asLong()) == null);
            return Reply.ok(detail);
        });
        // priced at the deposit: the request does not say whether the user rents or buys
        r.get(UMBRELLA_HOST, UMBRELLA_API + "/payment-methods", (call, path, store) -> {
            double deposit = store.object("umbrella_plan").path("rent_plan").path("deposit_amount").asDouble();
            return Reply.ok(array(store, methodsOfLine(store, UMBRELLA_LINE, deposit, call.user())));
        });
        r.post(UMBRELLA_HOST, UMBRELLA_API + "/order", PlacesRoutes::postUmbrellaOrder);
    }

    /**
     * UmbrellaApi.postOrder: a rent (the deposit) or a purchase (the sell price) at the cabinet,
     * paid as a top-up is (see postTopUpOrder). A paid rent waits for the cabinet to open (rent
     * status 1).
     */
    static MockResponse postUmbrellaOrder(Call call, Map<String, String> path, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonNode body = call.bodyJson();
        String cabinetNo = body.path("cabinet_no").asText();
        if (cabinet(store, cabinetNo) == null) {
            return Reply.error(400, "No such cabinet");
        }
        String methodId = body.path("payment_method").asText();
        ObjectNode method = store.first("payment_methods", m -> m.path("id").asText().equals(methodId)
                && hasLine(m, UMBRELLA_LINE));
        if (method == null) {
            return Reply.error(400, "Unknown payment method");
        }
        JsonNode plan = store.object("umbrella_plan");
        int orderType = body.path("type").asInt(UMBRELLA_RENT);
        double price = orderType == UMBRELLA_RENT ? plan.path("rent_plan").path("deposit_amount").asDouble()
                : plan.path("sell_price").asDouble();
        long userId = user.path("id").asLong();
        ObjectNode order = store.newObject();
        order.put("order_no", orderNo(UMBRELLA_LINE, userId, store.list("umbrella_orders").size() + 1));
        order.put("user_id", userId);
        order.put("cabinet_no", cabinetNo);
        order.put("type", orderType);
        order.put("status", 1);
        order.put("rent_status", 1);
        order.put("deposit_amount", orderType == UMBRELLA_RENT ? price : 0);
        order.put("price_per_hour", plan.path("rent_plan").path("unit_price").asDouble());
        order.put("trading_amount", price);
        order.put("trading_currency_type", 1);
        order.put("trading_currency_name", "SGD");
        order.put("business_line", UMBRELLA_LINE);
        order.put("create_time", System.currentTimeMillis());
        int type = method.path("type").asInt();
        int code = payCode(store, user, type, price);
        if (code == 8) {
            order.put("status", UMBRELLA_ORDER_PAID);
        }
        if (code == 9 || code == 13) {
            ObjectNode refused = order.deepCopy();
            refused.remove("user_id");
            return Reply.ok(withPaymentOrder(store, refused, code, type));
        }
        ObjectNode saved = store.insert("umbrella_orders", order).deepCopy();
        if (code == 8 && type == 20) {
            PayRoutes.debit(store, userId, "Umbrella " + cabinetNo, price, "WT" + saved.path("order_no").asText());
        }
        saved.remove("user_id");
        return Reply.ok(withPaymentOrder(store, saved, code, type));
    }
}

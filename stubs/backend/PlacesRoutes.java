// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the places endpoints (PoiApi on poi.app.example, HomeServiceApi on homeservice.app.example,
// the favourites on api.app.example), computed from the collections "pois", "homeservices",
// "poi_home", "poi_suggestions", "poi_recommend", "poi_shortcuts", "poi_favorites", the business
// service pages "poi_service_pages", "poi_service_types" and "poi_services", the home services
// "home_service_index", "home_service_vouchers", "home_service_orders" (with the "payment_methods"
// of line 8 and the users' "addresses"), and the objects "poi_filters", "aircon_config", and for
// the top-up screens "activities", "topup_config" and "wechat_products", and the umbrella rental
// "umbrella_cabinets" (each with the umbrellas it holds) and "umbrella_orders" of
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

    /** PoiFavorite.type of a place. */
    public static final int FAVORITE_TYPE_POI = 1;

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
            ObjectNode service;
            try {
                service = store.byId("poi_services", Long.parseLong(path.get("id")));
            } catch (NumberFormatException e) {
                return Reply.notFound();
            }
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
                Reply.ok(array(store, homeServiceMethods(store, call.query("amount")))));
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

        // UmbrellaApi: a paid rent opens the cabinet, which hands out an umbrella
        // the cabinets on the map: where they are, and how many umbrellas each holds now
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
            decorate(poi, user, store);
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
        ObjectNode poi;
        try {
            poi = store.byId(collection, Long.parseLong(id));
        } catch (NumberFormatException e) {
            return Reply.notFound();
        }
        if (poi == null) {
            return Reply.notFound();
        }
        decorate(poi, call.user(), store);
        return Reply.ok(poi);
    }

    /** is_like from the user's favourites; the store's internal fields stay out. */
    static void decorate(ObjectNode poi, ObjectNode user, DataStore store) {
        long id = poi.path("id").asLong();
        boolean liked = user != null && store.first("poi_favorites", f -> f.path("user_id").asLong() == user.path("id").asLong()
                && f.path("type").asInt() == FAVORITE_TYPE_POI && f.path("target_id").asLong() == id) != null;
        poi.put("is_like", liked);
    }

    static MockResponse photos(DataStore store, String collection, String id) {
        ObjectNode poi = store.byId(collection, Long.parseLong(id));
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

    /** The payment methods of home services, priced at the amount asked. */
    static List<ObjectNode> homeServiceMethods(DataStore store, String amount) {
        double price = amount == null ? 0 : Double.parseDouble(amount);
        List<ObjectNode> methods = store.find("payment_methods", m -> {
            for (JsonNode line : m.path("lines")) {
                if (line.asInt() == HOME_SERVICE_LINE) {
                    return true;
                }
            }
            return false;
        });
        for (ObjectNode m : methods) {
            m.put("trading_price", price);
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
        order.put("order_no", String.format(Locale.US, "HS%d%03d", userId, store.list("home_service_orders").size() + 1));
        order.put("user_id", userId);
        order.put("title", "Aircon service");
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
        ObjectNode paymentOrder = store.newObject();
        paymentOrder.put("payment_response_code", 1);
        paymentOrder.put("payment_method_type", method.path("type").asInt());
        paymentOrder.set("payment_parameters", store.newObject());
        saved.set("payment_order", paymentOrder);
        return Reply.ok(saved);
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
    /** UmbrellaOrder.status of a paid order. */
    static final int UMBRELLA_ORDER_PAID = 2;

    /** The logged-in user's umbrella order of that number (as stored), or null. */
    static ObjectNode umbrellaOrder(Call call, DataStore store, String orderNo) {
        ObjectNode user = call.user();
        if (user == null) {
            return null;
        }
        return store.first("umbrella_orders", o -> o.path("order_no").asText().equals(orderNo)
                && o.path("user_id").asLong() == user.path("id").asLong());
    }

    static ObjectNode cabinet(DataStore store, String cabinetNo) {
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
                changes.put("rent_time", System.currentTimeMillis() / 1000);
                changes.set("umbrella", umbrella);
            }
            store.update("umbrella_orders", order.path("id").asLong(), changes);
        }
        ObjectNode period = store.newObject();
        period.put("rent_check_seconds", 30);
        return Reply.ok(period);
    }

    /**
     * An umbrella order as the app reads it: its cabinet, and while renting the rent so far
     * (started hours at the hourly price) and the time the deposit still covers.
     */
    static ObjectNode rentView(DataStore store, ObjectNode order) {
        ObjectNode view = order.deepCopy();
        view.remove("user_id");
        ObjectNode cabinet = cabinet(store, order.path("cabinet_no").asText());
        if (cabinet != null) {
            cabinet.remove("umbrellas");
            view.set("rent_cabinet", cabinet);
        }
        if (order.path("rent_status").asInt() == 2) {
            double perHour = order.path("price_per_hour").asDouble();
            long elapsed = Math.max(0, System.currentTimeMillis() / 1000 - order.path("rent_time").asLong());
            long covered = perHour <= 0 ? 0 : (long) (order.path("deposit_amount").asDouble() / perHour * 3600);
            view.put("rent_amount", Math.round(Math.ceil(elapsed / 3600.0) * perHour * 100) / 100.0);
            view.put("rent_remaining_seconds", Math.max(0, covered - elapsed));
        }
        return view;
    }
}

// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the places endpoints (PoiApi on poi.app.example, HomeServiceApi on homeservice.app.example,
// the favourites on api.app.example), computed from the collections "pois", "homeservices",
// "poi_home", "poi_suggestions", "poi_recommend", "poi_shortcuts", "poi_favorites", the business
// service pages "poi_service_pages", "poi_service_types" and "poi_services", and the object
// "poi_filters" of seed-places.json.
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
}

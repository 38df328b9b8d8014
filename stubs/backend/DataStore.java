// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the in-memory data. Loaded from the seed file: each top-level array is a collection of JSON
// objects (snake_case keys, each with a numeric "id"), any other top-level value is a single
// named object. What handlers insert or change is kept until shutdown. All reads return copies.
package backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

public final class DataStore {

    private final ObjectMapper mapper = new ObjectMapper();
    private final Map<String, List<ObjectNode>> collections = new LinkedHashMap<>();
    private final Map<String, JsonNode> objects = new LinkedHashMap<>();

    /** Loads the seed files in order; a collection named in several files gets all their items. */
    public static DataStore fromSeed(String... resources) {
        DataStore store = new DataStore();
        for (String resource : resources) {
            try (InputStream in = DataStore.class.getResourceAsStream(resource)) {
                if (in == null) {
                    throw new IllegalStateException("seed data not on the class path: " + resource);
                }
                store.load(store.mapper.readTree(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return store;
    }

    /** An empty store (tests can fill it through insert/putObject). */
    public DataStore() {
    }

    private void load(JsonNode seed) {
        Iterator<Map.Entry<String, JsonNode>> fields = seed.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> e = fields.next();
            if (e.getValue().isArray()) {
                List<ObjectNode> list = new ArrayList<>();
                for (JsonNode item : e.getValue()) {
                    list.add((ObjectNode) item.deepCopy());
                }
                collections.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).addAll(list);
            } else {
                objects.put(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    public ObjectMapper mapper() {
        return mapper;
    }

    public ObjectNode newObject() {
        return mapper.createObjectNode();
    }

    /** Every item of the collection, in stored order (empty if there is no such collection). */
    public synchronized List<ObjectNode> list(String collection) {
        return find(collection, item -> true);
    }

    public synchronized List<ObjectNode> find(String collection, Predicate<ObjectNode> filter) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode item : collections.getOrDefault(collection, List.of())) {
            if (filter.test(item)) {
                out.add(item.deepCopy());
            }
        }
        return out;
    }

    public synchronized ObjectNode first(String collection, Predicate<ObjectNode> filter) {
        List<ObjectNode> found = find(collection, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized ObjectNode byId(String collection, long id) {
        return first(collection, item -> item.path("id").asLong() == id);
    }

    /** Adds the item; gives it the next free id when it has none (or 0). Returns the stored copy. */
    public synchronized ObjectNode insert(String collection, ObjectNode item) {
        List<ObjectNode> list = collections.computeIfAbsent(collection, k -> new ArrayList<>());
        ObjectNode copy = item.deepCopy();
        if (copy.path("id").asLong() == 0) {
            long max = 0;
            for (ObjectNode o : list) {
                max = Math.max(max, o.path("id").asLong());
            }
            copy.put("id", max + 1);
        }
        list.add(copy);
        return copy.deepCopy();
    }

    /** Sets the given fields on the item with this id. Returns the updated copy, or null. */
    public synchronized ObjectNode update(String collection, long id, ObjectNode changes) {
        for (ObjectNode o : collections.getOrDefault(collection, List.of())) {
            if (o.path("id").asLong() == id) {
                o.setAll(changes.deepCopy());
                return o.deepCopy();
            }
        }
        return null;
    }

    /** Removes the matching items; returns how many went. */
    public synchronized int delete(String collection, Predicate<ObjectNode> filter) {
        List<ObjectNode> list = collections.get(collection);
        if (list == null) {
            return 0;
        }
        int before = list.size();
        list.removeIf(filter);
        return before - list.size();
    }

    /** A single named (non-collection) seed value, or null. */
    public synchronized JsonNode object(String name) {
        JsonNode v = objects.get(name);
        return v == null ? null : v.deepCopy();
    }

    public synchronized void putObject(String name, JsonNode value) {
        objects.put(name, value.deepCopy());
    }

    /**
     * The user (collection "users") whose access_token is the Authorization header's value,
     * with or without a "Bearer " prefix; null when absent or unknown.
     */
    public synchronized ObjectNode userForAuthorization(String authorization) {
        if (authorization == null || authorization.isBlank()) {
            return null;
        }
        String token = authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        String wanted = token;
        return first("users", u -> wanted.equals(u.path("access_token").asText(null)));
    }
}

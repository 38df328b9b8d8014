// Stand-in for the app's backend servers, for running and testing the app on this machine:
// helpers that build the JSON answers (status, body, paging with X-Total-Count).
package backend;

import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class Reply {

    public static final String TOTAL_COUNT_HEADER = "X-Total-Count";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private Reply() {
    }

    public static MockResponse json(int status, JsonNode body) {
        try {
            return new MockResponse()
                    .setResponseCode(status)
                    .setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(body == null ? "null" : MAPPER.writeValueAsString(body));
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MockResponse ok(JsonNode body) {
        return json(200, body);
    }

    /** 204 with no body, for calls whose answer the app drops. */
    public static MockResponse noContent() {
        return new MockResponse().setResponseCode(204);
    }

    public static MockResponse error(int status, String message) {
        ObjectNode body = MAPPER.createObjectNode();
        body.put("message", message);
        return json(status, body);
    }

    public static MockResponse notFound() {
        return error(404, "not found");
    }

    public static MockResponse unauthorized() {
        return error(401, "unauthorized");
    }

    /**
     * One page of the items, by the offset and limit query parameters (limit absent: all the
     * rest), with the full count in X-Total-Count.
     */
    public static MockResponse page(Call call, List<? extends JsonNode> items) {
        return ok(pageOf(call, items)).setHeader(TOTAL_COUNT_HEADER, String.valueOf(items.size()));
    }

    /** The offset/limit slice of the items as a JSON array. */
    public static ArrayNode pageOf(Call call, List<? extends JsonNode> items) {
        int offset = Math.max(0, call.queryInt("offset", 0));
        int limit = call.queryInt("limit", -1);
        int end = limit < 0 ? items.size() : (int) Math.min(items.size(), (long) offset + limit);
        ArrayNode out = MAPPER.createArrayNode();
        for (int i = offset; i < end; i++) {
            out.add(items.get(i));
        }
        return out;
    }
}

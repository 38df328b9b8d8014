// Stand-in for the app's backend servers, for running and testing the app on this machine:
// one incoming request, with helpers for the query, headers, JSON body and the logged-in user.
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

public final class Call {

    private final RecordedRequest request;
    private final String host;
    private final DataStore store;
    private String body;

    Call(RecordedRequest request, String host, DataStore store) {
        this.request = request;
        this.host = host;
        this.store = store;
    }

    public RecordedRequest request() {
        return request;
    }

    public String method() {
        return request.getMethod();
    }

    /** The original host (from X-Original-Host), e.g. "games.example". */
    public String host() {
        return host;
    }

    /** The decoded path, e.g. "/api/v4.5/homepage". */
    public String path() {
        HttpUrl url = request.getRequestUrl();
        return url == null ? "/" : "/" + String.join("/", url.pathSegments());
    }

    public String query(String name) {
        HttpUrl url = request.getRequestUrl();
        return url == null ? null : url.queryParameter(name);
    }

    public int queryInt(String name, int fallback) {
        String v = query(name);
        if (v == null || v.isBlank()) {
            return fallback;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean queryBool(String name, boolean fallback) {
        String v = query(name);
        return v == null || v.isBlank() ? fallback : Boolean.parseBoolean(v.trim());
    }

    public String header(String name) {
        return request.getHeader(name);
    }

    public String bodyText() {
        if (body == null) {
            body = request.getBody().clone().readUtf8();
        }
        return body;
    }

    /** The body parsed as JSON; an empty body gives an empty object. */
    public JsonNode bodyJson() {
        String text = bodyText();
        if (text.isBlank()) {
            return store.mapper().createObjectNode();
        }
        try {
            return store.mapper().readTree(text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The seed/store user whose access token is in the Authorization header, or null. */
    public ObjectNode user() {
        return store.userForAuthorization(header("Authorization"));
    }
}

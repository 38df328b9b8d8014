// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the route table. A route is method + host + path pattern ("/api/v4.5/4d/draws/{id}") + handler.
// To add an endpoint: in an area's *Routes.register(Routes r), call
//   r.get("games.example", "/api/v4.5/4d/draws/{id}", (call, path, store) -> ...);
// Host "*" matches any host. Where several routes match, the one with fewer {param} segments wins
// (so "/4d/draws/match" beats "/4d/draws/{id}").
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

public final class Routes {

    /** Answers one request: the request, the {name} path parameters, the data store. */
    @FunctionalInterface
    public interface Handler {
        MockResponse handle(Call call, Map<String, String> path, DataStore store) throws Exception;
    }

    /** A matched route: its handler and the captured path parameters. */
    public record Match(Handler handler, Map<String, String> pathParams, int paramCount) {
    }

    private record Route(String method, String host, List<String> segments, Handler handler) {

        Match match(String method, String host, List<String> pathSegments) {
            if (!this.method.equals(method)) {
                return null;
            }
            if (!this.host.equals("*") && !this.host.equals(host)) {
                return null;
            }
            if (segments.size() != pathSegments.size()) {
                return null;
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < segments.size(); i++) {
                String pattern = segments.get(i);
                String actual = pathSegments.get(i);
                if (pattern.startsWith("{") && pattern.endsWith("}")) {
                    params.put(pattern.substring(1, pattern.length() - 1), actual);
                } else if (!pattern.equals(actual)) {
                    return null;
                }
            }
            return new Match(handler, Collections.unmodifiableMap(params), params.size());
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Routes add(String method, String host, String pathPattern, Handler handler) {
        routes.add(new Route(method.toUpperCase(Locale.ROOT), host.toLowerCase(Locale.ROOT),
                split(pathPattern), handler));
        return this;
    }

    public Routes get(String host, String pathPattern, Handler handler) {
        return add("GET", host, pathPattern, handler);
    }

    public Routes post(String host, String pathPattern, Handler handler) {
        return add("POST", host, pathPattern, handler);
    }

    public Routes put(String host, String pathPattern, Handler handler) {
        return add("PUT", host, pathPattern, handler);
    }

    public Routes delete(String host, String pathPattern, Handler handler) {
        return add("DELETE", host, pathPattern, handler);
    }

    /** The best route for the request, or null. */
    public Match find(String method, String host, String path) {
        List<String> pathSegments = split(path);
        Match best = null;
        for (Route route : routes) {
            Match m = route.match(method, host, pathSegments);
            if (m != null && (best == null || m.paramCount() < best.paramCount())) {
                best = m;
            }
        }
        return best;
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }
}

// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the common endpoints (app config) on www.service.example.
package backend;

import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class CommonRoutes {

    public static final String WWW_HOST = "www.service.example";

    /** Region answered when the asked one is missing or unknown. */
    public static final String DEFAULT_REGION = "singapore";

    private CommonRoutes() {
    }

    public static void register(Routes r) {
        // CommonApi.getSolnevelConfig -> AppConfig {region, user, search, wallet, homepage}
        r.get(WWW_HOST, "/app/v1.5/config", (call, path, store) -> config(call, store));
    }

    /**
     * The config of the asked region (collection "configs", key "region"). An unknown or missing
     * region gets the default region's config rather than an error: AppConfigManager retries
     * failures for up to 100 minutes, and treats a different region in the answer as a switch.
     */
    static MockResponse config(Call call, DataStore store) {
        String region = call.query("region");
        ObjectNode config = null;
        if (region != null && !region.isBlank()) {
            config = store.first("configs", c -> region.equalsIgnoreCase(c.path("region").asText()));
        }
        if (config == null) {
            config = store.first("configs", c -> DEFAULT_REGION.equals(c.path("region").asText()));
        }
        if (config == null) {
            return Reply.notFound();
        }
        config.remove("id");
        return Reply.ok(config);
    }

    /** Fields of a stored user that never leave the server. */
    public static final List<String> PRIVATE_USER_FIELDS =
            List.of("access_token", "refresh_token", "password");

    /** A stored user as the app's User model sees it (no secrets). */
    public static ObjectNode publicUser(ObjectNode user) {
        ObjectNode copy = user.deepCopy();
        copy.remove(PRIVATE_USER_FIELDS);
        return copy;
    }
}

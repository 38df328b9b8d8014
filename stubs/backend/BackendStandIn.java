// Stand-in for the app's backend (API) servers, for running and testing the app on this machine.
// A MockWebServer on 127.0.0.1 answers every request from an in-memory data store seeded from
// /backend/seed.json. The app sends each request here with its original host in the
// X-Original-Host header; routing goes by method + original host + path (see Routes).
package backend;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.Locale;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class BackendStandIn {

    /** Request header carrying the host the app meant to reach (e.g. "games.example"). */
    public static final String ORIGINAL_HOST_HEADER = "X-Original-Host";

    /** The seed data files, one per area: add a line for a new area's file. */
    private static final String[] SEEDS = {
        "/backend/seed.json",
        "/backend/seed-social.json",
        "/backend/seed-account.json",
        "/backend/seed-places.json",
        "/backend/seed-core.json",
        "/backend/seed-ads.json",
        "/backend/seed-pay.json",
        "/backend/seed-lottery.json",
        "/backend/seed-news.json",
        "/backend/seed-media.json",
        "/backend/seed-orders.json",
        "/backend/seed-usercentre.json",
    };

    private final MockWebServer server = new MockWebServer();
    private final DataStore store;
    private final Routes routes = new Routes();

    private BackendStandIn(DataStore store) {
        this.store = store;
        // Each area registers its routes here; add one line per new *Routes class.
        CommonRoutes.register(routes);
        SocialRoutes.register(routes);
        SocialInboxRoutes.register(routes);
        AccountRoutes.register(routes);
        CoreRoutes.register(routes);
        LotteryRoutes.register(routes);
        LuckyDrawRoutes.register(routes);
        PlacesRoutes.register(routes);
        AdRoutes.register(routes);
        PayRoutes.register(routes);
        NewsRoutes.register(routes);
        ScanRoutes.register(routes);
        OrderRoutes.register(routes);
        UserCentreRoutes.register(routes);
    }

    /** Starts the stand-in on 127.0.0.1 on a free port, with the seed data loaded. */
    public static BackendStandIn start() {
        BackendStandIn standIn = new BackendStandIn(DataStore.fromSeed(SEEDS));
        standIn.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return standIn.handle(request);
            }
        });
        try {
            standIn.server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return standIn;
    }

    /** The base address, e.g. "http://127.0.0.1:40123". */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** The data behind the answers, for tests that set up or check state. */
    public DataStore store() {
        return store;
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private MockResponse handle(RecordedRequest request) {
        String host = originalHost(request);
        Call call = new Call(request, host, store);
        Routes.Match match = routes.find(call.method(), host, call.path());
        if (match == null) {
            System.err.println("[backend] no route: " + call.method() + " " + host + call.path());
            return Reply.notFound();
        }
        try {
            return match.handler().handle(call, match.pathParams(), store);
        } catch (Exception e) {
            e.printStackTrace();
            return Reply.error(500, String.valueOf(e));
        }
    }

    /** X-Original-Host without any port, lower case; falls back to the Host header. */
    private static String originalHost(RecordedRequest request) {
        String host = request.getHeader(ORIGINAL_HOST_HEADER);
        if (host == null || host.isEmpty()) {
            host = request.getHeader("Host");
        }
        if (host == null) {
            return "";
        }
        int colon = host.indexOf(':');
        return (colon >= 0 ? host.substring(0, colon) : host).trim().toLowerCase(Locale.ROOT);
    }
}

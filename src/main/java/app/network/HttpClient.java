/*
 * Configures the app's single OkHttp client and the hooks each request passes through. In order, a
 * request gets the authorization and client headers, then the host rewrite when staging is on,
 * then the last-known-location query parameter, then the optional backend redirect, then logging.
 * The network-level step then marks 404 responses as not storable in the 50 MiB disk cache. A 401
 * response goes to the authenticator, which refreshes the token under a lock at most once per 30
 * seconds and retries. init must run first, because the hooks read the stored application and the
 * staging flag.
 */
package app.network;

import android.app.Application;
import android.location.Location;
import android.text.TextUtils;

import com.solnevel.android.restfulapi.common.model.LogoutEvent;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.usercenter.api.LoginApiRx;
import com.solnevel.lottery.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.logging.HttpLoggingInterceptor;
import org.greenrobot.eventbus.EventBus;

import account.AccountManager;
import app.login.LoginLauncher;
import app.user.UserCache;
import app.util.AppUtils;
import app.util.LocationUtils;

public final class HttpClient {

    /**
     * Runs as a network interceptor, so it sees each real server response and can change its
     * headers before OkHttp's cache decides whether to store it.
     */
    private static Interceptor cacheInterceptor = chain ->
        cacheControl(chain);

    private static Interceptor authInterceptor = chain ->
        addAuthHeader(chain);

    private static Interceptor locationInterceptor = chain ->
        addLastKnownLocation(chain);

    private static Interceptor hostInterceptor = chain ->
        rewriteHost(chain);

    private static Interceptor backendInterceptor = chain ->
        sendToBackend(chain);

    /**
     * The one setting: the system property "app.backend" names a stand-in backend's address (e.g.
     * http://127.0.0.1:40123). When set, every request goes there, with its original host in the
     * X-Original-Host header for routing.
     */
    static final String BACKEND_PROPERTY = "app.backend";

    /**
     * OkHttp calls this when a response asks for authentication. The request it returns is
     * retried, and null lets the failing response through to the caller.
     */
    private static Authenticator reauthenticator = (route, response) ->
        refreshAuth(route, response);

    /**
     * Serializes token refreshes so that concurrent 401s don't each refresh, and guards
     * lastRefreshTime.
     */
    private static final Object lock = new Object();
    private static OkHttpClient client;
    private static Application application;
    private static boolean useStaging;

    /**
     * Interceptors run in the order they are added. The backend step comes after the host rewrite,
     * so X-Original-Host carries the already rewritten staging host. useStaging must be set before
     * this runs, which init does.
     */
    private static OkHttpClient buildClient(Application app) {
        File cacheDir = new File(app.getCacheDir(), "http");
        Cache cache = new Cache(cacheDir, 50 * 1024 * 1024L);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder cb = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(20L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .authenticator(reauthenticator)
                .addInterceptor(authInterceptor);
        if (useStaging) {
            cb.addInterceptor(hostInterceptor);
        }
        cb.addInterceptor(locationInterceptor)
                .addInterceptor(backendInterceptor)
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(cacheInterceptor);
        return cb.build();
    }

    /**
     * Must run before any request or getClient call, because the interceptors read these fields on
     * every request.
     */
    public static void init(Application app, boolean staging) {
        application = app;
        useStaging = staging;
        client = buildClient(app);
    }

    private static Response cacheControl(Interceptor.Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Overwrite Cache-Control header so it won't be cached by OkHttp
        if (response.code() == 404) {
            response = response.newBuilder().header("Cache-Control", "no-store").build();
        }
        return response;
    }

    /**
     * A request carrying the Solnevel-Remove-Authorization marker gets no Authorization header. A
     * null or empty stored token also adds none. User-Agent and Accept-Language are added to every
     * request.
     */
    private static Response addAuthHeader(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        String accessToken;
        // The remove-authorization marker is only a signal to this step. It is stripped so it
        // never reaches the server.
        if (original.header("Solnevel-Remove-Authorization") != null) {
            builder.removeHeader("Solnevel-Remove-Authorization");
        } else if (!TextUtils.isEmpty((accessToken = AccountManager.getInstance().getAccessToken()))) {
            // The stored token value becomes the whole header value, unchanged.
            builder.addHeader("Authorization", accessToken);
        }
        builder.addHeader("User-Agent", AppUtils.buildUserAgent(application));
        // The language comes from a string resource, so it follows the app's resolved locale.
        builder.addHeader("Accept-Language", application.getString(R.string.app_http_lang_header));
        Request request = builder.build();
        return chain.proceed(request);
    }

    private static Response addLastKnownLocation(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // A request with the Solnevel-Remove-Last-Known-Location marker is sent without the location
        // parameter.
        if (original.header("Solnevel-Remove-Last-Known-Location") != null) {
            builder.removeHeader("Solnevel-Remove-Last-Known-Location");
        } else {
            Location location = LocationUtils.getLastKnownLocation(application);
            if (location != null) {
                // Locale.US keeps a dot as the decimal separator on any device locale, and %f
                // gives six decimals: latitude 1.5 and longitude -2.25 become
                // "1.500000,-2.250000". With no known location, the URL is left unchanged.
                String locationParam = String.format(
                        Locale.US,
                        "%f,%f",
                        location.getLatitude(),
                        location.getLongitude());
                HttpUrl url = original.url().newBuilder().addQueryParameter("_last_known_location", locationParam).build();
                builder.url(url);
            }
        }
        Request request = builder.build();
        Response response = chain.proceed(request);
        return response;
    }

    private static Response sendToBackend(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // The property is read on every request, so setting or clearing it takes effect without
        // rebuilding the client.
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (TextUtils.isEmpty(backend)) {
            return chain.proceed(original);
        }
        // HttpUrl.get throws IllegalArgumentException for a value that is not a well-formed http
        // or https URL.
        HttpUrl target = HttpUrl.get(backend);
        // Only the scheme, host and port are replaced; the original path, query and headers are
        // kept.
        HttpUrl url = original.url().newBuilder()
                .scheme(target.scheme()).host(target.host()).port(target.port()).build();
        return chain.proceed(original.newBuilder().url(url)
                .header("X-Original-Host", original.url().host()).build());
    }

    /**
     * Hosts that fail the domain match are left unchanged, and so is every host when staging is
     * off.
     */
    private static Response rewriteHost(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // A request with the Solnevel-Keep-Host marker keeps its host even in staging.
        if (original.header("Solnevel-Keep-Host") != null) {
            builder.removeHeader("Solnevel-Keep-Host");
        } else if (useStaging) {
            String host = original.url().host();
            if (AppUtils.matchesDomain(host, "app.example")) {
                // Replace the last three characters of the host with "app"
                host = host.substring(0, host.length() - 3) + "app";
                HttpUrl url = original.url().newBuilder().host(host).build();
                builder.url(url);
            }
        }
        Request request = builder.build();
        Response response = chain.proceed(request);
        return response;
    }

    /**
     * Time in milliseconds of the last successful refresh; 0 means there has been none yet. It is
     * only read and written while holding lock.
     */
    private static Long lastRefreshTime = 0L;
    private static Request refreshAuth(Route route, Response response) throws IOException {
        Request newRequest = null;
        // Only 401 is handled. Any other challenge, such as a 407 from a proxy, gets null and is
        // not retried.
        if (response.code() == 401) {
            synchronized (lock) {
                // A refresh less than 30 seconds ago counts as already done, so the stored token
                // is reused. Example: after a refresh at 0 s, a 401 at 10 s reuses the stored
                // token, while a 401 at 40 s refreshes again.
                if (lastRefreshTime == 0 ||
                        (System.currentTimeMillis() - lastRefreshTime) > (30 * 1000)) {
                    // retry the request with fresh access token
                    Token token = AccountManager.getInstance().getToken();
                    if (token != null) {
                        // The refresh call runs synchronously on this thread through the same
                        // shared client, while the lock is held.
                        retrofit2.Response<Token> apiResponse =
                                ApiClient.getService(LoginApiRx.class).refreshToken(token).execute();
                        Token newToken = apiResponse.isSuccessful() ? apiResponse.body() : null;
                        // A 403 on refresh ends the session: when isAgentApp is true a LogoutEvent
                        // is posted, otherwise the account is cleared and login is opened. No
                        // retry is built, so the original 401 is returned.
                        if (newToken == null && apiResponse.code() == 403) {
                            if (AppUtils.isAgentApp(application)) {
                                EventBus.getDefault().post(new LogoutEvent());
                            } else {
                                AccountManager.getInstance().clear();
                                LoginLauncher.start(application, 0);
                            }
                        }
                        // Any other failure, such as an unsuccessful response or an empty body,
                        // also returns null without logging the user out.
                        if (newToken != null) {
                            AccountManager.getInstance().saveToken(newToken);
                            UserCache.getInstance().saveUser(newToken.getUser());
                            String accessToken = newToken.getToken();
                            // The timestamp moves only on success, so after a failed refresh the
                            // next 401 tries again at once.
                            lastRefreshTime = System.currentTimeMillis();
                            // header replaces the Authorization value the auth step set, rather
                            // than adding a second one.
                            newRequest = response.request().newBuilder().header("Authorization", accessToken).build();
                        }
                    }
                } else {
                    // retry the request with the updated access token
                    String accessToken = AccountManager.getInstance().getAccessToken();
                    // With no stored token, the request is not retried.
                    if (!TextUtils.isEmpty(accessToken)) {
                        newRequest = response.request().newBuilder()
                            .header("Authorization", accessToken).build();
                    }
                }
            }
        }
        return newRequest;
    }

    public static OkHttpClient getClient() {
        return client;
    }
}

// Stand-in for the app's backend servers, for running and testing the app on this machine: the
// account endpoints (login, sign-up checks, verification codes, logout, token refresh, country
// dictionaries) on api.app.example, computed from the collections "users" (seed.json) and
// "country_dicts" / "verify_codes" (seed-account.json).
package backend;

import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class AccountRoutes {

    public static final String API_HOST = "api.app.example";
    public static final String POINT_HOST = "point.service.example";
    private static final String API = "/v4.5";

    /** VerifyError codes the login screens read: 1 wrong password / unknown contact, 3 no user. */
    static final int ERROR_WRONG_PASSWORD = 1;
    static final int ERROR_WRONG_CODE = 2;
    static final int ERROR_NO_USER = 3;

    private AccountRoutes() {
    }

    public static void register(Routes r) {
        r.get(API_HOST, API + "/users/login/check_contact", (call, path, store) -> checkContact(call, store, true));
        r.get(API_HOST, API + "/users/verify/check_contact", (call, path, store) -> checkContact(call, store, true));
        r.get(API_HOST, API + "/users/register/check_contact", (call, path, store) -> checkContact(call, store, false));
        r.post(API_HOST, API + "/users/login", (call, path, store) -> login(call, store));
        r.post(API_HOST, API + "/users/login/verify_code", (call, path, store) -> sendCode(call, store));
        r.post(API_HOST, API + "/users/register/verify_code", (call, path, store) -> sendCode(call, store));
        r.post(API_HOST, API + "/users/verify/verify_code", (call, path, store) -> sendCode(call, store));
        r.post(API_HOST, API + "/users/password/verify_code", (call, path, store) -> sendCode(call, store));
        r.post(API_HOST, API + "/users/logout", (call, path, store) -> logout(call, store));
        r.post(API_HOST, API + "/users/token/refresh", (call, path, store) -> refresh(call, store));
        r.get(API_HOST, API + "/dicts/countries", (call, path, store) -> Reply.ok(array(store, "country_dicts")));
        r.get(API_HOST, API + "/dicts/nationalities", (call, path, store) -> Reply.ok(array(store, "country_dicts")));
        r.get(POINT_HOST, "/api/v1.0/rules", (call, path, store) -> pointRules(call, store));
    }

    /** The points rules ("point_rules") of the asked names (names=A&names=B or names=A,B), in the asked order. */
    static MockResponse pointRules(Call call, DataStore store) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (String v : call.request().getRequestUrl().queryParameterValues("names")) {
            if (v != null) {
                for (String n : v.split(",")) {
                    if (!n.isBlank()) {
                        names.add(n.trim());
                    }
                }
            }
        }
        ArrayNode out = store.mapper().createArrayNode();
        for (String name : names) {
            ObjectNode rule = store.first("point_rules", r -> name.equals(r.path("name").asText()));
            if (rule != null) {
                out.add(rule);
            }
        }
        return Reply.ok(out);
    }

    private static ArrayNode array(DataStore store, String collection) {
        ArrayNode out = store.mapper().createArrayNode();
        store.list(collection).forEach(out::add);
        return out;
    }

    /** The tel code ("65") of a country id of the dictionaries, or null. */
    static String telCode(DataStore store, int countryCodeId) {
        for (ObjectNode dict : store.list("country_dicts")) {
            for (JsonNode c : dict.path("countries")) {
                if (c.path("id").asInt() == countryCodeId) {
                    return c.path("tel_code").asText();
                }
            }
        }
        return null;
    }

    /**
     * The user a contact names: type 1 a phone (country id + number, matched on the user's
     * country code and phone), type 2 an email (case-insensitive). Null when none.
     */
    static ObjectNode userByContact(DataStore store, int contactType, int countryCodeId, String phone, String email) {
        if (contactType == 1) {
            String tel = telCode(store, countryCodeId);
            if (tel == null || phone == null) {
                return null;
            }
            String number = phone.replaceAll("\\s", "");
            return store.first("users", u -> tel.equals(u.path("country_code").asText())
                    && number.equals(u.path("phone").asText()));
        }
        if (contactType == 2 && email != null) {
            return store.first("users", u -> email.trim().equalsIgnoreCase(u.path("email").asText()));
        }
        return null;
    }

    private static ObjectNode userByContact(DataStore store, JsonNode body) {
        return userByContact(store, body.path("contact_type").asInt(), body.path("country_code_id").asInt(),
                body.path("phone").asText(null), body.path("email").asText(null));
    }

    /** CheckContact: verified = the contact belongs to an account; preferred method 1 phone, 2 email. */
    static MockResponse checkContact(Call call, DataStore store, boolean forLogin) {
        int type = call.queryInt("contact_type", 0);
        ObjectNode user = userByContact(store, type, call.queryInt("country_code_id", 0),
                call.query("phone"), call.query("email"));
        ObjectNode out = store.newObject();
        out.put("verified", user != null);
        out.put("preferred_login_method", type == 2 ? 2 : 1);
        return Reply.ok(out);
    }

    static MockResponse verifyError(DataStore store, int status, int code) {
        ObjectNode err = store.newObject();
        err.put("error_code", code);
        return Reply.json(status, err);
    }

    /**
     * Login by password or by the verification code last sent to the contact. Answers the Token
     * {token, refresh_token, user}; a fresh token pair is issued when the user has none (after a
     * logout).
     */
    static MockResponse login(Call call, DataStore store) {
        JsonNode body = call.bodyJson();
        ObjectNode user = userByContact(store, body);
        if (user == null) {
            return verifyError(store, 400, ERROR_NO_USER);
        }
        String password = body.path("password").asText(null);
        String code = body.path("verify_code").asText(null);
        boolean ok;
        if (password != null) {
            ok = password.equals(user.path("password").asText());
        } else {
            ObjectNode sent = store.first("verify_codes", c -> c.path("user_id").asLong() == user.path("id").asLong());
            ok = code != null && sent != null && code.equals(sent.path("code").asText());
            if (!ok) {
                return verifyError(store, 400, ERROR_WRONG_CODE);
            }
        }
        if (!ok) {
            return verifyError(store, 400, ERROR_WRONG_PASSWORD);
        }
        if (user.path("access_token").asText("").isEmpty()) {
            issueTokens(user);
        }
        return Reply.ok(token(store, user));
    }

    static void issueTokens(ObjectNode user) {
        long id = user.path("id").asLong();
        String salt = UUID.randomUUID().toString().substring(0, 6);
        user.put("access_token", "st-access-" + id + "-" + salt);
        user.put("refresh_token", "st-refresh-" + id + "-" + salt);
    }

    static ObjectNode token(DataStore store, ObjectNode user) {
        ObjectNode token = store.newObject();
        token.put("token", user.path("access_token").asText());
        token.put("refresh_token", user.path("refresh_token").asText());
        token.set("user", CommonRoutes.publicUser(user));
        return token;
    }

    /** Records a code for the contact's user ("verify_codes"); the code is 6 digits from the user id. */
    static MockResponse sendCode(Call call, DataStore store) {
        JsonNode body = call.bodyJson();
        ObjectNode user = userByContact(store, body);
        if (user == null) {
            return verifyError(store, 400, ERROR_NO_USER);
        }
        long id = user.path("id").asLong();
        store.delete("verify_codes", c -> c.path("user_id").asLong() == id);
        ObjectNode code = store.newObject();
        code.put("user_id", id);
        code.put("code", String.format("%06d", (id * 7919) % 1000000));
        store.insert("verify_codes", code);
        return Reply.noContent();
    }

    /** Ends the session of the Authorization token: the pair is revoked. */
    static MockResponse logout(Call call, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        user.put("access_token", "");
        user.put("refresh_token", "");
        return Reply.noContent();
    }

    /** Trades a known refresh token for a new pair; 403 when it is unknown or revoked. */
    static MockResponse refresh(Call call, DataStore store) {
        String refresh = call.bodyJson().path("refresh_token").asText("");
        ObjectNode user = refresh.isEmpty() ? null
                : store.first("users", u -> refresh.equals(u.path("refresh_token").asText()));
        if (user == null) {
            return Reply.error(403, "refresh token revoked");
        }
        issueTokens(user);
        return Reply.ok(token(store, user));
    }
}

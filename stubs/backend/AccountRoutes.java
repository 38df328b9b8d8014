// Stand-in for the app's backend servers, for running and testing the app on this machine: the
// account endpoints (login, sign-up checks, verification codes, logout, token refresh, country
// dictionaries, ad-free purchase check) on api.app.example and the points rules, invite code,
// account, mall tabs, products and redeem orders on point.service.example, the balance account on
// payment.shop.example, the user's profile and the followed writers, computed from the collections "users" (seed.json)
// and "country_dicts", "verify_codes", "point_rules", "invite_codes", "ad_free_purchases",
// "point_tabs", "point_products", "point_orders", "balance_histories", "following_writers"
// (seed-account.json).
package backend;

import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class AccountRoutes {

    public static final String API_HOST = "api.app.example";
    public static final String POINT_HOST = "point.service.example";
    public static final String PAYMENT_HOST = "payment.shop.example";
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
        r.get(POINT_HOST, "/api/v1.0/invite/code", (call, path, store) -> inviteCode(call, store));
        r.post(API_HOST, API + "/users/me/ad_free/payments", (call, path, store) -> verifyAdFree(call, store));
        r.get(POINT_HOST, "/api/v1.0/account", (call, path, store) -> pointAccount(call, store));
        r.get(POINT_HOST, "/api/v1.0/mall/tabs", (call, path, store) -> Reply.ok(array(store, "point_tabs")));
        r.get(POINT_HOST, "/api/v1.0/mall/products", (call, path, store) -> products(call, store));
        r.get(POINT_HOST, "/api/v1.0/mall/products/{id}", (call, path, store) -> product(store, path.get("id")));
        r.get(POINT_HOST, "/api/v1.0/mall/orders", (call, path, store) -> pointOrders(call, store));
        r.get(PAYMENT_HOST, "/api/v1.0/account/balance_histories", (call, path, store) -> balanceHistories(call, store));
        r.get(API_HOST, API + "/users/me/following/writers", (call, path, store) -> followingWriters(call, store));
        r.get(API_HOST, API + "/users/me", (call, path, store) -> call.user() == null
                ? Reply.unauthorized() : Reply.ok(CommonRoutes.publicUser(call.user())));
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

    /** The logged-in user's invite code ("invite_codes": user_id, code). */
    static MockResponse inviteCode(Call call, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long id = user.path("id").asLong();
        ObjectNode code = store.first("invite_codes", c -> c.path("user_id").asLong() == id);
        return code == null ? Reply.notFound() : Reply.ok(code);
    }

    /**
     * Checks a Play purchase token against the purchases Play reported to the server
     * ("ad_free_purchases": token, product_id, product_type, pay_time, expire_time) and answers the
     * user's ad-free status; an unknown token is refused with 400.
     */
    static MockResponse verifyAdFree(Call call, DataStore store) {
        if (call.user() == null) {
            return Reply.unauthorized();
        }
        String token = call.bodyJson().path("token").asText("");
        ObjectNode purchase = store.first("ad_free_purchases", p -> token.equals(p.path("token").asText()));
        if (purchase == null) {
            return Reply.error(400, "purchase not verified");
        }
        ObjectNode status = store.newObject();
        status.put("product_id", purchase.path("product_id").asText());
        status.put("product_type", purchase.path("product_type").asInt());
        status.put("platform_type", 1);
        status.put("pay_time", purchase.path("pay_time").asLong());
        status.put("expire_time", purchase.path("expire_time").asLong());
        return Reply.ok(status);
    }

    /** The logged-in user's points account: the balance is the user's "points". */
    static MockResponse pointAccount(Call call, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        ObjectNode account = store.newObject();
        account.put("user_id", user.path("id").asLong());
        account.put("balance", user.path("points").asInt(0));
        account.put("expiring", 0);
        account.put("expire_date", 0);
        return Reply.ok(account);
    }

    /**
     * Mall products ("point_products"), filtered by every query parameter other than limit and
     * offset (a tab's conditions, e.g. category=voucher, matched against the product's field),
     * paged.
     */
    static MockResponse products(Call call, DataStore store) {
        okhttp3.HttpUrl url = call.request().getRequestUrl();
        java.util.Map<String, String> filter = new java.util.HashMap<>();
        for (String name : url.queryParameterNames()) {
            if (!name.equals("limit") && !name.equals("offset") && !name.startsWith("_")) {
                filter.put(name, url.queryParameter(name));
            }
        }
        java.util.List<ObjectNode> rows = store.find("point_products", p -> filter.entrySet().stream()
                .allMatch(e -> e.getValue().equals(p.path(e.getKey()).asText())));
        return Reply.page(call, rows);
    }

    static MockResponse product(DataStore store, String id) {
        ObjectNode product = store.byId("point_products", Long.parseLong(id));
        return product == null ? Reply.notFound() : Reply.ok(product);
    }

    /** The logged-in user's redeem orders ("point_orders"), newest first, paged. */
    static MockResponse pointOrders(Call call, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long uid = user.path("id").asLong();
        java.util.List<ObjectNode> rows = store.find("point_orders", o -> o.path("user_id").asLong() == uid);
        rows.sort(java.util.Comparator.comparingLong((ObjectNode o) -> o.path("create_time").asLong()).reversed());
        rows.forEach(o -> o.remove("user_id"));
        return Reply.page(call, rows);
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
        ObjectNode session = user.path("access_token").asText("").isEmpty() ? issueTokens(store, user) : user;
        return Reply.ok(token(store, session));
    }

    /** Issues a fresh token pair to the user, kept in the store; returns the updated user. */
    static ObjectNode issueTokens(DataStore store, ObjectNode user) {
        long id = user.path("id").asLong();
        String salt = UUID.randomUUID().toString().substring(0, 6);
        ObjectNode pair = store.newObject();
        pair.put("access_token", "st-access-" + id + "-" + salt);
        pair.put("refresh_token", "st-refresh-" + id + "-" + salt);
        return store.update("users", id, pair);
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
        ObjectNode revoked = store.newObject();
        revoked.put("access_token", "");
        revoked.put("refresh_token", "");
        store.update("users", user.path("id").asLong(), revoked);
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
        return Reply.ok(token(store, issueTokens(store, user)));
    }

    /**
     * The logged-in user's balance account ("balance_histories": user_id, type, status,
     * description, timestamp, amount): the balance sums the settled (status 1) amounts, the
     * unbilled sum the pending (status 3) ones; the histories are those of the asked type and
     * status, newest first, paged with offset and limit.
     */
    static MockResponse balanceHistories(Call call, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long id = user.path("id").asLong();
        int type = call.queryInt("type", 0);
        int status = call.queryInt("status", 1);
        java.util.List<ObjectNode> mine = store.find("balance_histories", h -> h.path("user_id").asLong() == id);
        java.math.BigDecimal balance = java.math.BigDecimal.ZERO;
        java.math.BigDecimal unbilled = java.math.BigDecimal.ZERO;
        for (ObjectNode h : mine) {
            java.math.BigDecimal amount = h.path("amount").decimalValue();
            if (h.path("status").asInt() == 1) {
                balance = balance.add(amount);
            } else if (h.path("status").asInt() == 3) {
                unbilled = unbilled.add(amount);
            }
        }
        java.util.List<ObjectNode> rows = new java.util.ArrayList<>();
        for (ObjectNode h : mine) {
            if ((type == 0 || h.path("type").asInt() == type) && h.path("status").asInt() == status) {
                rows.add(h);
            }
        }
        rows.sort((a, b) -> Long.compare(b.path("timestamp").asLong(), a.path("timestamp").asLong()));
        ArrayNode histories = store.mapper().createArrayNode();
        for (com.fasterxml.jackson.databind.JsonNode h : Reply.pageOf(call, rows)) {
            ObjectNode out = store.newObject();
            out.put("description", h.path("description").asText());
            out.put("timestamp", h.path("timestamp").asLong());
            out.set("amount", h.path("amount"));
            histories.add(out);
        }
        ObjectNode data = store.newObject();
        data.put("balance", balance);
        data.put("unbilled", unbilled);
        data.set("histories", histories);
        return Reply.ok(data);
    }

    /** The writers the logged-in user follows ("following_writers": follower_id, user_id, column, ...), paged. */
    static MockResponse followingWriters(Call call, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long id = user.path("id").asLong();
        java.util.List<ObjectNode> rows = new java.util.ArrayList<>();
        for (ObjectNode f : store.find("following_writers", w -> w.path("follower_id").asLong() == id)) {
            ObjectNode out = f.deepCopy();
            out.remove("follower_id");
            out.remove("id");
            rows.add(out);
        }
        return Reply.page(call, rows);
    }
}

// Stand-in for the app's backend servers, for running and testing the app on this machine: the
// account endpoints (login, sign-up, verification codes sent to a contact and checked, password
// recovery, linking a phone or email, logout, token refresh, country dictionaries, the profile
// and its avatar, homepages and feeds, ad-free purchase check) on api.app.example and the points
// rules, invite code, account, mall tabs, products, redeem orders, membership info and ranking on
// point.service.example, the balance account on payment.shop.example, and the followed writers,
// computed from the collections "users" (seed.json), "group_people", "groups", "group_posts",
// "chat_blocks" (seed-social.json) and "country_dicts", "verify_codes", "point_rules",
// "invite_codes", "ad_free_purchases", "point_tabs", "point_products", "point_orders",
// "balance_histories", "following_writers", "memberships" (seed-account.json).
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
        r.get(API_HOST, API + "/users/login/check_contact", (call, path, store) -> checkContact(call, store));
        r.get(API_HOST, API + "/users/verify/check_contact", (call, path, store) -> checkContact(call, store));
        r.get(API_HOST, API + "/users/register/check_contact", (call, path, store) -> checkContact(call, store));
        r.post(API_HOST, API + "/users/login", (call, path, store) -> login(call, store));
        r.post(API_HOST, API + "/users/login/verify_code", (call, path, store) -> sendCode(call, store, true));
        r.post(API_HOST, API + "/users/register/verify_code", (call, path, store) -> sendCode(call, store, false));
        r.post(API_HOST, API + "/users/verify/verify_code", (call, path, store) -> sendCode(call, store, false));
        r.post(API_HOST, API + "/users/password/verify_code", (call, path, store) -> sendCode(call, store, true));
        r.post(API_HOST, API + "/users/register", (call, path, store) -> register(call, store));
        r.post(API_HOST, API + "/users/password/verify", (call, path, store) -> passwordVerify(call, store));
        r.post(API_HOST, API + "/users/password", (call, path, store) -> postPassword(call, store));
        r.post(API_HOST, API + "/users/verify", (call, path, store) -> linkContact(call, store));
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
        r.get(API_HOST, API + "/users/me", (call, path, store) -> UserCentreRoutes.withUser(call,
                user -> Reply.ok(CommonRoutes.publicUser(user))));
        r.add("PATCH", API_HOST, API + "/users/me", (call, path, store) -> patchProfile(call, store));
        r.post(API_HOST, API + "/users/me/avatar", (call, path, store) -> uploadAvatar(call, store));
        r.get(API_HOST, API + "/users/me/homepage", (call, path, store) -> UserCentreRoutes.withUser(call,
                user -> homepage(call, store, user.path("id").asLong())));
        r.get(API_HOST, API + "/users/{id}/homepage", (call, path, store) -> homepage(call, store, Long.parseLong(path.get("id"))));
        r.get(API_HOST, API + "/users/{id}/feeds", (call, path, store) -> feeds(call, store, Long.parseLong(path.get("id"))));
        r.get(POINT_HOST, "/api/v1.0/membership_info", (call, path, store) -> {
            ObjectNode me = call.user();
            long id = call.queryInt("user_id", me == null ? 0 : me.path("id").asInt());
            ObjectNode info = membershipInfo(store, id);
            return info == null ? Reply.notFound() : Reply.ok(info);
        });
        r.get(POINT_HOST, "/api/v1.0/membership_ranking", (call, path, store) -> membershipRanking(call, store));
    }

    /**
     * A user's MembershipInfo ("memberships": user_id, membership, user_badge, last_month_exp), or
     * null. Computed from the kept members: this month's rank by current_exp (equal points share a
     * rank, as in the ranking; 0 without points), the share of members with fewer points
     * (surpassed) and the number of badges owned.
     */
    static ObjectNode membershipInfo(DataStore store, long userId) {
        ObjectNode kept = store.first("memberships", m -> m.path("user_id").asLong() == userId);
        if (kept == null) {
            return null;
        }
        if (kept.path("membership") instanceof ObjectNode membership) {
            int exp = membership.path("current_exp").asInt();
            java.util.List<ObjectNode> members = store.list("memberships");
            int above = 0;
            int below = 0;
            for (ObjectNode m : members) {
                int other = m.path("membership").path("current_exp").asInt();
                above += other > exp ? 1 : 0;
                below += other < exp ? 1 : 0;
            }
            membership.put("current_rank", exp > 0 ? above + 1 : 0);
            membership.put("surpassed", (double) below / members.size());
        }
        if (kept.path("user_badge") instanceof ObjectNode badge) {
            int owned = 0;
            for (JsonNode b : badge.path("badges")) {
                owned += b.path("is_owned").asBoolean() ? 1 : 0;
            }
            badge.put("owned_count", owned);
        }
        ObjectNode info = store.newObject();
        info.set("membership", kept.path("membership"));
        info.set("user_badge", kept.path("user_badge"));
        return info;
    }

    /**
     * The membership ranking of a month (month 0: this month by current_exp, otherwise last month
     * by last_month_exp): members by points, highest first, equal points sharing a rank; with the
     * caller's membership info and whether last month has points at all.
     */
    static MockResponse membershipRanking(Call call, DataStore store) {
        ObjectNode me = call.user();
        if (me == null) {
            return Reply.unauthorized();
        }
        boolean thisMonth = call.queryInt("month", 0) == 0;
        java.util.function.ToIntFunction<ObjectNode> points = m -> thisMonth
                ? m.path("membership").path("current_exp").asInt() : m.path("last_month_exp").asInt();
        java.util.List<ObjectNode> members = store.find("memberships", m -> points.applyAsInt(m) > 0);
        members.sort(java.util.Comparator.comparingInt(points).reversed());
        ArrayNode rankings = store.mapper().createArrayNode();
        int rank = 0;
        for (int i = 0; i < members.size(); i++) {
            ObjectNode m = members.get(i);
            if (i == 0 || points.applyAsInt(m) != points.applyAsInt(members.get(i - 1))) {
                rank = i + 1;
            }
            long id = m.path("user_id").asLong();
            ObjectNode person = person(store, id);
            ObjectNode row = rankings.addObject();
            row.put("user_id", id);
            row.put("name", person == null ? "" : person.path("name").asText());
            if (person != null && !person.path("avatar").asText("").isEmpty()) {
                row.putObject("avatar").put("url", person.path("avatar").asText());
            }
            row.put("exp", points.applyAsInt(m));
            row.put("ranking", rank);
        }
        ObjectNode data = store.newObject();
        ObjectNode info = membershipInfo(store, me.path("id").asLong());
        if (info != null) {
            data.set("membership_info", info);
        }
        data.set("rankings", rankings);
        data.put("has_last_month", store.first("memberships", m -> m.path("last_month_exp").asInt() > 0) != null);
        return Reply.ok(data);
    }

    /**
     * Takes the uploaded image as the logged-in user's avatar: its URL names the user and the
     * image's content (a hash), so the same image gives the same URL; 400 for an empty body.
     */
    static MockResponse uploadAvatar(Call call, DataStore store) throws Exception {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        byte[] image = call.request().getBody().clone().readByteArray();
        if (image.length == 0) {
            return Reply.error(400, "no image");
        }
        byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(image);
        String hash = java.util.HexFormat.of().formatHex(digest, 0, 6);
        long id = user.path("id").asLong();
        ObjectNode changes = store.newObject();
        changes.put("avatar", "https://img.app.example/avatars/" + id + "-" + hash + ".jpg");
        return Reply.ok(CommonRoutes.publicUser(store.update("users", id, changes)));
    }

    /** A person by id: an account ("users") or a group member known by name only ("group_people"). */
    static ObjectNode person(DataStore store, long id) {
        ObjectNode user = store.byId("users", id);
        return user != null ? user : store.byId("group_people", id);
    }

    /**
     * A user's homepage (UserPage): the user as UserInfo (me: the caller is that user; blocked
     * either way from "chat_blocks": user_id blocks blocked_id; who may chat with them as they
     * chose it in "privacy_types") and the membership info, when any; 404 for an unknown user.
     */
    static MockResponse homepage(Call call, DataStore store, long id) {
        ObjectNode person = person(store, id);
        if (person == null) {
            return Reply.notFound();
        }
        long me = call.user() == null ? 0 : call.user().path("id").asLong();
        ObjectNode info = store.newObject();
        info.put("id", id);
        info.put("name", person.path("name").asText());
        if (!person.path("avatar").asText("").isEmpty()) {
            info.putObject("avatar").put("url", person.path("avatar").asText());
        }
        info.put("me", me == id);
        info.put("in_blocked_list", store.first("chat_blocks",
                b -> b.path("user_id").asLong() == me && b.path("blocked_id").asLong() == id) != null);
        info.put("in_owner_blocked_list", store.first("chat_blocks",
                b -> b.path("user_id").asLong() == id && b.path("blocked_id").asLong() == me) != null);
        info.put("conversation_privacy_type", UserCentreRoutes.privacyType(store, id));
        ObjectNode page = store.newObject();
        page.set("user", info);
        ObjectNode membership = membershipInfo(store, id);
        if (membership != null) {
            page.set("membership_info", membership);
        }
        return Reply.ok(page);
    }

    /** A user's feeds (UserFeed, source 1): the group posts they wrote, newest first, paged. */
    static MockResponse feeds(Call call, DataStore store, long id) {
        java.util.List<ObjectNode> posts = store.find("group_posts", p -> p.path("author_id").asLong() == id);
        posts.sort(java.util.Comparator.comparingLong((ObjectNode p) -> p.path("create_time").asLong()).reversed());
        java.util.List<ObjectNode> rows = new java.util.ArrayList<>();
        for (ObjectNode post : posts) {
            ObjectNode group = store.byId("groups", post.path("group_id").asLong());
            ObjectNode feed = store.newObject();
            feed.put("source", 1);
            feed.put("related_id", post.path("id").asText());
            feed.put("post_time", post.path("create_time").asLong());
            ObjectNode groupPost = feed.putObject("content").putObject("group_post");
            groupPost.put("id", post.path("id").asInt());
            groupPost.put("group_id", post.path("group_id").asInt());
            groupPost.put("group_name", group == null ? "" : group.path("name").asText());
            groupPost.put("content", post.path("content").asText());
            groupPost.set("images", post.path("images"));
            groupPost.put("create_time", post.path("create_time").asLong());
            rows.add(feed);
        }
        return Reply.page(call, rows);
    }

    /** The profile fields a user may change with PATCH users/me (UserRequest's keys). */
    static final java.util.List<String> PROFILE_FIELDS =
            java.util.List.of("name", "gender", "birthday", "ic_type", "occupation", "nationality");

    /**
     * Changes the logged-in user's profile fields present in the body and answers the user; a
     * blank name or one over 20 characters is refused with 400 error_code 1.
     */
    static MockResponse patchProfile(Call call, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonNode body = call.bodyJson();
        if (body.has("name")) {
            String name = body.path("name").asText("").trim();
            if (name.isEmpty() || name.length() > 20) {
                return verifyError(store, 400, ERROR_WRONG_PASSWORD);
            }
        }
        ObjectNode changes = store.newObject();
        for (String field : PROFILE_FIELDS) {
            if (body.hasNonNull(field)) {
                changes.set(field, body.get(field));
            }
        }
        return Reply.ok(CommonRoutes.publicUser(store.update("users", user.path("id").asLong(), changes)));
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
     * Checks a Play purchase token and its product against the purchases Play reported to the
     * server ("ad_free_purchases": token, product_id, product_type, pay_time, expire_time) and
     * answers the user's ad-free status; an unknown token, or one of another product, is refused
     * with 400.
     */
    static MockResponse verifyAdFree(Call call, DataStore store) {
        if (call.user() == null) {
            return Reply.unauthorized();
        }
        JsonNode body = call.bodyJson();
        String token = body.path("token").asText("");
        String product = body.path("product_id").asText("");
        ObjectNode purchase = store.first("ad_free_purchases", p -> token.equals(p.path("token").asText())
                && product.equals(p.path("product_id").asText()));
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
    static MockResponse pointAccount(Call call, DataStore store) throws Exception {
        return UserCentreRoutes.withUser(call, user -> Reply.ok(UserCentreRoutes.account(store, user)));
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
        return Reply.page(call, UserCentreRoutes.newestFirst(UserCentreRoutes.mine(store, "point_orders", user)));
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
    static MockResponse checkContact(Call call, DataStore store) {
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
            ok = codeMatches(store, body);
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

    /**
     * The key a code is kept under ("verify_codes": contact, code): "phone:<tel code>:<number>" or
     * "email:<address in lower case>"; null when the contact is incomplete.
     */
    static String contactKey(DataStore store, JsonNode body) {
        int type = body.path("contact_type").asInt();
        if (type == 1) {
            String tel = telCode(store, body.path("country_code_id").asInt());
            String phone = body.path("phone").asText("").replaceAll("\\s", "");
            return tel == null || phone.isEmpty() ? null : "phone:" + tel + ":" + phone;
        }
        String email = body.path("email").asText("").trim();
        return type == 2 && !email.isEmpty() ? "email:" + email.toLowerCase(java.util.Locale.ROOT) : null;
    }

    /** Whether the body's verify_code is the code last sent to its contact. */
    static boolean codeMatches(DataStore store, JsonNode body) {
        String key = contactKey(store, body);
        String code = body.path("verify_code").asText("");
        return key != null && !code.isEmpty()
                && store.first("verify_codes", c -> key.equals(c.path("contact").asText())
                        && code.equals(c.path("code").asText())) != null;
    }

    /**
     * Sends (records) a 6-digit code for the contact, replacing the one sent before. For login and
     * password recovery the contact must belong to an account (else 400, no user); for sign-up
     * and linking it must belong to none (else 400, code 1).
     */
    static MockResponse sendCode(Call call, DataStore store, boolean forAccount) {
        JsonNode body = call.bodyJson();
        String key = contactKey(store, body);
        if (key == null) {
            return verifyError(store, 400, ERROR_WRONG_PASSWORD);
        }
        boolean exists = userByContact(store, body) != null;
        if (forAccount && !exists) {
            return verifyError(store, 400, ERROR_NO_USER);
        }
        if (!forAccount && exists) {
            return verifyError(store, 400, ERROR_WRONG_PASSWORD);
        }
        store.delete("verify_codes", c -> key.equals(c.path("contact").asText()));
        ObjectNode code = store.newObject();
        code.put("contact", key);
        // the contact's code stays the same while it is valid, so a code sent again still matches
        code.put("code", String.format("%06d", Math.floorMod(key.hashCode() * 7919L, 1000000L)));
        store.insert("verify_codes", code);
        return Reply.noContent();
    }

    /** The contact of a Verify/RegisterRequest body as a User.VerifyContact (status 1, verified). */
    static ObjectNode verifyContact(DataStore store, JsonNode body) {
        ObjectNode contact = store.newObject();
        int type = body.path("contact_type").asInt();
        contact.put("contact_type", type);
        if (type == 1) {
            int countryId = body.path("country_code_id").asInt();
            contact.put("country_code_id", countryId);
            contact.put("tel_code", telCode(store, countryId));
            contact.put("phone", body.path("phone").asText().replaceAll("\\s", ""));
        } else {
            contact.put("email", body.path("email").asText().trim());
        }
        contact.put("status", 1);
        return contact;
    }

    /** Puts the contact on the user: the phone (with its country code) or the email, and its verify_contacts entry. */
    static ObjectNode withContact(DataStore store, ObjectNode changes, ObjectNode user, ObjectNode contact) {
        if (contact.path("contact_type").asInt() == 1) {
            changes.put("country_code", Integer.parseInt(contact.path("tel_code").asText()));
            changes.put("tel_code", "+" + contact.path("tel_code").asText());
            changes.put("phone", contact.path("phone").asText());
        } else {
            changes.put("email", contact.path("email").asText());
        }
        ArrayNode contacts = store.mapper().createArrayNode();
        int type = contact.path("contact_type").asInt();
        if (user != null) {
            for (JsonNode c : user.path("verify_contacts")) {
                if (c.path("contact_type").asInt() != type) {
                    contacts.add(c);
                }
            }
        }
        contacts.add(contact);
        changes.set("verify_contacts", contacts);
        return changes;
    }

    /** The picture of a user who has set none: the app's server gives every user one. */
    static final String DEFAULT_AVATAR = "https://img.app.example/avatars/default.png";

    /**
     * Sign-up with the code sent to a contact that no account holds: creates the user (the
     * request's name, picture and password, when given, else the default picture) and answers
     * its Token; 400 code 2 for a wrong code.
     */
    static MockResponse register(Call call, DataStore store) {
        JsonNode body = call.bodyJson();
        if (userByContact(store, body) != null) {
            return verifyError(store, 400, ERROR_WRONG_PASSWORD);
        }
        if (!codeMatches(store, body)) {
            return verifyError(store, 400, ERROR_WRONG_CODE);
        }
        String key = contactKey(store, body);
        store.delete("verify_codes", c -> key.equals(c.path("contact").asText()));
        ObjectNode user = store.newObject();
        user.put("name", body.path("name").asText(body.path("nickname").asText("")));
        String avatar = body.path("avatar_path").asText("");
        user.put("avatar", avatar.isEmpty() ? DEFAULT_AVATAR : avatar);
        user.put("password", body.path("password").asText(""));
        user.put("is_me", 1);
        user.put("points", 0);
        withContact(store, user, null, verifyContact(store, body));
        return Reply.ok(token(store, issueTokens(store, store.insert("users", user))));
    }

    /** Checks the recovery code sent to an account's contact: 204, or 400 code 2. */
    static MockResponse passwordVerify(Call call, DataStore store) {
        JsonNode body = call.bodyJson();
        if (userByContact(store, body) == null) {
            return verifyError(store, 400, ERROR_NO_USER);
        }
        return codeMatches(store, body) ? Reply.noContent() : verifyError(store, 400, ERROR_WRONG_CODE);
    }

    /**
     * Sets a new password with the recovery code (the code is used up) and logs the user in with
     * a fresh token pair; 400 code 1 for a password under 6 characters, code 2 for a wrong code.
     */
    static MockResponse postPassword(Call call, DataStore store) {
        JsonNode body = call.bodyJson();
        ObjectNode user = userByContact(store, body);
        if (user == null) {
            return verifyError(store, 400, ERROR_NO_USER);
        }
        if (!codeMatches(store, body)) {
            return verifyError(store, 400, ERROR_WRONG_CODE);
        }
        String password = body.path("password").asText("");
        if (password.length() < 6) {
            return verifyError(store, 400, ERROR_WRONG_PASSWORD);
        }
        String key = contactKey(store, body);
        store.delete("verify_codes", c -> key.equals(c.path("contact").asText()));
        ObjectNode changes = store.newObject();
        changes.put("password", password);
        store.update("users", user.path("id").asLong(), changes);
        return Reply.ok(token(store, issueTokens(store, user)));
    }

    /**
     * Links the contact the code was sent to to the logged-in user (the phone or email is
     * replaced) and answers the user's Token; 400 code 1 when another account holds the contact,
     * code 2 for a wrong code.
     */
    static MockResponse linkContact(Call call, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonNode body = call.bodyJson();
        ObjectNode holder = userByContact(store, body);
        if (holder != null && holder.path("id").asLong() != user.path("id").asLong()) {
            return verifyError(store, 400, ERROR_WRONG_PASSWORD);
        }
        if (!codeMatches(store, body)) {
            return verifyError(store, 400, ERROR_WRONG_CODE);
        }
        String key = contactKey(store, body);
        store.delete("verify_codes", c -> key.equals(c.path("contact").asText()));
        ObjectNode changes = withContact(store, store.newObject(), user, verifyContact(store, body));
        return Reply.ok(token(store, store.update("users", user.path("id").asLong(), changes)));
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
        int type = call.queryInt("type", 0);
        int status = call.queryInt("status", 1);
        java.util.List<ObjectNode> mine = UserCentreRoutes.mine(store, "balance_histories", user);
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

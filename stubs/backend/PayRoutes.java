// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the pay part's endpoints (wallet on payment.service.example, stored cards on payment.shop.example),
// answered from the seed collections "wallet_transactions" and "stored_cards" (seed-pay.json).
package backend;

import java.util.Comparator;
import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class PayRoutes {

    public static final String WALLET_HOST = "payment.service.example";
    public static final String SHOP_HOST = "payment.shop.example";

    private PayRoutes() {
    }

    public static void register(Routes r) {
        // WalletApi.getTransactions(limit, offset) and getTransactionDetail(trans_type, serial_no)
        // share the path; the query tells them apart.
        r.get(WALLET_HOST, "/api/v1.0/wallet/transactions", (call, path, store) -> transactions(call, store));
        // PaymentApiRx.refreshOrderNO: the result screens ask for a fresh order number once paid;
        // each request is kept (collection "order_refreshes") so it can be read back.
        r.post(SHOP_HOST, "/api/v1.0/order/{order_no}/refresh_order_no", (call, path, store) -> {
            ObjectNode refresh = store.newObject();
            refresh.put("order_no", path.get("order_no"));
            store.insert("order_refreshes", refresh);
            return Reply.noContent();
        });
        // PaymentApiRx.getCardInfo(card_no): the card brand by its leading digits (collection
        // "card_bins", longest matching "bin" wins); an unknown number is type 0 with no icon.
        r.get(SHOP_HOST, "/api/v1.0/cardinfo", (call, path, store) -> {
            String number = call.query("card_no") == null ? "" : call.query("card_no");
            ObjectNode best = null;
            for (ObjectNode bin : store.list("card_bins")) {
                String prefix = bin.path("bin").asText();
                if (number.startsWith(prefix)
                        && (best == null || prefix.length() > best.path("bin").asText().length())) {
                    best = bin;
                }
            }
            ObjectNode info = store.newObject();
            info.put("type", best == null ? 0 : best.path("type").asInt());
            info.put("icon", best == null ? "" : best.path("icon").asText());
            return Reply.ok(info);
        });
        // PaymentApiRx.getStoredCards
        r.get(SHOP_HOST, "/api/v1.0/stored_cards", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            return Reply.ok(store.mapper().valueToTree(ownedBy(store, "stored_cards", user)));
        });
        // PaymentApiRx.deleteCard: only the owner's card goes
        r.post(SHOP_HOST, "/api/v1.0/stored_cards/{id}/delete", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            long id = Long.parseLong(path.get("id"));
            long userId = user.path("id").asLong();
            int n = store.delete("stored_cards",
                    c -> c.path("id").asLong() == id && c.path("user_id").asLong() == userId);
            return n == 0 ? Reply.notFound() : Reply.noContent();
        });
    }

    /** The user's own items of a collection (key user_id), without the owner key. */
    static List<ObjectNode> ownedBy(DataStore store, String collection, ObjectNode user) {
        long userId = user.path("id").asLong();
        List<ObjectNode> items = store.find(collection, t -> t.path("user_id").asLong() == userId);
        items.replaceAll(t -> {
            ObjectNode copy = t.deepCopy();
            copy.remove("user_id");
            return copy;
        });
        return items;
    }

    static MockResponse transactions(Call call, DataStore store) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        List<ObjectNode> items = ownedBy(store, "wallet_transactions", user);
        String serialNo = call.query("serial_no");
        if (serialNo != null) {
            String transType = call.query("trans_type");
            items.removeIf(t -> !serialNo.equals(t.path("serial_no").asText())
                    || (transType != null && !transType.equals(t.path("trans_type").asText())));
            return Reply.ok(store.mapper().valueToTree(items));
        }
        // newest first
        items.sort(Comparator.comparingLong((ObjectNode t) -> t.path("time").asLong()).reversed());
        return Reply.page(call, items);
    }
}

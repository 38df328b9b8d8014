// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the pay part's endpoints (wallet on payment.service.example, stored cards and the payment PIN on
// payment.shop.example, remittance on topup.service.example), answered from seed-pay.json:
// collections "wallet_transactions", "wallet_cards", "stored_cards", "payment_pins",
// "payment_methods", "remittance_rates", "remittance_senders", "remittance_receivers",
// "remittance_orders", and the objects "wallet_deposit" and "remittance_options".
package backend;

import java.util.Comparator;
import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class PayRoutes {

    public static final String WALLET_HOST = "payment.service.example";
    public static final String SHOP_HOST = "payment.shop.example";
    public static final String TOPUP_HOST = "topup.service.example";

    /** Payment method types that need the payment PIN (stored cards, account and wallet balance). */
    static final java.util.Set<Integer> PIN_TYPES = java.util.Set.of(1, 4, 11, 20);

    private PayRoutes() {
    }

    public static void register(Routes r) {
        registerWallet(r);
        registerRemittance(r);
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

    /** Round half up to cents, as money is shown. */
    static double cents(double v) {
        return java.math.BigDecimal.valueOf(v).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /** The user's wallet balance: the sum of the user's settled wallet transactions. */
    static double balance(DataStore store, ObjectNode user) {
        double sum = 0;
        for (ObjectNode t : ownedBy(store, "wallet_transactions", user)) {
            if (t.path("status").asInt() == 1) {
                sum += t.path("amount").asDouble();
            }
        }
        return cents(sum);
    }

    static void registerWallet(Routes r) {
        // WalletApi.getCardInfo: the user's wallet card, its balance summed from the transactions
        r.get(WALLET_HOST, "/api/v1.0/wallet/card_info", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            List<ObjectNode> cards = ownedBy(store, "wallet_cards", user);
            if (cards.isEmpty()) {
                return Reply.notFound();
            }
            ObjectNode card = cards.get(0);
            card.put("balance", balance(store, user));
            return Reply.ok(card);
        });
        // WalletApi.getDepositOptions: the amounts offered, and what is left of this month's limit
        r.get(WALLET_HOST, "/api/v1.0/wallet/deposit_options", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            ObjectNode config = (ObjectNode) store.object("wallet_deposit");
            double deposited = 0;
            for (ObjectNode t : ownedBy(store, "wallet_transactions", user)) {
                if ("deposit".equals(t.path("trans_type").asText())) {
                    deposited += t.path("amount").asDouble();
                }
            }
            double max = config.path("deposit_max").asDouble();
            config.put("deposit_current_limit", cents(Math.max(0, max - deposited)));
            return Reply.ok(config);
        });
        // WalletApi.getWalletPayBenefit: the benefit line shown beside the wallet on checkout
        r.get(WALLET_HOST, "/api/v1.0/wallet/pay_benefit", (call, path, store) ->
                Reply.ok(store.object("wallet_pay_benefit")));
        // PaymentApiRx.verifyPaymentPassword: the PIN is checked against the user's; a match is
        // kept (collection "pin_verifications") and is what lets the next PIN payment through
        r.post(SHOP_HOST, "/api/v1.0/pin/verify", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            long userId = user.path("id").asLong();
            ObjectNode pin = store.first("payment_pins", p -> p.path("user_id").asLong() == userId);
            ObjectNode error = store.newObject();
            if (pin == null) {
                error.put("error_code", 2);
                return Reply.json(400, error);
            }
            String given = call.bodyJson().path("pin").asText();
            if (!pin.path("pin").asText().equals(given)) {
                error.put("error_code", 1);
                return Reply.json(400, error);
            }
            ObjectNode ok = store.newObject();
            ok.put("user_id", userId);
            store.insert("pin_verifications", ok);
            return Reply.noContent();
        });
    }

    static void registerRemittance(Routes r) {
        // TopUpApi.getRemittanceOptions: countries, banks, reasons
        r.get(TOPUP_HOST, "/api/v1.0/remittance/options", (call, path, store) ->
                Reply.ok(store.object("remittance_options")));
        // TopUpApi.getRemittanceExchangeInquiry: the quote, computed from the rate of the receiver
        // currency and transfer type; either side may be given
        r.get(TOPUP_HOST, "/api/v1.0/remittance/exchange_inquiry", (call, path, store) -> {
            ObjectNode rate = rateFor(store, call.query("receiver_currency"), call.queryInt("type", 1));
            if (rate == null) {
                return Reply.error(400, "Unsupported currency");
            }
            double exchangeRate = rate.path("exchange_rate").asDouble();
            ObjectNode quote = store.newObject();
            String sender = call.query("sender_amount");
            String receiver = call.query("receiver_amount");
            double senderAmount;
            double receiverAmount;
            if (sender != null) {
                senderAmount = cents(Double.parseDouble(sender));
                receiverAmount = cents(senderAmount * exchangeRate);
            } else if (receiver != null) {
                receiverAmount = cents(Double.parseDouble(receiver));
                senderAmount = cents(receiverAmount / exchangeRate);
            } else {
                return Reply.error(400, "An amount is required");
            }
            quote.put("sender_amount", senderAmount);
            quote.put("receiver_amount", receiverAmount);
            quote.put("exchange_rate", exchangeRate);
            quote.put("remittance_fee", rate.path("remittance_fee").asDouble());
            quote.put("description_str", rate.path("description_str").asText());
            quote.set("payment_methods", store.mapper().valueToTree(store.find("payment_methods",
                    m -> m.path("lines").toString().contains("6"))));
            return Reply.ok(quote);
        });
        // TopUpApi.getRemittanceContacts: the user's sender and the receivers of the transfer type
        r.get(TOPUP_HOST, "/api/v1.0/remittance/contacts", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            int type = call.queryInt("type", 1);
            ObjectNode contacts = store.newObject();
            List<ObjectNode> senders = ownedBy(store, "remittance_senders", user);
            if (!senders.isEmpty()) {
                contacts.set("sender", senders.get(0));
            }
            List<ObjectNode> receivers = ownedBy(store, "remittance_receivers", user);
            receivers.removeIf(x -> x.path("type").asInt() != type);
            contacts.set("receivers", store.mapper().valueToTree(receivers));
            List<ObjectNode> cards = ownedBy(store, "wallet_cards", user);
            contacts.put("wallet_kyc_status", cards.isEmpty() ? 0 : cards.get(0).path("audit_status").asInt());
            return Reply.ok(contacts);
        });
        // TopUpApi.postRemittanceSender / patchRemittanceSender: the user's sender, kept
        r.post(TOPUP_HOST, "/api/v1.0/remittance/senders", (call, path, store) -> saveSender(call, store, 0));
        r.add("PATCH", TOPUP_HOST, "/api/v1.0/remittance/senders/{id}", (call, path, store) ->
                saveSender(call, store, Long.parseLong(path.get("id"))));
        // TopUpApi.postRemittanceOrder: a new order, paid at once when its method can be (see pay)
        r.post(TOPUP_HOST, "/api/v1.0/remittance/orders", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            ObjectNode body = (ObjectNode) call.bodyJson();
            ObjectNode rate = rateFor(store, body.path("receiver_currency").asText(), body.path("type").asInt(1));
            if (rate == null) {
                return Reply.error(400, "Unsupported currency");
            }
            double senderAmount = cents(body.path("sender_amount").asDouble());
            ObjectNode order = store.newObject();
            order.put("user_id", user.path("id").asLong());
            order.put("order_no", "RM" + System.nanoTime());
            order.put("sender_amount", senderAmount);
            order.put("exchange_rate", rate.path("exchange_rate").asDouble());
            order.put("remittance_fee", rate.path("remittance_fee").asDouble());
            order.put("receiver_amount", cents(senderAmount * rate.path("exchange_rate").asDouble()));
            order.put("pay_amount", cents(senderAmount + rate.path("remittance_fee").asDouble()));
            order.put("sender_currency", body.path("sender_currency").asText());
            order.put("receiver_currency", body.path("receiver_currency").asText());
            order.put("receiver_id", body.path("receiver_id").asLong());
            order.put("create_time", System.currentTimeMillis());
            order.put("status", 1);
            order.put("payment_method", body.path("payment_method").asText());
            order = store.insert("remittance_orders", order);
            return pay(call, store, user, order, body);
        });
        // TopUpApi.postRemittanceOrder(orderNo, ...): pays an open order of the user's
        r.post(TOPUP_HOST, "/api/v1.0/remittance/orders/{order_no}/pay", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            String orderNo = path.get("order_no");
            long userId = user.path("id").asLong();
            ObjectNode order = store.first("remittance_orders",
                    o -> orderNo.equals(o.path("order_no").asText()) && o.path("user_id").asLong() == userId);
            if (order == null) {
                return Reply.notFound();
            }
            return pay(call, store, user, order, (ObjectNode) call.bodyJson());
        });
        // TopUpApi.getRemittanceOrderPaymentMethod: the method an open order was placed with
        r.get(TOPUP_HOST, "/api/v1.0/remittance/orders/{order_no}/payment_method", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            for (ObjectNode o : ownedBy(store, "remittance_orders", user)) {
                if (path.get("order_no").equals(o.path("order_no").asText())) {
                    String methodId = o.path("payment_method").asText();
                    ObjectNode method = store.first("payment_methods", m -> m.path("id").asText().equals(methodId));
                    return method == null ? Reply.notFound() : Reply.ok(method);
                }
            }
            return Reply.notFound();
        });
        // TopUpApi.getRemittanceOrder, getRemittanceOrders: the user's orders, newest first
        r.get(TOPUP_HOST, "/api/v1.0/remittance/orders/{order_no}", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            for (ObjectNode o : ownedBy(store, "remittance_orders", user)) {
                if (path.get("order_no").equals(o.path("order_no").asText())) {
                    return Reply.ok(o);
                }
            }
            return Reply.notFound();
        });
        r.get(TOPUP_HOST, "/api/v1.0/remittance/orders", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            List<ObjectNode> orders = ownedBy(store, "remittance_orders", user);
            orders.sort(Comparator.comparingLong((ObjectNode o) -> o.path("create_time").asLong()).reversed());
            return Reply.page(call, orders);
        });
    }

    static ObjectNode rateFor(DataStore store, String currency, int type) {
        return store.first("remittance_rates", x -> x.path("receiver_currency").asText().equals(currency)
                && x.path("type").asInt() == type);
    }

    static okhttp3.mockwebserver.MockResponse saveSender(Call call, DataStore store, long id) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        ObjectNode sender = ((ObjectNode) call.bodyJson()).deepCopy();
        sender.put("user_id", user.path("id").asLong());
        sender.put("status", 1);
        ObjectNode saved;
        if (id > 0) {
            ObjectNode own = store.first("remittance_senders",
                    x -> x.path("id").asLong() == id && x.path("user_id").asLong() == user.path("id").asLong());
            if (own == null) {
                return Reply.notFound();
            }
            saved = store.update("remittance_senders", id, sender);
        } else {
            sender.remove("id");
            saved = store.insert("remittance_senders", sender);
        }
        saved.remove("user_id");
        return Reply.ok(saved);
    }

    /**
     * Pays an order with the method named in the request. The wallet balance pays at once when a
     * PIN check has just passed (it is used up) and the balance covers the amount: the order is
     * recorded as paid and the balance debited (code 8). A PIN method without a passed check is
     * code 9 (wrong PIN). Outside gateways can't be reached from here: the order stays unpaid and
     * the app is sent to the gateway (code 1).
     */
    static okhttp3.mockwebserver.MockResponse pay(Call call, DataStore store, ObjectNode user, ObjectNode order, ObjectNode body) {
        String methodId = body.path("payment_method").asText();
        ObjectNode method = store.first("payment_methods", m -> m.path("id").asText().equals(methodId));
        if (method == null) {
            return Reply.error(400, "Unknown payment method");
        }
        int type = method.path("type").asInt();
        long userId = user.path("id").asLong();
        int code;
        if (PIN_TYPES.contains(type)) {
            int verified = store.delete("pin_verifications", v -> v.path("user_id").asLong() == userId);
            double amount = order.path("pay_amount").asDouble();
            if (verified == 0) {
                code = 9;
            } else if (type == 20 && balance(store, user) < amount) {
                code = 13;
            } else {
                code = 8;
                ObjectNode paid = store.newObject();
                paid.put("status", 2);
                paid.put("pay_time", System.currentTimeMillis());
                store.update("remittance_orders", order.path("id").asLong(), paid);
                if (type == 20) {
                    ObjectNode debit = store.newObject();
                    debit.put("user_id", userId);
                    debit.put("title", "Remittance " + order.path("order_no").asText());
                    debit.put("amount", -amount);
                    debit.put("currency_abbr", "S$");
                    debit.put("time", System.currentTimeMillis());
                    debit.put("serial_no", "WT" + order.path("order_no").asText());
                    debit.put("status", 1);
                    debit.put("trans_type", "payment");
                    debit.put("trans_flag", 2);
                    debit.put("display_type", 2);
                    store.insert("wallet_transactions", debit);
                }
            }
        } else {
            code = 1;
        }
        ObjectNode answer = store.first("remittance_orders", o -> o.path("id").asLong() == order.path("id").asLong()).deepCopy();
        answer.remove("user_id");
        ObjectNode paymentOrder = store.newObject();
        paymentOrder.put("payment_response_code", code);
        paymentOrder.put("payment_method_type", type);
        paymentOrder.set("payment_parameters", store.newObject());
        answer.set("payment_order", paymentOrder);
        return Reply.ok(answer);
    }
}

// Stand-in for the app's backend servers, for running and testing the app on this machine:
// the pay part's endpoints (wallet on payment.service.example, stored cards and the payment PIN on
// payment.shop.example, remittance on topup.service.example, the merchant-QR inquiry on
// billing.example), answered from seed-pay.json:
// collections "wallet_transactions", "wallet_cards", "stored_cards", "payment_pins",
// "payment_methods", "remittance_rates", "remittance_senders", "remittance_receivers",
// "remittance_orders", "merchant_qr_codes", "myinfo_persons", and the objects "wallet_deposit" and
// "remittance_options"; kept: "pay_codes", "wallet_qr_payments", "kyc_sessions", "address_proofs",
// "wallet_deposits". The outside payment gateways' pages (payment.gateway.example) answer too: an
// order counts as paid only once the gateway has recorded it here.
package backend;

import java.util.Comparator;
import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

import okhttp3.mockwebserver.MockResponse;

public final class PayRoutes {

    public static final String WALLET_HOST = "payment.service.example";
    public static final String SHOP_HOST = "payment.shop.example";
    public static final String TOPUP_HOST = "topup.service.example";
    public static final String BILLING_HOST = "billing.example";
    public static final String GATEWAY_HOST = "payment.gateway.example";

    /** Payment method types that need the payment PIN (stored cards, account and wallet balance). */
    static final java.util.Set<Integer> PIN_TYPES = java.util.Set.of(1, 4, 11, 20);

    private PayRoutes() {
    }

    public static void register(Routes r) {
        registerWallet(r);
        registerWalletCodes(r);
        registerKyc(r);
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
        // PaymentApiRx.postStoredCards: the card joins the user's saved cards. The app encrypts
        // the card with its RSA key, which this stand-in can't read (see wellFormedPinData): a
        // well-formed block is kept as a card with every digit masked; any other is error 2.
        r.post(SHOP_HOST, "/api/v1.0/stored_cards", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            if (!wellFormedPinData(call.bodyJson().path("encrypted_card_data").asText(null))) {
                return errorCode(store, 2);
            }
            ObjectNode card = store.newObject();
            card.put("user_id", user.path("id").asLong());
            card.put("number", "****************");
            card.put("status", 1);
            long id = store.insert("stored_cards", card).path("id").asLong();
            ObjectNode method = store.newObject();
            method.put("payment_method_id", "pm_" + id);
            card = store.update("stored_cards", id, method);
            card.remove("user_id");
            return Reply.ok(card);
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

    /** What is left of the deposit limit: the limit less the user's deposits. */
    static double depositLimitLeft(DataStore store, ObjectNode user) {
        double deposited = 0;
        for (ObjectNode t : ownedBy(store, "wallet_transactions", user)) {
            if ("deposit".equals(t.path("trans_type").asText())) {
                deposited += t.path("amount").asDouble();
            }
        }
        return cents(Math.max(0, store.object("wallet_deposit").path("deposit_max").asDouble() - deposited));
    }

    /** The user's order with this number, or null. */
    static ObjectNode ownOrder(DataStore store, ObjectNode user, String orderNo) {
        long userId = user.path("id").asLong();
        return store.first("remittance_orders",
                o -> orderNo.equals(o.path("order_no").asText()) && o.path("user_id").asLong() == userId);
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
            config.put("deposit_current_limit", depositLimitLeft(store, user));
            return Reply.ok(config);
        });
        // WalletApi.deposit: a PayNow top-up of the wallet within what is left of the month's
        // limit (else error 2). It is kept waiting for the PayNow transfer ("wallet_deposits",
        // status 0): the balance changes only when the money arrives, which can't happen here.
        // The answer carries the PayNow QR (a PNG, Base64) that the user pays with.
        r.post(WALLET_HOST, "/api/v1.0/wallet/deposit", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            double amount = cents(call.bodyJson().path("amount").asDouble());
            if (amount <= 0 || amount > depositLimitLeft(store, user)) {
                return errorCode(store, 2);
            }
            ObjectNode deposit = store.newObject();
            deposit.put("user_id", user.path("id").asLong());
            deposit.put("amount", amount);
            deposit.put("status", 0);
            deposit = store.insert("wallet_deposits", deposit);
            String reference = "WD" + (100000 + deposit.path("id").asLong());
            ObjectNode ref = store.newObject();
            ref.put("reference", reference);
            store.update("wallet_deposits", deposit.path("id").asLong(), ref);
            ObjectNode answer = store.newObject();
            answer.put("paynow_qr", payNowQr(String.format(java.util.Locale.US,
                    "PAYNOW|NESTPAY WALLET|%s|%.2f", reference, amount)));
            answer.put("payee_name", "NestPay Wallet");
            answer.put("amount", (int) Math.round(amount));
            answer.put("currency", 1);
            return Reply.ok(answer);
        });
        // WalletApi.getWalletPayBenefit: the benefit line shown beside the wallet on checkout
        r.get(WALLET_HOST, "/api/v1.0/wallet/pay_benefit", (call, path, store) ->
                Reply.ok(store.object("wallet_pay_benefit")));
        // PaymentApiRx.verifyPaymentPassword: the PIN is checked against the user's; a match is
        // kept (collection "pin_verifications") and is what lets the next PIN payment through.
        // A wrong PIN answers error_code 1, which checkout reads as a wrong PIN to enter again and
        // the PIN screens as their one message for a refused PIN; after the third wrong one in a
        // row the PIN is locked (refused even when right) until a new one is set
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
            int wrong = pin.path("wrong_attempts").asInt();
            if (wrong < 3) {
                wrong = pin.path("pin").asText().equals(given) ? 0 : wrong + 1;
                ObjectNode attempts = store.newObject();
                attempts.put("wrong_attempts", wrong);
                store.update("payment_pins", pin.path("id").asLong(), attempts);
            }
            if (wrong > 0) {
                error.put("error_code", 1);
                return Reply.json(400, error);
            }
            ObjectNode ok = store.newObject();
            ok.put("user_id", userId);
            store.insert("pin_verifications", ok);
            return Reply.noContent();
        });
    }

    /**
     * Whether the encrypted PIN data is a well-formed block of the app's RSA key (2048 bits, Base64
     * with line breaks). The app encrypts with a public key built into it, whose private half this
     * stand-in does not hold: it cannot read the PIN, so it checks the form and nothing more.
     */
    static boolean wellFormedPinData(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) {
            return false;
        }
        try {
            return java.util.Base64.getMimeDecoder().decode(encrypted).length == 256;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** A QR code of the text, as a Base64 PNG (4 pixels a module). */
    static String payNowQr(String text) {
        try {
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(matrix.getWidth(),
                    matrix.getHeight(), java.awt.image.BufferedImage.TYPE_BYTE_GRAY);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (com.google.zxing.WriterException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static MockResponse errorCode(DataStore store, int code) {
        ObjectNode error = store.newObject();
        error.put("error_code", code);
        return Reply.json(400, error);
    }

    /** The user's active wallet card (audit and card status 1), or null. */
    static ObjectNode activeWalletCard(DataStore store, ObjectNode user) {
        long userId = user.path("id").asLong();
        return store.first("wallet_cards", c -> c.path("user_id").asLong() == userId
                && c.path("audit_status").asInt() == 1 && c.path("card_status").asInt() == 1);
    }

    /** Debits the user's wallet for a payment to a merchant; the transaction is kept. */
    static void debit(DataStore store, long userId, String merchant, double amount, String serialNo) {
        ObjectNode debit = store.newObject();
        debit.put("user_id", userId);
        debit.put("title", merchant);
        debit.put("amount", -amount);
        debit.put("currency_abbr", "S$");
        debit.put("time", System.currentTimeMillis());
        debit.put("serial_no", serialNo);
        debit.put("status", 1);
        debit.put("trans_type", "payment");
        debit.put("trans_flag", 2);
        debit.put("display_type", 2);
        store.insert("wallet_transactions", debit);
    }

    /** The pay result the app reads (QRCodePayResult) for a paid or pending payment. */
    static ObjectNode payResult(DataStore store, ObjectNode payment) {
        ObjectNode result = store.newObject();
        result.put("time", payment.path("time").asLong());
        result.put("amount", payment.path("amount").asDouble());
        result.put("currency_abbr", "S$");
        result.put("merchant_name", payment.path("merchant_name").asText());
        result.put("original_amount", payment.path("amount").asDouble());
        result.put("status", payment.path("status").asInt());
        result.set("discount_details", store.mapper().createArrayNode());
        result.put("txn_limit", payment.path("txn_limit").asDouble());
        return result;
    }

    /**
     * Pays a pay-code charge from the owner's wallet: status 13 when the balance is short,
     * else the wallet is debited and the code is paid (8).
     */
    static void settleCharge(DataStore store, ObjectNode code) {
        long userId = code.path("user_id").asLong();
        ObjectNode owner = store.first("users", u -> u.path("id").asLong() == userId);
        ObjectNode changes = store.newObject();
        double amount = code.path("amount").asDouble();
        if (balance(store, owner) < amount) {
            changes.put("status", 13);
        } else {
            debit(store, userId, code.path("merchant_name").asText(), amount,
                    "WC" + code.path("continue_id").asInt());
            changes.put("status", 8);
            changes.put("time", System.currentTimeMillis());
        }
        store.update("pay_codes", code.path("id").asLong(), changes);
    }

    static void registerWalletCodes(Routes r) {
        // WalletApi.generateQRCode: a fresh pay code of the user's active wallet card (collection
        // "pay_codes"), valid for one minute; an inactive card is error 5, unreadable PIN data 9
        r.post(WALLET_HOST, "/api/v1.0/wallet/cp_qrc/generate", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            ObjectNode card = activeWalletCard(store, user);
            if (card == null) {
                return errorCode(store, 5);
            }
            if (!wellFormedPinData(call.bodyJson().path("encrypted_card_data").asText(null))) {
                return errorCode(store, 9);
            }
            ObjectNode code = store.newObject();
            code.put("user_id", user.path("id").asLong());
            code.put("status", 0);
            code.put("issued", System.currentTimeMillis());
            code.put("txn_limit", card.path("trx_limit").asDouble());
            code.put("cvm_limit", card.path("cvm_limit").asDouble());
            code = store.insert("pay_codes", code);
            int continueId = 80000 + code.path("id").asInt();
            String digits = String.format(java.util.Locale.US, "62%06d%010d", continueId,
                    Math.floorMod(System.nanoTime(), 10_000_000_000L));
            ObjectNode ids = store.newObject();
            ids.put("continue_id", continueId);
            ids.put("barcode_payload", digits);
            ids.put("qrc_payload", "NPQR" + digits);
            store.update("pay_codes", code.path("id").asLong(), ids);
            ObjectNode answer = store.newObject();
            answer.put("qrc_payload", "NPQR" + digits);
            answer.put("barcode_payload", digits);
            answer.put("balance", balance(store, user));
            answer.put("continue_id", continueId);
            answer.put("response_time", System.currentTimeMillis());
            return Reply.ok(answer);
        });
        // WalletApi.queryQRCodePayResult: where the user's code stands (0 while no merchant has
        // charged it)
        r.get(WALLET_HOST, "/api/v1.0/wallet/cp_qrc/result", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            int continueId = call.queryInt("continue_id", -1);
            long userId = user.path("id").asLong();
            ObjectNode code = store.first("pay_codes", c -> c.path("continue_id").asInt() == continueId
                    && c.path("user_id").asLong() == userId);
            return code == null ? Reply.notFound() : Reply.ok(payResult(store, code));
        });
        // WalletApi.confirmQRCodePayResult: the user approves (with the PIN) or declines a charge
        // above the card's no-PIN limit (status 1)
        r.post(WALLET_HOST, "/api/v1.0/wallet/cp_qrc/confirm", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            int continueId = call.bodyJson().path("continue_id").asInt();
            long userId = user.path("id").asLong();
            ObjectNode code = store.first("pay_codes", c -> c.path("continue_id").asInt() == continueId
                    && c.path("user_id").asLong() == userId && c.path("status").asInt() == 1);
            if (code == null) {
                return errorCode(store, 5);
            }
            if (!call.bodyJson().path("approve").asBoolean()) {
                ObjectNode declined = store.newObject();
                declined.put("status", 2);
                store.update("pay_codes", code.path("id").asLong(), declined);
                return Reply.noContent();
            }
            if (!wellFormedPinData(call.bodyJson().path("encrypted_card_data").asText(null))) {
                return errorCode(store, 9);
            }
            settleCharge(store, code);
            return Reply.noContent();
        });
        // The merchant's terminal (not the app) charges a scanned pay code: {payload, amount,
        // merchant_name}. Within the card's no-PIN limit it is paid at once; above it waits for
        // the user's confirmation (status 1); a used or expired code is refused.
        r.post(WALLET_HOST, "/api/v1.0/merchant/cp_qrc/charge", (call, path, store) -> {
            String payload = call.bodyJson().path("payload").asText();
            double amount = cents(call.bodyJson().path("amount").asDouble());
            long now = System.currentTimeMillis();
            ObjectNode code = store.first("pay_codes", c -> (payload.equals(c.path("barcode_payload").asText())
                    || payload.equals(c.path("qrc_payload").asText())) && c.path("status").asInt() == 0
                    && now - c.path("issued").asLong() < 60_000);
            if (code == null || amount <= 0 || amount > code.path("txn_limit").asDouble()) {
                return Reply.error(400, "Pay code refused");
            }
            ObjectNode charge = store.newObject();
            charge.put("amount", amount);
            charge.put("merchant_name", call.bodyJson().path("merchant_name").asText());
            charge.put("time", now);
            charge.put("status", 1);
            code = store.update("pay_codes", code.path("id").asLong(), charge);
            if (amount <= code.path("cvm_limit").asDouble()) {
                settleCharge(store, code);
            }
            ObjectNode answer = store.newObject();
            answer.put("status", store.byId("pay_codes", code.path("id").asLong()).path("status").asInt());
            return Reply.ok(answer);
        });
        // WalletApiKt.inquiryMerchantPresentedQRCode: what a scanned merchant QR asks for (status 1,
        // with its continue id); a user without an active wallet is status 4, an unknown QR 5
        r.post(BILLING_HOST, "/api/v1.0/wallet/mp_qrc/inquiry", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            String payload = call.bodyJson().path("qrc_payload").asText();
            ObjectNode qr = store.first("merchant_qr_codes", q -> q.path("qrc_payload").asText().equals(payload));
            ObjectNode answer = store.newObject();
            answer.put("status", activeWalletCard(store, user) == null ? 4 : qr == null ? 5 : 1);
            answer.put("amount", qr == null ? 0 : qr.path("amount").asDouble());
            answer.put("currency_abbr", qr == null ? "" : qr.path("currency_abbr").asText());
            answer.put("continue_id", qr == null ? 0 : qr.path("continue_id").asInt());
            answer.put("merchant_name", qr == null ? "" : qr.path("merchant_name").asText());
            return Reply.ok(answer);
        });
        // WalletApi.scanQRCodePay: pays a merchant's QR (collection "merchant_qr_codes"; a fixed
        // amount wins over the one typed) from the user's wallet; each payment is kept
        // ("wallet_qr_payments")
        r.post(WALLET_HOST, "/api/v1.0/wallet/mp_qrc/pay", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            int continueId = call.bodyJson().path("continue_id").asInt();
            ObjectNode qr = store.first("merchant_qr_codes", q -> q.path("continue_id").asInt() == continueId);
            ObjectNode card = activeWalletCard(store, user);
            ObjectNode payment = store.newObject();
            payment.put("user_id", user.path("id").asLong());
            payment.put("continue_id", continueId);
            payment.put("time", System.currentTimeMillis());
            double amount = qr == null ? 0 : qr.path("amount").asDouble() > 0
                    ? qr.path("amount").asDouble() : cents(call.bodyJson().path("amount").asDouble());
            payment.put("amount", amount);
            payment.put("merchant_name", qr == null ? "" : qr.path("merchant_name").asText());
            payment.put("txn_limit", card == null ? 0 : card.path("trx_limit").asDouble());
            int status;
            if (qr == null || card == null || amount <= 0 || amount > card.path("trx_limit").asDouble()) {
                status = 5;
            } else if (!wellFormedPinData(call.bodyJson().path("encrypted_card_data").asText(null))) {
                status = 9;
            } else if (balance(store, user) < amount) {
                status = 13;
            } else {
                status = 8;
                debit(store, user.path("id").asLong(), qr.path("merchant_name").asText(), amount,
                        "WQ" + System.nanoTime());
            }
            payment.put("status", status);
            store.insert("wallet_qr_payments", payment);
            return Reply.ok(payResult(store, payment));
        });
    }

    static void registerKyc(Routes r) {
        // WalletApi.singpassAuthorise: starts the user's MyInfo step (collection "kyc_sessions");
        // the MyInfo service sends the user back to myinfo_callback with the session's state
        r.post(WALLET_HOST, "/api/v1.0/wallet/singpass_authorise", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            ObjectNode session = store.newObject();
            session.put("user_id", user.path("id").asLong());
            session.put("state", "kyc" + System.nanoTime());
            session.put("status", "authorising");
            session = store.insert("kyc_sessions", session);
            ObjectNode answer = store.newObject();
            answer.put("authorise_url", "https://myinfo.example/authorise?state=" + session.path("state").asText()
                    + "&redirect_uri=https://" + WALLET_HOST + "/api/v1.0/wallet/myinfo_callback");
            return Reply.ok(answer);
        });
        // Where MyInfo sends the user after consent (state, code): the person's data (collection
        // "myinfo_persons", by user) opens the wallet card. Without a registered address the card
        // waits for a proof of address (audit status 5); with one it is active (1).
        r.get(WALLET_HOST, "/api/v1.0/wallet/myinfo_callback", (call, path, store) -> {
            String state = call.query("state");
            ObjectNode session = store.first("kyc_sessions", k -> k.path("state").asText().equals(state)
                    && "authorising".equals(k.path("status").asText()));
            if (session == null || call.query("code") == null) {
                return Reply.error(400, "Unknown MyInfo session");
            }
            long userId = session.path("user_id").asLong();
            ObjectNode person = store.first("myinfo_persons", p -> p.path("user_id").asLong() == userId);
            if (person == null) {
                return Reply.error(400, "No MyInfo data");
            }
            ObjectNode done = store.newObject();
            done.put("status", "done");
            store.update("kyc_sessions", session.path("id").asLong(), done);
            boolean hasAddress = !person.path("address").asText().isEmpty();
            ObjectNode card = store.newObject();
            card.put("user_id", userId);
            card.put("audit_status", hasAddress ? 1 : 5);
            card.put("card_status", hasAddress ? 1 : 0);
            String number = String.format(java.util.Locale.US, "6250946011%06d", userId);
            card.put("orig_card_no", number.replaceAll("(\\d{4})(?=\\d)", "$1 "));
            card.put("card_no", "6250 **** **** " + number.substring(12));
            card.put("frozen_balance", 0.0);
            card.put("expiry", "12/31");
            card.put("issue_date", java.time.LocalDate.now().toString());
            card.set("benefits", store.mapper().createArrayNode());
            card.put("trx_limit", 1000.0);
            card.put("cvm_limit", 300.0);
            card.put("label", "NestPay");
            card.put("holder_name", person.path("name").asText());
            store.insert("wallet_cards", card);
            return Reply.noContent();
        });
        // WalletApi.updateInfo: the proof of address (base64 image, postal code, street, unit) for
        // a card waiting for it; a complete proof is kept ("address_proofs") and the card goes active
        r.post(WALLET_HOST, "/api/v1.0/wallet/info_update", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            long userId = user.path("id").asLong();
            ObjectNode card = store.first("wallet_cards", c -> c.path("user_id").asLong() == userId
                    && c.path("audit_status").asInt() == 5);
            if (card == null) {
                return Reply.error(400, "No wallet waiting for a proof of address");
            }
            com.fasterxml.jackson.databind.JsonNode body = call.bodyJson();
            byte[] image;
            try {
                image = java.util.Base64.getMimeDecoder().decode(body.path("image").asText(""));
            } catch (IllegalArgumentException e) {
                image = new byte[0];
            }
            if (image.length == 0 || !body.path("postal_code").asText().matches("\\d{6}")
                    || body.path("street").asText().isEmpty() || body.path("unit_no").asText().isEmpty()) {
                return Reply.error(400, "Incomplete proof of address");
            }
            ObjectNode proof = store.newObject();
            proof.put("user_id", userId);
            proof.put("image_bytes", image.length);
            proof.put("postal_code", body.path("postal_code").asText());
            proof.put("street", body.path("street").asText());
            proof.put("unit_no", body.path("unit_no").asText());
            store.insert("address_proofs", proof);
            ObjectNode active = store.newObject();
            active.put("audit_status", 1);
            active.put("card_status", 1);
            store.update("wallet_cards", card.path("id").asLong(), active);
            return Reply.noContent();
        });
    }

    static void registerRemittance(Routes r) {
        // TopUpApi.postRemittanceReceiver / patchRemittanceReceiver / deleteRemittanceReceiver /
        // getRemittanceReceiver: the user's own receivers
        r.post(TOPUP_HOST, "/api/v1.0/remittance/receivers", (call, path, store) -> saveReceiver(call, store, 0));
        r.add("PATCH", TOPUP_HOST, "/api/v1.0/remittance/receivers/{id}", (call, path, store) ->
                saveReceiver(call, store, Long.parseLong(path.get("id"))));
        r.delete(TOPUP_HOST, "/api/v1.0/remittance/receivers/{id}", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            long id = Long.parseLong(path.get("id"));
            long userId = user.path("id").asLong();
            return store.delete("remittance_receivers", x -> x.path("id").asLong() == id
                    && x.path("user_id").asLong() == userId) == 0 ? Reply.notFound() : Reply.noContent();
        });
        r.get(TOPUP_HOST, "/api/v1.0/remittance/receivers/{id}", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            long id = Long.parseLong(path.get("id"));
            ObjectNode receiver = ownedBy(store, "remittance_receivers", user).stream()
                    .filter(x -> x.path("id").asLong() == id).findFirst().orElse(null);
            return receiver == null ? Reply.notFound() : Reply.ok(receiver);
        });
        // The web gateway's page (not the app): the payer confirms on the gateway, which records
        // the order paid here and sends the page on to the app's payment-result link. An order
        // already paid, or not placed with a web gateway, is refused.
        r.post(GATEWAY_HOST, "/pay/{order_no}", (call, path, store) -> {
            String orderNo = path.get("order_no");
            ObjectNode order = store.first("remittance_orders",
                    o -> orderNo.equals(o.path("order_no").asText()) && o.path("status").asInt() == 1);
            ObjectNode method = order == null ? null : store.first("payment_methods",
                    m -> m.path("id").asText().equals(order.path("payment_method").asText()));
            if (method == null || !java.util.Set.of(1, 2, 4, 12, 15, 24, 25).contains(method.path("type").asInt())) {
                return Reply.error(400, "No open order for this gateway");
            }
            ObjectNode paid = store.newObject();
            paid.put("status", 2);
            paid.put("pay_time", System.currentTimeMillis());
            store.update("remittance_orders", order.path("id").asLong(), paid);
            ObjectNode answer = store.newObject();
            answer.put("redirect", String.format(java.util.Locale.US,
                    "nestialottery://payment/payment_result/success?order_no=%s&business_line=6"
                            + "&trading_amount=%.2f&trading_currency_type=1", orderNo, order.path("pay_amount").asDouble()));
            return Reply.ok(answer);
        });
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
            // each method charges the amount sent plus the remittance fee
            double price = cents(senderAmount + rate.path("remittance_fee").asDouble());
            List<ObjectNode> methods = store.find("payment_methods", m -> m.path("lines").toString().contains("6"));
            methods.forEach(m -> m.put("trading_price", price));
            quote.set("payment_methods", store.mapper().valueToTree(methods));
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
        // CommonApi.secureUploadImage: an ID photo, kept for its owner only ("secure_images"), with
        // its pixel size read from the JPEG
        r.post(CoreRoutes.IMAGE_HOST, "/api/img/secure_upload", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            byte[] bytes = call.request().getBody().clone().readByteArray();
            int[] size = jpegSize(bytes);
            if (size == null) {
                return Reply.error(400, "Not a JPEG image");
            }
            ObjectNode image = store.newObject();
            image.put("user_id", user.path("id").asLong());
            image.put("bytes", bytes.length);
            image.put("width", size[0]);
            image.put("height", size[1]);
            image = store.insert("secure_images", image);
            image.remove("user_id");
            image.remove("bytes");
            image.put("url", "https://" + CoreRoutes.IMAGE_HOST + "/secure/" + image.path("id").asLong() + ".jpg");
            return Reply.ok(image);
        });
        // TopUpApi.uploadSenderAuthentication: the sender's ID photos, each one of the user's secure
        // uploads, with both sides of the document (one page of a passport, id_type 3) and the
        // handheld photo; the sender then waits for review (status 2)
        r.add("PATCH", TOPUP_HOST, "/api/v1.0/remittance/senders/{id}/upload", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            long userId = user.path("id").asLong();
            long id = Long.parseLong(path.get("id"));
            ObjectNode sender = store.first("remittance_senders",
                    x -> x.path("id").asLong() == id && x.path("user_id").asLong() == userId);
            if (sender == null) {
                return Reply.notFound();
            }
            com.fasterxml.jackson.databind.JsonNode photos = call.bodyJson();
            String[][] sides = {{}, {"nric_front", "nric_back"}, {"pr_front", "pr_back"}, {"passport_front"},
                    {"wp_front", "wp_back"}, {"ep_front", "ep_back"}};
            int idType = sender.path("id_type").asInt();
            if (idType < 1 || idType >= sides.length) {
                return Reply.error(400, "Unknown ID type");
            }
            List<String> needed = new java.util.ArrayList<>(List.of(sides[idType]));
            needed.add("handheld_id_photo");
            for (String side : needed) {
                long photoId = photos.path(side).path("id").asLong();
                if (store.first("secure_images", i -> i.path("id").asLong() == photoId
                        && i.path("user_id").asLong() == userId) == null) {
                    return Reply.error(400, "Missing photo: " + side);
                }
            }
            ObjectNode changes = store.newObject();
            changes.set("authentication", photos);
            changes.put("status", 2);
            ObjectNode saved = store.update("remittance_senders", id, changes);
            saved.remove("user_id");
            return Reply.ok(saved);
        });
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
            // order numbers are digits (the order links match /order/<digits>)
            order.put("order_no", String.valueOf(System.nanoTime()));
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
            ObjectNode order = ownOrder(store, user, path.get("order_no"));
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
            ObjectNode order = ownOrder(store, user, path.get("order_no"));
            ObjectNode method = order == null ? null : store.first("payment_methods",
                    m -> m.path("id").asText().equals(order.path("payment_method").asText()));
            return method == null ? Reply.notFound() : Reply.ok(method);
        });
        // TopUpApi.getRemittanceOrder, getRemittanceOrders: the user's orders, newest first
        r.get(TOPUP_HOST, "/api/v1.0/remittance/orders/{order_no}", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            ObjectNode order = ownOrder(store, user, path.get("order_no"));
            return order == null ? Reply.notFound() : Reply.ok(orderView(store, user, order));
        });
        r.get(TOPUP_HOST, "/api/v1.0/remittance/orders", (call, path, store) -> {
            ObjectNode user = call.user();
            if (user == null) {
                return Reply.unauthorized();
            }
            List<ObjectNode> orders = ownedBy(store, "remittance_orders", user);
            orders.sort(Comparator.comparingLong((ObjectNode o) -> o.path("create_time").asLong()).reversed());
            orders.replaceAll(o -> orderView(store, user, o));
            return Reply.page(call, orders);
        });
    }

    static final java.util.Map<Integer, String> ORDER_STATUS = java.util.Map.of(1, "Awaiting payment", 2, "Paid");

    /**
     * An order as the app reads it: without the owner, with the user's sender and the receiver it
     * goes to (when the receiver is the user's), and its status in words.
     */
    static ObjectNode orderView(DataStore store, ObjectNode user, ObjectNode order) {
        ObjectNode view = order.deepCopy();
        view.remove("user_id");
        long userId = user.path("id").asLong();
        long receiverId = order.path("receiver_id").asLong();
        ObjectNode receiver = store.first("remittance_receivers",
                x -> x.path("id").asLong() == receiverId && x.path("user_id").asLong() == userId);
        if (receiver != null) {
            receiver.remove("user_id");
            view.set("receiver", receiver);
        }
        ObjectNode sender = store.first("remittance_senders", x -> x.path("user_id").asLong() == userId);
        if (sender != null) {
            sender.remove("user_id");
            view.set("sender", sender);
        }
        view.put("status_desc", ORDER_STATUS.getOrDefault(order.path("status").asInt(), ""));
        return view;
    }

    /**
     * What the app hands to the outside gateway of a payment method type: the WeChat Pay request,
     * the Alipay order string, the web page of the card and UnionPay gateways, the PayNow QR.
     */
    static ObjectNode gatewayParameters(DataStore store, ObjectNode order, int type) {
        String orderNo = order.path("order_no").asText();
        String amount = String.format(java.util.Locale.US, "%.2f", order.path("pay_amount").asDouble());
        ObjectNode parameters = store.newObject();
        if (type == 3 || type == 8 || type == 17 || type == 21) {
            ObjectNode weixin = parameters.putObject("weixin");
            weixin.put("app_id", "wx-standin");
            weixin.put("merchant_id", "1900000109");
            weixin.put("prepay_id", "wx" + orderNo);
            weixin.put("package_str", "Sign=WXPay");
            weixin.put("nonce_str", Long.toHexString(System.nanoTime()));
            weixin.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            weixin.put("trade_type", "APP");
            weixin.put("sign", Integer.toHexString((orderNo + amount).hashCode()));
        } else if (type == 6 || type == 19) {
            parameters.putObject("ali_pay").put("order_string", "out_trade_no=" + orderNo + "&total_amount=" + amount);
        } else if (type != 7 && type != 16) {
            ObjectNode page = parameters.putObject(type == 1 || type == 25 ? "the3ds" : type == 4 ? "2c2p"
                    : type == 12 ? "fomopay" : "union_pay");
            page.put("url", "https://" + GATEWAY_HOST + "/pay/" + orderNo);
            page.putArray("parameters");
        }
        return parameters;
    }

    static ObjectNode rateFor(DataStore store, String currency, int type) {
        return store.first("remittance_rates", x -> x.path("receiver_currency").asText().equals(currency)
                && x.path("type").asInt() == type);
    }

    /** Width and height from a JPEG's start-of-frame segment; null when the bytes are no JPEG. */
    static int[] jpegSize(byte[] b) {
        if (b.length < 4 || (b[0] & 0xFF) != 0xFF || (b[1] & 0xFF) != 0xD8) {
            return null;
        }
        int i = 2;
        while (i + 9 < b.length) {
            if ((b[i] & 0xFF) != 0xFF) {
                return null;
            }
            int marker = b[i + 1] & 0xFF;
            int length = ((b[i + 2] & 0xFF) << 8) | (b[i + 3] & 0xFF);
            if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                int height = ((b[i + 5] & 0xFF) << 8) | (b[i + 6] & 0xFF);
                int width = ((b[i + 7] & 0xFF) << 8) | (b[i + 8] & 0xFF);
                return new int[] {width, height};
            }
            i += 2 + length;
        }
        return null;
    }

    static okhttp3.mockwebserver.MockResponse saveReceiver(Call call, DataStore store, long id) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        long userId = user.path("id").asLong();
        ObjectNode receiver = ((ObjectNode) call.bodyJson()).deepCopy();
        receiver.remove("id");
        receiver.put("user_id", userId);
        ObjectNode saved;
        if (id > 0) {
            if (store.first("remittance_receivers", x -> x.path("id").asLong() == id
                    && x.path("user_id").asLong() == userId) == null) {
                return Reply.notFound();
            }
            saved = store.update("remittance_receivers", id, receiver);
        } else {
            saved = store.insert("remittance_receivers", receiver);
        }
        saved.remove("user_id");
        return Reply.ok(saved);
    }

    static okhttp3.mockwebserver.MockResponse saveSender(Call call, DataStore store, long id) {
        ObjectNode user = call.user();
        if (user == null) {
            return Reply.unauthorized();
        }
        ObjectNode sender = ((ObjectNode) call.bodyJson()).deepCopy();
        sender.put("user_id", user.path("id").asLong());
        // the ID photos and the review status are the server's: a new sender waits for its ID
        // photos (status 0), an edited one keeps what it had
        sender.remove("authentication");
        sender.remove("status");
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
            sender.put("status", 0);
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
                    debit(store, userId, "Remittance " + order.path("order_no").asText(), amount,
                            "WT" + order.path("order_no").asText());
                }
            }
        } else {
            // the gateway's own parameters; the order stays unpaid until the gateway records it
            code = 1;
        }
        ObjectNode answer = orderView(store, user,
                store.first("remittance_orders", o -> o.path("id").asLong() == order.path("id").asLong()));
        ObjectNode paymentOrder = store.newObject();
        paymentOrder.put("payment_response_code", code);
        paymentOrder.put("payment_method_type", type);
        paymentOrder.set("payment_parameters", code == 1 ? gatewayParameters(store, order, type) : store.newObject());
        answer.set("payment_order", paymentOrder);
        if (code == 1 && (type == 7 || type == 16)) {
            ObjectNode payNow = answer.putObject("pay_now");
            payNow.put("order_id", order.path("order_no").asText());
            payNow.put("qr_url", "https://" + SHOP_HOST + "/paynow/" + order.path("order_no").asText() + ".png");
        }
        return Reply.ok(answer);
    }
}

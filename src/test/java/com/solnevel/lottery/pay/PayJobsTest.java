package com.solnevel.lottery.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solnevel.android.pay.ui.ActivityAddNewCard;
import com.solnevel.android.pay.ui.ActivityMyBankCardList;
import com.solnevel.android.pay.ui.PaymentSuccessActivity;
import com.solnevel.android.uikit.statusview.EmptyView;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.wallet.model.QRCodePayResult;
import com.solnevel.android.restfulapi.wallet.model.WalletDiscount;
import com.solnevel.android.wallet.ui.WalletPaymentSuccessActivity;
import com.solnevel.android.restfulapi.wallet.model.ScanQRCodeResult;
import com.solnevel.android.wallet.ui.ActivityMyInfoPollingStatus;
import com.solnevel.android.wallet.ui.ActivityWalletSetUpNestPay;
import com.solnevel.android.wallet.ui.ActivityWalletUpdateInfo;
import com.solnevel.android.wallet.ui.ActivityWebViewMyInfo;
import com.solnevel.android.wallet.ui.WalletConfirmAmountActivity;
import com.solnevel.android.wallet.ui.WalletPayCodeActivity;
import com.solnevel.android.wallet.ui.WalletForgetPaymentPasswordActivity;
import com.solnevel.android.wallet.ui.WalletPaymentSettingActivity;

import java.util.Arrays;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.wallet.ui.WalletTransactionDetailActivity;
import com.solnevel.android.wallet.ui.WalletTransactionsActivity;
import com.solnevel.android.wallet.ui.WalletHomepageActivity;
import com.solnevel.android.remittance.ui.RemittanceHomeActivity;
import com.solnevel.android.remittance.ui.RemittanceSuccessActivity;
import com.solnevel.android.pay.ui.RemittancePaymentActivity;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import account.AccountManager;
import app.util.JsonUtils;
import backend.BackendStandIn;
import com.solnevel.lottery.BackendTestBase;

/** The pay part's jobs, run through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends BackendTestBase {


    /** The wallet screens sit behind login: hold the seed user's session as login leaves it. */
    @Before
    public void logInSeedUser() {
        Token token = JsonUtils.fromJson("{\"token\":\"st-access-1001-7f3c9a\","
                + "\"refresh_token\":\"st-refresh-1001-b52e41\","
                + "\"user\":{\"id\":1001,\"name\":\"Tan Mei Ling\",\"has_pay_pin\":true}}", Token.class);
        AccountManager.getInstance().saveToken(token);
        app.user.UserCache.getInstance().saveUser(token.getUser());
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /** Wallet transactions: the user's own rows, newest first, signed amounts; a row opens its detail. */
    @Test
    public void walletTransactionsListTheUsersRowsAndOpenTheDetail() {
        Activity list = Screen.open("nestialottery://wallet/transactions");
        assertTrue(Screen.describe(list), list instanceof WalletTransactionsActivity);
        assertTrue(Screen.describe(list), Screen.await(() -> Screen.text(list).contains("Kopi Corner, Tampines"), 10000));
        String text = Screen.text(list);
        assertTrue(text, text.contains("- S$ 4.80"));
        assertTrue(text, text.contains("+ S$ 50.00"));
        assertFalse(text, text.contains("Someone else"));
        assertTrue(text, text.indexOf("Mobile top-up 91234567") < text.indexOf("Kopi Corner, Tampines"));

        RecyclerView rows = list.findViewById(R.id.recyclerView);
        View second = rows.getLayoutManager().findViewByPosition(1);
        second.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertTrue(WalletTransactionDetailActivity.class.getName().equals(started.getComponent().getClassName()));
        Activity detail = Screen.launch(started);
        assertTrue(Screen.describe(detail), Screen.await(() -> Screen.text(detail).contains("WT2026030502"), 10000));
        String detailText = Screen.text(detail);
        assertTrue(detailText, detailText.contains("Payment"));
        assertTrue(detailText, detailText.contains("Kopi Corner, Tampines"));
    }

    /** Saved bank cards: the user's cards show masked; a long press and Delete removes one on the server too. */
    @Test
    public void bankCardsListAndDelete() {
        Activity list = Screen.open("nestialottery://payment/bankcards");
        assertTrue(Screen.describe(list), list instanceof ActivityMyBankCardList);
        assertTrue(Screen.describe(list), Screen.await(() -> Screen.text(list).contains("Mastercard"), 10000));
        String text = Screen.text(list);
        assertTrue(text, text.contains("Visa"));
        assertTrue(text, text.contains("\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 5454"));
        assertTrue(text, text.contains("09/29"));

        RecyclerView rows = list.findViewById(R.id.card_recycler_view);
        rows.getLayoutManager().findViewByPosition(1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screen.describe(list), Screen.await(() -> !Screen.text(list).contains("Mastercard"), 10000));
        assertTrue(Screen.text(list).contains("Visa"));
        assertTrue(backend.store().find("stored_cards", c -> c.path("id").asLong() == 32).isEmpty());
    }

    /** A card added from the saved cards is kept for the user and joins the list, masked. */
    @Test
    public void addedCardJoinsTheSavedCards() {
        Activity list = Screen.open("nestialottery://payment/bankcards");
        RecyclerView rows = list.findViewById(R.id.card_recycler_view);
        assertTrue(Screen.describe(list), Screen.await(() -> Screen.text(list).contains("Visa"), 10000));
        int before = rows.getAdapter().getItemCount();
        list.findViewById(R.id.bottom_button).performClick();
        Activity add = Screen.follow(list);
        assertTrue(Screen.describe(add), add instanceof ActivityAddNewCard);
        ((EditText) add.findViewById(R.id.card_number_input)).setText("5105105105105100");
        ((EditText) add.findViewById(R.id.card_holder_input)).setText("TAN MEI LING");
        ((TextView) add.findViewById(R.id.expiry_date_text)).setText("11 / 28");
        ((EditText) add.findViewById(R.id.cvv_input)).setText("321");
        add.findViewById(R.id.bottom_button).performClick();

        assertTrue(Screen.describe(add), Screen.await(add::isFinishing, 10000));
        assertTrue("Card added".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(Screen.describe(list), Screen.await(() -> rows.getAdapter().getItemCount() == before + 1
                && Screen.text(list).contains("\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 ****"), 10000));
        assertTrue(backend.store().find("stored_cards", c -> c.path("user_id").asLong() == 1001).size() == before + 1);
    }

    /** The card's security code is not kept on the device once the card is added. */
    @Test
    public void addedCardLeavesNoSecurityCodeOnTheDevice() {
        Activity add = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityAddNewCard.class));
        ((EditText) add.findViewById(R.id.card_number_input)).setText("5105105105105100");
        ((EditText) add.findViewById(R.id.card_holder_input)).setText("TAN MEI LING");
        ((TextView) add.findViewById(R.id.expiry_date_text)).setText("11 / 28");
        ((EditText) add.findViewById(R.id.cvv_input)).setText("321");
        add.findViewById(R.id.bottom_button).performClick();
        assertTrue(Screen.describe(add), Screen.await(add::isFinishing, 10000));
        Screen.await(() -> false, 300);
        assertTrue(add.getSharedPreferences("STORED_CARDS", android.content.Context.MODE_PRIVATE).getAll().isEmpty());
    }

    /** No saved cards: the empty view shows; a card added from there replaces it with the list. */
    @Test
    public void noSavedCardsShowTheEmptyViewUntilACardIsAdded() {
        logIn(1095, "Siti Rahman", "st-access-1095-8c2d17", "st-refresh-1095-4e9a01");
        Activity list = Screen.open("nestialottery://payment/bankcards");
        View states = list.findViewById(R.id.multi_state_view);
        assertTrue(Screen.describe(list), Screen.await(() -> find(states, EmptyView.class).isShown(), 10000));

        list.findViewById(R.id.bottom_button).performClick();
        Activity add = Screen.follow(list);
        ((EditText) add.findViewById(R.id.card_number_input)).setText("5105105105105100");
        ((EditText) add.findViewById(R.id.card_holder_input)).setText("SITI RAHMAN");
        ((TextView) add.findViewById(R.id.expiry_date_text)).setText("11 / 28");
        ((EditText) add.findViewById(R.id.cvv_input)).setText("321");
        add.findViewById(R.id.bottom_button).performClick();
        assertTrue(Screen.describe(add), Screen.await(add::isFinishing, 10000));
        assertTrue(Screen.describe(list), Screen.await(() -> !find(states, EmptyView.class).isShown()
                && Screen.text(list).contains("\u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 \u2022\u2022\u2022\u2022 ****"), 10000));
    }

    /** Adding a card: the number is grouped by four as typed; submit waits for 14-19 digits, name, expiry and CVV. */
    @Test
    public void addCardFormChecksTheCard() {
        Activity add = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityAddNewCard.class));
        EditText number = add.findViewById(R.id.card_number_input);
        TextView submit = add.findViewById(R.id.bottom_button);
        number.setText("4111111111111111");
        ((EditText) add.findViewById(R.id.card_holder_input)).setText("TAN MEI LING");
        ((TextView) add.findViewById(R.id.expiry_date_text)).setText("09/29");
        ((EditText) add.findViewById(R.id.cvv_input)).setText("123");
        Screen.await(() -> false, 300);
        assertTrue(number.getText().toString(), number.getText().toString().startsWith("4111 1111 1111"));
        assertTrue(submit.isEnabled());

        ((EditText) add.findViewById(R.id.cvv_input)).setText("12");
        assertFalse(submit.isEnabled());
        ((EditText) add.findViewById(R.id.cvv_input)).setText("1234");
        assertTrue(submit.isEnabled());
        number.setText("4111111111111");
        assertFalse(submit.isEnabled());
    }

    /** Payment result: the paid total in the order's currency, and the order number refreshed on the server. */
    @Test
    public void paymentResultShowsTotalAndRefreshesOrderNumber() {
        Activity result = Screen.open("nestialottery://payment/payment_result/success?order_no=TU20260306001"
                + "&business_line=9&trading_amount=10.0&trading_currency_type=1");
        assertTrue(Screen.describe(result), result instanceof PaymentSuccessActivity);
        assertTrue(Screen.describe(result), Screen.text(result).contains("S$10.00"));
        assertTrue(Screen.await(() -> !backend.store().find("order_refreshes",
                r -> "TU20260306001".equals(r.path("order_no").asText())).isEmpty(), 10000));

        // an incomplete result (no total) shows nothing and closes
        Activity incomplete = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), PaymentSuccessActivity.class)
                .putExtra("com.solnevel.living.EXTRA_ORDER_NO", "TU20260306002")
                .putExtra("com.solnevel.living.EXTRA_BUSINESS_LINE", 2)
                .putExtra("com.solnevel.living.EXTRA_CURRENCY_TYPE", 1));
        assertTrue(incomplete.isFinishing());
    }

    /** Scan-to-pay success: merchant, paid amount, the discount and its notes. */
    @Test
    public void walletPaymentSuccessShowsMerchantAmountAndDiscount() {
        QRCodePayResult paid = new QRCodePayResult(1772706600000L, 8.5, "S$", "Kopi Corner, Tampines", 10.0, 1,
                Arrays.asList(new WalletDiscount(1.5, "Wallet Tuesday 15% off")), 500);
        Activity success = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), WalletPaymentSuccessActivity.class)
                .putExtra("KEY_QR_CODE_PAY_RESULT", paid));
        String text = Screen.text(success);
        assertTrue(text, text.contains("Kopi Corner, Tampines"));
        assertTrue(text, text.contains("S$ 8.50"));
        assertTrue(text, text.contains("Discount S$ 1.50"));
        assertTrue(text, text.contains("S$ 10.00"));
        assertTrue(text, text.contains("Wallet Tuesday 15% off"));
    }

    /** Wallet home from its link: the card's masked number and the balance summed from the user's transactions. */
    @Test
    public void walletHomeFromItsLinkShowsCardAndBalance() {
        Activity home = Screen.open("nestialottery://wallet/profile");
        assertTrue(Screen.describe(home), home instanceof WalletHomepageActivity);
        assertTrue(Screen.describe(home), Screen.await(() -> Screen.text(home).contains("S$ 35.20"), 10000));
        assertTrue(Screen.describe(home), Screen.text(home).contains("3388"));
    }

    /** Remittance home from its link: the quote for the first country, computed by the stand-in from its rate. */
    @Test
    public void remittanceHomeFromItsLinkQuotesTheRate() {
        Activity home = Screen.open("nestialottery://transfer/home?type=1");
        assertTrue(Screen.describe(home), home instanceof RemittanceHomeActivity);
        assertTrue(Screen.describe(home), Screen.await(() -> Screen.text(home).contains("1 SGD = 42.15 PHP"), 10000));
        assertTrue(Screen.describe(home), Screen.text(home).contains("42,150"));
    }

    /**
     * Checkout: an open remittance order paid again from My Orders goes through the payment link,
     * asks for the payment PIN (a wrong one is refused by the server and nothing is paid), then
     * pays from the wallet: the server records the order paid, the wallet is debited and the
     * remittance result shows.
     */
    @Test
    public void checkoutPaysAnOpenOrderFromTheWalletAfterThePin() {
        // the order's owner, a user of the pay seed whose wallet no other test reads
        Token token = JsonUtils.fromJson("{\"token\":\"st-access-1091-4d81e2\","
                + "\"refresh_token\":\"st-refresh-1091-09ab7c\","
                + "\"user\":{\"id\":1091,\"name\":\"Nur Aisyah\",\"has_pay_pin\":true}}", Token.class);
        AccountManager.getInstance().saveToken(token);
        app.user.UserCache.getInstance().saveUser(token.getUser());
        com.solnevel.android.restfulapi.usercenter.model.Order order = new com.solnevel.android.restfulapi.usercenter.model.Order();
        order.setBusinessLine(6);
        order.setOrderNo("RM20260310001");
        order.setRelatedOrderNo("RM20260310001");
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("nestialottery://payment/pay/topup"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT", order);
        Activity pay = Screen.follow(Screen.launch(link));
        assertTrue(Screen.describe(pay), pay instanceof RemittancePaymentActivity);
        assertTrue(Screen.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.passwordView) != null, 10000));

        Dialog first = ShadowDialog.getLatestDialog();
        ((EditText) first.findViewById(R.id.passwordView)).setText("111111");
        assertTrue(Screen.await(() -> ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.passwordView) != null, 10000));
        assertFalse(orderPaid());

        Dialog second = ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.passwordView)).setText("246810");
        // Where the device offers biometrics, setting up biometric pay is offered first: decline it.
        assertTrue(Screen.await(() -> orderPaid() || (ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != second && ShadowDialog.getLatestDialog().isShowing()), 10000));
        if (!orderPaid()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        }
        assertTrue(Screen.await(this::orderPaid, 10000));
        assertFalse(backend.store().find("wallet_transactions",
                t -> t.path("amount").asDouble() == -25.0 && t.path("user_id").asLong() == 1091).isEmpty());
        // the order is paid on the server before the app has its answer and opens the result
        assertTrue(Screen.await(() -> shadowOf(pay).peekNextStartedActivity() != null, 10000));
        Activity result = Screen.follow(pay);
        assertTrue(Screen.describe(result), result instanceof RemittanceSuccessActivity);
        assertTrue(Screen.describe(result), Screen.text(result).contains("Your transfer is on its way"));
    }

    /**
     * Remitter details from their link: a field left empty is named and nothing is sent; a full
     * form is saved as the user's sender, which still needs its ID photos: the camera takes the
     * passport page, the camera app the handheld photo, and both go to the server, where the
     * sender waits for review.
     */
    @Test
    public void remitterFormFromItsLinkSavesTheSenderWithItsIdPhotos() throws Exception {
        Activity form = Screen.open("nestialottery://transfer/remitter?type=1");
        assertTrue(Screen.describe(form), form instanceof com.solnevel.android.remittance.ui.ActivityEditSender);
        ((EditText) form.findViewById(R.id.sender_name_input)).setText("Lim Wei Jie");
        form.findViewById(R.id.sender_save_button).performClick();
        assertTrue(Screen.describe(form), Screen.text(form).contains("ID number is required"));
        ((android.widget.RadioButton) form.findViewById(R.id.sender_id_type_passport)).setChecked(true);
        ((EditText) form.findViewById(R.id.sender_id_number_input)).setText("K1234567X");
        ((EditText) form.findViewById(R.id.sender_birthday_input)).setText("1990-02-14");
        ((EditText) form.findViewById(R.id.sender_phone_input)).setText("98765432");
        ((EditText) form.findViewById(R.id.sender_address_input)).setText("10 Bayfront Avenue");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.sender_save_button).performClick();
        assertTrue(Screen.await(() -> shadowOf(form).peekNextStartedActivity() != null, 10000));
        assertFalse(backend.store().find("remittance_senders", x -> "Lim Wei Jie".equals(x.path("name").asText())
                && x.path("user_id").asLong() == 1001 && x.path("status").asInt() == 0).isEmpty());

        Intent photosIntent = shadowOf(form).getNextStartedActivity();
        Activity photos = Screen.launch(photosIntent);
        assertTrue(Screen.describe(photos), photos instanceof com.solnevel.android.remittance.ui.ActivityTakeIdPhoto);
        assertTrue(Screen.describe(photos), Screen.awaitFrames(() -> Screen.text(photos).contains("photo page of your passport"), 10000));
        // the camera is bound once its provider is ready, and the frame has its size once laid out
        Screen.awaitFrames(() -> false, 300);
        photos.findViewById(R.id.btn_camera).performClick();
        Screen.awaitFrames(() -> photos.findViewById(R.id.imv_photo).getWidth() > 0, 2000);
        photos.findViewById(R.id.btn_capture).performClick();
        assertTrue(Screen.describe(photos), Screen.awaitFrames(() -> photos.findViewById(R.id.btn_capture).getVisibility() == View.VISIBLE
                && ((android.widget.ViewFlipper) photos.findViewById(R.id.flipper_stage)).getDisplayedChild() == 2, 10000));
        photos.findViewById(R.id.btn_next).performClick();
        assertTrue(Screen.describe(photos), Screen.text(photos).contains("holding your passport"));

        // the camera app writes the handheld photo where it is asked to and answers OK
        photos.findViewById(R.id.btn_handheld).performClick();
        Intent capture = shadowOf(photos).getNextStartedActivity();
        assertTrue(String.valueOf(capture), android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction()));
        android.net.Uri output = capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(900, 1200, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.File target = new java.io.File(new java.io.File(photos.getCacheDir(), "id_photos"), output.getLastPathSegment());
        try (java.io.OutputStream out = new java.io.FileOutputStream(target)) {
            shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(photos).receiveResult(capture, Activity.RESULT_OK, new Intent());
        photos.findViewById(R.id.btn_next).performClick();
        assertTrue(Screen.describe(photos), Screen.await(photos::isFinishing, 10000));

        com.fasterxml.jackson.databind.node.ObjectNode sender = backend.store().first("remittance_senders",
                x -> "Lim Wei Jie".equals(x.path("name").asText()) && x.path("user_id").asLong() == 1001);
        assertTrue(String.valueOf(sender), sender.path("status").asInt() == 2 && sender.path("id_type").asInt() == 3);
        long handheld = sender.path("authentication").path("handheld_id_photo").path("id").asLong();
        assertFalse(backend.store().find("secure_images", i -> i.path("id").asLong() == handheld
                && i.path("width").asInt() == 900 && i.path("height").asInt() == 1200).isEmpty());
        assertTrue(String.valueOf(sender), sender.path("authentication").path("passport_front").path("id").asLong() > 0);
        // the form hands the reviewed-to-be sender back
        shadowOf(form).receiveResult(photosIntent, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
        assertTrue(form.isFinishing());
    }

    /** Holds a pay-seed user's session as login leaves it (each job below has its own wallet). */
    private static void logIn(long id, String name, String token, String refreshToken) {
        Token t = JsonUtils.fromJson("{\"token\":\"" + token + "\",\"refresh_token\":\"" + refreshToken
                + "\",\"user\":{\"id\":" + id + ",\"name\":\"" + name + "\",\"has_pay_pin\":true}}", Token.class);
        AccountManager.getInstance().saveToken(t);
        app.user.UserCache.getInstance().saveUser(t.getUser());
    }

    /** A request to the stand-in from outside the app (a merchant's terminal, the MyInfo service). */
    private static String outside(String method, String host, String pathAndQuery, String json) throws java.io.IOException {
        okhttp3.Request.Builder request = new okhttp3.Request.Builder()
                .url(backend.url() + pathAndQuery)
                .header(BackendStandIn.ORIGINAL_HOST_HEADER, host);
        if (json != null) {
            request.method(method, okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), json));
        }
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request.build()).execute()) {
            return response.code() + " " + (response.body() == null ? "" : response.body().string());
        }
    }

    private static boolean pinDialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.passwordView) != null;
    }

    /**
     * Pay code: after the payment PIN the wallet shows a fresh code and the balance; a merchant's
     * terminal charges the code, the screen's polling sees it paid and the result shows; the
     * wallet is debited on the server.
     */
    @Test
    public void payCodeIsShownAfterThePinAndPaidWhenAMerchantChargesIt() throws Exception {
        logIn(1092, "Rajesh Kumar", "st-access-1092-a61c07", "st-refresh-1092-5e2b90");
        Activity code = Screen.open("nestialottery://wallet/qrcode");
        assertTrue(Screen.describe(code), code instanceof WalletPayCodeActivity);
        assertTrue(Screen.await(PayJobsTest::pinDialogShowing, 10000));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.passwordView)).setText("246810");
        assertTrue(Screen.describe(code), Screen.awaitFrames(() -> Screen.text(code).contains("60.00"), 10000));
        com.fasterxml.jackson.databind.node.ObjectNode issued = backend.store().first("pay_codes",
                c -> c.path("user_id").asLong() == 1092);
        assertTrue(issued != null && issued.path("status").asInt() == 0);

        String charged = outside("POST", "payment.service.example", "/api/v1.0/merchant/cp_qrc/charge",
                "{\"payload\":\"" + issued.path("barcode_payload").asText()
                        + "\",\"amount\":7.4,\"merchant_name\":\"Kopi Corner, Tampines\"}");
        assertTrue(charged, charged.startsWith("200"));
        assertTrue(Screen.awaitFrames(() -> shadowOf(code).peekNextStartedActivity() != null, 10000));
        Activity result = Screen.follow(code);
        assertTrue(Screen.describe(result), result instanceof WalletPaymentSuccessActivity);
        assertTrue(Screen.describe(result), Screen.text(result).contains("Kopi Corner, Tampines"));
        assertTrue(Screen.describe(result), Screen.text(result).contains("S$ 7.40"));
        assertFalse(backend.store().find("wallet_transactions",
                t -> t.path("user_id").asLong() == 1092 && t.path("amount").asDouble() == -7.4).isEmpty());
    }

    /**
     * Scan to pay: a merchant's QR with a fixed amount (as the scanner hands it on) is confirmed,
     * paid with the payment PIN from the wallet, and the result shows; the server keeps the payment.
     */
    @Test
    public void scanToPayConfirmsTheMerchantsAmountAndPays() {
        logIn(1093, "Chloe Wong", "st-access-1093-3b9f44", "st-refresh-1093-c0d218");
        // the link the scanner opens with the merchant's QR as the stand-in's inquiry answered it
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("nestialottery://wallet/qrc/result"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT",
                        new ScanQRCodeResult(1, 6.5, "S$", 70011, "Hawker Rice Stall, Bedok"));
        Activity confirm = Screen.follow(Screen.launch(link));
        assertTrue(Screen.describe(confirm), confirm instanceof WalletConfirmAmountActivity);
        assertTrue(Screen.describe(confirm), Screen.text(confirm).contains("Hawker Rice Stall, Bedok"));
        assertTrue(Screen.describe(confirm), Screen.text(confirm).contains("S$ 6.50"));

        confirm.findViewById(R.id.textConfirm).performClick();
        assertTrue(Screen.await(PayJobsTest::pinDialogShowing, 10000));
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.passwordView)).setText("246810");
        // Where the device offers biometrics, setting up biometric pay is offered first: decline it.
        assertTrue(Screen.await(() -> shadowOf(confirm).peekNextStartedActivity() != null
                || (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()), 10000));
        if (shadowOf(confirm).peekNextStartedActivity() == null) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertTrue(Screen.await(() -> shadowOf(confirm).peekNextStartedActivity() != null, 10000));
        }
        Activity result = Screen.follow(confirm);
        assertTrue(Screen.describe(result), result instanceof WalletPaymentSuccessActivity);
        assertTrue(Screen.describe(result), Screen.text(result).contains("S$ 6.50"));
        assertFalse(backend.store().find("wallet_qr_payments",
                p -> p.path("user_id").asLong() == 1093 && p.path("status").asInt() == 8).isEmpty());
        assertFalse(backend.store().find("wallet_transactions",
                t -> t.path("user_id").asLong() == 1093 && t.path("amount").asDouble() == -6.5).isEmpty());
    }

    /**
     * Wallet KYC: set-up asks the server for the MyInfo step, MyInfo reports the person back and
     * the page confirms; the polling screen finds the wallet waiting for a proof of address and
     * opens the proof-of-address form, which sends the camera's photo with the address; the
     * wallet home then shows the card active.
     */
    @Test
    public void walletKycThroughMyInfoAndTheProofOfAddressActivatesTheCard() throws Exception {
        logIn(1094, "Farid Osman", "st-access-1094-e27d55", "st-refresh-1094-71a3bc");
        Activity setUp = Screen.open("nestialottery://wallet/kyc?type=1");
        assertTrue(Screen.describe(setUp), setUp instanceof ActivityWalletSetUpNestPay);
        setUp.findViewById(R.id.setUpAuthorize).performClick();
        assertTrue(Screen.await(() -> shadowOf(setUp).peekNextStartedActivity() != null, 10000));
        Activity web = Screen.follow(setUp);
        assertTrue(Screen.describe(web), web instanceof ActivityWebViewMyInfo);

        // MyInfo sends the user back to the server with the session's state, then the page confirms
        android.webkit.WebView page = find(web.getWindow().getDecorView(), android.webkit.WebView.class);
        android.net.Uri authorise = android.net.Uri.parse(shadowOf(page).getLastLoadedUrl());
        assertTrue(authorise.toString(), "myinfo.example".equals(authorise.getHost()));
        String back = outside("GET", "payment.service.example", "/api/v1.0/wallet/myinfo_callback?state="
                + authorise.getQueryParameter("state") + "&code=myinfo-consent-1", null);
        assertTrue(back, back.startsWith("204"));
        Object bridge = shadowOf(page).getJavascriptInterface("SOLNEVEL_APP");
        java.lang.reflect.Method confirm = bridge.getClass().getMethod("confirm");
        confirm.setAccessible(true);
        confirm.invoke(bridge);

        // the polling screen finds the wallet waiting for a proof of address (at once or after a poll)
        Activity polling = Screen.follow(web);
        if (polling instanceof ActivityMyInfoPollingStatus) {
            assertTrue(Screen.await(() -> shadowOf(polling).peekNextStartedActivity() != null, 10000));
        }
        Activity form = Screen.follow(polling);
        assertTrue(Screen.describe(form), form instanceof ActivityWalletUpdateInfo);

        // the server opened the wallet and waits for the proof of address
        assertFalse(backend.store().find("wallet_cards", c -> c.path("user_id").asLong() == 1094
                && c.path("audit_status").asInt() == 5).isEmpty());

        // the proof of address: the form hands the camera app (one is on the device) its temp
        // image; the camera writes the photo there and answers OK
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(form.getPackageManager()).addResolveInfoForIntent(
                new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        form.findViewById(R.id.imageProof).performClick();
        androidx.fragment.app.FragmentManager fragments = ((androidx.fragment.app.FragmentActivity) form).getSupportFragmentManager();
        assertTrue(Screen.describe(form), Screen.await(() -> fragments.getFragments().stream().anyMatch(
                f -> f instanceof app.photopicker.PhotoSourceSheet && f.getView() != null), 5000));
        fragments.getFragments().stream().filter(f -> f instanceof app.photopicker.PhotoSourceSheet).findFirst().get()
                .getView().findViewById(R.id.cameraButton).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = shadowOf(form).getNextStartedActivityForResult();
        assertTrue(String.valueOf(capture), capture != null && capture.requestCode == 3001
                && android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()));
        android.net.Uri output = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        java.io.File photo = new java.io.File(System.getProperty("java.io.tmpdir"), output.getLastPathSegment());
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(600, 800, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            shot.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(form).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        shadowOf(form).getNextStartedActivity();

        // the postal code finds the street, the unit is typed; the form sends the proof and closes
        EditText postal = form.findViewById(R.id.editPostalCode);
        // typing goes to the focused field (Robolectric's activity reports its focus as set here)
        postal.requestFocus();
        shadowOf(form).setCurrentFocus(postal);
        postal.setText("018981");
        EditText street = form.findViewById(R.id.editAddress);
        assertTrue(Screen.describe(form), Screen.await(() -> "8 Marina Boulevard".equals(street.getText().toString()), 10000));
        ((EditText) form.findViewById(R.id.editUnitNo)).setText("#12-01");
        form.findViewById(R.id.textSubmit).performClick();
        assertTrue(Screen.describe(form), Screen.await(form::isFinishing, 10000));
        long size = photo.length();
        assertFalse(backend.store().find("address_proofs", a -> a.path("user_id").asLong() == 1094
                && a.path("image_bytes").asLong() == size && "018981".equals(a.path("postal_code").asText())
                && "#12-01".equals(a.path("unit_no").asText())).isEmpty());

        // the wallet home shows the card active: its number, no status notice, deposit on
        Activity home = Screen.open("nestialottery://wallet/profile");
        assertTrue(Screen.describe(home), Screen.await(() -> Screen.text(home).contains("1094")
                && home.findViewById(R.id.deposit_button).isEnabled(), 10000));
        assertTrue(Screen.describe(home), home.findViewById(R.id.card_status_info_layout).getVisibility() == View.GONE);
    }

    /**
     * Pay settings from their link: on a device with biometrics the biometric-pay row shows and
     * its switch sends the user to set it up with the payment PIN; the forgotten-PIN row leads to
     * the PIN screen, whose rows open the change and the forgot flows.
     */
    @Test
    public void paySettingsLeadToBiometricSetUpAndPinChange() {
        android.hardware.biometrics.BiometricManager biometrics = RuntimeEnvironment.getApplication()
                .getSystemService(android.hardware.biometrics.BiometricManager.class);
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(biometrics))
                .setCanAuthenticate(true);
        Activity settings = Screen.open("nestialottery://wallet/settings");
        assertTrue(Screen.describe(settings), settings instanceof WalletPaymentSettingActivity);
        assertTrue(Screen.describe(settings), settings.findViewById(R.id.biometricLayout).getVisibility() == View.VISIBLE);
        assertFalse(((android.widget.CompoundButton) settings.findViewById(R.id.biometricSwitch)).isChecked());

        settings.findViewById(R.id.biometricToggleLayout).performClick();
        Intent setUp = shadowOf(settings).getNextStartedActivity();
        assertTrue(String.valueOf(setUp), "/payment/enable_biometric".equals(setUp.getData().getPath()));

        settings.findViewById(R.id.forgetPasswordText).performClick();
        Activity pin = Screen.follow(settings);
        assertTrue(Screen.describe(pin), pin instanceof WalletForgetPaymentPasswordActivity);
        pin.findViewById(R.id.textResetPassword).performClick();
        assertTrue("/payment/reset_password".equals(shadowOf(pin).getNextStartedActivity().getData().getPath()));
        pin.findViewById(R.id.textForgotPassword).performClick();
        assertTrue("/payment/forgot_password".equals(shadowOf(pin).getNextStartedActivity().getData().getPath()));
    }

    /**
     * Wallet deposit from the wallet home: the sheet offers the amounts within what is left of the
     * month's limit; the chosen amount is booked on the server and paid with the PayNow code the
     * guide shows. The balance does not change until the PayNow money arrives.
     */
    @Test
    public void walletDepositShowsThePayNowCodeAndCreditsNothingYet() throws Exception {
        logIn(1095, "Siti Rahman", "st-access-1095-8c2d17", "st-refresh-1095-4e9a01");
        Activity home = Screen.open("nestialottery://wallet/profile");
        View deposit = home.findViewById(R.id.deposit_button);
        assertTrue(Screen.describe(home), Screen.await(() -> deposit.isEnabled() && Screen.text(home).contains("100.00"), 10000));
        // the sheet opens once the deposit options are in
        assertTrue(Screen.await(() -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            if (sheet != null && sheet.isShowing()) {
                return true;
            }
            deposit.performClick();
            return false;
        }, 10000));
        Dialog sheet = ShadowDialog.getLatestDialog();
        Screen.awaitFrames(() -> false, 100);
        assertTrue(((TextView) sheet.findViewById(R.id.amount_remaining_text)).getText().toString().contains("4900"));
        assertTrue(clickText(sheet.findViewById(R.id.deposit_option_list), "$50"));
        sheet.findViewById(R.id.pay_now_button).performClick();
        assertTrue(Screen.await(() -> shadowOf(home).peekNextStartedActivity() != null, 10000));
        Activity guide = Screen.follow(home);
        assertTrue(Screen.describe(guide), guide instanceof com.solnevel.android.pay.ui.PayNowGuideActivity && !guide.isFinishing());

        com.fasterxml.jackson.databind.node.ObjectNode booked = backend.store().first("wallet_deposits",
                d -> d.path("user_id").asLong() == 1095);
        assertTrue(String.valueOf(booked), booked.path("amount").asDouble() == 50.0 && booked.path("status").asInt() == 0);
        // the code the guide shows carries the deposit's reference and amount
        byte[] png = android.util.Base64.decode(guide.getIntent().getStringExtra("EXTRA_QR_IMAGE"), android.util.Base64.DEFAULT);
        java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(png));
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        String code = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(
                new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(
                        image.getWidth(), image.getHeight(), pixels)))).getText();
        assertTrue(code, code.contains(booked.path("reference").asText()) && code.endsWith("|50.00"));
        assertTrue(backend.store().find("wallet_transactions", t -> t.path("user_id").asLong() == 1095).size() == 1);
    }

    /**
     * Scan to pay a merchant's QR that carries no amount: the amount is typed on the number pad,
     * paid with the payment PIN from the wallet, and the result shows it; the server keeps it.
     */
    @Test
    public void scanToPayWithoutAnAmountTakesTheTypedAmount() {
        Activity input = scanAMerchantCodeWithoutAnAmount();
        assertTrue(Screen.describe(input), Screen.text(input).contains("Fresh Fruits Tiong Bahru"));
        input.findViewById(R.id.number_1).performClick();
        input.findViewById(R.id.number_2).performClick();
        assertTrue(Screen.describe(input), "12".equals(((TextView) input.findViewById(R.id.amount_input)).getText().toString()));
        input.findViewById(R.id.action).performClick();

        assertTrue(Screen.await(PayJobsTest::pinDialogShowing, 10000));
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.passwordView)).setText("246810");
        // Where the device offers biometrics, setting up biometric pay is offered first: decline it.
        assertTrue(Screen.await(() -> shadowOf(input).peekNextStartedActivity() != null
                || (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()), 10000));
        if (shadowOf(input).peekNextStartedActivity() == null) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertTrue(Screen.await(() -> shadowOf(input).peekNextStartedActivity() != null, 10000));
        }
        Activity result = Screen.follow(input);
        assertTrue(Screen.describe(result), result instanceof WalletPaymentSuccessActivity);
        assertTrue(Screen.describe(result), Screen.text(result).contains("S$ 12.00"));
        assertFalse(backend.store().find("wallet_qr_payments", p -> p.path("user_id").asLong() == 1095
                && p.path("amount").asDouble() == 12.0 && p.path("status").asInt() == 8).isEmpty());
    }

    /** Siti scans the fruit stall's code that carries no amount: the scan hands it on to the amount pad. */
    private static Activity scanAMerchantCodeWithoutAnAmount() {
        logIn(1095, "Siti Rahman", "st-access-1095-8c2d17", "st-refresh-1095-4e9a01");
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("nestialottery://wallet/qrc/result"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT",
                        new ScanQRCodeResult(1, 0.0, "S$", 70012, "Fresh Fruits Tiong Bahru"));
        Activity input = Screen.follow(Screen.launch(link));
        assertTrue(Screen.describe(input), input instanceof com.solnevel.android.wallet.ui.WalletInputAmountActivity);
        return input;
    }

    /** The number pad's point alone is no amount: confirming it asks for no PIN and keeps the pad open. */
    @Test
    public void scanToPayTakesNoAmountFromAPointAlone() {
        Activity input = scanAMerchantCodeWithoutAnAmount();
        input.findViewById(R.id.number_del).performClick();
        assertTrue(Screen.describe(input), ".".equals(((TextView) input.findViewById(R.id.amount_input)).getText().toString()));
        input.findViewById(R.id.action).performClick();
        Screen.await(() -> false, 300);
        assertFalse(pinDialogShowing());
        assertFalse(input.isFinishing());
    }

    /**
     * The result links of the other business lines: WeChat top-up shows its paid total, home
     * service leads to its order, a movie coupon to the detail link it was given; each asks the
     * server for the order's fresh number.
     */
    @Test
    public void paymentResultsPerBusinessLine() {
        Activity weChat = Screen.open("nestialottery://payment/payment_result/success?order_no=WC20260306001"
                + "&business_line=4&trading_amount=15.0&trading_currency_type=1");
        assertTrue(Screen.describe(weChat), weChat instanceof com.solnevel.android.pay.ui.WeChatTopUpPaymentSuccessActivity);
        assertTrue(Screen.describe(weChat), Screen.text(weChat).contains("15.00"));

        Activity homeService = Screen.open("nestialottery://payment/payment_result/success?order_no=HS20260306001"
                + "&business_line=8&trading_amount=75.0&trading_currency_type=1");
        assertTrue(Screen.describe(homeService), homeService instanceof com.solnevel.android.pay.ui.HomeServicePaymentSuccessActivity);
        homeService.findViewById(R.id.profile_second_button).performClick();
        Intent order = shadowOf(homeService).getNextStartedActivity();
        assertTrue(String.valueOf(order), order.getData().toString().contains("HS20260306001")
                && "8".equals(order.getData().getQueryParameter("type")));

        String detail = "nestialottery://order/order/MC20260306001?business_line=1";
        Activity movie = Screen.open("nestialottery://payment/payment_result/success?order_no=MC20260306001"
                + "&business_line=1&sub_business_line=2&trading_amount=24.0&trading_currency_type=1&detail_scheme="
                + android.net.Uri.encode(detail));
        assertTrue(Screen.describe(movie), movie instanceof com.solnevel.android.pay.ui.MovieCouponPaymentSuccessActivity);
        movie.findViewById(R.id.view_order_button).performClick();
        assertTrue(detail.equals(String.valueOf(shadowOf(movie).getNextStartedActivity().getData())));

        for (String no : new String[] {"WC20260306001", "HS20260306001", "MC20260306001"}) {
            assertTrue(no, Screen.await(() -> !backend.store().find("order_refreshes",
                    r -> no.equals(r.path("order_no").asText())).isEmpty(), 10000));
        }
    }

    /** Remittance countries: the home's flag opens the country list; a country chosen there is quoted at its rate. */
    @Test
    public void remittanceCountryChosenFromTheListIsQuoted() {
        Activity home = Screen.open("nestialottery://transfer/home?type=1");
        assertTrue(Screen.describe(home), Screen.await(() -> Screen.text(home).contains("1 SGD = 42.15 PHP"), 10000));
        home.findViewById(R.id.country_name).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        Activity countries = Screen.launch(pick);
        assertTrue(Screen.describe(countries), countries instanceof com.solnevel.android.remittance.ui.RemittanceCountryListActivity);
        assertTrue(Screen.describe(countries), Screen.awaitFrames(() -> Screen.text(countries).contains("India"), 10000));
        assertTrue(clickText(countries.getWindow().getDecorView(), "India"));
        assertTrue(countries.isFinishing());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        assertTrue(Screen.describe(home), Screen.await(() -> Screen.text(home).contains("1 SGD = 64.3 INR"), 10000));
        assertTrue(Screen.describe(home), Screen.text(home).contains("64,300"));
    }

    /** Remittance payment: the home's payment method opens the sheet of methods; the one chosen there is shown. */
    @Test
    public void remittancePaymentMethodChosenFromTheSheetIsShown() {
        Activity home = Screen.open("nestialottery://transfer/home?type=1");
        assertTrue(Screen.describe(home), Screen.await(() -> Screen.text(home).contains("1 SGD = 42.15 PHP"), 10000));
        // the sheet opens once no quote is in flight
        assertTrue(Screen.await(() -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            if (sheet != null && sheet.isShowing() && sheet.findViewById(R.id.options) != null) {
                return true;
            }
            home.findViewById(R.id.payment_method).performClick();
            return false;
        }, 10000));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(Screen.awaitFrames(() -> clickText(sheet.findViewById(R.id.options), "PayNow"), 5000));
        assertFalse(sheet.isShowing());
        assertTrue(Screen.describe(home), "PayNow".equals(((TextView) home.findViewById(R.id.payment_method_name)).getText().toString()));
    }

    /** Remittance orders: the home's order list shows the user's transfers; one opens its detail from the server. */
    @Test
    public void remittanceOrderListOpensTheOrderDetail() {
        Activity home = Screen.open("nestialottery://transfer/home?type=1");
        home.findViewById(R.id.order_list).performClick();
        Activity list = Screen.follow(home);
        assertTrue(Screen.describe(list), list instanceof com.solnevel.android.remittance.ui.RemittanceOrderListActivity);
        assertTrue(Screen.describe(list), Screen.awaitFrames(() -> Screen.text(list).contains("Maria Santos"), 10000));
        assertTrue(Screen.describe(list), Screen.text(list).contains("S$ 100"));
        assertTrue(Screen.text(list).contains("01/03/2026"));

        RecyclerView rows = list.findViewById(R.id.order_list);
        rows.getLayoutManager().findViewByPosition(0).performClick();
        Activity detail = Screen.follow(list);
        assertTrue(Screen.describe(detail), detail instanceof com.solnevel.android.usercenter.myorder.RemittanceOrderDetailActivity);
        assertTrue(Screen.describe(detail), Screen.awaitFrames(() -> Screen.text(detail).contains("Paid")
                && Screen.text(detail).contains("Maria Santos"), 10000));
        assertTrue(Screen.describe(detail), Screen.text(detail).contains("4,215 PHP"));
    }

    /**
     * Send money: from the quote, the transfer form has the user's sender; the receiver chosen
     * from the list lacks a bank account, so it is edited first (saved on the server); the
     * transfer is paid from the wallet after the PIN and the result shows; the server keeps the
     * paid order to that receiver and debits the wallet.
     */
    @Test
    public void sendMoneyToAnEditedReceiverPaysFromTheWallet() {
        logIn(1096, "Ahmad Hakim", "st-access-1096-5f7b32", "st-refresh-1096-a0c4d8");
        Activity home = Screen.open("nestialottery://transfer/home?type=1");
        assertTrue(Screen.describe(home), Screen.await(() -> Screen.text(home).contains("1 SGD = 42.15 PHP"), 10000));
        home.findViewById(R.id.continue_button).performClick();
        Activity info = Screen.follow(home);
        assertTrue(Screen.describe(info), info instanceof com.solnevel.android.remittance.ui.RemittanceInfoActivity);
        assertTrue(Screen.describe(info), Screen.awaitFrames(() -> Screen.text(info).contains("Ahmad Hakim"), 10000));
        assertFalse(info.findViewById(R.id.submit).isEnabled());

        // the receivers: the one there is incomplete and is edited before it can be chosen
        info.findViewById(R.id.receiver_layout).performClick();
        Intent pickReceiver = shadowOf(info).getNextStartedActivity();
        Activity receivers = Screen.launch(pickReceiver);
        assertTrue(Screen.describe(receivers), Screen.awaitFrames(() -> Screen.text(receivers).contains("JUAN DELA CRUZ"), 10000));
        RecyclerView rows = receivers.findViewById(R.id.recycler_view);
        rows.getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(Screen.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screen.await(() -> shadowOf(receivers).peekNextStartedActivity() != null, 5000));
        Intent editIntent = shadowOf(receivers).getNextStartedActivity();
        Activity edit = Screen.launch(editIntent);
        assertTrue(Screen.describe(edit), edit instanceof com.solnevel.android.remittance.ui.ActivityEditReceiver);
        EditText name = edit.findViewById(R.id.edittext_activity_edit_receiver_name);
        assertTrue(Screen.describe(edit), Screen.await(() -> "JUAN DELA CRUZ".equals(name.getText().toString()), 10000));
        ((EditText) edit.findViewById(R.id.edittext_activity_edit_receiver_account_number)).setText("001122334455");
        ((EditText) edit.findViewById(R.id.edittext_activity_edit_receiver_account_confirm_number)).setText("001122334455");
        edit.findViewById(R.id.done).performClick();
        assertTrue(Screen.describe(edit), Screen.await(edit::isFinishing, 10000));
        assertTrue("001122334455".equals(backend.store().byId("remittance_receivers", 2).path("bank_account").asText()));

        shadowOf(receivers).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(Screen.awaitFrames(() -> rows.getLayoutManager().findViewByPosition(0) != null
                && Screen.text(receivers).contains("JUAN DELA CRUZ"), 10000));
        rows.getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(receivers.isFinishing());
        shadowOf(info).receiveResult(pickReceiver, Activity.RESULT_OK, shadowOf(receivers).getResultIntent());
        assertTrue(Screen.describe(info), Screen.text(info).contains("JUAN DELA CRUZ"));

        // pay from the wallet with the PIN
        assertTrue(Screen.describe(info), info.findViewById(R.id.submit).isEnabled());
        info.findViewById(R.id.submit).performClick();
        assertTrue(Screen.await(PayJobsTest::pinDialogShowing, 10000));
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.passwordView)).setText("246810");
        // Where the device offers biometrics, setting up biometric pay is offered first: decline it.
        assertTrue(Screen.await(() -> shadowOf(info).peekNextStartedActivity() != null
                || (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != pin
                && ShadowDialog.getLatestDialog().isShowing()), 10000));
        if (shadowOf(info).peekNextStartedActivity() == null) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertTrue(Screen.await(() -> shadowOf(info).peekNextStartedActivity() != null, 10000));
        }
        Activity result = Screen.follow(info);
        assertTrue(Screen.describe(result), result instanceof RemittanceSuccessActivity);
        assertTrue(Screen.describe(result), Screen.text(result).contains("Your transfer is on its way"));
        assertFalse(backend.store().find("remittance_orders", o -> o.path("user_id").asLong() == 1096
                && o.path("receiver_id").asLong() == 2 && o.path("status").asInt() == 2
                && o.path("sender_amount").asDouble() == 1000.0).isEmpty());
        assertFalse(backend.store().find("wallet_transactions",
                t -> t.path("user_id").asLong() == 1096 && t.path("amount").asDouble() == -1005.0).isEmpty());
    }

    /**
     * The WeChat Pay and Alipay gateways: the server books the payment and hands the app the
     * gateway's parameters; neither app is on the device, so neither pays, no result shows and
     * the orders stay unpaid on the server.
     */
    @Test
    public void weChatPayAndAlipayLeaveTheOrderUnpaidWhenTheirAppCannotPay() {
        logIn(1097, "Li Na", "st-access-1097-9e61fa", "st-refresh-1097-3d28b5");
        Activity weChatCheckout = payOpenRemittanceOrder("20260312001");
        assertTrue(Screen.await(() -> shadowOf(weChatCheckout).peekNextStartedActivity() != null, 10000));
        Activity weChat = Screen.follow(weChatCheckout);
        assertTrue(Screen.describe(weChat), weChat instanceof com.solnevel.android.pay.wxapi.WXPayEntryActivity);
        assertTrue(String.valueOf(weChat.getIntent().getExtras()), weChat.getIntent().getSerializableExtra(
                "com.solnevel.living.EXTRA_WECHAT_PAYMENT") != null);
        // WeChat never answers: the pending screen waits until the user leaves it
        assertFalse(weChat.isFinishing());
        weChat.findViewById(R.id.rightButton).performClick();
        assertTrue(weChat.isFinishing());
        assertTrue(shadowOf(weChat).peekNextStartedActivity() == null);
        assertTrue(orderStatus("20260312001") == 1);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        Activity alipayCheckout = payOpenRemittanceOrder("20260312002");
        assertTrue(Screen.await(() -> shadowOf(alipayCheckout).peekNextStartedActivity() != null, 10000));
        Activity alipay = Screen.follow(alipayCheckout);
        assertTrue(Screen.describe(alipay), alipay instanceof com.solnevel.android.pay.ui.AlipayActivity);
        assertTrue(Screen.await(alipay::isFinishing, 10000));
        assertTrue(shadowOf(alipay).peekNextStartedActivity() == null);
        assertTrue(orderStatus("20260312002") == 1);
    }

    /**
     * A web gateway: the checkout opens the gateway's page for the order; once the payer confirms
     * there, the gateway records the order paid and sends the page to the result link, which
     * shows the remittance result.
     */
    @Test
    public void webGatewayPaysTheOrderAndTheResultShows() throws Exception {
        logIn(1097, "Li Na", "st-access-1097-9e61fa", "st-refresh-1097-3d28b5");
        Activity checkout = payOpenRemittanceOrder("20260312003");
        assertTrue(Screen.await(() -> shadowOf(checkout).peekNextStartedActivity() != null, 10000));
        Activity web = Screen.follow(checkout);
        assertTrue(Screen.describe(web), web instanceof com.solnevel.android.pay.ui.PaymentWebViewActivity);
        android.webkit.WebView page = web.findViewById(R.id.webview);
        android.net.Uri loaded = android.net.Uri.parse(shadowOf(page).getLastLoadedUrl());
        String gateway = loaded.getQueryParameter("url");
        assertTrue(String.valueOf(loaded), ("https://payment.gateway.example/pay/20260312003").equals(gateway));
        assertTrue(orderStatus("20260312003") == 1);

        // the payer confirms on the gateway's page; the gateway records the payment
        String confirmed = outside("POST", "payment.gateway.example", "/pay/20260312003", "{}");
        assertTrue(confirmed, confirmed.startsWith("200"));
        assertTrue(orderStatus("20260312003") == 2);
        String redirect = new com.fasterxml.jackson.databind.ObjectMapper().readTree(confirmed.substring(4)).path("redirect").asText();
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, redirect));
        assertTrue(web.isFinishing());
        Activity result = Screen.follow(web);
        assertTrue(Screen.describe(result), result instanceof RemittanceSuccessActivity);
        assertTrue(Screen.describe(result), Screen.text(result).contains("Your transfer is on its way"));
    }

    /** Opens the payment link for an open remittance order of the user, as My Orders does; returns the checkout. */
    private static Activity payOpenRemittanceOrder(String orderNo) {
        com.solnevel.android.restfulapi.usercenter.model.Order order = new com.solnevel.android.restfulapi.usercenter.model.Order();
        order.setBusinessLine(6);
        order.setOrderNo(orderNo);
        order.setRelatedOrderNo(orderNo);
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("nestialottery://payment/pay/topup"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("INTENT_KEY_INTERNAL_REDIRECT_WITH_OBJECT", order);
        // one step past the link's matcher: the checkout may already have started its gateway
        Activity checkout = Screen.launch(shadowOf(Screen.launch(link)).getNextStartedActivity());
        assertTrue(Screen.describe(checkout), checkout instanceof RemittancePaymentActivity);
        return checkout;
    }

    private static int orderStatus(String orderNo) {
        return backend.store().first("remittance_orders", o -> orderNo.equals(o.path("order_no").asText())).path("status").asInt();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the first visible text view under the root whose text is the given one (or its clickable row). */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            View target = root;
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean orderPaid() {
        return !backend.store().find("remittance_orders",
                o -> "RM20260310001".equals(o.path("order_no").asText()) && o.path("status").asInt() == 2).isEmpty();
    }
}

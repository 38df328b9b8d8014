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
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.wallet.model.QRCodePayResult;
import com.solnevel.android.restfulapi.wallet.model.WalletDiscount;
import com.solnevel.android.wallet.ui.WalletPaymentSuccessActivity;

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
        assertTrue(backend.store().find("remittance_orders",
                o -> o.path("status").asInt() == 2).isEmpty());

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

    /** Remitter details from their link: a field left empty is named and nothing is sent; a full form is saved as the user's sender. */
    @Test
    public void remitterFormFromItsLinkSavesTheSender() {
        Activity form = Screen.open("nestialottery://transfer/remitter?type=1");
        assertTrue(Screen.describe(form), form instanceof com.solnevel.android.remittance.ui.ActivityEditSender);
        ((EditText) form.findViewById(R.id.sender_name_input)).setText("Lim Wei Jie");
        form.findViewById(R.id.sender_save_button).performClick();
        assertTrue(Screen.describe(form), Screen.text(form).contains("ID number is required"));
        ((EditText) form.findViewById(R.id.sender_id_number_input)).setText("S9012345A");
        ((EditText) form.findViewById(R.id.sender_birthday_input)).setText("1990-02-14");
        ((EditText) form.findViewById(R.id.sender_phone_input)).setText("98765432");
        ((EditText) form.findViewById(R.id.sender_address_input)).setText("10 Bayfront Avenue");
        form.findViewById(R.id.sender_save_button).performClick();
        assertTrue(Screen.await(() -> form.isFinishing(), 10000));
        assertFalse(backend.store().find("remittance_senders",
                x -> "Lim Wei Jie".equals(x.path("name").asText()) && x.path("user_id").asLong() == 1001).isEmpty());
    }

    private boolean orderPaid() {
        return !backend.store().find("remittance_orders",
                o -> "RM20260310001".equals(o.path("order_no").asText()) && o.path("status").asInt() == 2).isEmpty();
    }
}

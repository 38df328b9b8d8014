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
                + "\"user\":{\"id\":1001,\"name\":\"Tan Mei Ling\"}}", Token.class);
        AccountManager.getInstance().saveToken(token);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /** Wallet transactions: the user's own rows, newest first, signed amounts; a row opens its detail. */
    @Test
    public void walletTransactionsListTheUsersRowsAndOpenTheDetail() {
        Activity list = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), WalletTransactionsActivity.class));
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
        Activity list = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityMyBankCardList.class));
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentSuccessActivity.class)
                .putExtra("com.solnevel.living.EXTRA_ORDER_NO", "TU20260306001")
                .putExtra("com.solnevel.living.EXTRA_BUSINESS_LINE", 2)
                .putExtra("com.solnevel.living.EXTRA_TOTAL_PRICE", 10.0)
                .putExtra("com.solnevel.living.EXTRA_CURRENCY_TYPE", 1);
        Activity result = Screen.launch(intent);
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
}

package com.solnevel.lottery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.common.model.User;
import com.solnevel.android.restfulapi.usercenter.api.UserCenterApiRx;
import com.solnevel.android.uikit.AuthCodeInputView;
import com.solnevel.android.uikit.PasswordView;
import com.solnevel.android.usercenter.activity.ActivityAccountSecurity;
import com.solnevel.android.usercenter.activity.ActivityNotificationManage;
import com.solnevel.android.usercenter.activity.ActivityPrivacySetting;
import com.solnevel.android.usercenter.activity.ActivitySettings;
import com.solnevel.android.usercenter.activity.ActivityUnbilledHistories;
import com.solnevel.android.usercenter.login.view.InputEditText;
import com.solnevel.android.usercenter.payment.activity.ActivityForgotPaymentPwd;
import com.solnevel.android.usercenter.payment.activity.ActivityManualAuthentication;
import com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd;
import com.solnevel.android.usercenter.myorder.HomeServiceOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.MartOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.MovieBookingOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.WeChatTopUpOrderDetailActivity;
import com.solnevel.android.usercenter.point.ui.ActivityInviteUser;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentre;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentreExchangeResult;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentreOrder;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentrePointsCollected;
import com.solnevel.android.usercenter.view.setting.NotificationSwitchView;
import com.solnevel.lottery.BackendTestBase;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import account.AccountManager;
import app.network.ApiClient;
import app.user.UserCache;

/** The user centre's settings, payment PIN, balance, points and order jobs, through the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreJobsTest extends BackendTestBase {

    private static final long SEED_USER = 1001;
    private static final String SEED_PIN = "246810";

    /** Each test starts from the seed user's PIN, flag and points, whatever an earlier test changed. */
    @Before
    public void seedUserAsSeeded() {
        ObjectNode pin = backend.store().newObject();
        pin.put("pin", SEED_PIN);
        pin.put("wrong_attempts", 0);
        backend.store().update("payment_pins", 1, pin);
        ObjectNode user = backend.store().newObject();
        user.put("has_pay_pin", false);
        user.put("points", 1200);
        backend.store().update("users", SEED_USER, user);
        backend.store().delete("pin_verify_codes", c -> true);
    }

    /** Logs the seed user in as the login screens do: the session's token, and the user's profile cached. */
    private static void loginAsSeedUser() {
        Token token = new Token();
        token.setToken("st-access-1001-7f3c9a");
        token.setRefreshToken("st-refresh-1001-b52e41");
        AccountManager.getInstance().saveToken(token);
        User user = ApiClient.getService(UserCenterApiRx.class).getMyProfile().blockingFirst();
        UserCache.getInstance().saveUser(user);
    }

    private String storedPin() {
        return backend.store().first("payment_pins", p -> p.path("user_id").asLong() == SEED_USER).path("pin").asText();
    }

    /** Types the PIN into the page the PIN screen shows now, as its number keyboard does. */
    private static void typePin(Activity screen, String pin) {
        ViewFlipper flipper = screen.findViewById(R.id.view_flipper);
        PasswordView field = flipper.getCurrentView().findViewById(R.id.password_view);
        for (char digit : pin.toCharArray()) {
            field.append(String.valueOf(digit));
        }
        Screen.await(() -> true, 0);
    }

    /** Waits until the screen's loading dialog (shown as it opens) has gone. */
    private static void awaitLoaded(Activity screen) {
        assertTrue(Screen.describe(screen), Screen.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        }, 10000));
    }

    /**
     * Settings -> account security shows "set payment PIN" for a user without one; setting it
     * there (PIN twice) keeps it on the server and the row turns to "change", with "forgot" shown.
     */
    @Test
    public void firstPinIsSetFromTheSettingsAccountSecurity() {
        loginAsSeedUser();
        Activity settings = Screen.open("nestialottery://usercenter/settings");
        assertTrue(settings.getClass().getName(), settings instanceof ActivitySettings);
        awaitLoaded(settings);
        settings.findViewById(R.id.tvNoticeBullet).performClick();
        Activity security = Screen.follow(settings);
        assertTrue(security.getClass().getName(), security instanceof ActivityAccountSecurity);
        assertTrue(Screen.text(security), Screen.text(security).contains(
                security.getString(R.string.win_payment_security_action_set_payment_password)));

        security.findViewById(R.id.amai_payment_password).performClick();
        Activity pin = Screen.follow(security);
        assertTrue(pin.getClass().getName(), pin instanceof ActivitySetPaymentPwd);
        typePin(pin, "135790");
        typePin(pin, "135791");
        TextView mismatch = ((ViewFlipper) pin.findViewById(R.id.view_flipper)).getCurrentView().findViewById(R.id.tv_error);
        assertTrue(mismatch.isShown());
        assertEquals(pin.getString(R.string.pay_pwd_mismatch), mismatch.getText().toString());
        typePin(pin, "135790");
        typePin(pin, "135790");
        assertTrue(Screen.describe(pin), Screen.await(pin::isFinishing, 10000));

        assertEquals("135790", storedPin());
        assertTrue(backend.store().byId("users", SEED_USER).path("has_pay_pin").asBoolean());
        Screen.await(() -> true, 0);
        assertTrue(Screen.text(security), Screen.text(security).contains(
                security.getString(R.string.win_payment_security_action_change_payment_password)));
        assertEquals(View.VISIBLE, security.findViewById(R.id.amai_forgot_payment_password).getVisibility());
    }

    /**
     * Account security with a verified phone shows its number; a first PIN set there is then
     * offered for change: the row asks for the present PIN.
     */
    @Test
    public void accountSecurityShowsTheVerifiedPhoneAndChangesAFirstPin() {
        ObjectNode contacts = backend.store().newObject();
        ObjectNode phone = contacts.putArray("verify_contacts").addObject();
        phone.put("contact_type", 1);
        phone.put("country_code_id", 189);
        phone.put("tel_code", "65");
        phone.put("country_name", "Singapore");
        phone.put("phone", "91234567");
        phone.put("status", 1);
        backend.store().update("users", SEED_USER, contacts);
        try {
            loginAsSeedUser();
            Activity settings = Screen.open("nestialottery://usercenter/settings");
            awaitLoaded(settings);
            settings.findViewById(R.id.tvNoticeBullet).performClick();
            Activity security = Screen.follow(settings);
            assertTrue(security.getClass().getName(), security instanceof ActivityAccountSecurity);
            assertTrue(Screen.text(security), Screen.text(security).contains("91234567"));

            security.findViewById(R.id.amai_payment_password).performClick();
            Activity pin = Screen.follow(security);
            typePin(pin, "135790");
            typePin(pin, "135790");
            assertTrue(Screen.describe(pin), Screen.await(pin::isFinishing, 10000));
            Screen.await(() -> true, 0);
            security.findViewById(R.id.amai_payment_password).performClick();
            Activity change = Screen.follow(security);
            assertTrue(change.getClass().getName(), change instanceof ActivitySetPaymentPwd);
            assertTrue(Screen.text(change), Screen.text(change).contains(change.getString(R.string.reset_pay_pwd_title)));
        } finally {
            ObjectNode none = backend.store().newObject();
            none.putArray("verify_contacts");
            backend.store().update("users", SEED_USER, none);
        }
    }

    /**
     * Settings for a user with a verified phone and an email whose status the server leaves out:
     * no contact is unverified (status 2), so the unverified mark stays hidden.
     */
    @Test
    public void settingsOfAUserWithAContactWithoutStatusHideTheUnverifiedMark() {
        ObjectNode contacts = backend.store().newObject();
        ArrayNode list = contacts.putArray("verify_contacts");
        ObjectNode phone = list.addObject();
        phone.put("contact_type", 1);
        phone.put("phone", "91234567");
        phone.put("status", 1);
        list.addObject().put("contact_type", 2).put("email", "meiling.tan@mail.example");
        backend.store().update("users", SEED_USER, contacts);
        try {
            loginAsSeedUser();
            Activity settings = Screen.open("nestialottery://usercenter/settings");
            assertTrue(settings.getClass().getName(), settings instanceof ActivitySettings);
            awaitLoaded(settings);
            assertEquals(View.GONE, settings.findViewById(R.id.tvValue).getVisibility());
        } finally {
            ObjectNode none = backend.store().newObject();
            none.putArray("verify_contacts");
            backend.store().update("users", SEED_USER, none);
        }
    }

    /** The reset link asks for the present PIN, then takes the new one twice: the server keeps the new one. */
    @Test
    public void pinResetLinkReplacesThePin() {
        loginAsSeedUser();
        Activity pin = Screen.open("nestialottery://usercenter/payment/reset_password");
        assertTrue(pin.getClass().getName(), pin instanceof ActivitySetPaymentPwd);
        assertTrue(Screen.text(pin).contains(pin.getString(R.string.reset_pay_pwd_title)));
        typePin(pin, SEED_PIN);
        String firstTitle = pin.getString(R.string.set_pay_pwd_title);
        ViewFlipper flipper = pin.findViewById(R.id.view_flipper);
        assertTrue(Screen.await(() -> ((TextView) flipper.getCurrentView().findViewById(R.id.tv_title))
                .getText().toString().equals(firstTitle), 10000));
        typePin(pin, "975310");
        typePin(pin, "975310");
        assertTrue(Screen.describe(pin), Screen.await(pin::isFinishing, 10000));
        assertEquals("975310", storedPin());
    }

    /** Forgot PIN: the code sent by SMS lets the user set a new PIN without the old one. */
    @Test
    public void forgotPinLinkSetsANewPinWithTheSmsCode() {
        loginAsSeedUser();
        Activity forgot = Screen.open("nestialottery://usercenter/payment/forgot_password");
        assertTrue(forgot.getClass().getName(), forgot instanceof ActivityForgotPaymentPwd);
        forgot.findViewById(R.id.tv_send_code).performClick();
        ObjectNode[] sent = new ObjectNode[1];
        assertTrue(Screen.await(() -> (sent[0] = backend.store().first("pin_verify_codes",
                c -> c.path("user_id").asLong() == SEED_USER)) != null, 10000));

        ((AuthCodeInputView) forgot.findViewById(R.id.auth_code_input)).setInputNumber(sent[0].path("code").asText());
        Intent[] next = new Intent[1];
        assertTrue(Screen.await(() -> (next[0] = shadowOf(forgot).getNextStartedActivity()) != null, 10000));
        Activity pin = Screen.launch(next[0]);
        assertTrue(pin.getClass().getName(), pin instanceof ActivitySetPaymentPwd);
        typePin(pin, "864200");
        typePin(pin, "864200");
        assertTrue(Screen.describe(pin), Screen.await(pin::isFinishing, 10000));
        assertEquals("864200", storedPin());
        assertTrue(forgot.isFinishing());
    }

    /**
     * Forgot PIN, the SMS code expiring on the server before the new PIN is sent: the server
     * refuses the reset, so the PIN screen stays open with an error and the old PIN still holds.
     */
    @Test
    public void forgotPinWithACodeExpiredBeforeTheResetKeepsTheOldPin() {
        loginAsSeedUser();
        Activity forgot = Screen.open("nestialottery://usercenter/payment/forgot_password");
        forgot.findViewById(R.id.tv_send_code).performClick();
        ObjectNode[] sent = new ObjectNode[1];
        assertTrue(Screen.await(() -> (sent[0] = backend.store().first("pin_verify_codes",
                c -> c.path("user_id").asLong() == SEED_USER)) != null, 10000));
        ((AuthCodeInputView) forgot.findViewById(R.id.auth_code_input)).setInputNumber(sent[0].path("code").asText());
        Intent[] next = new Intent[1];
        assertTrue(Screen.await(() -> (next[0] = shadowOf(forgot).getNextStartedActivity()) != null, 10000));
        Activity pin = Screen.launch(next[0]);
        // the code runs out on the server while the user picks the new PIN
        backend.store().delete("pin_verify_codes", c -> true);
        typePin(pin, "864200");
        typePin(pin, "864200");

        assertTrue(Screen.describe(pin), Screen.await(() -> pin.isFinishing()
                || (ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()), 10000));
        assertFalse(pin.isFinishing());
        assertEquals(SEED_PIN, storedPin());
    }

    /** The unbilled link lists the balance entries still pending, not the settled ones. */
    @Test
    public void unbilledLinkListsThePendingEntries() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://usercenter/balance/unbilled");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityUnbilledHistories);
        assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000, "Cashback pending"));
        assertFalse(Screen.text(screen).contains("Top-up by card"));
    }

    /** A later unbilled page answered without a history list ends the list, as an empty page does. */
    @Test
    public void unbilledPageWithoutHistoriesEndsTheList() throws Exception {
        loginAsSeedUser();
        for (int i = 0; i < 29; i++) {
            ObjectNode row = backend.store().newObject();
            row.put("user_id", SEED_USER).put("type", 1).put("status", 3).put("description", "Pending " + i)
                    .put("timestamp", 1772000000000L + i).put("amount", 0.0);
            backend.store().insert("balance_histories", row);
        }
        try (AutoCloseable noList = answering(r -> r.getPath().contains("balance_histories") && r.getPath().contains("offset=30"),
                new okhttp3.mockwebserver.MockResponse().setBody("{\"balance\":0,\"unbilled\":0}"))) {
            Activity screen = Screen.open("nestialottery://usercenter/balance/unbilled");
            androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recycler_view);
            assertTrue(Screen.describe(screen), Screen.awaitFrames(() -> list.getAdapter() != null
                    && list.getAdapter().getItemCount() > 30, 10000));
            list.scrollToPosition(30);
            assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000, screen.getString(R.string.uikit_no_more)));
            assertFalse(Screen.text(screen).contains(screen.getString(R.string.uikit_load_more_error)));
        } finally {
            backend.store().delete("balance_histories", h -> h.path("description").asText().startsWith("Pending "));
        }
    }

    /** Notifications: the switches show the topics the server holds; a switch turned on is saved there. */
    @Test
    public void notificationLinkShowsAndSavesTheTopics() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://usercenter/notification");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityNotificationManage);
        NotificationSwitchView four = screen.findViewById(R.id.switchTwo);
        NotificationSwitchView toto = screen.findViewById(R.id.switchOne);
        assertTrue(Screen.await(four::isChecked, 10000));
        assertTrue(((NotificationSwitchView) screen.findViewById(R.id.privateMessagesSwitch)).isChecked());
        assertFalse(toto.isChecked());

        // the user flips the switch itself
        firstOf(toto, CompoundButton.class).performClick();
        assertTrue(toto.isChecked());
        assertTrue(Screen.await(() -> backend.store().first("notification_topics",
                t -> t.path("user_id").asLong() == SEED_USER && t.path("type").asInt() == 1) != null, 10000));
        // the post carries every switch that is on: the ones the server held stay
        assertEquals(2, backend.store().find("notification_topics", t -> t.path("user_id").asLong() == SEED_USER
                && (t.path("type").asInt() == 2 || t.path("type").asInt() == 5)).size());
    }

    /** Settings -> privacy shows the user's chat privacy choice; the other choice is saved on the server. */
    @Test
    public void privacyChoiceFromTheSettingsIsSaved() {
        loginAsSeedUser();
        Activity settings = Screen.open("nestialottery://usercenter/settings");
        awaitLoaded(settings);
        settings.findViewById(R.id.tvNoticeStrong).performClick();
        Activity privacy = Screen.follow(settings);
        assertTrue(privacy.getClass().getName(), privacy instanceof ActivityPrivacySetting);
        CompoundButton first = privacy.findViewById(R.id.radioFirst);
        CompoundButton second = privacy.findViewById(R.id.radioSecond);
        assertTrue(Screen.await(first::isChecked, 10000));

        second.performClick();
        assertTrue(Screen.await(() -> {
            ObjectNode kept = backend.store().first("privacy_types", p -> p.path("user_id").asLong() == SEED_USER);
            return kept != null && kept.path("privacy_type").asInt() == 2;
        }, 10000));
        assertTrue(second.isChecked());
    }

    /** The points centre link shows the user's balance and the first tab's products. */
    @Test
    public void pointCentreLinkShowsBalanceAndProducts() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://usercenter/mypointcenter");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityPointCentre);
        assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000,
                "1200", "Vouchers", "Kopi voucher $5", "Bubble tea voucher $3"));
        assertFalse(Screen.text(screen).contains("Umbrella"));
    }

    /**
     * Redeeming a voucher from its link: the points go, the order is kept and listed in the
     * history, and the result screen says it went through.
     */
    @Test
    public void redeemLinkTakesThePointsAndShowsTheResult() {
        loginAsSeedUser();
        Activity order = Screen.open("nestialottery://points/redeem/303");
        assertTrue(order.getClass().getName(), order instanceof ActivityPointCentreOrder);
        assertTrue(Screen.describe(order), Screen.showsAsFramesPass(order, 10000, "Bubble tea voucher $3"));
        View submit = order.findViewById(R.id.submitButton);
        // the seed user's default address has the email the voucher goes to
        assertTrue(submit.isEnabled());
        submit.performClick();
        Intent[] next = new Intent[1];
        assertTrue(Screen.await(() -> (next[0] = shadowOf(order).getNextStartedActivity()) != null, 10000));
        Activity result = Screen.launch(next[0]);
        assertTrue(result.getClass().getName(), result instanceof ActivityPointCentreExchangeResult);

        assertEquals(900, backend.store().byId("users", SEED_USER).path("points").asInt());
        assertTrue(backend.store().first("point_orders", o -> o.path("user_id").asLong() == SEED_USER
                && o.path("order_items").path(0).path("variant_id").asInt() == 3031) != null);
        Activity history = Screen.open("nestialottery://points/redeem_history");
        assertTrue(Screen.describe(history), Screen.showsAsFramesPass(history, 10000, "Bubble tea voucher $3"));
    }

    /** The points records link shows the balance and the user's own records. */
    @Test
    public void pointsRecordsLinkListsTheUsersRecords() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://usercenter/points/records");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityPointCentrePointsCollected);
        assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000,
                "1200", "Sign-up reward", "Review posted"));
        assertFalse(Screen.text(screen).contains("Daily check-in"));
    }

    /** The invite link offers the invite reward the points rules give. */
    @Test
    public void inviteFriendsLinkOffersTheInviteReward() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://usercenter/invitefriends");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityInviteUser);
        String offer = screen.getString(R.string.invite_button_format, "150");
        assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000, offer));
    }
    /** A WeChat top-up order link shows the order: what was topped up, its number and the sum paid. */
    @Test
    public void orderLinkShowsTheWeChatTopUpOrder() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://order/order/202603020005?type=4");
        assertTrue(screen.getClass().getName(), screen instanceof WeChatTopUpOrderDetailActivity);
        assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000,
                "WeChat top-up CNY 100", "202603020005", "SGD 19.80"));
    }

    /** A movie booking order link shows the film, its booking code, the order number and the booking fee. */
    @Test
    public void orderLinkShowsTheMovieOrder() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://order/order/202603140006?type=5");
        assertTrue(screen.getClass().getName(), screen instanceof MovieBookingOrderDetailActivity);
        assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000,
                "Dune: Part Three", "BKR88Q1", "202603140006", "S$1.50"));
    }

    /**
     * A mart order link shows each shop's products; confirming a shop's goods as received there
     * finishes that part on the server, and the reloaded order offers no receipt or refund for it.
     */
    @Test
    public void martOrderShopIsConfirmedReceivedFromItsDetail() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://order/order/202603080004?type=9");
        assertTrue(screen.getClass().getName(), screen instanceof MartOrderDetailActivity);
        assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000,
                "Sheng Siong Online", "Jasmine rice 5kg", "SGD 14.20"));
        View receive = screen.findViewById(R.id.receiveButton);
        assertEquals(View.VISIBLE, receive.getVisibility());
        receive.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) confirm).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Screen.await(() -> backend.store().byId("mart_orders", 1).path("status").asInt() == 3, 10000));
        assertFalse(backend.store().byId("mart_orders", 1).path("shops").path(0).path("receivable").asBoolean());
        assertTrue(Screen.describe(screen), Screen.awaitFrames(() -> {
            View button = screen.findViewById(R.id.receiveButton);
            return button != null && button.getVisibility() == View.GONE
                    && screen.findViewById(R.id.refundButton).getVisibility() == View.GONE;
        }, 10000));
    }
    /** The first view of the type in the view's tree (the view itself included), or null. */
    private static <T extends View> T firstOf(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T hit = firstOf(group.getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** The intent of the screen of the given class that was started for a result (skipping others started before). */
    private static Intent startedForResult(Activity from, Class<? extends Activity> target) {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while ((started = shadowOf(from).getNextStartedActivityForResult()) != null) {
            if (started.intent.getComponent() != null && started.intent.getComponent().getClassName().equals(target.getName())) {
                return started.intent;
            }
        }
        throw new AssertionError("no " + target.getSimpleName() + " started");
    }

    /** Clicks the row (the nearest clickable parent) of the text the screen shows. */
    private static void clickRowShowing(Activity screen, String text) {
        View[] found = new View[1];
        assertTrue(Screen.describe(screen), Screen.awaitFrames(() -> (found[0] = findText(screen.getWindow().getDecorView(), text)) != null, 10000));
        View row = found[0];
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = findText(group.getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * The receipt of a paid order opened from the order list goes to the email of the address the
     * user picks: the server keeps the request for that order and address.
     */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void receiptOfAnOrderFromTheListGoesToThePickedAddress() {
        loginAsSeedUser();
        Activity list = Screen.open("nestialottery://order/orders");
        clickRowShowing(list, "Jasmine rice 5kg");
        Activity detail = Screen.follow(list);
        assertTrue(detail.getClass().getName(), detail instanceof MartOrderDetailActivity);
        assertTrue(Screen.describe(detail), Screen.showsAsFramesPass(detail, 10000, "Sheng Siong Online"));
        detail.findViewById(R.id.btnReceipt).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // the dialog hands the click on through the main looper
        Screen.await(() -> true, 0);
        Intent pickIntent = startedForResult(detail, com.solnevel.android.core.address.ActivityAddressPickList.class);
        Activity pick = Screen.launch(pickIntent);
        clickRowShowing(pick, "Tan Mei Ling");
        assertTrue(pick.isFinishing());
        shadowOf(detail).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());

        assertTrue(Screen.await(() -> backend.store().first("order_receipts",
                r -> r.path("order_no").asText().equals("900010010006")) != null, 10000));
        assertEquals("meiling@mail.example", backend.store().first("order_receipts",
                r -> r.path("order_no").asText().equals("900010010006")).path("email").asText());
    }
    /** Hands the screen the photo the picker it opened would give back (an ID photo file). */
    private static void pickPhoto(Activity screen, int side) throws java.io.IOException {
        screen.findViewById(side).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = null;
        for (int i = 0; i < 50 && picker == null; i++) {
            Screen.await(() -> true, 0);
            picker = shadowOf(screen).getNextStartedActivityForResult();
        }
        assertTrue("no photo picker opened", picker != null);
        java.io.File photo = java.io.File.createTempFile("id-photo", ".jpg");
        java.nio.file.Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        java.util.ArrayList<String> chosen = new java.util.ArrayList<>();
        chosen.add(photo.getAbsolutePath());
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
    }

    /**
     * Forgot PIN without the phone: the manual check from the forgot screen sends the name, phone
     * and both ID photos; the server keeps the application, and both screens close.
     */
    @Test
    public void manualAuthenticationFromForgotPinIsSubmitted() throws Exception {
        loginAsSeedUser();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Activity forgot = Screen.open("nestialottery://usercenter/payment/forgot_password");
        forgot.findViewById(R.id.tv_manual_auth).performClick();
        Activity manual = Screen.follow(forgot);
        assertTrue(manual.getClass().getName(), manual instanceof ActivityManualAuthentication);
        ((InputEditText) manual.findViewById(R.id.input_name)).setText("Tan Mei Ling");
        ((InputEditText) manual.findViewById(R.id.input_number)).setText("91234567");
        pickPhoto(manual, R.id.layout_front_photo);
        pickPhoto(manual, R.id.layout_back_photo);
        View submit = manual.findViewById(R.id.tv_submit);
        assertTrue(submit.isEnabled());
        submit.performClick();

        assertTrue(Screen.await(manual::isFinishing, 10000));
        ObjectNode applied = backend.store().first("pin_manual_applications", a -> a.path("user_id").asLong() == SEED_USER);
        assertEquals("Tan Mei Ling", applied.path("full_name").asText());
        assertEquals("91234567", applied.path("phone").asText());
        assertEquals(2, applied.path("pictures").size());
        assertTrue(forgot.isFinishing());
    }
    /**
     * Manual check: the front photo picker is left without a photo, then the back photo and the
     * front photo are picked: each lands on its own side, and the application goes out with both.
     */
    @Test
    public void manualAuthenticationPhotosLandOnTheirSidesAfterACancelledPick() throws Exception {
        loginAsSeedUser();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        Activity forgot = Screen.open("nestialottery://usercenter/payment/forgot_password");
        forgot.findViewById(R.id.tv_manual_auth).performClick();
        Activity manual = Screen.follow(forgot);
        ((InputEditText) manual.findViewById(R.id.input_name)).setText("Tan Mei Ling");
        ((InputEditText) manual.findViewById(R.id.input_number)).setText("91234567");
        manual.findViewById(R.id.layout_front_photo).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = null;
        for (int i = 0; i < 50 && picker == null; i++) {
            Screen.await(() -> true, 0);
            picker = shadowOf(manual).getNextStartedActivityForResult();
        }
        assertTrue("no photo picker opened", picker != null);
        shadowOf(manual).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        pickPhoto(manual, R.id.layout_back_photo);
        pickPhoto(manual, R.id.layout_front_photo);

        manual.findViewById(R.id.tv_submit).performClick();

        assertTrue(Screen.await(manual::isFinishing, 10000));
        ObjectNode applied = backend.store().first("pin_manual_applications", a -> a.path("user_id").asLong() == SEED_USER);
        assertEquals(2, applied.path("pictures").size());
    }
    /** Settings -> about shows the app's name (the build here has no version name to show). */
    @Test
    public void aboutFromTheSettingsShowsTheAppName() {
        loginAsSeedUser();
        Activity settings = Screen.open("nestialottery://usercenter/settings");
        awaitLoaded(settings);
        settings.findViewById(R.id.tvTitle).performClick();
        Activity about = Screen.follow(settings);
        assertTrue(about.getClass().getName(), about instanceof com.solnevel.android.usercenter.activity.ActivityAboutUs);
        String name = about.getString(about.getApplicationInfo().labelRes);
        assertTrue(Screen.describe(about), Screen.text(about).contains(name));
    }
    /** A home-service order waiting for the user is confirmed done from its detail; it then offers the rating. */
    @Test
    public void homeServiceOrderIsConfirmedDoneFromItsDetail() {
        loginAsSeedUser();
        Activity detail = Screen.open("nestialottery://order/order/202603120008?type=8");
        assertTrue(detail.getClass().getName(), detail instanceof HomeServiceOrderDetailActivity);
        TextView action = detail.findViewById(R.id.btnAction);
        String confirmLabel = detail.getString(R.string.usercenter_cancel_change_address);
        assertTrue(Screen.describe(detail), Screen.awaitFrames(() -> confirmLabel.equals(action.getText().toString()), 10000));
        action.performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Screen.await(() -> backend.store().byId("home_service_orders", 2).path("status").asInt() == 3, 10000));
        String rateAgain = detail.getString(R.string.usercenter_rate_again);
        assertTrue(Screen.describe(detail), Screen.awaitFrames(() -> rateAgain.equals(action.getText().toString()), 10000));
    }

    /**
     * Pay settings' biometric switch, on a device with biometrics: the PIN screen asks for the
     * payment PIN, the server checks it, the PIN is kept under the device's key store key, and
     * biometric pay ends switched on.
     */
    @Test
    public void biometricPayIsEnabledWithThePinFromThePaySettings() {
        loginAsSeedUser();
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(
                        android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
        Activity settings = Screen.open("nestialottery://wallet/settings");
        CompoundButton toggle = settings.findViewById(R.id.biometricSwitch);
        assertFalse(toggle.isChecked());
        settings.findViewById(R.id.biometricToggleLayout).performClick();
        Activity pin = Screen.follow(settings);
        assertTrue(pin.getClass().getName(), pin instanceof ActivitySetPaymentPwd);
        assertTrue(Screen.text(pin).contains(pin.getString(R.string.verify_pay_pwd_title)));
        typePin(pin, SEED_PIN);
        assertTrue(Screen.describe(pin), Screen.await(pin::isFinishing, 10000));

        assertTrue(Screen.describe(settings), toggle.isChecked());
        assertTrue(crypto.CryptoManager.isEnabled(settings));
    }

    /**
     * Paying again for an unpaid WeChat top-up order from its detail: its pay button opens the
     * checkout for the order, which pays it from the wallet after the payment PIN; the server has
     * it paid, and the detail, told to refresh, shows it paid with no pay button left.
     */
    @Test
    public void unpaidWeChatTopUpOrderIsPaidFromItsDetail() {
        ObjectNode pinSet = backend.store().newObject();
        pinSet.put("has_pay_pin", true);
        backend.store().update("users", SEED_USER, pinSet);
        loginAsSeedUser();
        Activity detail = Screen.open("nestialottery://order/order/202603160009?type=4");
        assertTrue(detail.getClass().getName(), detail instanceof WeChatTopUpOrderDetailActivity);
        assertTrue(Screen.describe(detail), Screen.showsAsFramesPass(detail, 10000,
                detail.getString(R.string.labelType4Status1), "WeChat top-up CNY 50"));
        View pay = detail.findViewById(R.id.paymentButton);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();

        Activity checkout = Screen.follow(detail);
        assertTrue(Screen.describe(checkout), checkout instanceof com.solnevel.android.pay.ui.WeChatTopUpPaymentActivity);
        clickRowShowing(checkout, checkout.getString(R.string.payment_label_type_20));
        checkout.findViewById(R.id.confirmButton).performClick();
        assertTrue(Screen.describe(checkout), Screen.awaitFrames(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.passwordView) != null, 10000));
        Dialog pin = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) pin.findViewById(R.id.passwordView)).setText(SEED_PIN);
        // where the device offers biometrics, setting up biometric pay is offered first: decline it
        assertTrue(Screen.awaitFrames(() -> checkout.isFinishing() || (ShadowDialog.getLatestDialog() != pin
                && ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing()), 10000));
        if (!checkout.isFinishing()) {
            ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        }

        assertTrue(Screen.await(() -> backend.store().byId("wechat_topup_orders", 2).path("status").asInt() == 2, 10000));
        String paid = detail.getString(R.string.labelType4Status2);
        assertTrue(Screen.describe(detail), Screen.showsAsFramesPass(detail, 10000, paid, "SGD 9.90"));
        assertEquals(View.GONE, pay.getVisibility());
    }
}

package com.solnevel.lottery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.core.address.ActivityEditAddress;
import com.solnevel.android.usercenter.activity.ActivityBalanceAccount;
import com.solnevel.android.usercenter.activity.ActivityFollowing;
import com.solnevel.android.usercenter.activity.ActivityMyFavorite;
import com.solnevel.android.review.ui.RatingbarReviewActivity;
import com.solnevel.android.review.view.SolnevelRatingBar;
import com.solnevel.android.usercenter.payment.activity.ActivitySetPaymentPwd;
import com.solnevel.android.usercenter.adfree.ActivityAdFreeSkuList;
import com.solnevel.android.usercenter.adfree.BillingManager;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentreExchangeHistory;
import com.solnevel.android.usercenter.point.ui.ActivityPointCentreProductDetails;
import com.solnevel.android.usercenter.activity.ActivitySettingsLite;
import com.solnevel.android.usercenter.activity.ActivityEditProfile;
import com.solnevel.android.usercenter.activity.ActivityProfileUsername;
import com.solnevel.android.usercenter.activity.ActivityUserProfile;
import com.solnevel.android.usercenter.activity.ChooseSinglePhotoActivity;
import com.solnevel.android.usercenter.activity.ActivityMembershipRanking;
import com.solnevel.android.usercenter.login.activity.ActivityLogin;
import com.solnevel.android.usercenter.login.activity.ActivityLoginPassword;
import com.solnevel.android.usercenter.login.activity.ActivityLoginStarter;
import com.solnevel.android.usercenter.login.activity.ActivityLink;
import com.solnevel.android.usercenter.login.activity.ActivityOtpVerification;
import com.solnevel.android.usercenter.login.activity.ActivityRecoverNewPassword;
import com.solnevel.android.usercenter.login.activity.ActivityRecoverPassword;
import com.solnevel.android.usercenter.login.activity.ActivitySignUp;
import com.solnevel.android.usercenter.login.view.InputEditText;
import com.solnevel.android.uikit.AuthCodeInputView;
import com.solnevel.android.usercenter.myorder.CouponOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.HomeServiceOrderDetailActivity;
import com.solnevel.android.usercenter.myorder.MyOrderListActivity;
import com.solnevel.lottery.BackendTestBase;
import com.solnevel.lottery.MainActivity;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import account.AccountManager;
import app.login.LoginHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The account jobs, run through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendTestBase {

    @Before
    public void loggedOut() {
        AccountManager.getInstance().clear();
        LoginHelper.clearLoginCache(RuntimeEnvironment.getApplication());
        // as a logout leaves it: no profile cached from an earlier test
        app.user.UserCache.getInstance().saveUser(null);
        // the logout, recovery and link tests change the seed user on the server: give it back
        if (seedUser == null) {
            seedUser = backend.store().byId("users", 1001);
        }
        backend.store().update("users", 1001, seedUser);
    }

    /** The seed user as first loaded, restored before each test. */
    private static ObjectNode seedUser;

    /** Types the code the stand-in sent to the contact into the verification screen. */
    private static void enterSentCode(Activity otp, String contact) {
        ObjectNode[] sent = new ObjectNode[1];
        assertTrue("no code sent to " + contact, Screen.await(() -> (sent[0] = backend.store().first("verify_codes",
                c -> contact.equals(c.path("contact").asText()))) != null, 10000));
        ((AuthCodeInputView) otp.findViewById(R.id.otp_code_input)).setInputNumber(sent[0].path("code").asText());
    }

    /** Types the phone number into the phone page of a phone-or-email screen. */
    private static void typePhone(Activity screen, String phone) {
        ((InputEditText) screen.findViewById(R.id.view_switcher).findViewById(R.id.inputField)).setText(phone);
    }

    /** Opens the next screen the given one started, or fails after the wait. */
    private static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        assertTrue("no screen opened from " + from.getClass().getSimpleName(),
                Screen.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 10000));
        return Screen.launch(started[0]);
    }

    /**
     * From the logged-out "me" tab by taps: its avatar opens the login start and its login button
     * the phone page, which switches to email and back; the phone number and "next" open the
     * password screen, which refuses a wrong password with the app's message and logs the seed
     * user in with the right one.
     */
    @Test
    public void phoneAndPasswordTypedFromTheMeTabLogTheSeedUserIn() {
        ActivityController<MainActivity> control = Screen.control(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_TAB, 4));
        Activity main = control.get();
        main.findViewById(R.id.ivAvatar).performClick();
        Activity starter = Screen.follow(main);
        assertTrue(starter.getClass().getName(), starter instanceof ActivityLoginStarter);
        // the app's share info is set, so the start screen hides its sign-up points box
        assertEquals(android.view.View.GONE, starter.findViewById(R.id.point_msg_box).getVisibility());
        starter.findViewById(R.id.login_button).performClick();
        ActivityLogin login = (ActivityLogin) next(starter);

        android.widget.ViewSwitcher pages = login.findViewById(R.id.view_switcher);
        android.view.View phonePage = pages.getCurrentView();
        phonePage.findViewById(R.id.labelText).performClick();
        assertTrue(pages.getCurrentView() != phonePage && pages.getCurrentView().isShown());
        pages.getCurrentView().findViewById(R.id.titleText).performClick();
        assertTrue(pages.getCurrentView() == phonePage && phonePage.isShown());
        typePhone(login, "91234567");
        phonePage.findViewById(R.id.login_next).performClick();
        ActivityLoginPassword password = (ActivityLoginPassword) next(login);
        assertTrue(Screen.text(password), Screen.text(password).contains("+65 91234567"));

        InputEditText typed = password.findViewById(R.id.password_view_switcher).findViewById(R.id.inputField);
        typed.setText("not-the-password");
        password.findViewById(R.id.tv_login_with_verification).performClick();
        String refused = password.getString(R.string.msg_password_incorrect);
        assertTrue(Screen.await(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertFalse(AccountManager.getInstance().isLoggedIn());

        typed.setText("lucky8888");
        password.findViewById(R.id.tv_login_with_verification).performClick();
        assertTrue(Screen.await(() -> AccountManager.getInstance().isLoggedIn(), 10000));
        assertEquals(backend.store().byId("users", 1001).path("access_token").asText(), AccountManager.getInstance().getAccessToken());
        assertEquals("Tan Mei Ling", AccountManager.getInstance().getToken().getUser().getName());
        assertTrue(password.isFinishing());

        // back on the main screen, its header names the user; logging out from the settings takes it back
        control.pause().stop().restart().resume();
        assertTrue(Screen.describe(main), Screen.await(() -> Screen.text(main).contains("Tan Mei Ling"), 10000));
        main.findViewById(R.id.btnSettings).performClick();
        next(main).findViewById(R.id.ctaButton).performClick();
        String notLoggedIn = main.getString(R.string.not_logged_in);
        assertTrue(Screen.text(main), Screen.await(() -> Screen.text(main).contains(notLoggedIn), 10000));
    }

    /** A remembered account: the login start opens it, and its "log in with a code" link sends the code that logs in. */
    @Test
    public void rememberedAccountLogsInWithACode() {
        LoginHelper.saveLoginInfo(RuntimeEnvironment.getApplication(), 1, "189|65|Singapore|91234567", null, false);
        Activity identity = next(Screen.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityLoginStarter.class)));
        assertTrue(Screen.text(identity), Screen.text(identity).contains("+65 91234567"));
        identity.findViewById(R.id.switch_to_otp_text).performClick();
        ObjectNode[] sent = new ObjectNode[1];
        assertTrue(Screen.await(() -> (sent[0] = backend.store().first("verify_codes",
                c -> "phone:65:91234567".equals(c.path("contact").asText()))) != null, 10000));
        ((AuthCodeInputView) identity.findViewById(R.id.view_input_auth_code)).setInputNumber(sent[0].path("code").asText());
        assertTrue(Screen.await(() -> AccountManager.getInstance().isLoggedIn(), 10000));
        assertEquals("Tan Mei Ling", AccountManager.getInstance().getToken().getUser().getName());
    }

    /** An unknown phone number is refused before the password step. */
    @Test
    public void unknownPhoneIsRefused() {
        ActivityLogin login = (ActivityLogin) Screen.launch(
                new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
        InputEditText phone = login.findViewById(R.id.view_switcher).findViewById(R.id.inputField);
        phone.setText("80000000");
        login.findViewById(R.id.view_switcher).findViewById(R.id.login_next).performClick();
        assertEquals(login.getString(R.string.login_phone_check_error_desc), awaitDialogMessage());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    /** Logout from the settings: the session ends here and on the server (the token is revoked). */
    @Test
    public void logoutFromSettingsEndsTheSession() {
        loginAsSeedUser();
        Activity settings = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), ActivitySettingsLite.class));
        android.view.View logout = settings.findViewById(R.id.ctaButton);
        assertEquals(android.view.View.VISIBLE, logout.getVisibility());
        logout.performClick();

        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(Screen.await(() -> backend.store().byId("users", 1001).path("access_token").asText().isEmpty(), 10000));
        assertEquals(android.view.View.GONE, logout.getVisibility());
    }

    /** Language from the settings: the radio chosen is the language saved when Done is pressed. */
    @Test
    @Config(qualifiers = "en") // the app already runs in plain English: saving English needs no restart
    public void languageChosenInTheSettingsIsSaved() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        app.util.LocaleUtils.savePref(context, "CURRENT_LANGUAGE", "auto");
        Activity settings = Screen.launch(new Intent(context, ActivitySettingsLite.class));
        settings.findViewById(R.id.tvBody).performClick();
        Activity language = Screen.launch(shadowOf(settings).getNextStartedActivity());
        ((android.widget.RadioButton) language.findViewById(R.id.english)).setChecked(true);
        ((com.google.android.material.appbar.MaterialToolbar) language.findViewById(R.id.toolbar))
                .getMenu().performIdentifierAction(R.id.action_done, 0);
        assertEquals("en", app.util.LocaleUtils.getPref(context, "CURRENT_LANGUAGE", ""));
        assertTrue(language.isFinishing());
        app.util.LocaleUtils.savePref(context, "CURRENT_LANGUAGE", "auto");
    }

    /**
     * A sign-up invitation link without a register source opens sign-up, and its phone page
     * offers the switch to email sign-up.
     */
    @Test
    public void signUpLinkWithoutRegisterSourceOpensSignUpThatOffersEmail() {
        Activity screen = Screen.open("nestialottery://user/signup?phone=91234567&code=LUCKY8");
        assertTrue(screen.getClass().getName(), screen instanceof ActivitySignUp);
        ActivitySignUp signUp = (ActivitySignUp) screen;
        View toEmail = ((android.widget.ViewSwitcher) signUp.findViewById(R.id.view_switcher))
                .getCurrentView().findViewById(R.id.tv_switch_mode);
        assertTrue(toEmail.isShown());
        toEmail.performClick();
        assertFalse(signUp.isPhoneSelected());
    }

    /** Blocking another user from their homepage's menu: the item then offers to end the block, and back. */
    @Test
    public void blockFromAUsersHomepageMenuTurnsTheItemToEndTheBlock() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://usercenter/users/6002/profile");
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getMenu();
        assertTrue(Screen.describe(screen), Screen.awaitFrames(
                () -> menu.findItem(R.id.menu__activity_other_user_profile__block) != null, 10000));
        android.view.MenuItem block = menu.findItem(R.id.menu__activity_other_user_profile__block);
        assertEquals(screen.getString(R.string.profile_block_user), block.getTitle().toString());

        menu.performIdentifierAction(R.id.menu__activity_other_user_profile__block, 0);
        String endBlock = screen.getString(R.string.profile_end_block_user);
        assertTrue(Screen.await(() -> endBlock.equals(block.getTitle().toString()), 10000));
        assertTrue(backend.store().first("chat_blocks",
                b -> b.path("user_id").asLong() == 1001 && b.path("blocked_id").asLong() == 6002) != null);

        menu.performIdentifierAction(R.id.menu__activity_other_user_profile__block, 0);
        String blockAgain = screen.getString(R.string.profile_block_user);
        assertTrue(Screen.await(() -> blockAgain.equals(block.getTitle().toString()), 10000));
    }

    /** The message of the next message dialog shown (a loading dialog may show before it). */
    private static String awaitDialogMessage() {
        TextView[] message = new TextView[1];
        assertTrue("no message dialog", Screen.await(() -> {
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            message[0] = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return message[0] != null;
        }, 10000));
        return message[0].getText().toString();
    }

    private static void loginAsSeedUser() {
        Token token = new Token();
        token.setToken("st-access-1001-7f3c9a");
        token.setRefreshToken("st-refresh-1001-b52e41");
        AccountManager.getInstance().saveToken(token);
    }

    /** The favourites link lists what the logged-in user saved (here a news article). */
    @Test
    public void favouritesLinkListsTheUsersSavedItems() {
        loginAsSeedUser();
        ObjectNode saved = backend.store().newObject();
        saved.put("user_id", 1001);
        saved.put("type", 11);
        saved.put("target_id", 5001);
        saved.put("create_time", 1773000000000L);
        backend.store().insert("news_favorites", saved);

        Activity screen = Screen.open("nestialottery://favourite/favourites");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityMyFavorite);
        String title = backend.store().byId("news", 5001).path("title").asText();
        assertTrue(Screen.describe(screen), Screen.await(() -> Screen.text(screen).contains(title), 10000));
    }

    /** Without Play's billing service the ad-free list says so; nothing can be bought. */
    @Test
    public void adFreeListReportsThatBillingIsUnavailable() {
        loginAsSeedUser();
        Activity list = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityAdFreeSkuList.class));
        assertEquals(list.getString(R.string.BILLING_CLIENT_CONNECT_ERROR), awaitDialogMessage());
    }

    /** A purchase whose signature does not verify against the licence key is not kept. */
    @Test
    public void purchaseWithABadSignatureIsNotKept() throws Exception {
        Activity host = Screen.launch(Activity.class);
        List<List<Purchase>> reported = new ArrayList<>();
        BillingManager manager = new BillingManager(host, new BillingManager.BillingListener() {
            @Override
            public void onSetupComplete() {
            }

            @Override
            public void onQueried(int resultCode, List<Purchase> purchases) {
            }

            @Override
            public void onPurchasesUpdated2(int resultCode, List<Purchase> purchases) {
                reported.add(new ArrayList<>(purchases));
            }

            @Override
            public void onConsumed(String token, int resultCode) {
            }

            @Override
            public void onLaunchFailed(int resultCode) {
            }
        });
        Purchase forged = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.solnevel.lottery\","
                + "\"productId\":\"adfree_11\",\"purchaseState\":0,\"purchaseToken\":\"tok-1\"}", "bm90LWEtc2lnbmF0dXJl");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        manager.onPurchasesUpdated(ok, Collections.singletonList(forged));
        assertEquals(1, reported.size());
        assertTrue(reported.get(0).isEmpty());
    }

    /** A points product link shows the product, its cost and whether the balance can redeem it. */
    @Test
    public void pointsProductLinkShowsCostAndRedeemState() {
        loginAsSeedUser();
        Activity details = Screen.open("nestialottery://points/product/301");
        assertTrue(details.getClass().getName(), details instanceof ActivityPointCentreProductDetails);
        assertTrue(Screen.describe(details), Screen.await(() -> Screen.text(details).contains("Kopi voucher $5"), 10000));
        TextView redeem = details.findViewById(R.id.action_redeem);
        // the seed user holds 1200 points, the voucher costs 800
        assertEquals(details.getString(R.string.redeem_now), redeem.getText().toString());
        assertTrue(redeem.isEnabled());
        assertTrue(Screen.text(details), Screen.text(details).contains("800 points"));
    }

    /** The redeem history link lists the user's redeem orders. */
    @Test
    public void redeemHistoryLinkListsTheUsersOrders() {
        loginAsSeedUser();
        Activity history = Screen.open("nestialottery://points/redeem_history");
        assertTrue(history.getClass().getName(), history instanceof ActivityPointCentreExchangeHistory);
        assertTrue(Screen.describe(history), Screen.await(() -> Screen.text(history).contains("PO20260301001"), 10000));
        assertTrue(Screen.text(history).contains("Kopi voucher $5"));
    }

    /** The user centre's login link opens the login start screen. */
    @Test
    public void userCentreLoginLinkOpensTheLoginStart() {
        Activity screen = Screen.open("nestialottery://usercenter/login");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityLoginStarter);
    }

    /** The balance link shows the settled balance and its history, the pending sum apart. */
    @Test
    public void balanceLinkShowsBalanceAndHistory() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://usercenter/balance");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityBalanceAccount);
        // settled: 50.00 - 12.50; pending: 8.00
        assertTrue(Screen.describe(screen), Screen.await(() -> Screen.text(screen).contains("$37.50"), 10000));
        assertTrue(Screen.describe(screen), Screen.await(() -> Screen.text(screen).contains("Top-up by card"), 10000));
        assertTrue(Screen.text(screen), Screen.text(screen).contains("8.0"));
    }

    /** The following link lists the writers the user follows. */
    @Test
    public void followingLinkListsTheFollowedWriters() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://usercenter/following");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityFollowing);
        assertTrue(Screen.describe(screen), Screen.await(() -> Screen.text(screen).contains("Lucky Numbers Weekly"), 10000));
        assertTrue(Screen.text(screen).contains("Toto Talk"));
    }

    /** The payment PIN link opens the screen that sets a new PIN. */
    @Test
    public void paymentPinLinkOpensTheSetPinScreen() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://usercenter/payment/new_password");
        assertTrue(screen.getClass().getName(), screen instanceof ActivitySetPaymentPwd);
        String title = screen.getString(R.string.set_pay_pwd_title);
        assertTrue(Screen.describe(screen), Screen.await(() -> Screen.text(screen).contains(title), 10000));
    }

    /** The shipping address link opens the address form. */
    @Test
    public void shippingAddressLinkOpensTheAddressForm() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://usercenter/shipping_address/add");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityEditAddress);
    }

    /** The "me" tab of the main screen shows the logged-in user's name from the profile. */
    @Test
    public void meTabShowsTheUsersProfile() {
        Activity main = openMeTab();
        assertTrue(Screen.text(main).contains("My homepage"));
    }

    /** The orders link lists the logged-in user's orders of every business line, and no one else's. */
    @Test
    @Config(qualifiers = "w360dp-h1600dp")
    public void ordersLinkListsTheUsersOrders() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://order/orders");
        assertTrue(screen.getClass().getName(), screen instanceof MyOrderListActivity);
        assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000,
                "Cable car return ticket, 2-for-1", "Mobile top-up S$20", "Aircon general servicing"));
        assertFalse(Screen.text(screen).contains("Night safari admission"));
    }

    /** An order link opens the order's detail screen of its business line (here a coupon order). */
    @Test
    public void orderLinkShowsTheCouponOrder() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://order/order/202603100001?type=1");
        assertTrue(screen.getClass().getName(), screen instanceof CouponOrderDetailActivity);
        assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000,
                "Cable car return ticket, 2-for-1", "202603100001", "S$ 36.00"));
    }

    /**
     * A finished home-service order is rated from its detail screen: the stars and the comment are
     * stored as the user's review of that home service, the rating screen closes on the server's
     * answer and the order shows again, and the home service's review list shows the comment.
     */
    @Test
    public void finishedHomeServiceOrderIsRatedFromItsDetail() {
        loginAsSeedUser();
        Activity detail = Screen.open("nestialottery://order/order/202602200003?type=8");
        assertTrue(detail.getClass().getName(), detail instanceof HomeServiceOrderDetailActivity);
        assertTrue(Screen.describe(detail), Screen.showsAsFramesPass(detail, 10000,
                "202602200003", "General servicing", "Rate again"));
        detail.findViewById(R.id.btnAction).performClick();
        Activity rating = Screen.follow(detail);
        assertTrue(rating.getClass().getName(), rating instanceof RatingbarReviewActivity);
        ((SolnevelRatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) rating.findViewById(R.id.commentInput)).setText("On time and tidy, unit runs quiet now.");
        rating.findViewById(R.id.postButton).performClick();
        assertTrue(Screen.describe(rating), Screen.await(rating::isFinishing, 10000));

        ObjectNode review = backend.store().first("reviews", rv -> rv.path("author_id").asLong() == 1001
                && rv.path("business_line").asInt() == 8 && rv.path("related_id").asLong() == 7001);
        assertTrue(String.valueOf(review), review != null && review.path("score").asInt() == 4
                && review.path("content").asText().equals("On time and tidy, unit runs quiet now."));
        assertFalse(detail.isFinishing());
        assertTrue(Screen.describe(detail), Screen.text(detail).contains("General servicing"));

        Activity reviews = Screen.open("nestialottery://review/reviews?related_id=7001&business_line=8");
        assertTrue(Screen.describe(reviews), Screen.showsAsFramesPass(reviews, 10000,
                "On time and tidy, unit runs quiet now.", "Tan Mei Ling"));
    }

    /**
     * Sign-up from the login start: a phone number no account holds gets a code, and the code
     * creates the account and logs it in; the sign-up screens close.
     */
    @Test
    public void signUpWithPhoneCreatesAndLogsInTheAccount() {
        Activity starter = Screen.open("nestialottery://usercenter/login");
        starter.findViewById(R.id.sign_up_button).performClick();
        ActivitySignUp signUp = (ActivitySignUp) next(starter);
        typePhone(signUp, "98765432");
        signUp.submit();
        Activity otp = next(signUp);
        assertTrue(otp.getClass().getName(), otp instanceof ActivityOtpVerification);
        assertTrue(Screen.describe(otp), Screen.text(otp).contains("+65 98765432"));

        enterSentCode(otp, "phone:65:98765432");
        assertTrue(Screen.await(() -> AccountManager.getInstance().isLoggedIn(), 10000));
        ObjectNode created = backend.store().first("users", u -> "98765432".equals(u.path("phone").asText()));
        assertTrue(created != null && created.path("id").asLong() != 1001);
        assertEquals(created.path("access_token").asText(), AccountManager.getInstance().getAccessToken());
        assertEquals("98765432", AccountManager.getInstance().getToken().getUser().getVerifyContacts().get(0).getPhone());
        assertTrue(otp.isFinishing() && signUp.isFinishing());
        // the new account has the default picture, so the me tab's header leaves the log-in text
        Activity main = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, 4));
        String notLoggedIn = main.getString(R.string.not_logged_in);
        assertTrue(Screen.describe(main), Screen.await(() -> !Screen.text(main).contains(notLoggedIn), 10000));
        assertEquals("https://img.app.example/avatars/default.png",
                app.user.UserCache.getInstance().getCachedUser().getAvatar());
    }

    /**
     * Password recovery from the password step: the code sent to the phone lets the user set a
     * new password, which logs them in; the new password is the one the server keeps.
     */
    @Test
    public void forgottenPasswordIsResetWithTheCodeSentToThePhone() {
        ActivityLogin login = (ActivityLogin) Screen.launch(
                new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
        typePhone(login, "91234567");
        login.submit();
        ActivityLoginPassword password = (ActivityLoginPassword) next(login);
        TextView forgot = password.findViewById(R.id.labelText);
        assertEquals(password.getString(R.string.msg_forget_your_password), forgot.getText().toString());
        forgot.performClick();
        ActivityRecoverPassword recover = (ActivityRecoverPassword) next(password);
        recover.submit();
        Activity otp = next(recover);
        assertTrue(Screen.describe(otp), Screen.text(otp).contains("+65 91234567"));

        enterSentCode(otp, "phone:65:91234567");
        ActivityRecoverNewPassword newPassword = (ActivityRecoverNewPassword) next(otp);
        ((InputEditText) newPassword.findViewById(R.id.view_switcher).findViewById(R.id.inputField)).setText("fortune2026");
        newPassword.submitVerification(null);
        assertTrue(Screen.await(() -> AccountManager.getInstance().isLoggedIn(), 10000));
        assertEquals("fortune2026", backend.store().byId("users", 1001).path("password").asText());
        assertEquals(backend.store().byId("users", 1001).path("access_token").asText(),
                AccountManager.getInstance().getAccessToken());
        assertTrue(newPassword.isFinishing());
    }

    /** Linking a phone from the user centre's link: the verified number becomes the user's phone. */
    @Test
    public void linkPhoneLinkVerifiesAndLinksTheNewNumber() {
        loginAsSeedUser();
        Activity link = Screen.open("nestialottery://usercenter/linkphone");
        assertTrue(link.getClass().getName(), link instanceof ActivityLink);
        typePhone(link, "87654321");
        ((ActivityLink) link).submit();
        Activity otp = next(link);
        assertTrue(Screen.describe(otp), Screen.text(otp).contains("+65 87654321"));

        enterSentCode(otp, "phone:65:87654321");
        assertTrue(Screen.describe(otp), Screen.await(otp::isFinishing, 10000));
        assertEquals("87654321", backend.store().byId("users", 1001).path("phone").asText());
        assertTrue(link.isFinishing());
    }

    /**
     * An expired access token: the call answered 401 is retried after the refresh token was
     * traded for a new pair, so the screen still fills (here the followed writers).
     */
    @Test
    public void expiredAccessTokenIsRefreshedAndTheCallRetried() {
        Token expired = new Token();
        expired.setToken("st-access-1001-expired");
        expired.setRefreshToken("st-refresh-1001-b52e41");
        AccountManager.getInstance().saveToken(expired);

        Activity screen = Screen.open("nestialottery://usercenter/following");
        assertTrue(Screen.describe(screen), Screen.await(() -> Screen.text(screen).contains("Lucky Numbers Weekly"), 10000));
        String fresh = backend.store().byId("users", 1001).path("access_token").asText();
        assertFalse(fresh.equals("st-access-1001-7f3c9a"));
        assertEquals(fresh, AccountManager.getInstance().getAccessToken());
    }

    /** The following link's group tab lists the groups the user joined. */
    @Test
    public void followingGroupTabListsTheJoinedGroups() {
        loginAsSeedUser();
        Activity screen = Screen.open("nestialottery://usercenter/following?show_tab=group");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityFollowing);
        // the seed user is a member of group 302 only
        assertTrue(Screen.describe(screen), Screen.await(() -> Screen.text(screen).contains("Toto Syndicate Chat"), 10000));
        assertFalse(Screen.text(screen).contains("Toa Payoh Neighbours"));
    }

    /** The "me" tab with the logged-in seed user; waits until its profile is loaded and cached. */
    private static Activity openMeTab() {
        loginAsSeedUser();
        Activity main = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.EXTRA_TAB, 4));
        assertTrue(Screen.describe(main), Screen.await(() -> Screen.text(main).contains("Tan Mei Ling"), 10000));
        return main;
    }

    /**
     * The lighter settings from the "me" tab: logout is offered, and verifying the account sends
     * a code to the user's verified phone (the first step of changing the password).
     */
    @Test
    public void settingsFromTheMeTabVerifyTheUsersPhone() {
        ObjectNode contacts = backend.store().newObject();
        ObjectNode phone = contacts.putArray("verify_contacts").addObject();
        phone.put("contact_type", 1);
        phone.put("country_code_id", 189);
        phone.put("tel_code", "65");
        phone.put("country_name", "Singapore");
        phone.put("phone", "91234567");
        phone.put("status", 1);
        backend.store().update("users", 1001, contacts);
        Activity main = openMeTab();
        main.findViewById(R.id.btnSettings).performClick();
        Activity settings = next(main);
        assertTrue(settings.getClass().getName(), settings instanceof ActivitySettingsLite);
        assertEquals(android.view.View.VISIBLE, settings.findViewById(R.id.ctaButton).getVisibility());

        settings.findViewById(R.id.tvDescription).performClick();
        Activity otp = next(settings);
        assertTrue(otp.getClass().getName(), otp instanceof ActivityOtpVerification);
        assertTrue(Screen.describe(otp), Screen.text(otp).contains("+65 91234567"));
        assertTrue(Screen.text(otp).contains(otp.getString(R.string.title_reset_password)));
        assertTrue(Screen.await(() -> backend.store().first("verify_codes",
                c -> "phone:65:91234567".equals(c.path("contact").asText())) != null, 10000));
    }

    /** Edit profile from the "me" tab's avatar: a new user name is saved and shown. */
    @Test
    public void userNameEditedFromTheProfileIsSaved() {
        Activity main = openMeTab();
        main.findViewById(R.id.ivAvatar).performClick();
        Activity edit = next(main);
        assertTrue(edit.getClass().getName(), edit instanceof ActivityEditProfile);
        assertTrue(Screen.describe(edit), Screen.text(edit).contains("Tan Mei Ling"));

        edit.findViewById(R.id.nameLayout).performClick();
        Intent asked = shadowOf(edit).getNextStartedActivity();
        Activity name = Screen.launch(asked);
        assertTrue(name.getClass().getName(), name instanceof ActivityProfileUsername);
        EditText input = name.findViewById(R.id.etSearch);
        assertEquals("Tan Mei Ling", input.getText().toString());
        input.setText("  Mei Ling Tan ");
        ((com.google.android.material.appbar.MaterialToolbar) name.findViewById(R.id.toolbar))
                .getMenu().performIdentifierAction(R.id.action_done, 0);
        assertTrue(name.isFinishing());
        shadowOf(edit).receiveResult(asked, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

        assertTrue(Screen.describe(edit), Screen.await(() -> Screen.text(edit).contains("Mei Ling Tan")
                && !Screen.text(edit).contains("Tan Mei Ling"), 10000));
        assertEquals("Mei Ling Tan", backend.store().byId("users", 1001).path("name").asText());
    }

    /** A user's homepage link shows the user and, on the feed tab, the group posts they wrote. */
    @Test
    public void userHomepageLinkShowsTheUsersFeeds() {
        Activity screen = Screen.open("nestialottery://usercenter/users/6002/profile");
        assertTrue(screen.getClass().getName(), screen instanceof ActivityUserProfile);
        assertTrue(Screen.describe(screen), Screen.showsAsFramesPass(screen, 10000,
                "Lim Wei Jie", "4D Number Lovers", "My dream last night said 4821", "Toa Payoh Neighbours"));
        // another user's page offers a message
        assertTrue(Screen.text(screen).contains(screen.getString(R.string.send_message)));
    }

    /**
     * The user's own homepage shows the badges owned, and its membership tab opens this month's
     * ranking: members by points, highest first.
     */
    @Test
    public void myHomepageShowsBadgesAndOpensTheMembershipRanking() {
        // one of the user's badges is new to the user and not worn
        ObjectNode membership = backend.store().byId("memberships", 1001);
        ObjectNode withNewBadge = membership.deepCopy();
        ((ObjectNode) withNewBadge.path("user_badge").path("badges").get(0)).put("is_new", true);
        backend.store().update("memberships", 1001, withNewBadge);
        loginAsSeedUser();
        Activity home = Screen.open("nestialottery://usercenter/myprofile");
        assertTrue(home.getClass().getName(), home instanceof ActivityUserProfile);
        String badges = home.getResources().getQuantityString(R.plurals.badge_count, 2, 2);
        assertTrue(Screen.describe(home), Screen.showsAsFramesPass(home, 10000, "Tan Mei Ling", badges));
        // its row in the badge list carries the new marker and no subtitle
        View[] row = {null};
        assertTrue(Screen.describe(home), Screen.awaitFrames(() -> (row[0] = badgeRow(home.getWindow().getDecorView(), "Early Bird")) != null, 10000));
        assertEquals(View.VISIBLE, row[0].findViewById(R.id.new_badge).getVisibility());
        assertEquals(View.GONE, row[0].findViewById(R.id.subtitle).getVisibility());
        backend.store().update("memberships", 1001, membership);
        assertTrue(Screen.describe(home), Screen.awaitFrames(() -> home.findViewById(R.id.btn_ranking) != null, 10000));

        home.findViewById(R.id.btn_ranking).performClick();
        Activity ranking = next(home);
        assertTrue(ranking.getClass().getName(), ranking instanceof ActivityMembershipRanking);
        assertTrue(Screen.describe(ranking), Screen.showsAsFramesPass(ranking, 10000, "Ong Boon Hock", "1240", "Lim Wei Jie"));
        String text = Screen.text(ranking);
        assertTrue(text, text.indexOf("Ong Boon Hock") < text.indexOf("Tan Mei Ling")
                && text.indexOf("Tan Mei Ling") < text.indexOf("Lim Wei Jie"));
    }

    /** The badge list's row showing the badge's title, or null. */
    private static View badgeRow(View view, String title) {
        if (view.getId() == R.id.badge_title && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = badgeRow(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Edit profile's avatar: a photo taken with the camera is uploaded and becomes the user's avatar. */
    @Test
    public void avatarTakenWithTheCameraBecomesTheUsersAvatar() throws Exception {
        Activity main = openMeTab();
        main.findViewById(R.id.ivAvatar).performClick();
        Activity edit = next(main);
        edit.findViewById(R.id.avatarLayout).performClick();
        Intent asked = shadowOf(edit).getNextStartedActivity();
        Activity choose = Screen.launch(asked);
        assertTrue(choose.getClass().getName(), choose instanceof ChooseSinglePhotoActivity);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        choose.findViewById(R.id.reviewActivitySecondButton).performClick();
        Intent camera = shadowOf(choose).getNextStartedActivity();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes the photo where it was asked to
        android.net.Uri photo = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.OutputStream out = choose.getContentResolver().openOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4});
        }
        shadowOf(choose).receiveResult(camera, Activity.RESULT_OK, null);
        assertAvatarHandedBackBecomesTheUsers(edit, asked, choose);
    }

    /** The chooser hands its photo back to edit profile, which uploads it as the user's avatar. */
    private void assertAvatarHandedBackBecomesTheUsers(Activity edit, Intent asked, Activity choose) {
        assertTrue(choose.isFinishing());
        String before = backend.store().byId("users", 1001).path("avatar").asText();
        shadowOf(edit).receiveResult(asked, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        assertTrue(Screen.await(() -> !before.equals(backend.store().byId("users", 1001).path("avatar").asText()), 10000));
        String avatar = backend.store().byId("users", 1001).path("avatar").asText();
        assertTrue(avatar, avatar.startsWith("https://img.app.example/avatars/1001-"));
        assertTrue(Screen.await(() -> avatar.equals(app.user.UserCache.getInstance().getCachedUser().getAvatar()), 10000));
    }

    @Test
    public void avatarPickedFromTheGalleryBecomesTheUsersAvatar() throws Exception {
        Activity main = openMeTab();
        main.findViewById(R.id.ivAvatar).performClick();
        Activity edit = next(main);
        edit.findViewById(R.id.avatarLayout).performClick();
        Intent asked = shadowOf(edit).getNextStartedActivity();
        Activity choose = Screen.launch(asked);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        choose.findViewById(R.id.reviewActivityFirstButton).performClick();

        // the picker screen asks the system for an image; the gallery answers with a PNG file's Uri
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery = shadowOf(choose).getNextStartedActivityForResult();
        Activity picker = Screen.launch(gallery.intent);
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, system.getAction());
        java.io.File png = java.io.File.createTempFile("gallery", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        assertTrue(picker.isFinishing());
        shadowOf(choose).receiveResult(gallery.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertAvatarHandedBackBecomesTheUsers(edit, asked, choose);
    }
}


/*
 * Robolectric tests, built on a test backend, that walk the app's core screens through the Screen
 * helpers: open a deep link, launch an activity, follow the next started activity, and await a
 * condition on the screen text. Several tests check what the backend store holds after a flow,
 * such as feedbacks, addresses, notification receipts and spent login codes. Shared state (the
 * AccountManager session, the saved language, the default locale and installed packages) is reset
 * by each test that changes it, some of them in a finally block. The private helpers at the end
 * install the messaging package, build its callback intent, log in the seed user and search view
 * trees for text.
 */
package com.solnevel.lottery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solnevel.android.core.address.ActivityAddressPickList;
import com.solnevel.android.core.address.ActivityEditAddress;
import com.solnevel.android.core.address.AddressUtils;
import com.solnevel.android.core.address.SymbolInputFilter;
import com.solnevel.android.core.countryselection.ActivityUserCountrySelection;
import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.restfulapi.usercenter.point.model.Address;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.feedback.activity.ActivityFeedbackSuccess;
import com.solnevel.android.core.notification.SolnevelFcmService;
import com.google.firebase.messaging.RemoteMessage;
import com.solnevel.android.core.map.ActivityLocationMap;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.share.Result;
import com.solnevel.android.core.share.ShareOption;
import com.solnevel.android.usercenter.login.activity.ActivityLoginStarter;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.core.webview.ActivityWebViewWithSharing;
import com.solnevel.lottery.MainActivity;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.solnevel.lottery.BackendTestBase;
import account.AccountManager;
import app.util.JsonUtils;
import app.util.LocaleUtils;
import deeplink.DeepLinkRouter;

/** The core jobs run from the start: web pages, the share sheet, the feedback form, addresses. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest extends BackendTestBase {


    /**
     * The url parameter is percent-encoded so its own colon and slashes stay inside the one query
     * value. The shadow web view then reports the decoded address as its last load.
     */
    @Test
    public void webLinkOpensThePageWithItsTitle() {
        Activity page = Screen.open("nestialottery://webview?url="
                + "https%3A%2F%2Fwww.service.example%2Fhelp%2Fresults&title=How%20results%20work");

        assertEquals(ActivityWebView.class, page.getClass());
        assertTrue(Screen.describe(page), Screen.text(page).contains("How results work"));
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("https://www.service.example/help/results", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * The SSL error is fed straight into the page's WebViewClient. The anonymous handler records
     * whether proceed or cancel is called, so the test can read the page's choice without any
     * network.
     */
    @Test
    public void pageWithAnUntrustedCertificateIsNotLoadedWhateverTheUserTaps() {
        Activity page = Screen.open("nestialottery://webview?url="
                + "https%3A%2F%2Fwww.service.example%2Fhelp%2Fresults&title=How%20results%20work");
        WebView webView = page.findViewById(R.id.webView);
        boolean[] proceeded = {false};
        boolean[] cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        SslCertificate certificate = new SslCertificate("www.service.example", "Unknown CA", "", "");
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, handler,
                new SslError(SslError.SSL_UNTRUSTED, certificate, "https://www.service.example/help/results"));

        // the user is told why, and the only button leaves the page unloaded
        assertTrue(Screen.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicking runs the dialog's listener, and idling the looper lets the posted cancel call
        // finish before the flags are read.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(proceeded[0]);
        assertTrue(cancelled[0]);
    }

    @Test
    public void openUrlFromTheMainScreenOpensTheWebPage() {
        Activity main = Screen.launch(MainActivity.class);
        // The router starts the page from the main screen, and Screen.follow picks up that started
        // intent.
        DeepLinkRouter.openUrlWithTitle(main, "https://www.service.example/terms", "Terms of use");

        Activity page = Screen.follow(main);
        assertEquals(ActivityWebView.class, page.getClass());
        assertTrue(Screen.describe(page), Screen.text(page).contains("Terms of use"));
    }

    @Test
    public void pageWithSharingOpensTheShareSheetFromItsShareLink() {
        Activity page = Screen.open("nestialottery://webview?sharing=true&title=Lucky%20tips&url="
                + "https%3A%2F%2Fwww.service.example%2Ftips");
        assertEquals(ActivityWebViewWithSharing.class, page.getClass());
        assertTrue(Screen.describe(page), Screen.text(page).contains("Lucky tips"));

        // the page asks to share itself through the in-page link
        WebView webView = page.findViewById(R.id.webView);
        // A true return means the client handled the internal share link itself instead of letting
        // the web view load it.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "nestiaappinternal://share?title=Tips&url=https%3A%2F%2Fwww.service.example%2Ftips");
        assertTrue(handled);

        Activity share = Screen.follow(page);
        assertEquals(ActivityShare.class, share.getClass());
        Screen.await(() -> ShadowDialog.getLatestDialog() != null, 3000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        // The text is lowercased so the check holds whatever case the target labels use.
        String sheetText = texts(sheet.getWindow().getDecorView()).toLowerCase();
        assertTrue(sheetText, sheetText.contains("facebook") && sheetText.contains("twitter"));
    }

    /** The share screen turned (recreated) while its sheet is open keeps one sheet. */
    @Test
    public void shareScreenTurnedWithItsSheetOpenKeepsOneSheet() {
        Activity page = Screen.open("nestialottery://webview?sharing=true&title=Lucky%20tips&url="
                + "https%3A%2F%2Fwww.service.example%2Ftips");
        WebView webView = page.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "nestiaappinternal://share?title=Tips&url=https%3A%2F%2Fwww.service.example%2Ftips");
        // The started intent is taken here by hand so the share screen can be built with a
        // controller, which recreate needs.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(ActivityShare.class.getName(), started.getComponent().getClassName());
        ActivityController<ActivityShare> share = Screen.control(ActivityShare.class, started);
        assertTrue(Screen.await(() -> ShadowDialog.getLatestDialog() != null, 3000));

        // recreate destroys and rebuilds the activity the way a rotation does. The fragment
        // manager restores the open sheet, so a second show on the rebuild would leave two
        // fragments under the tag.
        share.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        int sheets = 0;
        for (Fragment fragment : share.get().getSupportFragmentManager().getFragments()) {
            sheets += "shareDialogFragment".equals(fragment.getTag()) ? 1 : 0;
        }
        assertEquals(1, sheets);
    }

    @Test
    public void feedbackIsPostedAndTheSuccessScreenShown() {
        Activity main = Screen.launch(MainActivity.class);
        ActivityFeedback.startByCategory(main, "user_center");
        Activity form = Screen.follow(main);
        assertEquals(ActivityFeedback.class, form.getClass());

        // the options of the category come from the backend
        assertTrue(Screen.describe(form), Screen.await(() -> Screen.text(form).contains("Cannot log in"), 10000));

        EditText description = form.findViewById(R.id.description_input);
        description.setText("The results page stays empty after login");
        EditText email = form.findViewById(R.id.email_input);
        email.setText("reader@mail.example");
        form.findViewById(R.id.submit_button).performClick();
        // Submit first asks for confirmation, and only the positive button sends the form.
        Screen.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The form finishing is the sign that the post went through and the success screen was
        // started.
        assertTrue(Screen.describe(form), Screen.await(form::isFinishing, 10000));
        Activity done = Screen.follow(form);
        assertEquals(ActivityFeedbackSuccess.class, done.getClass());
        assertTrue(Screen.describe(done), Screen.text(done).contains("Thank you for your feedback."));

        // Exactly one feedback carries this category, with the typed description as content and
        // the email as contact.
        List<ObjectNode> saved = backend.store().find("feedbacks",
                f -> "user_center".equals(f.path("category").asText()));
        assertEquals(1, saved.size());
        assertEquals("The results page stays empty after login", saved.get(0).path("content").asText());
        assertEquals("reader@mail.example", saved.get(0).path("contact").asText());
    }

    @Test
    public void pushMessageShowsANotificationWhoseTapOpensItsLink() {
        // setupService runs the service through its creation lifecycle before the message is
        // delivered.
        SolnevelFcmService service = Robolectric.setupService(SolnevelFcmService.class);
        // The message is data only: a title, a body, the link under "scheme", and a record id that
        // the receipt check looks for.
        service.onMessageReceived(new RemoteMessage.Builder("app")
                .addData("title", "Draw results")
                .addData("body", "The 4D results are out")
                .addData("scheme", "nestialottery://webview?title=Draw%20results&url="
                        + "https%3A%2F%2Fwww.service.example%2Fdraws")
                .addData("record_id", "r-77")
                .build());

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Draw results", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // the tap opens the main screen with the link, which routes on to the page
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The saved intent is launched as-is; Screen.follow then takes the page that the main
        // screen routes to.
        Activity page = Screen.follow(Screen.launch(tap));
        assertEquals(ActivityWebView.class, page.getClass());
        assertTrue(Screen.describe(page), Screen.text(page).contains("Draw results"));

        // the receipt reached the collector
        assertTrue(Screen.await(() -> backend.store().list("notification_receipts").stream()
                .anyMatch(r -> "r-77".equals(r.path("record_id").asText())), 5000));
    }

    @Test
    public void addressIsAddedWithAPickedCountryAndChosenFromTheList() {
        // The list should show only addresses of seed user 1001, which is logged in first.
        logInSeedUser();
        Activity main = Screen.launch(MainActivity.class);
        ActivityAddressPickList.start(main, 7);
        Activity list = Screen.follow(main);
        assertEquals(ActivityAddressPickList.class, list.getClass());
        // only the user's own addresses
        assertTrue(Screen.describe(list), Screen.await(() -> Screen.text(list)
                .contains("201 Tampines Street 21, #05-12, 520201"), 10000));
        assertTrue(!Screen.text(list).contains("Someone Else"));

        // add: the form loads the countries, the picker changes the country
        list.findViewById(R.id.addButton).performClick();
        Activity form = Screen.follow(list);
        assertEquals(ActivityEditAddress.class, form.getClass());
        TextView country = form.findViewById(R.id.countryText);
        // The country label fills in only after the form has loaded the countries, so this waits
        // for the default.
        assertTrue(Screen.describe(form), Screen.await(() -> "Singapore(+65)".equals(country.getText().toString()), 10000));
        country.performClick();
        Activity picker = Screen.follow(form);
        assertEquals(ActivityUserCountrySelection.class, picker.getClass());
        assertTrue(Screen.describe(picker), Screen.await(() -> Screen.text(picker).contains("Malaysia"), 10000));
        findText(picker.getWindow().getDecorView(), "Malaysia (60)").performClick();
        // Tapping a row finishes the picker with its result. The result is passed on to the form
        // by hand, because Robolectric does not deliver activity results by itself.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        // The form shows the picked country in its own "name(+code)" form, not the picker row's
        // "name (code)".
        assertEquals("Malaysia(+60)", country.getText().toString());

        // the postcode fills in the street from the lookup
        ((EditText) form.findViewById(R.id.nameInput)).setText("Lim Wei Jie");
        ((EditText) form.findViewById(R.id.phoneInput)).setText("123456789");
        ((EditText) form.findViewById(R.id.emailInput)).setText("weijie@mail.example");
        EditText postcode = form.findViewById(R.id.postcodeInput);
        // typing goes to the focused field (Robolectric's activity reports its focus as set here)
        postcode.requestFocus();
        shadowOf(form).setCurrentFocus(postcode);
        // With the postcode field focused, this text fires the lookup that fills the street field
        // asynchronously.
        postcode.setText("018981");
        EditText street = form.findViewById(R.id.streetInput);
        assertTrue(Screen.describe(form),
                Screen.await(() -> "8 Marina Boulevard".equals(street.getText().toString()), 10000));
        ((EditText) form.findViewById(R.id.unitInput)).setText("#12-01");
        androidx.appcompat.widget.Toolbar toolbar = form.findViewById(R.id.toolbar);
        // Saving goes through the toolbar menu item. The form's result is then handed to the list
        // so the list reloads.
        toolbar.getMenu().performIdentifierAction(R.id.action_save, 0);
        assertTrue(Screen.await(form::isFinishing, 10000));
        shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(),
                shadowOf(form).getResultIntent());

        // the list shows both; picking the new one returns it to the caller
        assertTrue(Screen.describe(list), Screen.await(() -> Screen.text(list)
                .contains("8 Marina Boulevard, #12-01, 018981"), 10000));
        View row = findText(list.getWindow().getDecorView(), "Lim Wei Jie");
        // The climb goes from the matched text view up to the row that is a direct child of the
        // RecyclerView, since the click that returns an address is on the row.
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(list.isFinishing());
        Address picked = (Address) shadowOf(list).getResultIntent().getSerializableExtra("INTENT_EXTRA_ADDRESS");
        assertEquals("Lim Wei Jie", picked.getFullName());
        // The stored record must belong to user 1001 and keep phone country 129, the value the
        // form saved.
        ObjectNode saved = backend.store().byId("addresses", picked.getId());
        assertEquals(1001, saved.path("user_id").asLong());
        assertEquals(129, saved.path("phone_country").asInt());
        // The session is cleared so later tests start logged out.
        AccountManager.getInstance().clear();
    }

    @Test
    public void addressRules() {
        // The last constructor argument marks the default address: other passes true and is the
        // one findDefaultAddress returns.
        Address address = new Address(3, "Lim Wei Jie", "123456789", 129, "weijie@mail.example", "018981",
                new Address.Detail("8 Marina Boulevard", "#12-01"), false);
        assertTrue(AddressUtils.INSTANCE.isAddressValid(address));
        assertEquals("8 Marina Boulevard, #12-01, 018981", address.getFormattedAddress());
        // A five-digit postcode fails validation, and so does a unit field holding only a blank.
        address.setPostCode("01898");
        assertTrue(!AddressUtils.INSTANCE.isAddressValid(address));
        address.setPostCode("018981");
        address.getDetail().setUnitFloor(" ");
        assertTrue(!AddressUtils.INSTANCE.isAddressValid(address));
        assertTrue(!AddressUtils.INSTANCE.isAddressValid(null));

        Address other = new Address(4, "Tan", "91234567", 189, "t@mail.example", "520201", null, true);
        assertEquals(other, AddressUtils.INSTANCE.findDefaultAddress(java.util.Arrays.asList(address, other)));
        // findDefaultAddress gives null when no address in the list carries the flag.
        assertEquals(null, AddressUtils.INSTANCE.findDefaultAddress(java.util.Collections.singletonList(address)));

        // symbols are dropped from typed names
        EditText name = new EditText(RuntimeEnvironment.getApplication());
        name.setFilters(new android.text.InputFilter[]{new SymbolInputFilter()});
        name.setText("Lim@ Wei#Jie!");
        // The filter drops '@', '#' and '!' as they are typed, and keeps letters and the space.
        assertEquals("Lim WeiJie", name.getText().toString());
    }

    @Test
    public void savedLanguageIsAppliedWhenTheMainScreenStarts() {
        Context app = RuntimeEnvironment.getApplication();
        java.util.Locale before = java.util.Locale.getDefault();
        try {
            // "zh" is saved before the main screen starts, so the screen applies Simplified
            // Chinese while it starts up.
            LocaleUtils.savePref(app, "CURRENT_LANGUAGE", "zh");
            Activity main = Screen.launch(MainActivity.class);
            assertEquals(java.util.Locale.SIMPLIFIED_CHINESE, LocaleUtils.getContextLocale(main));
            assertTrue(LocaleUtils.isChinese(main));
            assertTrue(!LocaleUtils.isAutoLanguage(main));
        } finally {
            // the choice and the default locale outlive the test otherwise
            LocaleUtils.savePref(app, "CURRENT_LANGUAGE", "auto");
            java.util.Locale.setDefault(before);
            android.os.LocaleList.setDefault(new android.os.LocaleList(before));
        }
    }

    @Test
    public void linkWithNoHandlerOffersTheAppStore() {
        Activity main = Screen.launch(MainActivity.class);
        // The router returns false for a link no screen handles and shows a prompt instead.
        assertTrue(!DeepLinkRouter.launchUriDefault(main, android.net.Uri.parse("nestialottery://movie/movies/3")));
        assertTrue(Screen.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = texts(prompt.getWindow().getDecorView());
        assertTrue(text, text.contains(main.getString(R.string.use_app_prompt)));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.solnevel.living", store.getDataString());
    }

    @Test
    public void linkRules() {
        // both app schemes are app links; the other scheme's links are rewritten to ours
        assertTrue(DeepLinkRouter.isAppUri(android.net.Uri.parse("nestialottery://lottery/home")));
        assertTrue(DeepLinkRouter.isAppUri(android.net.Uri.parse("solnevel://job/signin")));
        assertTrue(!DeepLinkRouter.isAppUri(android.net.Uri.parse("https://www.service.example/")));
        assertTrue(!DeepLinkRouter.isAppUri(null));
        assertEquals("nestialottery://job/signin?x=1",
                DeepLinkRouter.replaceSchemeWithNestialottery("solnevel://job/signin?x=1"));
        // An empty link gives null rather than an empty string.
        assertEquals(null, DeepLinkRouter.replaceSchemeWithNestialottery(""));
    }

    @Test
    public void cipherConfigEncryptsWithItsEncryptorAndDecryptsWithItsDecryptor() throws Exception {
        app.crypto3.CipherConfig config = new app.crypto3.CipherConfig.Builder()
                .setKey(new javax.crypto.spec.SecretKeySpec(new byte[16], "AES"))
                .setIv(new byte[12])
                .build();
        byte[] plain = "ticket 4821".getBytes(java.nio.charset.StandardCharsets.UTF_8);

        byte[] sealed = config.createEncryptor().from(plain).to();
        assertEquals(plain.length + 16, sealed.length);
        assertEquals("ticket 4821", new String(config.createDecryptor().from(sealed).to(),
                java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    public void secondaryStringIdNamesTheSecondaryString() {
        // The generated id must resolve to the string resource "Secondary" in the test app.
        assertEquals("Secondary", RuntimeEnvironment.getApplication().getString(app.ids.ResIdsFlat.secondaryId));
    }

    @Test
    public void feedbackContactEmailRule() {
        // An address needs text on both sides of the '@'. Spaces and no '@' both fail.
        assertTrue(app.util.AppUtils.isValidEmail("reader@mail.example"));
        assertTrue(!app.util.AppUtils.isValidEmail("reader@"));
        assertTrue(!app.util.AppUtils.isValidEmail("not an email"));
    }

    @Test
    public void placeMapButtonOpensTheMapWithThePlaceMarked() {
        Activity detail = Screen.open("nestialottery://poi/pois/5001");
        assertTrue(Screen.describe(detail), Screen.await(() -> Screen.text(detail).contains("Lucky Chicken Rice"), 10000));
        // The button waits until the backend's place detail has loaded and its name is shown.
        detail.findViewById(R.id.open_map_view).performClick();

        Activity map = Screen.follow(detail);
        assertEquals(ActivityLocationMap.class, map.getClass());
        // the map (the in-memory one of the maps stand-in) shows the marker's info window with the place
        assertTrue(Screen.describe(map), Screen.await(() -> {
            TextView title = map.findViewById(R.id.infoTitle);
            // The info window view may not exist yet, so the check tolerates null and requires it
            // to be shown.
            return title != null && title.isShown() && "Lucky Chicken Rice".equals(title.getText().toString());
        }, 3000));
    }

    @Test
    public void weChatShareAnswerIsToldAndReturnedByTheShareScreen() {
        // The target's share button appears only when the package is installed.
        installWeChat();
        Activity page = Screen.open("nestialottery://webview?sharing=true&title=Lucky%20tips&url="
                + "https%3A%2F%2Fwww.service.example%2Ftips");
        WebView webView = page.findViewById(R.id.webView);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "nestiaappinternal://share?title=Tips&url=https%3A%2F%2Fwww.service.example%2Ftips");
        Activity share = Screen.follow(page);
        assertEquals(ActivityShare.class, share.getClass());
        assertTrue(Screen.await(() -> ShadowDialog.getLatestDialog() != null, 3000));
        View weChat = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                share.getString(R.string.share_target_wechat));
        assertNotNull(weChat);
        weChat.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // WeChat answers through the package's callback: shared
        Bundle answer = new Bundle();
        // Command type 2 with error code 0 is the answer that the callback turns into a successful
        // share.
        answer.putInt("_wxapi_command_type", 2);
        answer.putInt("_wxapi_baseresp_errcode", 0);
        Activity callback = Screen.launch(weChatCallback(answer));
        // The callback activity hands the answer on and finishes at once.
        assertTrue(callback.isFinishing());

        assertTrue(Screen.await(share::isFinishing, 3000));
        assertEquals(share.getString(R.string.shareSuccess), ShadowToast.getTextOfLatestToast());
        // The share screen returns its outcome as a serialized Result. Its payload must be the
        // WeChat target with SUCCESS status.
        Result result = (Result) shadowOf(share).getResultIntent().getSerializableExtra("INTENT_EXTRA_RESULT");
        assertTrue(String.valueOf(result.getPayload()), result.getPayload() instanceof ShareOption.TargetWechat);
        assertEquals(ShareOption.Target.Status.SUCCESS, ((ShareOption.Target) result.getPayload()).getStatus());
    }

    @Test
    public void weChatLoginAnswerSignsInTheLinkedAccount() {
        installWeChat();
        Activity main = Screen.launch(MainActivity.class);
        ActivityLoginStarter.start(main);
        Activity login = Screen.follow(main);
        assertEquals(ActivityLoginStarter.class, login.getClass());
        View weChat = login.findViewById(R.id.wechat_button);
        // The button shows only because the package was installed first.
        assertEquals(View.VISIBLE, weChat.getVisibility());
        weChat.performClick();

        // WeChat answers through the package's callback with the authorisation code
        Bundle answer = new Bundle();
        // Command type 1 is the login answer, and it carries the auth code that the login screen
        // sends to the server.
        answer.putInt("_wxapi_command_type", 1);
        answer.putInt("_wxapi_baseresp_errcode", 0);
        answer.putString("_wxapi_sendauth_resp_token", "081Qx2wechat-auth-7c1d");
        answer.putString("_wxapi_sendauth_resp_state", "none");
        Activity callback = Screen.launch(weChatCallback(answer));
        assertTrue(callback.isFinishing());

        // the login screen trades the code with the server (which spends it) for the linked
        // account's session, and holds that session
        try {
            // The server marks auth code record 1 as used once it has been exchanged.
            assertTrue(Screen.await(() -> backend.store().byId("wechat_auth_codes", 1).path("used").asBoolean(), 10000));
            assertTrue(Screen.await(() -> AccountManager.getInstance().isLoggedIn(), 10000));
            assertEquals("Wong Kai Xin", AccountManager.getInstance().getToken().getUser().getName());
            // The held session must carry the access token that the store keeps for user 1011, the
            // linked account.
            assertEquals(backend.store().byId("users", 1011).path("access_token").asText(),
                    AccountManager.getInstance().getAccessToken());
            // the login screen closes with the user signed in
            assertTrue(Screen.describe(login), Screen.await(login::isFinishing, 10000));
            assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        } finally {
            // The session is cleared even when an assertion fails, so the singleton never leaks a
            // login into later tests.
            AccountManager.getInstance().clear();
        }
    }

    @Test
    public void shippingAddressLinkOpensTheAddressForm() {
        Activity form = Screen.open("nestialottery://usercenter/shipping_address/add");
        assertEquals(ActivityEditAddress.class, form.getClass());
        TextView country = form.findViewById(R.id.countryText);
        assertTrue(Screen.describe(form), Screen.await(() -> "Singapore(+65)".equals(country.getText().toString()), 10000));
    }

    /** WeChat on the device: the share targets and the login button that need it show. */
    private static void installWeChat() {
        // The installed package has no activities. Its presence in the package manager is all the
        // app checks for.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** The intent WeChat sends back: to the package's exported wxapi.WXEntryActivity, the answer in its extras. */
    private static Intent weChatCallback(Bundle answer) {
        Context app = RuntimeEnvironment.getApplication();
        // The component is built from the app's own package name, so the lookup below finds the
        // declared callback.
        Intent intent = new Intent().setClassName(app.getPackageName(), app.getPackageName() + ".wxapi.WXEntryActivity")
                .putExtras(answer);
        try {
            // getActivityInfo throws NameNotFoundException when the manifest has no such activity.
            // The callback must also be exported, because another app starts it.
            ActivityInfo declared = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            assertTrue(declared.exported);
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError("the WeChat callback is not in the manifest", e);
        }
        return intent;
    }

    private static void logInSeedUser() {
        // The token JSON is parsed with the app's own parser, and the saved session is for user
        // 1001, the owner of the seeded addresses.
        Token token = JsonUtils.fromJson("{\"token\":\"st-access-1001-7f3c9a\","
                + "\"refresh_token\":\"st-refresh-1001-b52e41\","
                + "\"user\":{\"id\":1001,\"name\":\"Tan Mei Ling\"}}", Token.class);
        AccountManager.getInstance().saveToken(token);
        assertTrue(AccountManager.getInstance().isLoggedIn());
    }

    /** The first visible text view under the view that shows exactly this text. */
    private static View findText(View view, String text) {
        // A view that is not visible is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, so a view whose text only contains the target is passed
        // over.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The search is depth-first in child order, and the first match ends it.
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Every TextView text, Buttons and EditTexts included, is joined one per line. Unlike
     * findText, hidden views are not skipped.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

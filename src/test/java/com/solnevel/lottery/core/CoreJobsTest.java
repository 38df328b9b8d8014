package com.solnevel.lottery.core;

import static org.junit.Assert.assertEquals;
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
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solnevel.android.core.feedback.activity.ActivityFeedback;
import com.solnevel.android.core.feedback.activity.ActivityFeedbackSuccess;
import com.solnevel.android.core.notification.SolnevelFcmService;
import com.google.firebase.messaging.RemoteMessage;
import com.solnevel.android.core.share.ActivityShare;
import com.solnevel.android.core.webview.ActivityWebView;
import com.solnevel.android.core.webview.ActivityWebViewWithSharing;
import com.solnevel.lottery.MainActivity;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendStandIn;
import deeplink.DeepLinkRouter;

/** The core jobs run from the start: web pages, the share sheet, the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class CoreJobsTest {

    private static BackendStandIn backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStandIn.start();
        System.setProperty("app.backend", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.shutdown();
        System.clearProperty("app.backend");
    }

    @Test
    public void webLinkOpensThePageWithItsTitle() {
        Activity page = Screen.open("nestialottery://webview?url="
                + "https%3A%2F%2Fwww.service.example%2Fhelp%2Fresults&title=How%20results%20work");

        assertEquals(ActivityWebView.class, page.getClass());
        assertTrue(Screen.describe(page), Screen.text(page).contains("How results work"));
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("https://www.service.example/help/results", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void openUrlFromTheMainScreenOpensTheWebPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "nestiaappinternal://share?title=Tips&url=https%3A%2F%2Fwww.service.example%2Ftips");
        assertTrue(handled);

        Activity share = Screen.follow(page);
        assertEquals(ActivityShare.class, share.getClass());
        Screen.await(() -> ShadowDialog.getLatestDialog() != null, 3000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        String sheetText = texts(sheet.getWindow().getDecorView()).toLowerCase();
        assertTrue(sheetText, sheetText.contains("facebook") && sheetText.contains("twitter"));
    }

    @Test
    public void feedbackIsPostedAndTheSuccessScreenShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        Screen.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Screen.describe(form), Screen.await(form::isFinishing, 10000));
        Activity done = Screen.follow(form);
        assertEquals(ActivityFeedbackSuccess.class, done.getClass());
        assertTrue(Screen.describe(done), Screen.text(done).contains("Thank you for your feedback."));

        List<ObjectNode> saved = backend.store().find("feedbacks",
                f -> "user_center".equals(f.path("category").asText()));
        assertEquals(1, saved.size());
        assertEquals("The results page stays empty after login", saved.get(0).path("content").asText());
        assertEquals("reader@mail.example", saved.get(0).path("contact").asText());
    }

    @Test
    public void pushMessageShowsANotificationWhoseTapOpensItsLink() {
        SolnevelFcmService service = Robolectric.setupService(SolnevelFcmService.class);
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
        Activity page = Screen.follow(Screen.launch(tap));
        assertEquals(ActivityWebView.class, page.getClass());
        assertTrue(Screen.describe(page), Screen.text(page).contains("Draw results"));

        // the receipt reached the collector
        assertTrue(Screen.await(() -> backend.store().list("notification_receipts").stream()
                .anyMatch(r -> "r-77".equals(r.path("record_id").asText())), 5000));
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
        assertEquals(null, DeepLinkRouter.replaceSchemeWithNestialottery(""));
    }

    @Test
    public void feedbackContactEmailRule() {
        assertTrue(app.util.AppUtils.isValidEmail("reader@mail.example"));
        assertTrue(!app.util.AppUtils.isValidEmail("reader@"));
        assertTrue(!app.util.AppUtils.isValidEmail("not an email"));
    }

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

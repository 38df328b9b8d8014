package com.solnevel.lottery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solnevel.android.restfulapi.common.model.Token;
import com.solnevel.android.usercenter.activity.ActivitySettingsLite;
import com.solnevel.android.usercenter.login.activity.ActivityLogin;
import com.solnevel.android.usercenter.login.activity.ActivityLoginPassword;
import com.solnevel.android.usercenter.login.activity.ActivityLoginStarter;
import com.solnevel.android.usercenter.login.view.InputEditText;
import com.solnevel.lottery.R;
import com.solnevel.lottery.Screen;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import account.AccountManager;
import app.helper2.MembershipUtils;
import app.helper2.ShareInfo;
import app.login.LoginHelper;
import backend.BackendStandIn;

/** The account jobs, run through the app's own screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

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

    @Before
    public void loggedOut() {
        AccountManager.getInstance().clear();
        LoginHelper.clearLoginCache(RuntimeEnvironment.getApplication());
        // the logout test sets it; the login start screen hides its points box while it is set
        MembershipUtils.setShareInfo(null);
    }

    /** Opens the next screen the given one started, or fails after the wait. */
    private static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        assertTrue("no screen opened from " + from.getClass().getSimpleName(),
                Screen.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, 10000));
        return Screen.launch(started[0]);
    }

    /** Login start -> phone login -> password: the seed user's session is held afterwards. */
    @Test
    public void phoneAndPasswordLoginHoldsTheSeedUsersToken() {
        Activity starter = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), ActivityLoginStarter.class));
        // the sign-up reward from the points rules is shown on the start screen
        assertTrue(Screen.describe(starter), Screen.await(() -> Screen.text(starter).contains("200"), 10000));
        starter.findViewById(R.id.login_button).performClick();
        ActivityLogin login = (ActivityLogin) next(starter);

        InputEditText phone = login.findViewById(R.id.view_switcher).findViewById(R.id.inputField);
        phone.setText("91234567");
        login.submit();
        ActivityLoginPassword password = (ActivityLoginPassword) next(login);

        assertTrue(Screen.text(password), Screen.text(password).contains("+65 91234567"));
        password.submitVerification("lucky8888");
        assertTrue(Screen.await(() -> AccountManager.getInstance().isLoggedIn(), 10000));
        assertEquals(backend.store().byId("users", 1001).path("access_token").asText(), AccountManager.getInstance().getAccessToken());
        assertTrue(AccountManager.getInstance().getAccessToken().startsWith("st-access-1001-"));
        assertEquals("Tan Mei Ling", AccountManager.getInstance().getToken().getUser().getName());
        assertTrue(password.isFinishing());
    }

    /** A wrong password leaves the user logged out on the password screen. */
    @Test
    public void wrongPasswordKeepsUserLoggedOut() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class);
        ActivityLogin login = (ActivityLogin) Screen.launch(intent);
        InputEditText phone = login.findViewById(R.id.view_switcher).findViewById(R.id.inputField);
        phone.setText("91234567");
        login.submit();
        ActivityLoginPassword password = (ActivityLoginPassword) next(login);

        password.submitVerification("not-the-password");
        Screen.await(() -> false, 1500);
        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertFalse(password.isFinishing());
    }

    /** An unknown phone number is refused before the password step. */
    @Test
    public void unknownPhoneIsRefused() {
        ActivityLogin login = (ActivityLogin) Screen.launch(
                new Intent(RuntimeEnvironment.getApplication(), ActivityLogin.class));
        InputEditText phone = login.findViewById(R.id.view_switcher).findViewById(R.id.inputField);
        phone.setText("80000000");
        login.submit();
        Screen.await(() -> false, 1500);
        assertNotNull(login);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    /** Logout from the settings: the session ends here and on the server (the token is revoked). */
    @Test
    public void logoutFromSettingsEndsTheSession() {
        Token token = new Token();
        token.setToken("st-access-1001-7f3c9a");
        token.setRefreshToken("st-refresh-1001-b52e41");
        AccountManager.getInstance().saveToken(token);
        MembershipUtils.setShareInfo(new ShareInfo.Builder().setLabelRes(R.string.english).build());

        Activity settings = Screen.launch(new Intent(RuntimeEnvironment.getApplication(), ActivitySettingsLite.class));
        android.view.View logout = settings.findViewById(R.id.ctaButton);
        assertEquals(android.view.View.VISIBLE, logout.getVisibility());
        logout.performClick();

        assertFalse(AccountManager.getInstance().isLoggedIn());
        assertTrue(Screen.await(() -> backend.store().byId("users", 1001).path("access_token").asText().isEmpty(), 10000));
        assertEquals(android.view.View.GONE, logout.getVisibility());
    }
}
